/*
 * Runs on the main thread and delivers a day id: run puts dayId in a Bundle under EXTRA_DAY_ID and
 * calls onResult with the stored resultCode, discarding any exception the callback throws.
 */
package app.recording.util;

import android.os.Bundle;

import callback.ResultCallback;

public final class DayResultTask implements Runnable {
    public final long dayId;
    public final ResultCallback listener;
    public final int resultCode;

    @Override
    public final void run() {
        Bundle resultData = new Bundle();
        resultData.putLong("EXTRA_DAY_ID", dayId);

        try {
            listener.onResult(resultCode, resultData);
        } catch (Exception ignored) {
        }
    }

    public DayResultTask(long dayId, ResultCallback listener, int resultCode) {
        this.dayId = dayId;
        this.listener = listener;
        this.resultCode = resultCode;
    }
}
