/*
 * Implements the WebRTC peer-connection callbacks with bodies that only write one debug line
 * naming the event and its argument. A subclass can override just the events it reacts to and
 * inherit the logging for the rest. The tag, fixed at construction, is the only state, and no
 * callback here changes anything.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import java.util.Arrays;

import svt.webrtc.DataChannel;
import svt.webrtc.IceCandidate;
import svt.webrtc.MediaStream;
import svt.webrtc.PeerConnection;

/**
 * Logs every peer-connection event under the given tag; subclasses act on the ones they need.
 */
public class PeerObserver implements PeerConnection.Observer {
    /**
     * Public and final, so a subclass can log its own messages under the same tag.
     */
    public final String tag;

    public PeerObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d(tag, "onSignalingChange " + signalingState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(tag, "onIceConnectionChange " + iceConnectionState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Log.d(tag, "onIceConnectionReceivingChange " + receiving);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d(tag, "onIceGatheringChange " + iceGatheringState);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(tag, "onIceCandidate " + iceCandidate);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // Arrays.toString prints the candidates element by element, and prints "null" for a null
        // array instead of failing.
        Log.d(tag, "onIceCandidatesRemoved " + Arrays.toString(iceCandidates));
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.d(tag, "onAddStream " + mediaStream);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Log.d(tag, "onRemoveStream " + mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(tag, "onDataChannel " + dataChannel);
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(tag, "onRenegotiationNeeded");
    }
}
