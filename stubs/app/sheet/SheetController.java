// Stand-in for material's SideSheetBehavior.StateSettlingTracker: the state a side sheet settles to.
package app.sheet;

import com.google.android.material.sidesheet.SideSheetBehavior;

public class SheetController {
    public boolean pending;
    public Object sheet;
    public int targetState;

    /** Nothing animates here, so the sheet takes the state at once. */
    public void settle(int state) {
        targetState = state;
        ((SideSheetBehavior) sheet).setStateInternal(state);
    }
}
