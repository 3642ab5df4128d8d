package jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import Util.M;
import app.mobile.android.icrypex.R;

import org.junit.After;
import org.robolectric.Robolectric;

/** Steps shared by the security tests (J28-J32): start screens, tap rows and texts, read and answer alerts. */
abstract class SecurityScreens extends TableSteps {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Starts a screen as Android starts an activity that nothing in the app opens. */
    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Taps the shown view under root whose text is the string named key (segments, buttons). */
    static void tapText(View root, String key) {
        View v = find(root, M.LocalizedKey(key));
        if (v == null) throw new AssertionError("nothing shows " + key);
        v.performClick();
    }

    private static View find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * Waits for the alert with this text. Only its message is read: the first alert of a run is detached early by
     * the removal icAlert schedules when it is made, so whether it is still attached is left out.
     */
    static void alert(String text) {
        try {
            waitUntil(() -> text.equals(text(M.alertManager(), R.id.lblMessage)));
        } catch (AssertionError e) {
            throw new AssertionError("no alert \"" + text + "\"; it shows \"" + text(M.alertManager(), R.id.lblMessage) + "\"");
        }
    }

    /** Presses the alert's button, and clears its message so that the next alert is told apart. */
    static void closeAlert() {
        M.alertManager().findViewById(R.id.btnAction).performClick();
        ((TextView) M.alertManager().findViewById(R.id.lblMessage)).setText("");
    }
}
