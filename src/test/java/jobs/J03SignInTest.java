/*
 * Checks signing in with e-mail and password through the login screen. The successful path reads
 * the e-mail and SMS codes the server recorded for the user, enters them on the code screen, and
 * defines a PIN by entering it twice, after which a new tab bar shows its bottom bar. Other tests
 * check the alert for each refused input and for a wrong code. The server's state is reset after
 * each test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.VerificationCode.icVerificationCode;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import ViewControllers.SplashLoginSingup.vSmsVerificationController;
import app.mobile.android.icrypex.R;

/** J03: sign in with e-mail and password, then the codes; the PIN is defined and the tab bar shows logged in. */
public class J03SignInTest extends SignInSteps {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    @Test
    public void signInWithCodesDefinesPinAndShowsLoggedInTabBar() throws Exception {
        coTabBarController tabs = Robolectric.buildActivity(coTabBarController.class).setup().get();
        // Menu action 1 opens the login screen, whose intent next then waits for.
        tabs.leftMenuAction(1);
        vLoginViewController login = next(vLoginViewController.class);
        makeAlert();
        type(login, R.id.txtEposta, "demo@example.com");
        type(login, R.id.txtPassword, "Demo1234!");
        tap(login, "sb_login");

        vSmsVerificationController sms = next(vSmsVerificationController.class);
        waitUntil(() -> sms.findViewById(R.id.btnOk).isEnabled());
        // Reads the last codes sent to this user, keyed by purpose; this screen needs login-sms
        // and login-email.
        JsonNode codes = codes("demo@example.com");
        ((icVerificationCode) sms.findViewById(R.id.vcPhone)).setText(codes.path("login-sms").asText());
        ((icVerificationCode) sms.findViewById(R.id.vcEmail)).setText(codes.path("login-email").asText());
        sms.findViewById(R.id.btnOk).performClick();
        confirmAlert(M.LocalizedKey("verificationsuccessfull"));
        assertTrue(M.LoggedIn());
        // A stored favourite under the access-token key shows that the sign-in was saved on the
        // device.
        assertFalse(LocalDataUtility.getUserFavorite(Statics.stAccessToken).isEmpty());

        vPinCodeViewController pin = next(vPinCodeViewController.class);
        pin(pin, "2580", true);
        pin(pin, "2580", true);
        touchSensor();
        coTabBarController main = next(coTabBarController.class);
        waitUntil(() -> main.tabbar.isShown());
        // The bar's height is 74 dp in pixels, within one pixel; for example, at density 2 that is
        // 148 px.
        assertEquals(74 * main.getResources().getDisplayMetrics().density, main.tabbar.getLayoutParams().height, 1);
        assertTrue(M.mnAuth().hasPinCode());
        // No PIN screen may be started once the tab bar is up.
        assertFalse(started().contains(vPinCodeViewController.class.getName()));
    }

    /** Opens the login screen from the tab bar and submits what the user typed. */
    static vLoginViewController submit(String mode, String id, String password) {
        // Each submit builds a fresh tab bar and opens login through menu action 1.
        Robolectric.buildActivity(coTabBarController.class).setup().get().leftMenuAction(1);
        vLoginViewController login = next(vLoginViewController.class);
        makeAlert();
        // mode is the label key of the input choice tapped before the fields are typed.
        tap(login, mode);
        type(login, R.id.txtEposta, id);
        type(login, R.id.txtPassword, password);
        tap(login, "sb_login");
        return login;
    }

    @Test
    public void emptyFieldBadEmailOrWrongPasswordShowsItsAlert() {
        // Three refusals in turn on one screen: an empty password, then an address with no dot
        // after the at sign, then a wrong password.
        vLoginViewController login = submit("eposta", "demo@example.com", "");
        confirmAlert(M.LocalizedKey("fillallfields"));
        type(login, R.id.txtEposta, "demo@example");
        type(login, R.id.txtPassword, "Demo1234!");
        tap(login, "sb_login");
        confirmAlert(M.LocalizedKey("entervalidemail"));
        type(login, R.id.txtEposta, "demo@example.com");
        type(login, R.id.txtPassword, "Wrong1234!");
        tap(login, "sb_login");
        // This alert shows the server's own message text rather than a localized key.
        confirmAlert("The login details are wrong.");
        // None of the three refusals starts another screen.
        assertTrue(started().isEmpty());
    }

    @Test
    public void wrongCodeShowsErrorAndStaysOnTheCodes() throws Exception {
        submit("eposta", "demo@example.com", "Demo1234!");
        vSmsVerificationController sms = next(vSmsVerificationController.class);
        waitUntil(() -> sms.findViewById(R.id.btnOk).isEnabled());
        ((icVerificationCode) sms.findViewById(R.id.vcPhone)).setText("000000");
        ((icVerificationCode) sms.findViewById(R.id.vcEmail)).setText(codes("demo@example.com").path("login-email").asText());
        sms.findViewById(R.id.btnOk).performClick();
        // A wrong SMS code paired with the right e-mail code gives the generic operation error,
        // and the code screen stays open.
        confirmAlert(M.LocalizedKey("erroronoperation"));
        assertFalse(sms.isFinishing());
        assertTrue(started().isEmpty());
    }
}
