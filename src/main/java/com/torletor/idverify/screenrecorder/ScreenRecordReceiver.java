/*
 * Turns ScreenRecordService's result codes into calls on the owning ScreenRecorder's listener, run
 * on the handler's thread.
 */
package com.torletor.idverify.screenrecorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries ScreenRecordService's events back to the recorder's listener, on the given handler.
 */
public final class ScreenRecordReceiver extends ResultReceiver {
    public static final int STARTED = 1, COMPLETED = 2, FAILED = 3;
    public final ScreenRecorder recorder;

    public ScreenRecordReceiver(ScreenRecorder recorder, Handler handler) {
        super(handler);
        this.recorder = recorder;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle data) {
        // Unknown codes are ignored; FAILED reads the "what" and "message" entries that the
        // service puts in its bundle.
        if (resultCode == STARTED) recorder.listener.screenRecorderOnStart();
        else if (resultCode == COMPLETED) recorder.listener.screenRecorderOnComplete();
        else if (resultCode == FAILED) recorder.listener.screenRecorderOnError(data.getInt("what"), data.getString("message"));
    }
}
