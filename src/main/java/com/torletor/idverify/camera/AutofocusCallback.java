/*
 * Receives the result of a CameraX focus-and-metering request and writes a debug log line for
 * either outcome, attaching the throwable on failure; it changes no camera state.
 */
package com.torletor.idverify.camera;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.impl.utils.futures.FutureCallback;

/**
 * Logs successful focus. A failure is logged and otherwise ignored.
 */
public final class AutofocusCallback
        implements FutureCallback<FocusMeteringResult> {

    @Override
    public void onSuccess(@Nullable FocusMeteringResult result) {
        Log.d("CameraFragment", "camera autofocus");
    }

    @Override
    public void onFailure(@NonNull Throwable t) {
        Log.d("CameraFragment", "camera autofocus failed", t);
    }
}
