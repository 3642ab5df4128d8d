/*
 * Covers the account menu, opened through AccountScreens' openAccountMenu. It checks that the fee
 * row opens the fee page, that a cancelled touch opens nothing, and that the deposit row jumps to
 * the wallet tab. The stub server is reset after each test.
 */
package jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import CustomComponents.TableView.icTableView;
import ViewControllers.Account.vAccountMenuViewController;
import ViewControllers.Account.vCommissionsViewController;
import app.mobile.android.icrypex.R;

/** J23: the account menu lists its nine rows; the fees row opens the fee page. */
public class J23AccountMenuTest extends AccountScreens {
    /**
     * Runs after every test so that server state from one test can't leak into the next.
     */
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    @Test
    public void feesRowOpensFeePage() throws Exception {
        vAccountMenuViewController menu = openAccountMenu();
        icTableView table = menu.findViewById(R.id.tblMenu);
        // All nine rows must be there before tapping index 8, the last one.
        waitUntil(() -> rows(table) == 9);
        tapRow(table, 8);
        vCommissionsViewController fees = next(vCommissionsViewController.class);
        // Robolectric's WebView shadow records the last URL loaded, without any network access.
        String url = shadowOf((WebView) fees.findViewById(R.id.webvi)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/en/help/fees"));
    }

    @Test
    public void cancelledTouchOnRowOpensNothing() throws Exception {
        vAccountMenuViewController menu = openAccountMenu();
        icTableView table = menu.findViewById(R.id.tblMenu);
        waitUntil(() -> cell(table, 8) != null);
        // Only ACTION_CANCEL is sent, with no ACTION_UP, so the row must not treat the gesture as
        // a tap.
        touch(table.tblList, cell(table, 8), MotionEvent.ACTION_CANCEL);   // a parent took the gesture
        // Waits a fixed half second so that a delayed launch would have time to appear before the
        // check.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        // A null result means no activity was started by the cancelled touch.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void depositRowClosesMenuOnWalletTab() throws Exception {
        vAccountMenuViewController menu = openAccountMenu();
        icTableView table = menu.findViewById(R.id.tblMenu);
        tapRow(table, 1);
        // Index 4 is the tab the deposit row is expected to land on, and the menu must close as
        // well.
        waitUntil(() -> menu.isFinishing() && tabs.currentFragmentIndex() == 4);
    }
}
