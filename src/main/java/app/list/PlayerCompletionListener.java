/*
 * Reacts to the media player reaching the end. It cancels everything pending on the adapter's
 * handler, redraws the row that was playing and, if play next is on, scans adapter.items forward
 * for the next row of type 3 and hands it to adapter.play.
 */
package app.list;

import android.media.MediaPlayer;

import java.util.List;

import app.media.ChunkItem;
import list.ListItem;

/**
 * At the end of a recording the progress updates stop and its row shows the play icon again. With
 * play next on, the next recording row below it starts. playingId is kept, so a tap on the
 * finished row plays it again from the start.
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecordingAdapter adapter;

    public PlayerCompletionListener(RecordingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Passing null removes every pending callback and message on the handler, not only the
        // progress updates.
        adapter.handler.removeCallbacksAndMessages(null);
        adapter.notifyItemChanged(adapter.playingPosition);
        // playingPosition is -1 once the finished row left the list.
        if (!adapter.playNext || adapter.playingPosition < 0) {
            return;
        }
        List items = adapter.items;
        // The scan starts just below the finished row and skips rows of other types. Reaching the
        // end of the list plays nothing.
        for (int position = adapter.playingPosition + 1; position < items.size(); position++) {
            // Only rows of type 3 are cast to ChunkItem, so the cast below relies on this check.
            if (((ListItem) items.get(position)).getType() == 3) {
                adapter.play(position, (ChunkItem) items.get(position));
                return;
            }
        }
    }
}
