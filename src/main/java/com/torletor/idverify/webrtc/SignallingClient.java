/*
 * Maintains one socket.io connection to the session's signalling domain and uses it to exchange
 * WebRTC setup messages for a single room. getInstance supplies the shared client and its random
 * room id, and init must run next: it builds the TLS-backed HTTP client, opens a polling-only
 * socket and registers the event handlers the other methods rely on. On connect the client asks
 * the server to create or join the room. Incoming messages are routed by shape to the listener,
 * which the handlers treat as an RtcCallManager, while the send methods push candidates,
 * readiness, logs and bye.
 */
package com.torletor.idverify.webrtc;

import android.content.Context;
import android.util.Log;

import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import svt.webrtc.IceCandidate;

/**
 * Handles socket signalling between local and remote peers to exchange webrtc connection data
 */
public final class SignallingClient {
    /**
     * Process-wide instance; getInstance creates it and dispose clears it, so the next
     * getInstance builds a fresh client with a new room id.
     */
    public static SignallingClient instance;
    /**
     * Set once by getInstance and sent with nearly every emit, so both peers must use the same
     * value to meet in one room.
     */
    public String roomId;
    public SignallingListener listener;
    public Socket socket;
    /**
     * Set by either the "join" or the "joined" event.
     */
    public boolean hasJoined;
    public boolean created;
    public VSession session;
    /**
     * While false, onMessage drops incoming answers and candidates that carry a "type" field.
     */
    public boolean peerReady;
    public boolean roomJoined;
    /**
     * Filled from the "userid" of a newParticipantArrived event.
     */
    public String remoteUserId;
    /**
     * Event name for outgoing call messages; init switches it to "client" in media-server mode,
     * but incoming messages are still read from "message".
     */
    public String messageEventName;

    public SignallingClient() {
        roomId = null;
        hasJoined = false;
        created = false;
        peerReady = false;
        roomJoined = false;
        messageEventName = "message";
    }

    /**
     * The handlers below cast the listener to RtcCallManager, so its own methods are reached
     * directly.
     */
    public interface SignallingListener {
        void handleAnswer(JSONObject data);

        void handleRemoteAnswer(JSONObject data);

        void addIceCandidate(JSONObject data);
    }

    /**
     * @return SignallingClient instance
     */
    public static SignallingClient getInstance() {
        if (instance == null) {
            instance = new SignallingClient();
        }
        // The room id survives on the shared instance until dispose clears the instance, so
        // repeated calls return the same room.
        if (instance.roomId == null) {
            // The low 64 bits of a random UUID, as 16 uppercase hex digits (negative values print
            // in two's-complement form), behind a leading "A", give a 17-character id.
            instance.roomId = "A" + String.format("%016X", UUID.randomUUID().getLeastSignificantBits());
            Log.d("i", "Room ID : " + instance.roomId);
        }
        return instance;
    }

