/*
 * Runs the automatic identity check through the EnVerify SDK, acting as both its callback and the
 * delegate of the two review screens. Each callback with a body starts the next step: the front
 * type check, then the back check once the front completes, fakeCheck once the type is verified,
 * startIDDoc once that check reports, and the document review screen once the document is stored.
 * After the document is verified, face detection runs through smile and eye-close checks to the
 * photo review screen. Face verification closes the session, and the close result exits
 * self-service. The manual button skips the SDK and opens the user info screen instead.
 */
package ViewControllers.Valrevia;

import SyvoTo.BaseClass.coViewController;

import Delegates.pValreviaDelegate;

import Objects.CoreObjects.UIStoryboardSegue;

import Util.M;
import Util.Statics;

import ViewControllers.User.vUserInfoViewController;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import com.valrevia.enverify.EnVerifyApi;
import com.valrevia.enverify.EnVerifyCallback;
import com.valrevia.enverify.models.User;
import com.valrevia.enverify.models.enums.CloseSessionStatus;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;

import io.swagger.client.model.VerifyCallResultModel;

public class vUserVerificationStartViewController extends coViewController implements EnVerifyCallback, pValreviaDelegate
{
    /**
     * The SDK singleton is fetched once when the controller is built; the screen-recorder forwards
     * call getInstance again instead of using this field.
     */
    EnVerifyApi EnVerify = EnVerifyApi.getInstance();

