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

import app.widget.AudioPlayer;
import app.widget.NoteEditor;
import app.widget.NoteViewHolder;

/**
 * One click listener for several targets. kind picks the handler, and target must be the type that
 * kind expects or the cast throws ClassCastException.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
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
            // Clears the note field and refreshes the editor. Nothing happens when the editor has
            // no EditText.
            case 4: {
                NoteEditor noteEditor = (NoteEditor) target;
                EditText editText = noteEditor.editText;

                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    noteEditor.refresh();
                }
                return;
            }
            case 5:
                ((AudioPlayer) target).toggle();
                return;
            // Every kind above 5 lands here, so target must then be a NoteViewHolder.
            default: {
                NoteViewHolder noteViewHolder = (NoteViewHolder) target;
                TextView textView = noteViewHolder.textView;

                if (textView != null) {
                    // Read before the transformation method is swapped and restored afterwards, so
                    // the cursor keeps its place.
                    int selectionEnd = textView.getSelectionEnd();
                    boolean isPassword = true;
                    TextView textView2 = noteViewHolder.textView;

                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        isPassword = false;
                    }

                    // Toggles between showing and hiding the text
                    textView.setTransformationMethod((isPassword) ? null : PasswordTransformationMethod.getInstance());

                    if (selectionEnd >= 0) {
                        noteViewHolder.textView.setSelection(selectionEnd);
                    }

                    noteViewHolder.refresh();
                }
                return;
            }
        }
    }
}
