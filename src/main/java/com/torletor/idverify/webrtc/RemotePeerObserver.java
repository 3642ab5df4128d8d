/*
 * Reacts to events on the manager's remote peer connection, mirroring the local peer observer.
 * Each ICE candidate from this peer goes out through the signalling client singleton. ICE
 * connection states are reported to the signalling server as log lines and drive the manager's
 * forced hang-up and busy flag: CHECKING hands the session's ICE checking timeout to
 * restartForceHangup, CONNECTED stops it and marks busy, and CLOSED clears busy. Unlike the local
 * observer, every added stream sets the call-start state and is handed to the manager, whether or
 * not a media server is in use. The remaining callbacks only log.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import com.torletor.idverify.models.IDVerifyState;

import svt.webrtc.DataChannel;
import svt.webrtc.IceCandidate;
import svt.webrtc.MediaStream;
import svt.webrtc.PeerConnection;

public final class RemotePeerObserver extends PeerObserver {
    public final RtcCallManager manager;

    public RemotePeerObserver(RtcCallManager manager) {
        super("remotePeerCreation");
        this.manager = manager;
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
        Log.d("h", "onDataChannel(): dataChannel = [" + dataChannel + "]");
    }

    @Override
    public final void onIceCandidate(IceCandidate iceCandidate) {
        super.onIceCandidate(iceCandidate);
        // Candidates go through the same sendIceCandidate call as the local peer's.
        SignallingClient.getInstance().sendIceCandidate(iceCandidate);
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidate) {
        Log.d("h", "onIceCandidatesRemoved(): Remote iceCandidates Length = [" + iceCandidate.length + "]");
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        super.onIceConnectionChange(iceConnectionState);
        // A null state skips every branch. Each check compares against one state, so at most one
        // branch runs per call.
        if (iceConnectionState != null) {
            if (iceConnectionState == PeerConnection.IceConnectionState.CHECKING) {
                // A CONNECTED from either peer's observer calls stopForceHangup on the same
                // manager.
                manager.restartForceHangup(manager.session.getIceCheckingTimeout());
                Log.d("h", "IceConnectionState is REMOTE CHECKING - Signalling");
                SignallingClient.getInstance().sendLog("ICECheck Started");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.COMPLETED) {
                Log.d("h", "IceConnectionState is REMOTE COMPLETED");
                SignallingClient.getInstance().sendLog("ICE Completed");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                manager.stopForceHangup();
                // Busy is set only when it is not already set, so both peers reaching CONNECTED
                // call setBusy once.
                if (!manager.busy) {
                    manager.setBusy(true);
                }
                Log.d("h", "IceConnectionState is REMOTE CONNECTED  - Signalling ");
                SignallingClient.getInstance().sendLog("ICE Connected");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
                Log.d("h", "IceConnectionState is REMOTE CLOSED");
                SignallingClient.getInstance().sendLog("ICE Closed");
                // CLOSED clears busy on the shared manager even if the other peer is still
                // connected.
                manager.setBusy(false);
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                Log.d("h", "IceConnectionState is REMOTE DISCONNECTED");
                SignallingClient.getInstance().sendLog("ICE Disconnected");
            }
            if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                Log.d("h", "IceConnectionState is REMOTE FAILED");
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
        // No media-server check here, so the state change and onRemoteStream happen for every
        // stream this peer adds.
        manager.session.setState(IDVerifyState.CALL_START);
        super.onAddStream(mediaStream);
        manager.onRemoteStream(mediaStream);
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d("h", "=== Remote Signaling State : " + signalingState.toString());
        if (PeerConnection.SignalingState.STABLE.equals(signalingState)) {

        }
    }
}
