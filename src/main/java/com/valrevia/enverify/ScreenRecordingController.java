package com.valrevia.enverify;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether the SDK wants the screen recorded; the value is never null. Setting it starts the recorder
 * with the capture permission stored by setUserActivityResultLauncherResult, or stops it.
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
        EnVerifyApi api = EnVerifyApi.getInstance();
        if (recording) api.startScreenRecording(api.userIntentResult, api.userPermissionResult, api.userActivityResult);
        else api.stopScreenRecording();
    }
}
