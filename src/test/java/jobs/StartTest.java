/*
 * Runs the splash activity under Robolectric against the test server and checks where it leads:
 * the tab bar normally, or the update screen when the server's minimum version is raised. On the
 * update screen, the update button must start a view intent for the store listing. The @After
 * reset clears what a test posted to the server, such as the raised version, before the next test
 * runs.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import ViewControllers.SplashLoginSingup.vUpdateAppViewController;
import app.mobile.android.icrypex.R;

/** J01: the splash checks the version, then opens the tab bar, or the update screen on "MUST". */
public class StartTest extends AppTest {
    /**
     * Without this reset, the minimum version posted by the second test would stay on the server
     * and send later splash runs to the update screen.
     */
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    @Test
    public void splashOpensTabBar() {
        Robolectric.buildActivity(vSplashViewController.class).setup();
        coTabBarController tabs = next(coTabBarController.class);
        assertNotNull(tabs.findViewById(R.id.tabbar));
    }

    @Test
    public void mustVersionOpensUpdateScreenAndStore() throws Exception {
        // Raising the server's minimum version is how this test gets the "MUST" answer, so the
        // splash routes to the update screen instead of the tab bar.
        server("POST", "_test/minversion", "{\"version\":\"4.0\"}");
        Robolectric.buildActivity(vSplashViewController.class).setup();
        vUpdateAppViewController update = next(vUpdateAppViewController.class);
        update.findViewById(R.id.btnUpdateApp).performClick();
        // The update button should start a VIEW intent whose data names the app's package; the
        // data string doubles as the failure message.
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("app.mobile.android.icrypex"));
    }
}
