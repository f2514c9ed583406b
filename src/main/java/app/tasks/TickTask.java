/*
 * Runs a self-rescheduling timer step, where kind picks both the job and the handler it reposts
 * itself on. Kind 11 keeps refreshing the adapter's playing row every 100 ms and stops as soon as
 * the player is gone or paused. Kind 12 takes one second off App.instance.startDelay per tick,
 * shows the time left in the service notification, and sets recorder.active once the delay runs
 * out.
 */
package app.tasks;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;

import app.audio.RecordController;
import app.list.RecordingAdapter;
import app.recording.util.AppUtils;

/**
 * A runnable whose kind picks the job: 11 moves the playing row's progress while the adapter's
 * player plays, 12 counts the recording's start delay down once a second. Other kinds (4, the
 * list auto-scroll step) do nothing.
 */
public final class TickTask implements Runnable {
    public final int kind;
    public final Object target;

    public TickTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                RecordingAdapter adapter = (RecordingAdapter) target;
                // Rebinding the playing row reads the player's position into its seek bar.
                if (adapter.player != null && adapter.player.isPlaying()) {
                    adapter.notifyItemChanged(adapter.playingPosition);
                    // Reposting this same instance keeps the loop going; once playback stops
                    // nothing is posted, so a later start must post the task again.
                    adapter.handler.postDelayed(this, 100L);
                }
                break;
            }
            case 12: {
                RecordController recorder = (RecordController) target;
                if (!RecordController.isEnabled()) {
                    // Returning without reposting ends the countdown for good when recording is
                    // disabled.
                    return;
                }
                // Read again on every tick, so a "+ 10:00" from the sleep screen extends the wait.
                Long delay = (Long) App.instance.startDelay.getValue();
                // A null delay counts as 0, so that tick ends the wait at once; a delay of 5000
                // becomes 4000 here.
                long remaining = (delay != null ? delay : 0L) - 1000L;
                if (remaining <= 0) {
                    // With 800 ms left, remaining is -200, so the stored delay is clamped to 0
                    // rather than going negative.
                    App.instance.startDelay.postValue(0L);
                    // Ends the wait in RecordTask mode 1, which then starts capturing.
                    recorder.active = true;
                } else {
                    App.instance.startDelay.postValue(remaining);
                    recorder.service.updateNotification(App.instance.getString(R.string.recording_will_start_in)
                            + " " + AppUtils.formatDuration(remaining));
                    recorder.timerHandler.postDelayed(this, 1000L);
                }
                break;
            }
            default:
                break;
        }
    }
}
