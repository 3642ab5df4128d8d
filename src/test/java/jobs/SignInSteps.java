package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import CustomComponents.FormTextInput.icFormTextInput;
import Util.M;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import app.mobile.android.icrypex.R;

/** What a user does on the sign-in, sign-up and PIN screens (shared by the J02-J06 tests). */
abstract class SignInSteps extends AppTest {
    /** The splash makes the shared alert at start; a test that opens its first screen without it does the same. */
    static void makeAlert() {
        M.alertManager();
        long settled = System.currentTimeMillis() + 700;   // its first hide takes about half a second
        waitUntil(() -> System.currentTimeMillis() > settled);
    }

    /** The shown clickable view under root whose text is the string named key (buttons, links, rows). */
    static View shownText(View root, String key) {
        String want = M.LocalizedKey(key);
        if (!root.isShown()) return null;
        if (root instanceof TextView && root.hasOnClickListeners() && ((TextView) root).getText().toString().equalsIgnoreCase(want)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shownText(((ViewGroup) root).getChildAt(i), key);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the shown button labelled with the string named key. */
    static void tap(Activity screen, String key) {
        View v = shownText(screen.getWindow().getDecorView(), key);
        if (v == null) throw new AssertionError("no shown button " + key);
        v.performClick();
    }

    /** Texts of the rows a table shows, in order (cells hold their text in lblText). */
    static List<String> rows(RecyclerView table) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView label = table.getChildAt(i).findViewById(R.id.lblText);
            if (label != null && label.getText().length() > 0) texts.add(label.getText().toString());
        }
        return texts;
    }

    /** Touches the row of a table whose text is the given one (rows react to touches, not clicks). */
    static void tapRow(RecyclerView table, String text) {
        waitUntil(() -> rows(table).contains(text));
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i);
            TextView label = cell.findViewById(R.id.lblText);
            if (label == null || !label.getText().toString().equals(text)) continue;
            float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            waitUntil(() -> true);
            return;
        }
    }

    /** Taps the link with the string named key inside a label's text. */
    static void tapLink(TextView label, String key) {
        Spanned text = (Spanned) label.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(M.LocalizedKey(key))) {
                span.onClick(label);
                return;
            }
        }
        throw new AssertionError("no link " + key);
    }

    /** Class names of the screens the app started since the last call. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Gives the device a fingerprint sensor (Robolectric's stand-in answers the prompts) or none. */
    static void biometricDevice(boolean has) {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(has);
    }

    /** Waits for the biometric prompt and lets the user's finger pass it. */
    static void touchSensor() {
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitUntil(() -> true);
    }

    static void type(Activity screen, int id, String text) {
        ((icFormTextInput) screen.findViewById(id)).setText(text);
    }

    /** The message of the alert on screen, or null when none shows. */
    static String alert() {
        if (M.alertManager().getParent() == null || M.alertManager().getAlpha() == 0) return null;
        return ((TextView) M.alertManager().findViewById(R.id.lblMessage)).getText().toString();
    }

    /** Waits for the alert with that text, taps its OK button and waits until it is gone (its action has run). */
    static void confirmAlert(String text) {
        waitUntil(() -> text.equals(alert()));
        View ok = M.alertManager().findViewById(R.id.btnOk);
        (ok.getVisibility() == View.VISIBLE ? ok : M.alertManager().findViewById(R.id.btnAction)).performClick();
        waitUntil(() -> M.alertManager().getParent() == null);
    }

    static final int[] DIGITS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7,
            R.id.num8, R.id.num9};

    /** Types a PIN on the pad; with ok, presses OK after it. */
    static void pin(vPinCodeViewController screen, String digits, boolean ok) {
        for (char c : digits.toCharArray()) screen.findViewById(DIGITS[c - '0']).performClick();
        if (ok) screen.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> true);
    }
}
