/*
 * Encodes mono 16-bit PCM chunks to AAC with MediaCodec and muxes the result into an MPEG-4 (.m4a)
 * file named from its start time. When the file is done, it saves the file as a chunk row and
 * stores the per-chunk level records linked to that row. The constructor configures and starts the
 * encoder and opens the muxer. writeBatch queues each chunk's samples, drains encoded output into
 * the muxer, and adds and starts the muxer track at the encoder's first format change.
 * finishRecording releases both, reads back the real duration, and writes database rows only for
 * files of at least one second. bytesWritten, presentationTimeUs and chunks carry state across
 * calls.
 */
package app.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorleto.sleeprecorder.App;
import com.lorleto.sleeprecorder.recording.RecordService;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import daosupport.InsertAdapter;
import app.media.ChunkItem;
import app.media.GroupHeaderItem;
import app.media.TimeRange;
import app.recording.util.AudioConfig;
import app.storage.dao.DecibelDao;
import app.storage.dao.TintManager;
import com.lorleto.sleeprecorder.db.Database;

public final class AacFileWriter {
    public final GroupHeaderItem session;
    /**
     * Holds the TimeRange of every chunk passed to writeBatch, in arrival order, including empty
     * or oversized chunks that were not encoded; finishRecording links them all to the saved file
     * row and inserts them.
     */
    public final ArrayList chunks = new ArrayList();
    public final long startTimeMs;
    /**
     * Counts PCM bytes queued to the encoder so far; presentationTimeUs is derived from it after
     * each queued chunk.
     */
    public long bytesWritten;
    public long presentationTimeUs;
    public final MediaCodec.BufferInfo bufferInfo;
    public MediaFormat format;
    public final Context context;
    public final File outputFile;
    public final MediaMetadataRetriever metadataRetriever;
    public MediaCodec encoder;
    public MediaMuxer muxer;

