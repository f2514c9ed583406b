// Stand-in for appcompat's MenuBuilder: the menu model of a popup menu; it keeps no items and calls no callback.
package support;

import android.content.Context;

import androidx.appcompat.widget.m_2;

public class MenuModel {
    public MenuModel(Context context) {
    }

    public void setCallback(m_2 callback) {
    }
}
