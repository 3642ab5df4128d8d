/*
 * Changes the password through the form and checks the outcome by signing in directly against the
 * server with the old and new passwords. fill types all three fields and presses Update. Each test
 * then expects the matching alert and ends by asserting which password still signs in.
 */
package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import CustomComponents.FormTextInput.icFormTextInput;
import Util.M;
import ViewControllers.Security.vChangePasswordViewController;
import app.mobile.android.icrypex.R;

/** J30: change password; the form's own checks, and the server's check of the current password. */
public class J30ChangePasswordTest extends SecurityScreens {
    static void fill(vChangePasswordViewController screen, String old, String pw, String again) {
        ((icFormTextInput) screen.findViewById(R.id.txtOldPassword)).setText(old);
        ((icFormTextInput) screen.findViewById(R.id.txtPassword)).setText(pw);
        ((icFormTextInput) screen.findViewById(R.id.txtRePassword)).setText(again);
        screen.findViewById(R.id.btnUpdate).performClick();
    }

    static boolean signsIn(String password) throws Exception {
        // The password is placed in the JSON body as it stands, so it must hold no quote or
        // backslash; a reply containing sessionId counts as a successful sign-in.
        return server("POST", "login/email", "{\"email\":\"demo@example.com\",\"password\":\"" + password + "\"}").contains("sessionId");
    }

    @Test
    public void newPasswordIsSavedAndSignsIn() throws Exception {
        signIn();
        vChangePasswordViewController screen = start(vChangePasswordViewController.class);
        fill(screen, "Demo1234!", "Harbour2024!", "Harbour2024!");
        alert(M.LocalizedKey("passwordchanged"));
        closeAlert();
        waitUntil(screen::isFinishing);
        assertTrue(signsIn("Harbour2024!"));
        // The old password must stop working too, not only the new one start.
        assertFalse(signsIn("Demo1234!"));
    }

    @Test
    public void wrongCurrentPasswordShowsServerMessage() throws Exception {
        signIn();
        vChangePasswordViewController screen = start(vChangePasswordViewController.class);
        fill(screen, "Wrong1234!", "Harbour2024!", "Harbour2024!");
        alert("The current password is wrong.");
        closeAlert();
        assertTrue(signsIn("Demo1234!"));
    }

    @Test
    public void formChecksComeBeforeAnyChange() throws Exception {
        signIn();
        vChangePasswordViewController screen = start(vChangePasswordViewController.class);
        // Each form check is tried with the others passing: an empty current password, then a weak
        // new one, then a mismatched repeat. The final sign-in shows none of them reached the
        // server.
        fill(screen, "", "Harbour2024!", "Harbour2024!");
        alert(M.LocalizedKey("fillallfields"));
        closeAlert();
        fill(screen, "Demo1234!", "abc", "abc");
        alert(M.LocalizedKey("passwordstrength"));
        closeAlert();
        fill(screen, "Demo1234!", "Harbour2024!", "Harbour2025!");
        alert(M.LocalizedKey("entersamepassword"));
        closeAlert();
        assertTrue(signsIn("Demo1234!"));
    }
}