    /**
     * Initialize socket connection and listeners
     */
    public final void init(SignallingListener signallingListener, Context context) {
        // The listener must be set before the socket connects, because the handlers reach it on
        // the socket's event threads.
        this.listener = signallingListener;
        context = context.getApplicationContext();
        this.session = VSession.getInstance();
        try {
            // Passing a null KeyStore makes the factory use the platform's default trusted
            // certificates; its first trust manager is also handed to OkHttp, which needs it with
            // the socket factory.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            SSLSocketFactory sSLSocketFactory = sslContext.getSocketFactory();
            // A short connect timeout with 10-minute read and write timeouts keeps long-polling
            // requests from timing out while the server holds them open.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.MINUTES).readTimeout(10, TimeUnit.MINUTES).sslSocketFactory(sSLSocketFactory, trustManager).build();
            IO.setDefaultOkHttpWebSocketFactory(client);
            IO.setDefaultOkHttpCallFactory(client);
            IO.Options options = new IO.Options();
            // Only HTTP long-polling is used, so the WebSocket factory set above is never used for
            // the transport.
            options.transports = new String[]{"polling"};
            socket = IO.socket(this.session.getSignallingDomain(), options);
            socket.connect();
            Log.d("i", "init() called");
            // Media-server mode changes the outgoing event name and, elsewhere, the candidate and
            // answer formats.
            if (this.session.isMediaServer()) {
                this.messageEventName = "client";
            }

            socket.on("connect_error", args -> {
                Log.d("i", "socket connection failed");

                // Before the room is joined a connection error ends the attempt and reports a call
                // connection error; after joining it is only logged.
                if (!roomJoined){
                    socket.disconnect();
                    this.session.setErrorState(IDVerifyFailureCode.CallConnectionError);
                }
            });
            // onConnect sends create-or-join on the first connection and a rejoin on later ones.
            socket.on("connect", this::onConnect);
            socket.on("disconnect", args -> {
                Log.d("i", "socket disconnected");
            });
            // The server answers create-or-join with either "created" or "joined"; both handlers
            // send media readiness if the call manager is already ready.
            socket.on("created", this::onCreated);
            socket.on("full", args -> Log.d("SignallingClient", "full call() called with: args = [" + Arrays.toString(args) + "]"));
            socket.on("join", args -> {
                Log.d("SignallingClient", "join call() called with: args = [" + Arrays.toString(args) + "]");
                // Every handler below casts listener to RtcCallManager, so the listener passed to
                // init must be one.
                hasJoined = true;
            });
            socket.on("joined", this::onJoined);
            socket.on("log", args -> Log.d("i", "log call() called with: args = [" + Arrays.toString(args) + "]"));
            // The server-side bye ends the call the same way as a "bye" text message in onMessage.
            socket.on("bye", args -> {
                Log.d("i", "Remote bye ");
                ((RtcCallManager) listener).onRemoteHangup();
            });
            // Every inbound peer payload, text or JSON, arrives on this one event.
            socket.on("message", this::onMessage);
        } catch (URISyntaxException | NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends bye, then disconnects and closes the socket
     */
    public final void dispose() {
        // Without a socket, init never ran or dispose already did, so nothing is cleared.
        if (socket != null) {
            Log.d("i", "Send bye");
            // Teardown does not wait for the server's acknowledgement of "cbye", so it also
            // happens when the connection is down or no acknowledgement arrives.
            socket.emit("cbye", roomId, (Ack) args -> Log.d("i", "bye acknowledged"));
            socket.disconnect();
            socket.close();
            // Clearing the shared instance makes the next getInstance build a new client with a
            // new room id; sendBye and sendLog become no-ops because they check socket.
            instance = null;
            session = null;
            socket = null;
            listener = null;
        }
    }

    /**
     * Tells the other side the call has ended.
     */
    public final void sendBye() {
        if (socket != null) {
            // Sent as a plain "bye" text, which the other side's onMessage treats as a remote
            // hangup.
            socket.emit(this.messageEventName, "bye", roomId);
        }
    }

    public final void sendLog(String log) {
        if (socket != null) {
            // Logs go on their own "clog" event with the room id.
            socket.emit("clog", log, roomId);
        }
    }

    /**
     * Send Ice Candidates to remote client
     * @param candidate candidate to be sent
     */
    public final void sendIceCandidate(IceCandidate candidate) {
        // Relay mode is checked first, so it wins when host mode is also set.
        if (session.isIceRelay()) {
            // In relay mode only relay candidates are sent; for example an SDP line containing
            // "typ srflx" is dropped.
            if (!candidate.sdp.contains("typ relay")) {
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", "candidate");
                jSONObject.put("label", candidate.sdpMLineIndex);
                jSONObject.put("id", candidate.sdpMid);
                // A media server gets the candidate as a nested object with its SDP fields,
                // whereas a peer gets the raw SDP string under "candidate"; label and id are sent
                // in both cases.
                if (session.isMediaServer()) {
                    JSONObject json = new JSONObject();
                    json.put("candidate", candidate.sdp);
                    json.put("sdpMid", candidate.sdpMid);
                    json.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    jSONObject.put("candidate", json);
                } else {
                    jSONObject.put("candidate", candidate.sdp);
                }
                socket.emit(this.messageEventName, jSONObject, roomId);
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        } else if (session.isIceHost()) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("type", "candidate");
                jSONObject.put("label", candidate.sdpMLineIndex);
                jSONObject.put("id", candidate.sdpMid);
                if (session.isMediaServer()) {
                    JSONObject json = new JSONObject();
                    json.put("candidate", candidate.sdp);
                    json.put("sdpMid", candidate.sdpMid);
                    json.put("sdpMLineIndex", candidate.sdpMLineIndex);
                    jSONObject.put("candidate", json);
                } else {
                    jSONObject.put("candidate", candidate.sdp);
                }
                socket.emit(this.messageEventName, jSONObject, roomId);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            Log.d("i", "Send Ice Candidate : " + candidate);
            // With no mode set, host candidates are dropped and all others, such as srflx or
            // relay, are sent.
            if (!candidate.sdp.contains("typ host")) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("type", "candidate");
                    jSONObject.put("label", candidate.sdpMLineIndex);
                    jSONObject.put("id", candidate.sdpMid);
                    if (session.isMediaServer()) {
                        JSONObject json = new JSONObject();
                        json.put("candidate", candidate.sdp);
                        json.put("sdpMid", candidate.sdpMid);
                        json.put("sdpMLineIndex", candidate.sdpMLineIndex);
                        jSONObject.put("candidate", json);
                    } else {
                        jSONObject.put("candidate", candidate.sdp);
                    }
                    socket.emit(this.messageEventName, jSONObject, roomId);
                    return;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Sends local media ready information to remote peer
     */
    public final void sendMediaReady() {
        Log.d("i", "emitMessage() called with: message = [got user media]");
        // Needs init to have run, because socket is used without a null check.
        socket.emit(this.messageEventName, "got user media", roomId);
    }

    /**
     * Creates or joins the room
     */
    public final void sendCreateOrJoin(String message) {
        Log.d("i", "emitInitStatement() called with: event = [create or join], message = [" + message + "]");
        if (this.session.isMediaServer()) {
            // Both modes send the same event with the room id; the acknowledgement's first
            // argument is only logged.
            socket.emit("create or join", message, ((Ack) args -> {
                if (args != null) {
                    Log.d("i", args[0].toString());
                }
            }));
        } else {
            socket.emit("create or join", message, ((Ack) args -> {
                if (args != null) {
                    Log.d("i", args[0].toString());
                }
            }));
        }
    }

    /**
     * Socket message listener
     */
    private void onMessage(Object[] args) {
        String candidateObj;
        // Only the first argument is read; its type, text or JSONObject, picks the branch.
        Object message = args[0];
        if (message instanceof String) {
            String text = (String) message;
            // A remote "got user media" starts building the local peer connection.
            if (text.equalsIgnoreCase("got user media")) {
                if (this.listener != null) {
                    ((RtcCallManager) listener).createLocalPeerAsync();
                }
            } else if (text.equalsIgnoreCase("bye")) {
                Log.d("i", "Remote hangup " + text);
                if (listener != null) {
                    ((RtcCallManager) listener).onRemoteHangup();
                }
            } else {
                // Any other text is treated as an agent request: it is stored on the session and
                // moves the state to AGENT_REQUEST.
                session.setStateData(text);
                session.setState(IDVerifyState.AGENT_REQUEST);
            }
        } else if (message instanceof JSONObject) {
            try {
                JSONObject json = (JSONObject) message;
                if (json.has("type")) {
                    candidateObj = json.getString("type");
                    // Answers and candidates are ignored until peerReady is true, so ones that
                    // arrive early are lost, not queued.
                    if (candidateObj.equalsIgnoreCase("answer") && peerReady) {
                        // In media-server mode an answer whose senderid differs from this socket's
                        // id is for the remote peer; answers from this socket, and all answers
                        // outside that mode, go to the local peer.
                        if (session.isMediaServer() && !json.getString("senderid").equals(this.socket.id())) {
                            ((RtcCallManager) listener).handleRemoteAnswer(json);
                        } else {
                            ((RtcCallManager) listener).handleAnswer(json);
                        }
                    } else if (candidateObj.equalsIgnoreCase("candidate") && peerReady) {
                        ((RtcCallManager) listener).addIceCandidate(json);
                    }
                } else if (json.has("event")) {
                    candidateObj = json.getString("event");
                    // Media-server candidates come under "event" with a nested object; they are
                    // reshaped into the label/id/candidate form the listener expects.
                    if (candidateObj.equalsIgnoreCase("candidate")) {
                        JSONObject candidateJson = json.getJSONObject("candidate");
                        JSONObject jsonCand = new JSONObject();
                        // sdpMLineIndex is copied as a string; the getInt call below turns it back
                        // into a number for the IceCandidate.
                        jsonCand.put("label", candidateJson.getString("sdpMLineIndex"));
                        jsonCand.put("id", candidateJson.getString("sdpMid"));
                        jsonCand.put("candidate", candidateJson.getString("candidate"));
                        // Candidates tagged with this socket's own id go to the local peer through
                        // the listener; all others go straight to the remote peer connection.
                        if (json.getString("userid").equals(this.socket.id())) {
                            ((RtcCallManager) listener).addIceCandidate(jsonCand);
                        } else {
                            RtcCallManager manager = (RtcCallManager) listener;
                            try {
                                manager.remotePeer.addIceCandidate(new IceCandidate(jsonCand.getString("id"), jsonCand.getInt("label"),
                                        jsonCand.getString("candidate")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (candidateObj.equalsIgnoreCase("newParticipantArrived")) {
                        // Only the user id is stored; the username is read but not kept.
                        this.remoteUserId = json.getString("userid");
                        json.getString("username");
                    }
                } else {
                    Log.d("i", "Unknown json data type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Socket connect listener
     */
    private void onConnect(Object[] args) {
        Log.d("i", "socket connected");
        if (!this.roomJoined) {
            // An empty room id sends nothing and leaves roomJoined false, so the next connect
            // tries again.
            if (!this.roomId.isEmpty()) {
                sendCreateOrJoin(this.roomId);
                session.setRoomId(roomId);
                // Marking the room joined makes later connects take the rejoin path and stops
                // connection errors from ending the call.
                roomJoined = true;
            }
        } else {
            //rejoin
            Log.d("i", "rejoin requested");
            if (socket != null){
                // On reconnection the server is asked to put this socket back into the same room
                // instead of creating it again.
                socket.emit("rejoin", roomId);
            }
            if (listener != null) {
                Log.d("h", " onRejoined");
            }
        }
    }

    /**
     * Socket created listener
     */
    private void onCreated(Object[] args) {
        Log.d("i", "created call() called with: args = [" + Arrays.toString(args) + "]");
        this.created = true;
        // The room was new, so this side waits for the other participant.
        session.setState(IDVerifyState.CALL_WAIT);
        RtcCallManager manager = (RtcCallManager)listener;
        // If local media is already up, readiness goes out now; it is sent through getInstance,
        // which is this object until dispose clears it.
        if (manager.ready){
            SignallingClient.getInstance().sendMediaReady();
        }

    }

    /**
     * Socket joined listener
     */
    private void onJoined(Object[] args) {
        Log.d("i", "joined call() called with: args = [" + Arrays.toString(args) + "]");
        // The same readiness step as onCreated, without the state change, since the other side is
        // already in the room.
        this.hasJoined = true;
        RtcCallManager manager = (RtcCallManager)listener;
        if (manager.ready){
            SignallingClient.getInstance().sendMediaReady();
        }

    }
}
