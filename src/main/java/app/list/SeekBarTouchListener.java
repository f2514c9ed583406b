/*
 * Returning true consumes the touch before the SeekBar sees it. The ids are compared at touch
 * time, so a row's bar becomes draggable as soon as its recording becomes adapter.playingId.
 */
package app.list;

import android.view.MotionEvent;
import android.view.View;

import app.media.ChunkItem;

/**
 * Only the seek bar of the loaded recording takes touches; the others swallow them.
 */
public final class SeekBarTouchListener implements View.OnTouchListener {
    public final RecordingAdapter adapter;
    public final ChunkItem recording;

    public SeekBarTouchListener(RecordingAdapter adapter, ChunkItem recording) {
        this.adapter = adapter;
        this.recording = recording;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return recording.id != adapter.playingId;
    }
}
