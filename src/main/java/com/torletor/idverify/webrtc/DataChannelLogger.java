package com.torletor.idverify.webrtc;

import android.util.Log;

import svt.webrtc.DataChannel;

/**
 * Logs each text message arriving on the data channel; buffered-amount and state changes are
 * ignored.
 */
public final class DataChannelLogger implements DataChannel.Observer {

    public static final String TAG = "b";

    @Override
    public final void onBufferedAmountChange(long amount) {
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        // Each pair of bytes from the current position becomes one char, in the buffer's byte
        // order.
        String message = buffer.data.asCharBuffer().toString();
        Log.d(TAG, "Gelen mesaj : " + message);
    }

    @Override
    public final void onStateChange() {
    }
}
