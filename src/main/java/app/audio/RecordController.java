/*
 * Runs a recording session's threads and decides, batch by batch, which buffered audio goes to an
 * AacFileWriter. The constructor starts record, save and timer HandlerThreads next to a
 * main-thread Handler. processSegment keeps a short window of recent batches in the caller's list
 * and flags each new batch from its chunk levels. It opens a writer at the first flagged batch and
 * writes the oldest batch while a flag is still buffered. Otherwise it encodes a final run,
 * finishes the file and drops the writer, so a later flag opens a new one.
 */
package app.audio;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.recording.RecordService;

import app.media.GroupHeaderItem;
import app.recording.util.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecordController {
    public final RecordService service;

    /**
     * Holds the same reference as service and is the one handed to each new AacFileWriter.
     */
    public final RecordService boundService;
    public final File outputDir;
    public final Handler mainHandler;
    public final Handler recordHandler;
    public final Handler saveHandler;
    public final Handler timerHandler;
    public GroupHeaderItem sink;
    public AudioRecord audioRecord;
    /**
     * Replaced with a fresh AudioBatch each time processSegment scores a non-empty batch.
     */
    public AudioBatch current;
    public ArrayList buffer;
    public long lastSpeechTime;
    public long segmentStart;
    /**
     * Level margin for flagging: the average must reach the integer part of min plus this value,
     * and the spread must reach twice this value.
     */
    public int silenceGap;
    public volatile boolean active;

    /**
     * Non-null only while an output file is open; processSegment creates it and sets it back to
     * null after finishRecording.
     */
    public AacFileWriter writer = null;
    public RecordController(RecordService service){
        this.service = service;
        this.boundService = service;
        this.outputDir = new File(AudioConfig.filesDir);
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Each thread is started before its Looper is read, because getLooper waits for the
        // running thread to prepare one.
        final HandlerThread recordThread = new HandlerThread(RecordController.class.getName() + "_record");
        recordThread.start();

        this.recordHandler = new Handler(recordThread.getLooper());
        HandlerThread saveThread = new HandlerThread(RecordController.class.getName() + "_save");
        saveThread.start();

        this.saveHandler = new Handler(saveThread.getLooper());
        HandlerThread timerThread = new HandlerThread(RecordController.class.getName() + "_timer");
        timerThread.start();

        this.timerHandler = new Handler(timerThread.getLooper());
    }

    /**
     * A null recording state counts as disabled.
     */
    public static boolean isEnabled(){
        Boolean enabled = (Boolean) App.instance.recordingState.getValue();
        return enabled != null && enabled;
    }

    public final void processSegment(AudioBatch audioBatch, ArrayList batches, boolean isLastSegment){
        if(audioBatch == null){
            return;
        }

        // At five entries the oldest is dropped before the new batch is added, so this step keeps
        // the window at five at most.
        if(batches.size() >= 5){
            batches.remove(0);
        }

        batches.add(audioBatch);
        ArrayList chunks = audioBatch.chunks;
        // The record thread appends to the current batch under this lock.
        synchronized (this) {
            if(chunks.size() != 0){
                ArrayList<AudioChunk> chunkList = new ArrayList<>(chunks);
                float sum = 0.0F;
                int minIndex = 0;
                int maxIndex = 0;
                int index = 0;

                for (AudioChunk chunk : chunkList) {
                    if (chunk.level < chunkList.get(minIndex).level) {
                        minIndex = index;
                    }

                    if (chunk.level > chunkList.get(maxIndex).level) {
                        maxIndex = index;
                    }

                    sum += chunk.level;
                    index++;
                }

                float average = sum / chunkList.size();
                float min = chunkList.get(minIndex).level;
                float max = chunkList.get(maxIndex).level;
                // Example with silenceGap 10 and levels 5, 20, 30: average 18.3 is at least
                // (int)(5 + 10) = 15 and spread 25 is at least 20, so the batch is flagged; levels
                // 5, 6, 7 fail both tests.
                audioBatch.finished = average >= (int)(min + this.silenceGap) && (double)(max - min) >= this.silenceGap * 2;

                this.current = new AudioBatch();
            }
        }

        // Index lookups and subList views run on this copy while entries are removed from the
        // caller's list.
        ArrayList snapshot = new ArrayList(batches);
        if(this.writer == null){
            // find the first batch that was flagged
            int index;
            for(index = 0; index < snapshot.size() && !((AudioBatch)snapshot.get(index)).finished; ++index) {
            }

            if (index < snapshot.size()) {
                try {
                    this.writer = new AacFileWriter(this.boundService, this.sink);
                } catch (Exception e) {
                    return;
                }

                // Takes the flagged batch and the one before it when there is one; a flag at index
                // 3 encodes indexes 2 and 3.
                int startIndex = Math.max(0, index - 1);
                int endIndex = Math.min(snapshot.size(), index + 1);
                List encodeSubList = snapshot.subList(startIndex, endIndex);

                this.writer.encodeBatches(encodeSubList, false);
                batches.removeAll(encodeSubList);
                // Clearing the view also removes those entries from snapshot, so the next subList
                // is taken over the shortened copy.
                encodeSubList.clear();
                int lastEndIndex = Math.min(snapshot.size(), index + 1);
                List lastEncodeSubList = snapshot.subList(0, lastEndIndex);

                batches.removeAll(lastEncodeSubList);
                lastEncodeSubList.clear();
            }
        }

        // Until some batch is flagged no writer exists and nothing is written.
        if(this.writer == null){
            return;
        }

        List encodeSubList;
        if(!isLastSegment){
            // Nothing more is written until the window is full again.
            if(snapshot.size() < 5){
                return;
            }

            // while a flagged batch is still buffered, only the oldest batch is written
            boolean found = false;
            Iterator iterator = snapshot.iterator();
            while (iterator.hasNext()) {
                if (((AudioBatch) iterator.next()).finished) {
                    found = true;
                    break;
                }
            }

            if (found) {
                AudioBatch first = (AudioBatch) snapshot.get(0);
                this.writer.writeBatch(first, false);
                batches.remove(first);
                return;
            }

            // With five batches and none flagged, the oldest two are encoded as the last part of
            // this file.
            encodeSubList = snapshot.subList(0, 2);
        } else {
            int lastFinished = -1;
            for (int i = 0; i < snapshot.size(); ++i) {
                if (((AudioBatch) snapshot.get(i)).finished) {
                    lastFinished = i;
                }
            }

            // The run ends one past the last flagged batch; with the last flag at index 2 among
            // five batches, indexes 0 to 3 are encoded. Without a flag at most two batches are
            // encoded.
            int endIndex = lastFinished > -1 ? Math.min(snapshot.size(), lastFinished + 1 + 1) : Math.min(snapshot.size(), 2);
            encodeSubList = snapshot.subList(0, endIndex);
        }

        this.writer.encodeBatches(encodeSubList, true);
        batches.removeAll(encodeSubList);
        // Dropping the writer after finishRecording lets the next flagged batch open a new
        // AacFileWriter.
        this.writer.finishRecording();
        this.writer = null;
    }
}
