/*
 * Implements the WebRTC SDP callbacks with bodies that only log, so a subclass overrides the
 * success it needs and keeps the logging for the rest.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import svt.webrtc.SdpObserver;
import svt.webrtc.SessionDescription;

/**
 * Logs the outcome of an SDP operation under the given tag; subclasses act on success.
 */
public class SdpLogObserver implements SdpObserver {
    public final String tag;

    public SdpLogObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Reads the description's type field, so a null description throws here instead of
        // logging.
        Log.d(tag, "onCreateSuccess " + sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.d(tag, "onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.d(tag, "onSetFailure " + error);
    }
}
