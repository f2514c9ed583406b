/*
 * Keeps a counter label in step with an edited text, showing the current length against the
 * note_max_length integer resource read through the day fragment's context. Only afterTextChanged
 * does any work; the other two TextWatcher callbacks are empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.fragment.DayFragment;

public final class CharCounterWatcher implements TextWatcher {
    public final DayFragment fragment;
    public final TextView counter;

    public CharCounterWatcher(DayFragment fragment, final TextView counter) {
        this.fragment = fragment;
        this.counter = counter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length of the whole current text. For example, twelve characters with a resource value
        // of 200 shows "12/200".
        int currentLength = editable.toString().length();
        // The limit is read again on every edit, so fragment.context must be non-null whenever
        // text changes.
        String maxLength = fragment.context.getResources().getInteger(R.integer.note_max_length) + "";
        String counterText = currentLength + "/" + maxLength;

        counter.setText(counterText);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }
}
