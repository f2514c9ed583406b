/*
 * One step of a recording session, selected by mode and posted to RecordController's handlers.
 * Mode 1 creates the session row, opens the AudioRecord, waits out any start delay, then loops,
 * reading buffers into the current batch and posting a mode 4 save about once a second. Mode 0
 * stops and releases the AudioRecord, stamps the end time, updates or inserts the session, and
 * posts the final save as mode 5. Modes 2 and 3 stop the service with a start-failure or low-space
 * toast. Mode 4 saves and finishes the file once the writer is at least 60 s old. Other modes save
 * with finish and announce the session's end. Mode 1 occupies its thread until recording stops.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Handler;
import android.widget.Toast;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.R;
import com.lorleto.sleeprecorder.recording.RecordService;

import java.util.ArrayList;

import app.media.GroupHeaderItem;
import app.media.TimeRange;
import app.recording.util.AppUtils;
import app.recording.util.AudioConfig;
import app.storage.dao.SessionDao;
import app.tasks.TickTask;

public final class RecordTask implements Runnable {
    public final int mode;
    public final RecordController recorder;
    public RecordTask(RecordController recorder, int mode) {
        this.mode = mode;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        RecordController recorder = this.recorder;
        Handler timerHandler;
        RecordService service;
        Context context;
        switch (mode) {
            case 0:
                // STOP
                AudioRecord audioRecord = recorder.audioRecord;
                // Nulling audioRecord after release makes the mode 1 read loop see no active
                // recording and return.
                if (audioRecord != null) {
                    try {
                        audioRecord.stop();
                    } catch (Exception ignored) {}
                    try {
                        recorder.audioRecord.release();
                    } catch (Exception ignored) {}
                }

                recorder.audioRecord = null;
                // endTime receives the stop time here.
                recorder.sink.endTime = System.currentTimeMillis();
                // Updates the session row if it already exists, otherwise inserts it, so the end
                // time is stored either way.
                if (((SessionDao) App.instance.sessionRepository.h).exists(recorder.sink.id)) {
                    SessionDao sessionDao = (SessionDao) App.instance.sessionRepository.h;
                    GroupHeaderItem session = recorder.sink;
                    sessionDao.database.assertNotOnMainThread();
                    sessionDao.database.beginTransaction();
                    try {
                        EntityInsertionAdapter updateAdapter = sessionDao.updateAdapter;
                        SupportSQLiteStatement statement = updateAdapter.acquire();
                        try {
                            updateAdapter.bind(statement, session);
                            statement.executeUpdateDelete();
                        } finally {
                            updateAdapter.release(statement);
                        }
                        sessionDao.database.setTransactionSuccessful();
                    } finally {
                        sessionDao.database.endTransaction();
                    }
                } else {
                    ((SessionDao) App.instance.sessionRepository.h).insert(recorder.sink);
                }

                // The final save runs on saveHandler after the session row is written, with mode 5
                // taking the default branch.
                recorder.saveHandler.post(new RecordTask(recorder, 5));
                break;
            case 1: {
                recorder.sink = new GroupHeaderItem(recorder.lastSpeechTime);
                ((SessionDao) App.instance.sessionRepository.h).insert(recorder.sink);
                AppUtils.broadcastDataChanged(recorder.boundService, recorder.sink.id);
                // If the AudioRecord is null or not initialized, the whole recording block is
                // skipped and a mode 2 task reports the failure.
                recorder.audioRecord = AppUtils.createAudioRecord();

                if (recorder.audioRecord != null && recorder.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.audioRecord.startRecording();
                    // A positive segmentStart means a start delay: the notification shows the
                    // remaining delay, and a TickTask is posted one second later while this thread
                    // spins until recorder.active becomes true or recording is disabled.
                    if (recorder.segmentStart > 0L) {
                        service = recorder.service;
                        StringBuilder notificationText = new StringBuilder()
                                .append(App.instance.getString(R.string.recording_will_start_in))
                                .append(" ");
                        Long startDelay = (Long) App.instance.startDelay.getValue();
                        service.updateNotification(notificationText
                                .append(AppUtils.formatDuration(startDelay != null ? startDelay.longValue() : 0L))
                                .toString());
                        timerHandler = recorder.timerHandler;
                        timerHandler.postDelayed(new TickTask(12, recorder), 1000L);

                        // Waits until the start delay has passed or recording is turned off.
                        while (RecordController.isEnabled() && !recorder.active) {
                        }

                        // Clears every pending callback on the timer handler once the wait ends.
                        timerHandler.removeCallbacksAndMessages(null);
                    }

                    // When recording was turned off during the delay, nothing further is posted.
                    if (!RecordController.isEnabled()) {
                        return;
                    }

                    recorder.service.updateNotification(App.instance.getString(R.string.recording));
                    long nextRunMs = System.currentTimeMillis() + 1000L;
                    // Each start replaces the buffer and the current batch, so no chunks carry
                    // over from an earlier run.
                    recorder.buffer = new ArrayList();

                    recorder.current = new AudioBatch();

                    while (true) {
                        if (!RecordController.isEnabled()) {
                            return;
                        }

                        AudioRecord record = recorder.audioRecord;
                        boolean recording = false;
                        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            recording = true;
                        }

                        if (!recording) {
                            return;
                        }

                        // Stops when free space drops below 26,214,400 bytes (25 MiB), which is
                        // checked before every read.
                        if (recorder.outputDir.getFreeSpace() < 26214400L) {
                            recorder.mainHandler.post(new RecordTask(recorder, 3));
                            return;
                        }

                        short[] samples = new short[AudioConfig.bufferSize];
                        long readStart = System.currentTimeMillis();
                        // read blocks until the buffer fills; the times taken before and after it
                        // bracket the chunk in its TimeRange.
                        recorder.audioRecord.read(samples, 0, AudioConfig.bufferSize);
                        long readEnd = System.currentTimeMillis();
                        AudioChunk chunk = new AudioChunk();
                        chunk.samples = samples;
                        chunk.level = AppUtils.calculateDecibel(samples);
                        chunk.sampleInfo = new TimeRange(chunk.level, readStart, readEnd);
                        // Under the recorder's lock, so the save thread's copy and swap of the
                        // batch cannot interleave with the append.
                        synchronized (recorder) {
                            recorder.current.chunks.add(chunk);
                        }
                        // Only positive, finite levels reach the UI; a buffer of silence or an
                        // infinite result is not posted.
                        if (chunk.level > 0.0F && !Double.isInfinite(chunk.level)) {
                            App.instance.currentLevel.postValue(chunk.level);
                        }

                        // The next save is scheduled one second from now rather than from the
                        // previous target, so a slow iteration shifts later saves.
                        if (System.currentTimeMillis() >= nextRunMs) {
                            recorder.saveHandler.post(new RecordTask(recorder, 4));
                            nextRunMs = System.currentTimeMillis() + 1000L;
                        }
                    }
                }

                recorder.mainHandler.post(new RecordTask(recorder, 2));
                break;
            }
            case 2:
                context = recorder.boundService;
                context.stopService(new Intent(context, RecordService.class));
                Toast.makeText(recorder.boundService, App.instance.getString(R.string.failed_start_recording), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                context = recorder.boundService;
                context.stopService(new Intent(context, RecordService.class));
                Toast.makeText(recorder.boundService, App.instance.getString(R.string.not_enough_free_space), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                // Finishes the file only when a writer exists and started at least 60,000 ms ago;
                // a writer started 59 s ago keeps being appended to, while one started 61 s ago is
                // closed.
                recorder.processSegment(recorder.current, recorder.buffer, !(recorder.writer == null || System.currentTimeMillis() - recorder.writer.startTimeMs < 60000L));
                break;
            default:
                recorder.processSegment(recorder.current, recorder.buffer, true);
                App.instance.finishedSession.postValue(recorder.sink.id);
                AppUtils.broadcastDataChanged(recorder.boundService, recorder.sink.id);
        }

    }
}
