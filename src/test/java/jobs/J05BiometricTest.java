/*
 * Checks finger unlock and the biometric switch in the login options. After signing in and
 * defining a PIN with the sensor present, the PIN is kept under stPinCodeWithBio, and a restart is
 * unlocked by the finger alone. Turning the switch off takes the PIN and clears that value;
 * turning it on takes the PIN and a finger and stores it again.
 */
package jobs;

import static jobs.J05PinTest.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import ViewControllers.Main.coTabBarController;
import ViewControllers.Security.vChangeMobileEntryViewController;
import ViewControllers.Security.vSecurityViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import app.mobile.android.icrypex.R;

/** J05: finger unlock, and the biometric switch turning it off and on (its own JVM: it needs a fresh keychain). */
public class J05BiometricTest extends SignInSteps {
    @Test
    public void fingerUnlocksAndBiometricSwitchTurnsItOffAndOn() throws Exception {
        signInAndDefinePin("2580", true);
        assertEquals("2580", LocalDataUtility.getUserFavorite(Statics.stPinCodeWithBio));
        vPinCodeViewController unlock = start();
        touchSensor();
        waitUntil(unlock::isFinishing);

        vChangeMobileEntryViewController options = openLoginOptions();
        // The switch row has a height only when the device has a sensor; in J05PinTest, without
        // one, it is 0.
        assertTrue(options.findViewById(R.id.swBiometric).getLayoutParams().height > 0);
        assertTrue(((CustomComponents.Switch.icSwitch) options.findViewById(R.id.swBiometric)).IsOn());
        options.findViewById(R.id.swBiometric).findViewById(R.id.btnOnOff).performClick();
        vPinCodeViewController check = next(vPinCodeViewController.class);
        pin(check, "2580", false);
        // The PIN check turns the user's disabledbiometric flag to 1 before the stored value is
        // checked.
        waitUntil(() -> M.mnUser().disabledbiometric == 1);
        assertNull(LocalDataUtility.getUserFavorite(Statics.stPinCodeWithBio));

        options.findViewById(R.id.swBiometric).findViewById(R.id.btnOnOff).performClick();
        vPinCodeViewController again = next(vPinCodeViewController.class);
        pin(again, "2580", false);
        touchSensor();
        // Turning the switch back on takes the PIN and then the finger, and only then does the
        // flag return to 0.
        waitUntil(() -> M.mnUser().disabledbiometric == 0);
        assertEquals("2580", LocalDataUtility.getUserFavorite(Statics.stPinCodeWithBio));
    }
}
