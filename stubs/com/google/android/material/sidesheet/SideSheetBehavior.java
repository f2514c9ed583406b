// Stand-in for material's SideSheetBehavior: its state, its drag helper and setting the state.
package com.google.android.material.sidesheet;

import app.sheet.drag.DragHelper;

public class SideSheetBehavior {
    public int state;
    public DragHelper viewDragHelper;

    public void setStateInternal(int state) {
        state = state;
    }
}
