// Stand-in for androidx MenuPopupHelper over the platform PopupMenu.
package androidx.appcompat.view.menu;

import android.view.View;
import android.widget.PopupMenu;

public final class MenuPopupHelper {
    public final PopupMenu popup;
    public final View mAnchorView;
    private boolean showing;

    public MenuPopupHelper(PopupMenu popup, View anchor) {
        this.popup = popup;
        this.mAnchorView = anchor;
        popup.setOnDismissListener(menu -> showing = false);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * All four arguments are ignored; androidx places the popup at x, y when offsets are used.
     */
    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = true;
        popup.show();
    }
}
