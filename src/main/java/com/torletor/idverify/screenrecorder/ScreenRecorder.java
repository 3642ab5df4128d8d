/*
 * Gives ScreenRecordService its output paths and joins finished MP4 recordings. getFilePath hands
 * out a new timestamped path and stores it in the session singleton. appendFiles merges a list of
 * such files into a new one on a worker thread and, on success, makes that file the session's
 * recording. merge copies the compressed samples of each input through MediaExtractor into a
 * MediaMuxer without re-encoding, shifting timestamps so the files play one after another.
 */
package com.torletor.idverify.screenrecorder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.torletor.idverify.models.VSession;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names the recording files and joins several recordings of one session into one file. The
 * recording itself runs in ScreenRecordService.
 */
public final class ScreenRecorder {
    public final Context context;
    public final ScreenRecordListener listener;
    public final VSession session;

    public ScreenRecorder(Context context, ScreenRecordListener listener) {
        this.context = context;
        this.listener = listener;
        this.session = VSession.getInstance();
    }

    /**
     * A new file for each recording; the session remembers the latest.
     */
    public String getFilePath() {
        // Falls back to internal storage when external storage is unavailable and
        // getExternalFilesDir returns null.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) dir = context.getFilesDir();
        String path = new File(dir, "screen_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // Each call overwrites the session's stored path with this new one.
        session.setScreenRecordFilePath(path);
        return path;
    }

    /**
     * Joins the files in order on a background thread. The result becomes the session's
     * recording; the listener hears screenRecorderOnAppend, or screenRecorderOnError, on the main
     * thread.
     */
    public void appendFiles(List<String> files) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) dir = context.getFilesDir();
        // The target is named on the calling thread but is stored in the session only after
        // merging succeeds.
        String target = new File(dir, "screen_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                merge(files, target);
                // The session update and the listener run on the main thread; a failed merge
                // leaves the session's previous path in place and reports error code 1.
                main.post(() -> {
                    session.setScreenRecordFilePath(target);
                    listener.screenRecorderOnAppend();
                });
            } catch (Exception e) {
                main.post(() -> listener.screenRecorderOnError(1, e.toString()));
            }
        }).start();
    }

    /**
     * Tracks are matched by kind (video/audio) with those of the first file; each file's samples
     * are shifted to start where the previous file ended.
     */
    public static void merge(List<String> files, String target) throws Exception {
        // With an empty list the muxer is never started and is only released.
        MediaMuxer muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Map<String, Integer> muxerTracks = new HashMap<>();
        ByteBuffer buffer = ByteBuffer.allocate(4 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Start time, in microseconds, of the current file's samples in the output.
        long offset = 0;
        boolean started = false;
        try {
            for (String file : files) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(file);
                    Map<Integer, Integer> trackMap = new HashMap<>();
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        // The MIME prefix gives the track kind; for example, "video/avc" gives
                        // "video" and "audio/mp4a-latm" gives "audio".
                        String kind = format.getString(MediaFormat.KEY_MIME).split("/")[0];
                        // Output tracks can be added only before the muxer starts, so they come
                        // from the first file. A later file's track of a kind the first file lacks
                        // is neither mapped nor selected, and its samples are dropped.
                        if (!started && !muxerTracks.containsKey(kind)) muxerTracks.put(kind, muxer.addTrack(format));
                        if (muxerTracks.containsKey(kind)) {
                            trackMap.put(i, muxerTracks.get(kind));
                            extractor.selectTrack(i);
                        }
                    }
                    if (!started) {
                        muxer.start();
                        started = true;
                    }
                    long last = 0;
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        // The offset keeps timestamps rising across files. If the first file's
                        // latest sample is at 4,000,000 µs, the offset becomes 4,033,000, and the
                        // second file's sample at 0 is written at 4,033,000.
                        info.set(0, size, offset + extractor.getSampleTime(), extractor.getSampleFlags());
                        muxer.writeSampleData(trackMap.get(extractor.getSampleTrackIndex()), buffer, info);
                        // Takes the largest time rather than the last one read, since audio and
                        // video samples arrive interleaved.
                        last = Math.max(last, extractor.getSampleTime());
                        extractor.advance();
                    }
                    offset += last + 33_000;
                } finally {
                    extractor.release();
                }
            }
        } finally {
            // stop() is valid only after start(); release() runs either way, so the output is
            // freed even when a file fails.
            if (started) muxer.stop();
            muxer.release();
        }
    }
}
