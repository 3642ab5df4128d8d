/*
 * Logs each text message that arrives on a WebRTC data channel at debug level. Buffered-amount and
 * state-change callbacks are accepted and do nothing.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import java.nio.charset.Charset;

import svt.webrtc.DataChannel;

public final class DataChannelLogger implements DataChannel.Observer {

    public static final String TAG = "b";

    @Override
    public final void onBufferedAmountChange(long amount) {
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        // The bytes from the current position are decoded as UTF-8 text.
        String message = Charset.forName("UTF-8").decode(buffer.data.duplicate()).toString();
        Log.d(TAG, "Gelen mesaj : " + message);
    }

    @Override
    public final void onStateChange() {
    }
}
