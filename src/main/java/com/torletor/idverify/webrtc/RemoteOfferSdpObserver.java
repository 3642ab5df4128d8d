/*
 * Handles a successfully created description on the manager's remote peer. It becomes that peer's
 * local description, then goes out on the socket's fixed "client" event as JSON with type, userid,
 * roomName and sdp. The room id is passed as an extra argument. Unlike the local offer path,
 * sender and room are always included.
 */
package com.torletor.idverify.webrtc;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import svt.webrtc.SessionDescription;

public final class RemoteOfferSdpObserver extends SdpLogObserver {
    public RemoteOfferSdpObserver(RtcCallManager manger) {
        super("remoteCreateOffer");
        this.manager = manger;
    }

    public final RtcCallManager manager;

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        manager.remotePeer.setLocalDescription(new SdpLogObserver("remoteSetLocalDesc"), sessionDescription);
        Log.d("h", "onCreateSuccess SignallingClient remote offer emit ");
        SignallingClient signallingClient = SignallingClient.getInstance();
        try {
            Log.d("i", "SDP remote sent - emitRemoteMessage() called with: message = [" + sessionDescription + "]");
            JSONObject message = new JSONObject();
            message.put("type", sessionDescription.type.canonicalForm());
            // The userid here is the signalling client's remoteUserId, not the socket id used on
            // the local path.
            message.put("userid", signallingClient.remoteUserId);
            message.put("roomName", signallingClient.roomId);
            message.put("sdp", sessionDescription.description);
            Log.d("emitMessage", message.toString());
            // The event name is fixed, whereas the local path uses the signalling client's
            // messageEventName.
            signallingClient.socket.emit("client", message, signallingClient.roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
