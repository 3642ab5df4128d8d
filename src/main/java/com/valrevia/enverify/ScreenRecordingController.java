package com.valrevia.enverify;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether the SDK wants the screen recorded. The host observes isRecording and starts or stops the
 * recorder; the value is never null.
 */
public final class ScreenRecordingController {
    private static final ScreenRecordingController instance = new ScreenRecordingController();
    public final MutableLiveData<Boolean> isRecording = new MutableLiveData<>(false);

    public static ScreenRecordingController getInstance() {
        return instance;
    }

    /**
     * Set at once on the main thread; from another thread the change is posted to it.
     */
    public void setIsRecording(boolean recording) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isRecording.setValue(recording);
        } else {
            isRecording.postValue(recording);
        }
    }
}
