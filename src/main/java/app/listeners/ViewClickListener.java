package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleto.sleeprecorder.fragment.DayFragment;
import com.lorleto.sleeprecorder.fragment.MonthFragment;
import com.lorleto.sleeprecorder.fragment.SettingsFragment;
import com.lorleto.sleeprecorder.fragment.StatisticsFragment;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

/**
 * One listener class shared by several views, where kind decides how target is cast and handled.
 * Kinds 0 to 3 forward the click to a fragment's own onClick, 4 clears a text field, 5 toggles a
 * dropdown, and any other value toggles password masking. Each kind must be paired with a target
 * of the matching type, or the cast throws ClassCastException.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its type depends on kind; see the cases in onClick.
     */
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every case returns right after its work, so none falls through.
        switch (kind) {
            case 0:
                ((DayFragment) target).onClick(v);
                return;
            case 1:
                ((MonthFragment) target).onClick(v);
                return;
            case 2:
                ((SettingsFragment) target).onClick(v);
                return;
            case 3:
                ((StatisticsFragment) target).onClick(v);
                return;
            // Clears the field and refreshes the clear-text icon. Nothing happens when the delegate
            // has no EditText.
            case 4: {
                ClearTextEndIconDelegate clearTextDelegate = (ClearTextEndIconDelegate) target;
                EditText editText = clearTextDelegate.editText;

                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    clearTextDelegate.refresh();
                }
                return;
            }
            case 5:
                ((DropdownMenuEndIconDelegate) target).toggle();
                return;
            // Every kind above 5 lands here, so target must then be a PasswordToggleEndIconDelegate.
            default: {
                PasswordToggleEndIconDelegate passwordToggleDelegate = (PasswordToggleEndIconDelegate) target;
                TextView textView = passwordToggleDelegate.textView;

                if (textView != null) {
                    // The caret position is saved so it can be put back after the transformation
                    // method changes. A value of -1 means no selection.
                    int selectionEnd = textView.getSelectionEnd();
                    boolean isPassword = true;
                    TextView currentField = passwordToggleDelegate.textView;

                    // isPassword stays true only when the field currently uses
                    // PasswordTransformationMethod, and a null field counts as unmasked.
                    if (currentField == null || !(currentField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        isPassword = false;
                    }

                    // Toggles between showing and hiding the text
                    textView.setTransformationMethod((isPassword) ? null : PasswordTransformationMethod.getInstance());

                    // The caret is restored only for a real position. For example, a caret at 4
                    // stays at 4 after the toggle.
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.textView.setSelection(selectionEnd);
                    }

                    // refresh runs last, after the masking and caret have been updated.
                    passwordToggleDelegate.refresh();
                }
                return;
            }
        }
    }
}
