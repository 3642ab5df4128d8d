package com.torletor.idverify.screenrecorder;

/**
 * Screen-recording events, delivered on the main thread.
 */
public interface ScreenRecordListener {
    void screenRecorderOnStart();
    void screenRecorderOnComplete();
    void screenRecorderOnError(int what, String message);
    void screenRecorderOnAppend();
}
