/*
 * Reacts to events on the manager's local peer connection. Each local ICE candidate is forwarded
 * through the signalling client singleton. ICE connection states are reported to the signalling
 * server as log lines and drive the manager's forced hang-up and busy flag: CHECKING hands the
 * session's ICE checking timeout to restartForceHangup, CONNECTED calls stopForceHangup and marks
 * the manager busy, and CLOSED clears busy. Incoming remote media reaches the manager only when
 * the session is not using a media server. The remaining callbacks only log.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import com.torletor.idverify.models.IDVerifyState;

import svt.webrtc.DataChannel;
import svt.webrtc.IceCandidate;
import svt.webrtc.MediaStream;
import svt.webrtc.PeerConnection;

public final class LocalPeerObserver extends PeerObserver {
    public final RtcCallManager manager;

    public LocalPeerObserver(RtcCallManager manager) {
        super("localPeerCreation");

        this.manager = manager;
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
        Log.d("h", "onDataChannel(): dataChannel = [" + dataChannel + "]");
    }

    @Override
    public final void onIceCandidate(IceCandidate iceCandidate) {
        Log.d("h", "Ice candidate emit");
        super.onIceCandidate(iceCandidate);
        // Candidates are sent one at a time as WebRTC finds them, so the other side can start
        // checks before gathering ends.
        SignallingClient.getInstance().sendIceCandidate(iceCandidate);
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidate) {
        Log.d("h", "onIceCandidatesRemoved(): Local iceCandidates Length = [" + iceCandidate.length + "]");
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        super.onIceConnectionChange(iceConnectionState);
        // A null state skips every branch. Each check compares against a different state, so at
        // most one branch runs per call.
        if (iceConnectionState != null) {
            if (iceConnectionState == PeerConnection.IceConnectionState.CHECKING) {
                // CONNECTED later stops this hang-up, so a connection that never leaves checking
                // is left to the manager's timeout.
                manager.restartForceHangup(manager.session.getIceCheckingTimeout());
                Log.d("h", "IceConnectionState is CHECKING");
                SignallingClient.getInstance().sendLog("ICECheck Started");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.COMPLETED) {
                Log.d("h", "IceConnectionState is COMPLETED");
                SignallingClient.getInstance().sendLog("ICE Completed");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                manager.stopForceHangup();
                // setBusy runs only on the change to busy, so a repeated CONNECTED, for example
                // after a reconnect, does not call it again.
                if (!manager.busy) {
                    manager.setBusy(true);
                }
                Log.d("h", "IceConnectionState is CONNECTED");
                SignallingClient.getInstance().sendLog("ICE Connected");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
                Log.d("h", "IceConnectionState is CLOSED");
                SignallingClient.getInstance().sendLog("ICE Closed");
                // CLOSED clears busy without condition, while DISCONNECTED and FAILED below only
                // report and leave both busy and the hang-up unchanged.
                manager.setBusy(false);
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                Log.d("h", "IceConnectionState is DISCONNECTED");
                SignallingClient.getInstance().sendLog("ICE Disconnected");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                Log.d("h", "IceConnectionState is FAILED");
                SignallingClient.getInstance().sendLog("ICE Failed");
            }

        }
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean connectionChange) {
        Log.d("h", "onIceConnectionReceivingChange(): connectionChange = [" + connectionChange + "]");
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d("h", "onIceGatheringChange(): iceGatheringState = [" + iceGatheringState + "]");
    }

    @Override
    public final void onRemoveStream(MediaStream mediaStream) {
        Log.d("h", "onRemoveStream(): mediaStream = [" + mediaStream + "]");
    }

    @Override
    public final void onRenegotiationNeeded() {
        Log.d("h", "onRenegotiationNeeded():");
    }

    @Override
    public final void onAddStream(MediaStream mediaStream) {
        // In media-server sessions this observer ignores added streams: the state does not change
        // and onRemoteStream is not called.
        if (!manager.session.isMediaServer()) {
            // The state is set before the stream is handed to the manager.
            manager.session.setState(IDVerifyState.CALL_START);
            super.onAddStream(mediaStream);
            manager.onRemoteStream(mediaStream);
        }
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d("h", "=== Remote Signaling State : " + signalingState.toString());
        if (PeerConnection.SignalingState.STABLE.equals(signalingState)) {
        }
    }
}
