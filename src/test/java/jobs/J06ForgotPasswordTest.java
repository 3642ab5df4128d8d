/*
 * Drives the forgot-password flow under Robolectric. One test builds the login screen, taps its
 * forgot-password link and checks the view intent it sends out, then builds the reset screen and
 * checks the page its web view loaded. The other test taps reset first with the field empty and
 * then with a malformed address, and expects a different localized alert each time.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import Util.M;
import ViewControllers.SplashLoginSingup.vForgotPasswordViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import app.mobile.android.icrypex.R;

/** J06: the login screen's link and the forgot-password screen open the password reset page. */
public class J06ForgotPasswordTest extends SignInSteps {
    /**
     * The login link's intent and the reset screen's web view must both land on this exact page,
     * so one constant serves both assertions.
     */
    static final String RESET_PAGE = "https://auth.exchange.example/forgot-password";

    @Test
    public void loginLinkAndForgotPasswordScreenOpenTheResetPage() {
        vLoginViewController login = Robolectric.buildActivity(vLoginViewController.class).setup().get();
        tap(login, "sb_forgotpassword");
        // The link leaves the app, so the check is on the intent it fires rather than on a newly
        // started screen.
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(RESET_PAGE, browser.getDataString());

        vForgotPasswordViewController reset = Robolectric.buildActivity(vForgotPasswordViewController.class).setup().get();
        assertEquals(RESET_PAGE, shadowOf((WebView) reset.findViewById(R.id.webvi)).getLastLoadedUrl());
    }

    @Test
    public void emptyOrInvalidEmailShowsItsAlert() {
        vForgotPasswordViewController reset = Robolectric.buildActivity(vForgotPasswordViewController.class).setup().get();
        makeAlert();
        tap(reset, "sb_resetpassword");
        confirmAlert(M.LocalizedKey("fillallfields"));
        // A non-empty address gets past the empty-field check, so this second tap reaches the
        // address-validity alert instead.
        type(reset, R.id.txtEposta, "demo@example");
        tap(reset, "sb_resetpassword");
        confirmAlert(M.LocalizedKey("entervalidemail"));
    }
}
