// Stand-in for androidx SupportMenuInflater: inflates a menu resource into a menu stand-in.
package androidx.appcompat.view;

import android.content.Context;
import android.view.MenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

public final class SupportMenuInflater {
    public final Context context;

    public SupportMenuInflater(Context context) {
        this.context = context;
    }

    public void inflate(int menuRes, MenuBuilder menu) {
        // Uses the platform inflater, so app: attributes such as showAsAction go unread.
        new MenuInflater(context).inflate(menuRes, menu.menu);
    }
}
