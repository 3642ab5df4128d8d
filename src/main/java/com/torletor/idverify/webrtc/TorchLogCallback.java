/*
 * Receives the outcome of a torch request made by setTorch and writes a fixed debug line for
 * success, error or no torch support.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import svt.webrtc.CameraVideoCapturer;

public final class TorchLogCallback implements CameraVideoCapturer.TorchHandler {
    @Override
    public final void onTorchSuccess() {
        Log.d("h", "torch activated");
    }

    @Override
    public final void onTorchError(String errorDescription) {
        Log.d("h", "torch error");
    }

    @Override
    public final void onTorchUnsupported() {
        Log.d("h", "torch unsupported");
    }
}