    public AacFileWriter(RecordService service, GroupHeaderItem session) throws IOException {
        this.context = service;
        this.session = session;
        this.startTimeMs = System.currentTimeMillis();
        this.bufferInfo = new MediaCodec.BufferInfo();
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
        // The name is built from the wall-clock time at construction, so two writers started in
        // the same second would get the same path.
        this.outputFile = new File(AudioConfig.filesDir + "/sr_" + formatter.format(this.startTimeMs) + ".m4a");
        this.metadataRetriever = new MediaMetadataRetriever();
        int sampleRate = AudioConfig.sampleRate;
        // Mono AAC-LC; max-input-size matches the doubleBufferSize limit that writeBatch checks
        // before queuing a chunk.
        this.format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, 1);
        this.format.setString("mime", "audio/mp4a-latm");
        this.format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        this.format.setInteger("sample-rate", sampleRate);
        this.format.setInteger("channel-count", 1);
        this.format.setInteger("bitrate", sampleRate);
        this.format.setInteger("max-input-size", AudioConfig.doubleBufferSize);
        this.encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        this.encoder.configure(this.format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        this.encoder.start();
        // The muxer is not started here; a track can only be added once the encoder reports its
        // output format, which happens while draining in writeBatch.
        this.muxer = new MediaMuxer(this.outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Releases the encoder before stopping the muxer so the file is finalized after the last
     * output. Each step swallows its own exception, so a muxer that never started is still
     * released. Fields are nulled so a second call skips the release steps.
     */
    public final void finishRecording() {
        File file = this.outputFile;
        if (this.encoder != null) {
            try {
                this.encoder.stop();
            } catch (Exception ignored) {
            }

            try {
                this.encoder.release();
            } catch (Exception ignored) {
            }

            this.encoder = null;
        }

        if (this.muxer != null) {
            try {
                this.muxer.stop();
            } catch (Exception ignored) {
            }

            try {
                this.muxer.release();
            } catch (Exception ignored) {
            }

            this.muxer = null;
        }

        MediaMetadataRetriever retriever = this.metadataRetriever;
        long duration = 0L;

        try {
            // Reads back the finished file so the stored length is the real encoded duration
            // rather than a wall-clock estimate.
            retriever.setDataSource(this.context, Uri.parse(file.getPath()));
            // The duration is in milliseconds. Any failure leaves it at 0, so nothing is stored.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ignored) {
        }

        try {
            retriever.release();
        } catch (Exception ignored) {
        }

        // Shorter files get no database rows, but the file itself stays on disk.
        if (duration >= 1000L) {
            // For example, a start of 1,000,000 ms and a duration of 65,000 ms give an end time of
            // 1,065,000 ms.
            long endTimeMs = this.startTimeMs + duration;
            ChunkItem chunk = new ChunkItem(endTimeMs, this.session.id);
            chunk.path = file.getAbsolutePath();
            // duration receives the length in ms, and size the file size in bytes.
            chunk.duration = duration;
            chunk.size = file.length();
            // The chunk row is inserted in its own transaction; it is committed before the level
            // records refer to it.
            TintManager tintManager = (TintManager) App.instance.recordingRepository.h;
            Database db = (Database) tintManager.toolbarIds;
            db.assertNotOnMainThread();
            db.beginTransaction();
            try {
                ((EntityInsertionAdapter) tintManager.tintableIds).insert(chunk);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // Each TimeRange's position is set to chunk.id as it stands after the insert, which
            // ties the level records to this file.
            for (Object range : this.chunks) {
                ((TimeRange) range).position = chunk.id;
            }

            // All level records are inserted in one transaction with a single reused statement,
            // which is released in the finally block even if an insert throws.
            DecibelDao decibelDao = (DecibelDao) App.instance.decibelDaoHolder.h;
            Database decibelDb = (Database) decibelDao.database;
            decibelDb.assertNotOnMainThread();
            decibelDb.beginTransaction();
            try {
                InsertAdapter insertAdapter = decibelDao.insertAdapter;
                SupportSQLiteStatement stmt = insertAdapter.acquire();
                try {
                    for (Object range : this.chunks) {
                        insertAdapter.bind(stmt, range);
                        stmt.executeInsert();
                    }
                } finally {
                    insertAdapter.release(stmt);
                }

                decibelDb.setTransactionSuccessful();
            } finally {
                decibelDb.endTransaction();
            }
        }

    }

    /**
     * Only the last batch of the list gets the finish flag, and only when finish is true; an empty
     * list does nothing.
     */
    public final void encodeBatches(List batches, boolean finish) {
        int i = 0;

        for (Object batch : batches) {
            boolean isLast = finish && i == batches.size() - 1;
            writeBatch((AudioBatch) batch, isLast);
            ++i;
        }

    }

    public final void writeBatch(AudioBatch batch, boolean finish) {

        // Iterates a copy, so chunks appended to batch.chunks while encoding do not change this
        // loop.
        ArrayList localChunks = new ArrayList(batch.chunks);
        int i = 0;

        for (Object element : localChunks) {

            AudioChunk chunk = (AudioChunk) element;
            this.chunks.add(chunk.sampleInfo);
            short[] samples = chunk.samples;
            boolean isLast = finish && i == localChunks.size() - 1;
            // Each 16-bit sample takes two bytes; 2048 samples make 4096 bytes. Empty chunks and
            // chunks over doubleBufferSize bytes are skipped.
            int byteCount = 2 * samples.length;
            if (samples.length != 0 && byteCount <= AudioConfig.doubleBufferSize) {

                int inputIndex = -1;
                try {
                    // Waits up to 10 ms for an input buffer. A timeout or exception leaves the
                    // index at -1, and the chunk is dropped from the audio, though its TimeRange
                    // is already in chunks.
                    inputIndex = this.encoder.dequeueInputBuffer(10000L);
                } catch (Exception e) {}
                if (inputIndex >= 0 && byteCount <= this.encoder.getInputBuffer(inputIndex).limit()) {

                    byte[] pcmBytes = new byte[byteCount];
                    // The PCM goes to the encoder as little-endian 16-bit samples.
                    ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
                    ByteBuffer inputBuffer = this.encoder.getInputBuffer(inputIndex);
                    ((Buffer) inputBuffer).clear();
                    inputBuffer.put(pcmBytes);
                    // The timestamp used here is the one computed before this chunk's bytes are
                    // counted.
                    this.encoder.queueInputBuffer(inputIndex, 0, byteCount, this.presentationTimeUs, isLast ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);

                    this.bytesWritten += byteCount;
                    // Samples so far are bytes/2, turned into microseconds at the sample rate;
                    // with 88,200 bytes at 44,100 Hz this gives 44,100 samples, which is 1,000,000
                    // µs.
                    this.presentationTimeUs = (this.bytesWritten / 2L) * 1000000L / AudioConfig.sampleRate;
                    int status = 0;
                    // trackIndex is reset for every chunk; output written after the first chunk
                    // uses 0, the index the muxer gives the first track added.
                    int trackIndex = 0;

                    // Drains the encoder until no more output is available. After the end-of-stream
                    // input it goes on until the encoder marks its last output as end of stream.
                    while (status != MediaCodec.INFO_TRY_AGAIN_LATER || isLast && (this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                        status = this.encoder.dequeueOutputBuffer(this.bufferInfo, 10000L);
                        if (status >= 0) {

                            ByteBuffer outputBuffer = this.encoder.getOutputBuffer(status);
                            ((Buffer) outputBuffer).position(this.bufferInfo.offset);
                            ((Buffer) outputBuffer).limit(this.bufferInfo.offset + this.bufferInfo.size);
                            this.muxer.writeSampleData(trackIndex, outputBuffer, this.bufferInfo);
                            this.encoder.releaseOutputBuffer(status, false);
                        } else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            // The encoder reports its output format before the first encoded data;
                            // the muxer must have the track added before start, and start before
                            // any sample is written.
                            this.format = this.encoder.getOutputFormat();
                            trackIndex = this.muxer.addTrack(this.format);
                            this.muxer.start();
                        }
                    }
                } else if (inputIndex >= 0) {
                    // A buffer too small for the chunk goes back to the encoder empty.
                    this.encoder.queueInputBuffer(inputIndex, 0, 0, this.presentationTimeUs, 0);
                }
            }
            ++i;
        }

    }
}
