/*
 * Moves adapter.player only for user drags. Progress set from code arrives with fromUser false and
 * is ignored, so programmatic updates never make the player seek.
 */
package app.list;

import android.widget.SeekBar;

/**
 * A user's drag on the loaded recording's seek bar moves the player.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final RecordingAdapter adapter;

    public SeekBarChangeListener(RecordingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The progress value is passed as milliseconds, so the bar's range must be in the same
            // unit as the player's position.
            adapter.player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
