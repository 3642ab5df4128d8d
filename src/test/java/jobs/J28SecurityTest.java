/*
 * Exercises the two-factor screens against the test server. The tests reach the method switches
 * from the security hub, turn the email method off with the code the server sent, refuse a wrong
 * code, and set up the authenticator. openTwoFactor, flip and enterCode are used in that order.
 * flip returns the code screen only once its OK button is enabled, and enterCode types into the
 * box given by id and confirms. Right codes are read back from the server through codes, and wrong
 * ones are built so they cannot match.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.Switch.icSwitch;
import CustomComponents.VerificationCode.icVerificationCode;
import Objects.CoreObjects.UIImageView;
import Objects.NewObjects.Security.ionTfaOption;
import Util.Enums;
import Util.M;
import ViewControllers.Main.coTabBarController;
import ViewControllers.Security.vChange2faMethodViewController;
import ViewControllers.Security.vGenerate2faViewController;
import ViewControllers.Security.vSecurityViewController;
import ViewControllers.SplashLoginSingup.vSmsVerificationController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import app.mobile.android.icrypex.R;

/** J28: security hub, turning a 2FA method off through the code screen, authenticator set-up. */
public class J28SecurityTest extends SecurityScreens {
    /** Signs in, starts the app, opens Security from the left menu and its two-factor row. */
    static vChange2faMethodViewController openTwoFactor() throws Exception {
        // Signs in and waits for the account's user info before choosing Security; it then taps
        // the hub's first row and returns only once both phone and email switches show on, the
        // starting state the tests rely on.
        signIn();
        Robolectric.buildActivity(vSplashViewController.class).setup();
        coTabBarController tabs = next(coTabBarController.class);
        waitUntil(() -> M.mnAccount().userInfo != null);
        tabs.didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeSecurity, null);
        vSecurityViewController hub = next(vSecurityViewController.class);
        tapRow(hub.findViewById(R.id.tblList), 0);
        vChange2faMethodViewController tfa = next(vChange2faMethodViewController.class);
        icSwitch phone = tfa.findViewById(R.id.swPhone), email = tfa.findViewById(R.id.swEmail);
        waitUntil(() -> phone.IsOn() && email.IsOn());
        return tfa;
    }

    /** Flips a switch as a finger does, and returns the code screen it opens once its code is sent. */
    static vSmsVerificationController flip(icSwitch sw) {
        // Clicks the switch's inner on/off button rather than setting its state, so the switch's
        // own handler runs and opens the code screen.
        sw.sw.findViewById(R.id.btnOnOff).performClick();
        vSmsVerificationController sms = next(vSmsVerificationController.class);
        // An enabled OK button is taken as the sign that the screen is ready for a code.
        waitUntil(() -> sms.findViewById(R.id.btnOk).isEnabled());
        return sms;
    }

    static void enterCode(vSmsVerificationController sms, int box, String code) {
        ((icVerificationCode) sms.findViewById(box)).setText(code);
        sms.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void hubOpensTwoFactorAndEmailCodeTurnsEmailOff() throws Exception {
        vChange2faMethodViewController tfa = openTwoFactor();
        icSwitch phone = tfa.findViewById(R.id.swPhone), email = tfa.findViewById(R.id.swEmail);
        vSmsVerificationController sms = flip(email);
        // The email box gets the code the server recorded under tfa-email, so no code is written
        // into the test.
        enterCode(sms, R.id.vcEmail, codes("demo@example.com").path("tfa-email").asText());
        waitUntil(() -> !M.mnAccount().userInfo.emailTfaEnabled);
        assertFalse(email.IsOn());
        assertTrue(M.mnAccount().userInfo.phoneTfaEnabled);
        // the last method left on cannot be switched off
        assertFalse(phone.isEnabled());
    }

    @Test
    public void wrongCodeKeepsMethodOnAndShowsServerMessage() throws Exception {
        vChange2faMethodViewController tfa = openTwoFactor();
        icSwitch email = tfa.findViewById(R.id.swEmail);
        // Builds a code sure to be wrong: 111111 when the real one is 000000, otherwise 000000,
        // e.g. a real 482913 yields 000000.
        enterCode(flip(email), R.id.vcEmail, "000000".equals(codes("demo@example.com").path("tfa-email").asText()) ? "111111" : "000000");
        alert("The verification code is wrong.");
        // The switch must still be on after the refusal, and the alert is closed only after that
        // holds.
        waitUntil(email::IsOn);
        closeAlert();
    }

    @Test
    public void authenticatorSetUpShowsKeyAndQrAndItsCodeTurnsItOn() throws Exception {
        signIn();
        vGenerate2faViewController setup = start(vGenerate2faViewController.class);
        icCopyFieldTextInput key = setup.findViewById(R.id.cftCode);
        UIImageView qr = setup.findViewById(R.id.imgQrCode);
        // The key must be 16 characters drawn from A to Z and 2 to 7 before the QR image is
        // checked.
        waitUntil(() -> key.InputValue() != null && key.InputValue().matches("[A-Z2-7]{16}"));
        // The QR image must be a PictureDrawable 210 wide; any other drawable type makes this cast
        // fail.
        assertEquals(210, ((PictureDrawable) qr.getDrawable()).getPicture().getWidth());

        // a wrong code is refused and the authenticator stays off
        setup.findViewById(R.id.btnVerify).performClick();
        vSmsVerificationController sms = next(vSmsVerificationController.class);
        waitUntil(() -> sms.findViewById(R.id.btnOk).isEnabled());
        String code = codes("demo@example.com").path("authenticator").asText();
        // Same wrong-code rule as for email, applied to the authenticator box.
        enterCode(sms, R.id.vcTwoFactor, code.equals("000000") ? "111111" : "000000");
        alert("The authenticator code is wrong.");
        closeAlert();

        // A second code screen is opened from the same set-up screen and this time given the
        // server's real authenticator code.
        setup.findViewById(R.id.btnVerify).performClick();
        vSmsVerificationController again = next(vSmsVerificationController.class);
        waitUntil(() -> again.findViewById(R.id.btnOk).isEnabled());
        enterCode(again, R.id.vcTwoFactor, code);
        alert(M.LocalizedKey("authenticatorenabled"));
        closeAlert();
        waitUntil(setup::isFinishing);
        // The one-element array lets the callback store its result, and the wait polls it until
        // the server's options report the authenticator on.
        boolean[] on = new boolean[1];
        M.mnAccount().GET_TfaOptions(r -> on[0] = ((ionTfaOption) r.response).authenticator);
        waitUntil(() -> on[0]);
    }
}
