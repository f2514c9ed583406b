/*
 * Checks on the calling thread whether a session exists for dayId, then posts the outcome through
 * AppUtils.mainHandler. A missing day posts an ErrorTask with the context; a found day posts a
 * DayResultTask that passes dayId and resultCode to the callback.
 */
package app.recording.util;

import android.content.Context;

import callback.ResultCallback;

import com.lorleto.sleeprecorder.App;

import app.storage.dao.SessionDao;

import task.ErrorTask;

public final class DayCheckTask implements Runnable {
    public final long dayId;
    public final Context context;
    public final ResultCallback callback;
    public final int resultCode;

    public DayCheckTask(long dayId, Context context, ResultCallback callback, int resultCode) {
        this.dayId = dayId;
        this.context = context;
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        SessionDao sessionDao = (SessionDao) App.instance.sessionRepository.h;
        boolean dayExists = sessionDao.exists(dayId);
        AppUtils.mainHandler.post(
                !dayExists
                        ? new ErrorTask(context, 2)
                        : new DayResultTask(dayId, callback, resultCode)
        );
    }
}
