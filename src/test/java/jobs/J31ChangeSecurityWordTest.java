/*
 * Changes the security word through its form; the server judges the current word and the form
 * checks that the new one is given and repeated. fill types the current, new and repeated word and
 * presses Update.
 */
package jobs;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import CustomComponents.FormTextInput.icFormTextInput;
import Util.M;
import ViewControllers.Security.vChangeSecurityWordViewController;
import app.mobile.android.icrypex.R;

/** J31: change the security word; the server checks the current one, the form checks the new one twice. */
public class J31ChangeSecurityWordTest extends SecurityScreens {
    static void fill(vChangeSecurityWordViewController screen, String old, String word, String again) {
        ((icFormTextInput) screen.findViewById(R.id.txtOldWord)).setText(old);
        ((icFormTextInput) screen.findViewById(R.id.txtWord)).setText(word);
        ((icFormTextInput) screen.findViewById(R.id.txtReWord)).setText(again);
        screen.findViewById(R.id.btnUpdate).performClick();
    }

    @Test
    public void newWordIsSavedAndTheOldOneNoLongerCounts() throws Exception {
        signIn();
        vChangeSecurityWordViewController screen = start(vChangeSecurityWordViewController.class);
        fill(screen, "harbour", "lantern", "lantern");
        alert(M.LocalizedKey("securitywordchanged"));
        closeAlert();
        waitUntil(screen::isFinishing);

        // A fresh screen first tries the old word, which the server now refuses, then the new one
        // on the same screen, which succeeds.
        vChangeSecurityWordViewController again = start(vChangeSecurityWordViewController.class);
        fill(again, "harbour", "compass", "compass");
        alert("The current security word is wrong.");
        closeAlert();
        fill(again, "lantern", "compass", "compass");
        alert(M.LocalizedKey("securitywordchanged"));
        closeAlert();
    }

    @Test
    public void formChecksComeBeforeAnyChange() throws Exception {
        signIn();
        vChangeSecurityWordViewController screen = start(vChangeSecurityWordViewController.class);
        // An empty new word fails the fill-all check before the repeat is compared. A repeat one
        // letter longer then gets the same-word message, and the screen stays open.
        fill(screen, "harbour", "", "lantern");
        alert(M.LocalizedKey("fillallfields"));
        closeAlert();
        fill(screen, "harbour", "lantern", "lanterns");
        alert(M.LocalizedKey("entersameword"));
        closeAlert();
        assertFalse(screen.isFinishing());
    }
}
