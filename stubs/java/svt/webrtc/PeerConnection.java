// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
// A connection holds its descriptions and candidates. Once it has both a local and a remote
// description it reports ICE CHECKING then CONNECTED and hands over a remote stream with one
// video and one audio track that carry no media. close() reports CLOSED.
package svt.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public enum TlsCertPolicy { TLS_CERT_POLICY_SECURE, TLS_CERT_POLICY_INSECURE_NO_CHECK }
    public enum TcpCandidatePolicy { ENABLED, DISABLED }
    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }
    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }
    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }
    public enum KeyType { RSA, ECDSA }
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public static class IceServer {
        public final String uri, username, password;
        public final TlsCertPolicy tlsCertPolicy;

        private IceServer(Builder builder) {
            uri = builder.uri;
            username = builder.username;
            password = builder.password;
            tlsCertPolicy = builder.tlsCertPolicy;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "", password = "";
            private TlsCertPolicy tlsCertPolicy = TlsCertPolicy.TLS_CERT_POLICY_SECURE;

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setTlsCertPolicy(TlsCertPolicy policy) {
                tlsCertPolicy = policy;
                return this;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(this);
            }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public final RTCConfiguration configuration;
    public final Observer observer;
    public final List<MediaStreamTrack> senders = new ArrayList<>();
    public final List<IceCandidate> remoteCandidates = new ArrayList<>();
    public SessionDescription localDescription, remoteDescription;
    private boolean connected, closed;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
        senders.add(track);
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        return new DataChannel(label, init);
    }

    /**
     * Answers at once on the calling thread with a bare SDP that has only an m-line for each
     * OfferToReceive constraint set to "true", and no ICE credentials, fingerprint or tracks;
     * WebRTC's createOffer reports asynchronously and describes the added tracks.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.key.equals("OfferToReceiveAudio") && pair.value.equals("true")) sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
            if (pair.key.equals("OfferToReceiveVideo") && pair.value.equals("true")) sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    /**
     * Accepts any description without parsing it and reports success and the signaling change at
     * once; WebRTC checks the SDP, reports a bad one through onSetFailure, and starts gathering
     * ICE candidates, which this stub never produces.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        localDescription = description;
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        connectIfReady();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        remoteDescription = description;
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        connectIfReady();
    }

    private void connectIfReady() {
        if (connected || closed || localDescription == null || remoteDescription == null) return;
        connected = true;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        MediaStream stream = new MediaStream("remote");
        stream.videoTracks.add(new VideoTrack("remote-video"));
        stream.audioTracks.add(new AudioTrack("remote-audio"));
        observer.onAddStream(stream);
    }

    /**
     * Only records the candidate and always returns true; WebRTC parses it and returns false for
     * one it cannot apply.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        remoteCandidates.add(candidate);
        return true;
    }

    public void close() {
        if (closed) return;
        closed = true;
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }

    public void dispose() {
        close();
    }
}
