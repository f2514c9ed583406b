// Stand-in for material's password-toggle end-icon delegate: the field whose text it shows or hides.
package com.google.android.material.textfield;

import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText textView;

    /** The real delegate updates its icon after a change; this stand-in has no icon. */
    public void refresh() {
    }
}
