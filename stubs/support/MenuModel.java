// Stand-in for appcompat's MenuBuilder: the menu model of a popup menu and its callback.
package support;

import android.content.Context;

import androidx.appcompat.widget.m_2;

public class MenuModel {
    public final Context context;
    public m_2 callback;

    public MenuModel(Context context) {
        this.context = context;
    }

    public void setCallback(m_2 callback) {
        this.callback = callback;
    }
}
