// Stand-in for material's clear-text end-icon delegate: the field it clears.
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;

    /** The real delegate updates its icon after a change; this stand-in has no icon. */
    public void refresh() {
    }

    /** The real delegate shows or hides its icon; this stand-in has no icon. */
    public void setActive(boolean active) {
    }
}
