/*
 * Writes a switch's new state to the adapter field, which later playback reads, and to
 * SharedPreferences through the shared App editor. apply() saves asynchronously, so the main
 * thread is not blocked.
 */
package app.list;

import android.widget.CompoundButton;

import com.lorleto.sleeprecorder.App;

/**
 * Kind 0 is the loop switch, kind 1 the play-next switch. The value is kept in the adapter and
 * in the preferences; the current player keeps its loop setting until the next play().
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final RecordingAdapter adapter;

    public SwitchCheckedListener(int kind, RecordingAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any kind other than 0 is treated as the play-next switch.
        if (kind == 0) {
            adapter.loop = checked;
            App.instance.editor.putBoolean("SHARED_PREFERENCES_LOOP", checked).apply();
        } else {
            adapter.playNext = checked;
            App.instance.editor.putBoolean("SHARED_PREFERENCES_PLAY_NEXT", checked).apply();
        }
    }
}
