package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import SyvoTo.Buttons.icButton;
import Util.M;
import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import app.mobile.android.icrypex.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the market tests (J07-J11): start signed in, find views and texts, tap, read and answer alerts. */
abstract class MarketsSteps extends TableSteps {
    static coTabBarController tabs;

    /**
     * Signs in and starts the app to its tab bar, as after the login screen (which marks a fresh sign-in, so no PIN
     * is asked, and lets live frames through), and waits for the prices.
     */
    static coTabBarController openTabs() throws IOException {
        signIn();
        M.mnApplication().newLogged = true;
        M.mnApplication().DashboardLoaded = true;
        Robolectric.buildActivity(vSplashViewController.class).setup();
        tabs = next(coTabBarController.class);
        waitUntil(() -> M.mnPrice().pricesListOk() && M.mnSettings().checkAssetsIsOk());
        return tabs;
    }

    /** Like next(), but keeps the activity's controller, so a test can pause and resume it as Android does. */
    static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        Intent intent = nextIntent();
        while (!cls.getName().equals(intent.getComponent().getClassName())) intent = nextIntent();
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The shown views of a class under root, in layout order. */
    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (root == null || !root.isShown()) return out;
        if (cls.isInstance(root)) out.add((T) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
        return out;
    }

    /** Waits for a shown view of the class under root and returns the first. */
    static <T extends View> T find(View root, Class<T> cls) {
        waitUntil(() -> !all(root, cls).isEmpty());
        return all(root, cls).get(0);
    }

    /** The shown texts under root. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : all(root, TextView.class)) if (t.getText().length() > 0) out.add(t.getText().toString());
        return out;
    }

    /** Waits until a shown text under root contains the given text. */
    static void waitText(View root, String text) {
        waitUntil(() -> texts(root).stream().anyMatch(t -> t.contains(text)));
    }

    /** Waits until a shown view of the class under root shows the text. */
    static void waitText(View root, Class<? extends View> cls, String text) {
        waitUntil(() -> all(root, cls).stream().anyMatch(v -> texts(v).contains(text)));
    }

    /** Lets about half a second of real time pass, for the app's timed steps (its doAfter runs on a timer). */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Picks a segment (by its text) of a segmented control under root. */
    static void segment(View root, String text) {
        waitText(root, text);
        all(root, icButton.class).stream().filter(b -> b.getText().toString().equals(text)).findFirst().get().performClick();
    }

    /** Presses a view as a finger does: ACTION_DOWN, then ACTION_UP (views that act on touches rather than clicks). */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The URL a WebView was last asked to load. */
    static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Waits for the alert with this text to show. */
    static void alert(String text) {
        try {
            waitUntil(() -> M.alertManager().getParent() != null && M.alertManager().getAlpha() > 0.99f
                    && text.equals(((TextView) M.alertManager().findViewById(R.id.lblMessage)).getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("no alert \"" + text + "\"; shown: \"" + ((TextView) M.alertManager().findViewById(R.id.lblMessage)).getText()
                    + "\" (on screen: " + (M.alertManager().getParent() != null) + ")");
        }
    }

    /** Presses the alert's confirming button (OK or Yes) and lets it fade (its action may show the next alert). */
    static void confirmAlert() {
        View ok = M.alertManager().findViewById(R.id.btnOk);
        (ok.getVisibility() == View.VISIBLE ? ok : M.alertManager().findViewById(R.id.btnAction)).performClick();
        waitUntil(() -> M.alertManager().getParent() == null || M.alertManager().getAlpha() < 0.01f);
    }
}
