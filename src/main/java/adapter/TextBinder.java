/*
 * Compares the new text with what the TextView already shows and calls setText only when they
 * differ, so binding the same value again leaves the view untouched.
 */
package adapter;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text binding for the generated bindings: the view is written only when the text changed.
 */
public final class TextBinder {
    private TextBinder() {
    }

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // A null text counts as equal to an empty one.
        if (text == null ? old.length() == 0 : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
