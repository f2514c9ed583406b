// Stand-in for androidx SupportMenuInflater: inflates a menu resource into a menu stand-in.
package i;

import android.content.Context;
import android.view.MenuInflater;

import j.p_2;

public final class j_2 {
    public final Context context;

    public j_2(Context context) {
        this.context = context;
    }

    public void inflate(int menuRes, p_2 menu) {
        new MenuInflater(context).inflate(menuRes, menu.menu);
    }
}
