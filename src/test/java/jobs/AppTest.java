package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import Util.Enums;
import Util.M;
import ViewControllers.SplashLoginSingup.vLoginViewController;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the stand-in exchange server (one per test JVM). */
@RunWith(AppRunner.class)
public abstract class AppTest {
    /** A screen that an earlier test asked for but never built leaves its segue pending in the app's statics. */
    @Before
    public void clearPendingSegue() {
        M.mnApplication().segueDelegate = null;
        M.mnApplication().segueName = "";
    }

    /** A finger on the middle of the view inside list: ACTION_DOWN, then endAction (ACTION_UP for a tap). */
    static void touch(View list, View at, int endAction) {
        float x = at.getLeft() + at.getWidth() / 2f, y = at.getTop() + at.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, endAction, x, y, 0));
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most 60 s. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the app to start an activity and returns its intent. */
    static Intent nextIntent() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app to start an activity of the class, and starts it as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        while (!cls.getName().equals(intent.getComponent().getClassName())) {
            intent = nextIntent();
        }
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        // At a user's pace: the app ignores a second request for the same segue for 0.25 s (a real-time timer).
        long paced = System.currentTimeMillis() + 400;
        waitUntil(() -> System.currentTimeMillis() >= paced);
        return screen;
    }

    /** The text of a label under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Calls the stand-in server directly (test-only routes). */
    static String server(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("icrypex.server") + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The last codes the stand-in server sent to the user (purpose -> code). */
    static JsonNode codes(String target) throws IOException {
        return new ObjectMapper().readTree(server("GET", "_test/codes?target=" + target, null)).path("codes");
    }

    /** Signs the seeded user in through the app's own auth manager (password, then the e-mail and SMS codes). */
    static void signIn() throws IOException {
        Robolectric.buildActivity(vLoginViewController.class).setup();
        boolean[] sent = new boolean[2];
        M.mnAuth().Login(Enums.LoginInputType.LoginInputTypeEmail, "demo@example.com", null, "Demo1234!", result -> {
            M.mnAuth().LoginSendSms((ok, error) -> sent[0] = ok);
            M.mnAuth().LoginSendEmail((ok, error) -> sent[1] = ok);
        });
        waitUntil(() -> sent[0] && sent[1]);
        JsonNode codes = codes("demo@example.com");
        boolean[] valid = new boolean[1];
        M.mnAuth().LoginValidateTfa(codes.path("login-sms").asText(), codes.path("login-email").asText(), null, (ok, error) -> valid[0] = ok);
        waitUntil(() -> valid[0] && M.LoggedIn());
        // As the login screen does after a password sign-in: the dashboard asks for no PIN.
        M.mnApplication().newLogged = true;
    }
}
