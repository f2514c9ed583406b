/*
 * MediaPlayer whose position, duration and playing queries swallow any Exception, such as one from
 * an invalid player state, and yield 0 or false instead.
 */
package app.media;

import android.media.MediaPlayer;

public final class SafeMediaPlayer extends MediaPlayer {
    @Override
    public final int getCurrentPosition() {
        try {
            return super.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final int getDuration() {
        try {
            return super.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final boolean isPlaying() {
        try {
            return super.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }
}
