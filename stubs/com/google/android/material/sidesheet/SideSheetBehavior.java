// Stand-in for material's SideSheetBehavior: its state, its drag helper, setting the state, and the tracker of the state a sheet settles to.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;

    public int state;
    public ViewDragHelper viewDragHelper;

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** The state a side sheet settles to. */
    public static class StateSettlingTracker {
        public boolean pending;
        public Object sheet;
        public int targetState;

        /** Nothing animates here, so the sheet takes the state at once. */
        public void settle(int state) {
            targetState = state;
            ((SideSheetBehavior) sheet).setStateInternal(state);
        }
    }
}
