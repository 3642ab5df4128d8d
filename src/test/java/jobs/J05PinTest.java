/*
 * Checks the PIN screen in each of its modes: defining at the start after sign-in, unlocking later
 * starts, refusing easy or unequal PINs, a misread finger, three wrong entries, a forgotten PIN,
 * and a change made from the login options. The helpers chain: signInAndDefinePin calls
 * signInAndStart, which signs in, lets a first tab bar show with no PIN, then starts the app again
 * so it asks to define one. Stored PINs are read back under stPinCode or stPinCodeWithBio.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBiometricPrompt;

import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import ViewControllers.Main.coTabBarController;
import ViewControllers.Security.vChangeMobileEntryViewController;
import ViewControllers.Security.vSecurityViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import app.mobile.android.icrypex.R;

/** J05: the PIN is defined at the first start, unlocks later starts, is checked and changed; the biometric switch. */
public class J05PinTest extends SignInSteps {
    @Before
    public void splashBackInFront() {
        M.mnApplication().LogoutStarted = false;   // what the splash does when a logout brings it back
    }

    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /**
     * The title names the screen's mode: definepincode, verifypincode or changepincodetitle.
     */
    static String title(vPinCodeViewController pin) {
        return ((TextView) pin.findViewById(R.id.titleView).findViewById(R.id.lblTitle)).getText().toString();
    }

    /** Starts the app: the dashboard asks for the PIN. */
    static vPinCodeViewController start() {
        // The tab bar is not returned; the caller gets the PIN screen it starts.
        Robolectric.buildActivity(coTabBarController.class).setup();
        return next(vPinCodeViewController.class);
    }

    /** Signs in (the first start then asks for no PIN) and starts the app again, which asks to define a PIN. */
    static vPinCodeViewController signInAndStart() throws Exception {
        signIn();
        makeAlert();
        coTabBarController first = Robolectric.buildActivity(coTabBarController.class).setup().get();
        // signIn marks the session as just logged in, so this first tab bar shows with no PIN;
        // only the next start asks for one.
        waitUntil(() -> first.tabbar.isShown());
        return start();
    }

    /** Defines the PIN at the start after signing in; with the sensor, the finger confirms it. */
    static void signInAndDefinePin(String code, boolean sensor) throws Exception {
        biometricDevice(sensor);
        vPinCodeViewController define = signInAndStart();
        assertEquals(M.LocalizedKey("definepincode"), title(define));
        pin(define, code, true);
        pin(define, code, true);
        // Only with the sensor does defining end with a finger, and that also keeps the PIN under
        // the biometric key.
        if (sensor) touchSensor();
        waitUntil(define::isFinishing);
    }

    /** Opens the login options from the security screen. */
    static vChangeMobileEntryViewController openLoginOptions() {
        vSecurityViewController security = Robolectric.buildActivity(vSecurityViewController.class).setup().get();
        // The row is found by its localized title.
        tapRow(security.findViewById(R.id.tblList), M.LocalizedKey("mobileenteroptions"));
        return next(vChangeMobileEntryViewController.class);
    }

    @Test
    public void pinDefinedAtFirstStartUnlocksTheNextStart() throws Exception {
        signInAndDefinePin("2580", false);
        assertTrue(M.mnAuth().hasPinCode());

        coTabBarController tabs = Robolectric.buildActivity(coTabBarController.class).setup().get();
        vPinCodeViewController unlock = next(vPinCodeViewController.class);
        assertEquals(M.LocalizedKey("verifypincode"), title(unlock));
        pin(unlock, "2580", false);
        // One correct entry finishes the PIN screen and shows the tab bar.
        waitUntil(() -> unlock.isFinishing() && tabs.tabbar.isShown());
    }

    @Test
    public void easyOrUnequalPinIsRefused() throws Exception {
        biometricDevice(false);
        vPinCodeViewController define = signInAndStart();
        // 4321 is refused after a single entry.
        pin(define, "4321", true);
        confirmAlert(M.LocalizedKey("pindefinecomplexerror"));
        // Four deletes clear the digits typed before the next entry.
        for (int i = 0; i < 4; i++) define.findViewById(R.id.numDel).performClick();
        pin(define, "2580", true);
        pin(define, "2581", true);
        confirmAlert(M.LocalizedKey("pincodesnotequal"));
        assertFalse(define.isFinishing());
        // After the mismatch, only the repeat is asked again, so one more 2580 finishes the
        // screen.
        pin(define, "2580", true);
        waitUntil(define::isFinishing);
        assertEquals("2580", LocalDataUtility.getUserFavorite(Statics.stPinCode));
    }

    @Test
    public void misreadFingerLeavesThePromptOpenUntilTheFingerPasses() throws Exception {
        biometricDevice(true);
        vPinCodeViewController define = signInAndStart();
        pin(define, "2580", true);
        pin(define, "2580", true);
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // Fails the shown prompt once, as a misread finger would; after a second of real time, the
        // PIN screen must still be open.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertFalse(define.isFinishing());
        touchSensor();
        waitUntil(define::isFinishing);
        assertEquals("2580", LocalDataUtility.getUserFavorite(Statics.stPinCodeWithBio));
    }

    @Test
    public void threeWrongPinsLogOutAndOpenLogin() throws Exception {
        signInAndDefinePin("2580", false);
        vPinCodeViewController unlock = start();
        pin(unlock, "1111", false);
        // Each wrong PIN shows the tries left, 2 and then 1; the third wrong entry gives resetpin,
        // signs the user out and opens login.
        confirmAlert(String.format(M.LocalizedKey("wrongpinerror"), 2));
        pin(unlock, "1111", true);
        confirmAlert(String.format(M.LocalizedKey("wrongpinerror"), 1));
        pin(unlock, "1111", true);
        confirmAlert(M.LocalizedKey("resetpin"));
        next(vLoginViewController.class);
        assertFalse(M.LoggedIn());
    }

    @Test
    public void forgotPinLogsOutAndOpensLogin() throws Exception {
        signInAndDefinePin("2580", false);
        vPinCodeViewController unlock = start();
        unlock.findViewById(R.id.btnForgotPinCode).performClick();
        // Forgot PIN asks for confirmation first, then signs out and opens login.
        confirmAlert(M.LocalizedKey("forgotpinapprove"));
        next(vLoginViewController.class);
        assertFalse(M.LoggedIn());
    }

    @Test
    public void pinChangedFromLoginOptions() throws Exception {
        signInAndDefinePin("2580", false);
        vChangeMobileEntryViewController options = openLoginOptions();
        // Without a sensor, the biometric switch row is collapsed to height 0.
        assertEquals(0, options.findViewById(R.id.swBiometric).getLayoutParams().height);
        tapRow(options.findViewById(R.id.tblList), M.LocalizedKey("changepincode"));
        vPinCodeViewController change = next(vPinCodeViewController.class);
        assertEquals(M.LocalizedKey("changepincodetitle"), title(change));
        // Changing takes the current PIN first, then the new one twice.
        pin(change, "2580", false);
        pin(change, "1357", false);
        pin(change, "1357", false);
        waitUntil(change::isFinishing);
        assertEquals("1357", LocalDataUtility.getUserFavorite(Statics.stPinCode));
    }
}