    /**
     * These connection values are filled in by btnGoonAuto_Clicked and read by setSettings, so
     * they must be assigned before setSettings runs.
     */
    String apiServerUser;
    String domainName;
    String certificateName;
    String aiUserName;
    String aiPassword;
    String signalServer;
    String stunServer;
    String turnServer;
    String turnServerUser;
    String turnServerKey;
    String apiServer;
    boolean enableMediaServer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_userverificationstart;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        // The overload that also makes the call-state receiver the video call registers and removes.
        EnVerify.init(this, R.id.view, getSupportFragmentManager(), null, null);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController unwindController)
    {
        super.prepareForSegue(segue, unwindController);
        // gotoUserInfo opens user info flagged as coming from the left menu and as identity
        // validation. Each review screen gets this controller as delValrevia, so its buttons call
        // back into docRetryCalled, docConfirmCalled, faceRetryCalled or faceConfirmCalled here.
        if(segue.identifier.equals(Statics.gotoUserInfo))
        {
            vUserInfoViewController next = (vUserInfoViewController)segue.destinationViewController;
            next.isComeFromLeftMenu = true;
            next.isValidateIdentity = true;
        }
        else if(segue.destinationViewController instanceof vUserVerificationDocumentInfoViewController)
            ((vUserVerificationDocumentInfoViewController)segue.destinationViewController).delValrevia = this;
        else if(segue.destinationViewController instanceof vUserVerificationPhotoViewController)
            ((vUserVerificationPhotoViewController)segue.destinationViewController).delValrevia = this;
    }

    @Override
    public void onResultGetSucceed(VerifyCallResultModel response)
    {

    }

    @Override
    public void onResultGetFailed()
    {
        
    }

    @Override
    public void onSessionStartSucceed(boolean b, String s)
    {
        
    }

    @Override
    public void onSessionStartFailed()
    {
        
    }

    @Override
    public void onRoomIDSendSucceed()
    {
        
    }

    @Override
    public void onRoomIDSendFailed()
    {
        
    }

    @Override
    public void onFailure(IDVerifyState state, IDVerifyFailureCode result, String info)
    {
        
    }

    @Override
    public void selfServiceReady()
    {
        // Once self-service is ready, the document flow starts with the front-side ID type check.
        EnVerify.startIDTypeCheckFront();
    }

    @Override
    public void restartVerification()
    {

    }

    @Override
    public void idSelfVerifyReady()
    {

    }

    @Override
    public void idDocStored()
    {
        // The stored document is shown for review, and the user's choice comes back through
        // docRetryCalled or docConfirmCalled.
        gotoController(Statics.gotoUserVerificationDocumentInfo);
    }

    @Override
    public void idDocStoreFailed()
    {

    }

    @Override
    public void idRetry()
    {

    }

    @Override
    public void idVerifyReady()
    {

    }

    @Override
    public void idDocCompleted()
    {

    }

    @Override
    public void idTypeVerified()
    {
        // After the ID type is verified, fakeCheck runs; its fakeChecked callback then starts
        // document reading.
        EnVerify.fakeCheck();
    }

    @Override
    public void cardFrontDetected()
    {

    }

    @Override
    public void cardHoloDetected()
    {

    }

    @Override
    public void cardBackDetected()
    {

    }

    @Override
    public void faceReady()
    {

    }

    @Override
    public void idDocVerified()
    {
        // Face detection starts only after the document is verified. faceRetryCalled starts this
        // same step again.
        EnVerify.startFaceDetect();
    }

    @Override
    public void faceLeftDetected()
    {

    }

    @Override
    public void faceRightDetected()
    {

    }

    @Override
    public void faceDetected()
    {
        // The face checks run in a fixed order: face, then smile, then eye close, then
        // setFaceCompleted.
        EnVerify.smileDetect();
    }

    @Override
    public void smileDetected()
    {
        EnVerify.eyeCloseDetect();
    }

    @Override
    public void eyeCloseDetected()
    {
        EnVerify.setFaceCompleted();
    }

    @Override
    public void sessionUpdateSucceed()
    {

    }

    @Override
    public void sessionUpdateFailed()
    {

    }

    @Override
    public void faceCompleted()
    {

    }

    @Override
    public void faceStored()
    {
        // The stored face is shown for review, and the answer comes back through faceRetryCalled
        // or faceConfirmCalled.
        gotoController(Statics.gotoUserVerificationPhoto);
    }

    @Override
    public void faceStoreFailed()
    {

    }

    @Override
    public void faceVerified()
    {
        // Closing the session here leads to callSessionCloseResult, which leaves self-service.
        EnVerify.closeSession(true);
    }

    @Override
    public void callWait()
    {

    }

    @Override
    public void screenRecorderOnStart()
    {
        // Each screen-recorder event is passed straight back to the matching SDK trigger method,
        // one to one.
        EnVerifyApi.getInstance().triggerScreenRecorderOnStart();
    }

    @Override
    public void screenRecorderOnAppend()
    {
        EnVerifyApi.getInstance().triggerScreenRecorderOnAppend();
    }

    @Override
    public void screenRecorderOnComplete()
    {
        EnVerifyApi.getInstance().triggerScreenRecorderOnComplete();
    }

    @Override
    public void screenRecorderOnError(int err, String message)
    {
        EnVerifyApi.getInstance().triggerScreenRecorderOnError(err, message);
    }

    @Override
    public void callSessionCloseResult(CloseSessionStatus closeSessionStatus)
    {
        // Exits self-service whatever closeSessionStatus reports.
        EnVerify.exitSelfService();
    }

    @Override
    public void docRetryCalled()
    {
        // Called from the document screen's repeat button: the card is read again from its front side.
        EnVerify.startIDTypeCheckFront();
    }

    @Override
    public void docConfirmCalled()
    {
        // Confirms the document step with IDDOC_VERIFIED; faceConfirmCalled does the same for the
        // face step with FACE_VERIFIED.
        EnVerify.confirmVerification(IDVerifyState.IDDOC_VERIFIED);
    }

    @Override
    public void faceRetryCalled()
    {
        // Called from the photo screen's repeat button: the face step starts again.
        EnVerify.startFaceDetect();
    }

    @Override
    public void faceConfirmCalled()
    {
        EnVerify.confirmVerification(IDVerifyState.FACE_VERIFIED);
    }

    @Override
    public void onIntegrationSucceed()
    {

    }

    @Override
    public void onIntegrationFailed()
    {

    }

    @Override
    public void onVideoAddSucceed()
    {
        
    }

    @Override
    public void onVideoAddFailure(String s)
    {
        
    }

    @Override
    public void callStarted()
    {

    }

    @Override
    public void videoCallReady()
    {

    }

    @Override
    public void maximumCallTimeExpired()
    {

    }

    @Override
    public void remoteHangedUp()
    {

    }

    @Override
    public void localHangedUp()
    {

    }

    @Override
    public void forceHangup()
    {

    }

    @Override
    public void resolutionChanged()
    {

    }

    @Override
    public void agentRequest(String message)
    {

    }

    @Override
    public void agentCameraDisabled()
    {

    }

    @Override
    public void agentCameraEnabled()
    {

    }

    @Override
    public void leftEyeCloseDetected()
    {

    }

    @Override
    public void rightEyeCloseDetected()
    {

    }

    @Override
    public void eyeCloseIntervalDetected()
    {

    }

    @Override
    public void retryTextVerification()
    {

    }

    @Override
    public void retryFaceVerification()
    {

    }

    @Override
    public void faceStoreCompleted()
    {

    }

    @Override
    public void faceRetry()
    {

    }

    @Override
    public void nfcBACDataFailure()
    {

    }

    @Override
    public void nfcVerified()
    {

    }

    @Override
    public void nfcReady()
    {

    }

    @Override
    public void nfcCompleted()
    {

    }

    @Override
    public void nfcStored()
    {

    }

    @Override
    public void nfcStoreFailed()
    {

    }

    @Override
    public void retryNFCVerification()
    {

    }

    @Override
    public void nfcRetry()
    {

    }

    @Override
    public void faceUpDetected()
    {
        
    }

    @Override
    public void fakeChecked()
    {
        // Document reading starts only after fakeChecked reports.
        EnVerify.startIDDoc();
    }

    @Override
    public void signingSucceed()
    {

    }

    @Override
    public void signingFailed()
    {

    }

    void appMovedToForeground()
    {

    }

    void appMovedToBackground()
    {

    }

    @Override
    public void idFrontCompleted()
    {
        // Once the front side is complete, the back-side type check begins.
        EnVerify.startIDTypeCheckBack();
    }


    /**
     * Pushes the connection fields into the SDK: the back-office URL, the domain with its TURN,
     * STUN and signalling servers, the AI and TURN credentials, and the media-server flag. It then
     * sets up the User singleton with this context and the call type "NewCustomer", and returns
     * true.
     */
    boolean setSettings(String domainCertificateName)
    {
        EnVerify.setMSPrivateKey("YOUR_MS_PRIVATE_KEY");
        EnVerify.setBackOfficeBaseUrl(apiServer);

        EnVerify.setDomain(domainName, turnServer, stunServer, signalServer);
        EnVerify.setCredentials(aiUserName, aiPassword);
        EnVerify.setTurnCredentials(turnServerUser, turnServerKey);
        EnVerify.setMediaServer(enableMediaServer);

        User user = User.getInstance();
        user.init(this);
        user.setCallType("NewCustomer");
        return true;
    }

    public void btnGoonManuel_Clicked(View v)
    {
        // The manual route opens user info directly, without the SDK.
        gotoController(Statics.gotoUserInfo);
    }

    public void btnGoonAuto_Clicked(View v)
    {
        M.ShowLoader();
        EnVerify.setIsSSLPinningRequired(false);

        // Some values are fixed strings; the service hosts come from settings with local defaults.
        apiServerUser = "mobile";
        // The services' hosts come from settings (system property, else environment variable).
        domainName = Statics.setting("verify.ai", "VERIFY_AI", "localhost:8789");
        certificateName = "enqualify.io";
        aiUserName = "demo";
        aiPassword = "YOUR_AI_PASSWORD";
        signalServer = Statics.setting("verify.signalling", "VERIFY_SIGNALLING", "localhost:8790");
        // Example: with the setting at its default, stunServer becomes "stun:localhost:3478" and
        // turnServer becomes "turn:localhost:3478". Both come from the same setting and differ
        // only in the scheme prefix.
        stunServer = "stun:" + Statics.setting("verify.turn", "VERIFY_TURN", "localhost:3478");
        turnServer = "turn:" + Statics.setting("verify.turn", "VERIFY_TURN", "localhost:3478");
        turnServerUser = "YOUR_TURN_USER";
        turnServerKey = "YOUR_TURN_KEY";
        // The back-office value includes its own scheme, unlike the other hosts.
        apiServer = Statics.setting("verify.backoffice", "VERIFY_BACKOFFICE", "http://localhost:8788");
        enableMediaServer = false;


        // The SDK is configured before the flow starts; if setSettings returns false, verification
        // is not started.
        if(!setSettings(certificateName))
        {
            return;
        }


        // Starts self-service, and the SDK's callbacks above then drive each step in turn.
        EnVerify.startSelfServiceVerify();
    }

}
