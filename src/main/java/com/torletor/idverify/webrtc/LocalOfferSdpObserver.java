/*
 * Handles a successfully created offer for the manager's local peer. The description is first
 * applied as that peer's local description, then sent to the other side through the shared
 * signalling client's socket as JSON with type and sdp. Event name and room id come from the
 * signalling client. Media-server sessions also carry userid and roomName.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import svt.webrtc.SessionDescription;

public final class LocalOfferSdpObserver extends SdpLogObserver {
    public LocalOfferSdpObserver(RtcCallManager manger) {
        super("localCreateOffer");
        this.manager = manger;
    }

    public final RtcCallManager manager;

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        // Applying the description before emitting means the peer has committed to it by the time
        // the other side can answer; the outcome is only logged by a plain SdpLogObserver.
        manager.localPeer.setLocalDescription(new SdpLogObserver("localSetLocalDesc"), sessionDescription);
        Log.d("onCreateSuccess", "SignallingClient emit ");
        SignallingClient signallingClient = SignallingClient.getInstance();
        try {
            Log.d("i", "emitMessage() called with: message = [" + sessionDescription + "]");
            JSONObject message = new JSONObject();
            // canonicalForm yields the lowercase wire name of the type, such as "offer".
            message.put("type", sessionDescription.type.canonicalForm());
            message.put("sdp", sessionDescription.description);
            Log.d("emitMessage", message.toString());
            // A media server additionally needs the sender and the room
            if (signallingClient.session.isMediaServer()) {
                // The sender id here is the socket's id, not the signalling client's remoteUserId.
                message.put("userid", signallingClient.socket.id());
                message.put("roomName", signallingClient.roomId);
            }
            signallingClient.socket.emit(signallingClient.messageEventName, message, signallingClient.roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
