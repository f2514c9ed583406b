// Stand-in for material's SideSheetBehavior: its state (h), its drag helper (i) and setting the state (s).
package com.google.android.material.sidesheet;

import app.sheet.drag.DragHelper;

public class SideSheetBehavior {
    public int h;
    public DragHelper i;

    public void setStateInternal(int state) {
        h = state;
    }
}
