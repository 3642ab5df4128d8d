package sdk;

import static org.junit.Assert.assertTrue;

import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.webrtc.SignallingClient;
import com.valrevia.enverify.EnVerifyApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.verify.VerifyServices;

/**
 * J46: the video call with an agent through EnVerifyApi (the app's screen leaves the video callbacks empty, so the test
 * applies the screen's settings and makes the calls). WebRTC is the two-ended stand-in; signalling is real socket.io.
 */
public class J46VerifyVideoCallTest extends VerifyFlow {
    @Test
    public void j46VideoCall() {
        vUserVerificationStartViewController start = Robolectric.buildActivity(vUserVerificationStartViewController.class).setup().get();
        EnVerifyApi api = EnVerifyApi.getInstance();
        // The settings the start screen applies, then the video flow instead of self-service.
        api.setIsSSLPinningRequired(false);
        api.setMSPrivateKey("YOUR_MS_PRIVATE_KEY");
        api.setBackOfficeBaseUrl(urls.backOffice);
        api.setDomain(urls.ai, "turn:localhost:3478", "stun:localhost:3478", urls.signalling);
        api.setCredentials(VerifyServices.AI_USER, VerifyServices.AI_PASSWORD);
        api.setTurnCredentials("user", "key");
        api.setMediaServer(false);
        com.valrevia.enverify.models.User.getInstance().init(start);
        com.valrevia.enverify.models.User.getInstance().setCallType("NewCustomer");
        api.startVideoVerify();
        poll(() -> VSession.getInstance().getId() != null);
        api.startVideoCall();
        poll(() -> VSession.getInstance().getState() == IDVerifyState.VIDEO_CALL_READY);
        api.startCall();
        // The call signs in to the signalling server: the room is created, the agent joins.
        poll(() -> SignallingClient.instance != null && SignallingClient.instance.created);
        assertTrue(VerifyServices.signalling().agentJoin(null));
        poll(() -> SignallingClient.instance.hasJoined);
        assertTrue(VerifyServices.signalling().lastRoom().events.contains("created"));
        // Hanging up sends bye to the room.
        api.hangupCall();
        poll(() -> VerifyServices.signalling().lastRoom().events.stream().anyMatch(e -> e.contains("bye")));
    }
}
