/*
 * Returning true tells MediaPlayer the error was handled, and nothing else is done: no logging,
 * and the adapter is not told.
 */
package app.list;

import android.media.MediaPlayer;

/**
 * Marks every player error as handled, so no completion follows it.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        return true;
    }
}
