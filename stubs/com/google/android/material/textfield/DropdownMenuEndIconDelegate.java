// Stand-in for material's drop-down end-icon delegate: opens and closes the anchor's drop-down list.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class DropdownMenuEndIconDelegate {
    public AutoCompleteTextView anchor;
    public boolean popupShowing;

    public void toggle() {
        if (anchor.isPopupShowing()) {
            anchor.dismissDropDown();
        } else {
            anchor.showDropDown();
        }
    }

    /** The real delegate sets its icon's checked state; this stand-in has no icon. */
    public void updateDropdown(boolean showing) {
    }
}
