package jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vSplashViewController;

/**
 * The start command (see README): starts the stand-in server and the launcher activity with its Application,
 * and prints the screen it lands on with its visible texts. Not part of the test suite.
 */
public class StartApp extends AppTest {
    @Test
    public void start() {
        System.out.println("Stand-in exchange server: " + System.getProperty("icrypex.server"));
        Robolectric.buildActivity(vSplashViewController.class).setup();
        Activity screen = next(coTabBarController.class);
        waitUntil(() -> true);
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Landed on " + screen.getClass().getName() + "; visible texts:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
