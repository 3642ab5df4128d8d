/*
 * Runs as a foreground service that mirrors the screen through a MediaProjection virtual display
 * into a MediaRecorder, writing an H.264 MPEG-4 file with optional microphone AAC audio.
 * onStartCommand sets everything up and starts recording. onDestroy runs after stopService or
 * stopSelf; it finalises the file and frees the recorder, the display and the projection. Events
 * go back through the ResultReceiver passed as "listener": STARTED once recording begins, FAILED
 * with what 2 if setup throws or 3 if finalising throws, and COMPLETED once the file is finalised.
 */
package com.torletor.idverify.screenrecorder;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import com.valrevia.enverify.R;

/**
 * Records the screen into an MP4 file while it runs. Started with the screen-capture permission
 * result ("code", "data") and "audio", "path", "videoFrameRate", "videoBitrate" and a
 * ScreenRecordReceiver ("listener"); stopping the service ends the file.
 */
public class ScreenRecordService extends Service {
    private MediaProjection projection;
    private VirtualDisplay display;
    private MediaRecorder recorder;
    private ResultReceiver receiver;
    private boolean recording;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read first so that failures below can still be reported; send() drops events when this
        // is null.
        receiver = intent.getParcelableExtra("listener");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("IDVScreenRecord", "Screen recording", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, "IDVScreenRecord")
                .setContentTitle("Screen recording").setSmallIcon(R.drawable.ic_smartid_96).build();
        // The service goes foreground before the projection is obtained, which the platform
        // expects of a service that captures the screen.
        startForeground(124, notification);
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Encoders want even sizes.
            int width = metrics.widthPixels & ~1, height = metrics.heightPixels & ~1;
            boolean audio = intent.getBooleanExtra("audio", false);
            // MediaRecorder needs this order: sources first, then the output format, then the
            // file, size and encoders, then prepare(). The surface read below exists only after
            // prepare().
            recorder = new MediaRecorder();
            if (audio) recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(intent.getStringExtra("path"));
            recorder.setVideoSize(width, height);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audio) recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Falls back to 1,000,000 bit/s and 15 frames/s when the caller gives no value.
            recorder.setVideoEncodingBitRate(intent.getIntExtra("videoBitrate", 1000000));
            recorder.setVideoFrameRate(intent.getIntExtra("videoFrameRate", 15));
            recorder.prepare();
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // The result code and data intent come from the screen-capture permission prompt; a
            // missing code defaults to RESULT_CANCELED.
            projection = manager.getMediaProjection(intent.getIntExtra("code", Activity.RESULT_CANCELED), intent.getParcelableExtra("data"));
            // Recent platform releases refuse to create a virtual display unless a callback is
            // registered; this one reacts to no events.
            projection.registerCallback(new MediaProjection.Callback() {
            }, null);
            // AUTO_MIRROR makes the display show the device's main screen, and its frames are
            // drawn into the recorder's input surface.
            display = projection.createVirtualDisplay("IDVScreenRecord", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
            // Tells onDestroy to call stop(); it stays false if any step above threw.
            recording = true;
            send(ScreenRecordReceiver.STARTED, 0, null);
        } catch (Exception e) {
            // A setup failure ends the service at once, and onDestroy then releases whatever had
            // been created.
            send(ScreenRecordReceiver.FAILED, 2, e.toString());
            stopSelf();
        }
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    private void send(int code, int what, String message) {
        if (receiver == null) return;
        Bundle data = new Bundle();
        data.putInt("what", what);
        data.putString("message", message);
        receiver.send(code, data);
    }

    @Override
    public void onDestroy() {
        try {
            if (recording) recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was written; the file is then unusable.
            recording = false;
            send(ScreenRecordReceiver.FAILED, 3, e.toString());
        }
        if (recorder != null) recorder.release();
        if (display != null) display.release();
        if (projection != null) projection.stop();
        // Sent only after a successful stop(), so a failed stop reports FAILED instead of
        // COMPLETED.
        if (recording) send(ScreenRecordReceiver.COMPLETED, 0, null);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so it offers no binding interface.
        return null;
    }
}
