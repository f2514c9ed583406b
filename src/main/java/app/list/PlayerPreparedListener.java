/*
 * Delegates to adapter.resume(), so the start logic stays in the adapter and this listener holds
 * nothing but the adapter reference.
 */
package app.list;

import android.media.MediaPlayer;

/**
 * Starts playback once the player loaded the file that play() gave it.
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final RecordingAdapter adapter;

    public PlayerPreparedListener(RecordingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        adapter.resume();
    }
}
