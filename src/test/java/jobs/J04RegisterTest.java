/*
 * Checks sign-up from the tab bar's menu. openFilledForm opens login and then sign-up, waits for
 * the country combo to have a value, continues, and fills every field and both consent boxes,
 * leaving submission to the caller. The successful test enters the register codes and defines a
 * PIN, then lands on the tab bar with no second PIN screen. Another test checks the
 * mismatched-password and taken-account alerts, and the last opens the user agreement from the
 * form's link. The server's state is reset after each test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.DatePickerWithPlaceHolder.icDatePickerWithPlaceHolder;
import CustomComponents.VerificationCode.icVerificationCode;
import Objects.CoreObjects.NSDate;
import SyvoTo.Labels.icInfoDarkLabel;
import Util.M;
import Util.Utility;
import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vInformTextViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import ViewControllers.SplashLoginSingup.vSignupViewController;
import ViewControllers.SplashLoginSingup.vSmsVerificationController;
import app.mobile.android.icrypex.R;

/** J04: sign up from the menu, confirm both codes, define the PIN, land logged in; legal texts open from the form. */
public class J04RegisterTest extends SignInSteps {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Opens sign-up as the menu's button does and fills the form (country and nationality: Türkiye). */
    static vSignupViewController openFilledForm(String email, String password, String again) {
        coTabBarController tabs = Robolectric.buildActivity(coTabBarController.class).setup().get();
        // Menu action 0 starts the login screen, which then starts sign-up; the two intents are
        // taken in that order.
        tabs.leftMenuAction(0);
        next(vLoginViewController.class);
        vSignupViewController signup = next(vSignupViewController.class);
        makeAlert();
        // The country combo gets its value only after the looper runs, so the form continues once
        // it has one.
        waitUntil(() -> !Utility.StringIsNullOrEmpty(((icComboWithAction) signup.findViewById(R.id.cmbCountry_First)).SelectedValue()));
        tap(signup, "sb_continue");
        type(signup, R.id.txtFirstName, "Ada");
        type(signup, R.id.txtLastName, "Lovelace");
        type(signup, R.id.txtCitizenNumber, "10000000146");
        ((icDatePickerWithPlaceHolder) signup.findViewById(R.id.txtBirthDate)).dateSelected(NSDate.fromDate(new GregorianCalendar(1990, 4, 17).getTime()));
        type(signup, R.id.txtTel, "5321234567");
        type(signup, R.id.txtEmail, email);
        type(signup, R.id.txtPassword, password);
        type(signup, R.id.txtRePassword, again);
        // One click on each box ticks the terms of use and the explicit consent.
        signup.findViewById(R.id.chkTermofUse).performClick();
        signup.findViewById(R.id.chkExplicitConsent).performClick();
        return signup;
    }

    @Test
    public void signUpWithCodesLogsInWithoutAskingThePinAgain() throws Exception {
        // No sensor here, so the tab bar follows the second PIN entry with no finger step.
        biometricDevice(false);
        vSignupViewController signup = openFilledForm("ada@example.com", "Secret123!", "Secret123!");
        signup.findViewById(R.id.btnOk).performClick();

        vSmsVerificationController sms = next(vSmsVerificationController.class);
        waitUntil(() -> sms.findViewById(R.id.btnOk).isEnabled());
        // Sign-up uses its own purposes, register-sms and register-email, not the login codes.
        JsonNode codes = codes("ada@example.com");
        ((icVerificationCode) sms.findViewById(R.id.vcPhone)).setText(codes.path("register-sms").asText());
        ((icVerificationCode) sms.findViewById(R.id.vcEmail)).setText(codes.path("register-email").asText());
        sms.findViewById(R.id.btnOk).performClick();
        confirmAlert(M.LocalizedKey("verificationsuccessfull"));
        assertTrue(M.LoggedIn());

        // Sign-up leads straight to defining the PIN, which is entered and then repeated.
        vPinCodeViewController pin = next(vPinCodeViewController.class);
        pin(pin, "2580", true);
        pin(pin, "2580", true);
        coTabBarController main = next(coTabBarController.class);
        waitUntil(() -> main.tabbar.isShown());
        // The PIN is not asked again after the tab bar starts.
        assertFalse(started().contains(vPinCodeViewController.class.getName()));
    }

    @Test
    public void mismatchedPasswordOrTakenEmailShowsAlert() {
        // The repeated password differs in its last digit, which gives the entersamepassword
        // alert.
        vSignupViewController signup = openFilledForm("ada@example.com", "Secret123!", "Secret124!");
        signup.findViewById(R.id.btnOk).performClick();
        confirmAlert(M.LocalizedKey("entersamepassword"));

        // The seeded demo address with matching passwords is refused as taken, and the server's
        // message is shown as it is.
        type(signup, R.id.txtEmail, "demo@example.com");
        type(signup, R.id.txtRePassword, "Secret123!");
        signup.findViewById(R.id.btnOk).performClick();
        confirmAlert("An account with this e-mail, phone or identity number already exists.");
        // Neither refusal starts another screen.
        assertTrue(started().isEmpty());
    }

    @Test
    public void agreementLinkOpensItsLegalText() {
        vSignupViewController signup = openFilledForm("ada@example.com", "Secret123!", "Secret123!");
        // Taps the link span labeled by sb_useragreementlink inside the agreement label.
        tapLink((icInfoDarkLabel) signup.findViewById(R.id.lblAggrement), "sb_useragreementlink");
        vInformTextViewController text = next(vInformTextViewController.class);
        assertEquals(M.LocalizedKey("useraggrement"), ((TextView) text.findViewById(R.id.titleView).findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("https://www.exchange.example/" + M.mnLanguage().currentLanguageCode() + "/legal/usage-agreement",
                shadowOf((WebView) text.findViewById(R.id.webvi)).getLastLoadedUrl());
    }
}
