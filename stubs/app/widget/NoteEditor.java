// Stand-in for material's clear-text end-icon delegate: the field it clears and whether its icon is active.
package app.widget;

import android.widget.EditText;

public class NoteEditor {
    public final EditText editText;
    public boolean active;

    public NoteEditor(EditText editText) {
        this.editText = editText;
    }

    /** The real delegate updates its icon after a change; this stand-in has no icon. */
    public void refresh() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
