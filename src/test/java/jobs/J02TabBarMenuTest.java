/*
 * Drives the tab bar's left menu under Robolectric on a 411 by 1400 dp screen. Each test builds
 * the tab bar, opens the menu through the dashboard title's left button, taps a row or button, and
 * checks which activity the app starts next. The row list is checked twice: signed out, then after
 * signIn on a fresh tab bar, where more rows appear. The pending segue is cleared before each
 * test, and the server's state is reset after it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import Util.M;
import ViewControllers.Account.vAccountMenuViewController;
import ViewControllers.Dashboard.vDashboardFragment;
import ViewControllers.Dashboard.vDashboardWebPagesViewController;
import ViewControllers.HelpAbout.vAboutViewController;
import ViewControllers.HelpAbout.vHelpAndSupportViewController;
import ViewControllers.Main.coTabBarController;
import ViewControllers.Security.vSecurityViewController;
import ViewControllers.Settings.vSettingsViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vSignupViewController;
import ViewControllers.System.vLeftMenuViewController;
import ViewControllers.User.vAnnouncementListViewController;
import ViewControllers.User.vNotificationListViewController;
import ViewControllers.User.vUserInfoViewController;
import app.mobile.android.icrypex.R;

/** J02: the tab bar's left menu; its rows open their screens; sign in, sign up and log out from it. */
@Config(qualifiers = "w411dp-h1400dp")
public class J02TabBarMenuTest extends SignInSteps {
    /** Rows open screens the tests do not build, so their screen change stays pending: each test starts afresh. */
    @Before
    public void noScreenChangePending() {
        // Clearing both fields lets the first tap of this test start its segue even if an earlier
        // test left one set.
        M.mnApplication().segueDelegate = null;
        M.mnApplication().segueName = null;
    }

    @After
    public void reset() throws Exception {
        // The server's reset route drops what this test changed, such as a signed-in session, so
        // the next test starts from the seeded state.
        server("POST", "_test/reset", "{}");
    }

    /** The tab bar comes to the front and the user taps the dashboard title's menu button. */
    static vLeftMenuViewController openMenu(ActivityController<coTabBarController> tabs) {
        // The wait is in real time and runs the main looper through waitUntil; the app ignores a
        // repeat of the same segue within 0.25 s, and the menu may be opened again straight after
        // a tap.
        long settled = System.currentTimeMillis() + 300;   // a user takes a moment before the next tap
        waitUntil(() -> System.currentTimeMillis() > settled);
        // Pausing and resuming brings the tab bar back to the front, so the dashboard fragment's
        // view is shown again before its button is looked up.
        tabs.pause().resume();
        // get() throws if no vDashboardFragment is attached, which fails the test at once.
        Fragment dashboard = tabs.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof vDashboardFragment).findFirst().get();
        // The left button is clicked only once the title view is laid out and shown.
        waitUntil(() -> dashboard.getView() != null && dashboard.getView().findViewById(R.id.titleView).isShown());
        dashboard.getView().findViewById(R.id.titleView).findViewById(R.id.btnLeft).performClick();
        // The menu runs as its own activity; next builds it from the intent the app started.
        return next(vLeftMenuViewController.class);
    }

    /** Shows the menu's rows (by string name) and taps each in turn, checking the screen it opens. */
    static void rowsOpen(ActivityController<coTabBarController> tabs, Map<String, Class<?>> screens) {
        // Rows are matched by their localized titles, in the map's insertion order.
        List<String> want = new ArrayList<>();
        screens.keySet().forEach(k -> want.add(M.LocalizedKey(k)));
        RecyclerView table = openMenu(tabs).findViewById(R.id.tblList);
        // Waits until every wanted title is present, because rows may only appear after the looper
        // runs.
        waitUntil(() -> rows(table).containsAll(want));
        List<String> shown = rows(table);
        // The wanted rows must be the last rows of the menu, in the same order, and rows above
        // them are not checked. For example, with 8 shown rows and 6 wanted, rows 2 to 7 are
        // compared.
        assertEquals(want, shown.subList(shown.size() - want.size(), shown.size()));
        boolean first = true;
        for (Map.Entry<String, Class<?>> row : screens.entrySet()) {
            // The first tap reuses the menu opened above; each later row needs the menu opened
            // again, since the previous tap left it for another screen.
            RecyclerView t = first ? table : openMenu(tabs).findViewById(R.id.tblList);
            first = false;
            tapRow(t, M.LocalizedKey(row.getKey()));
            // The row key is the failure message, so a wrong screen names its row. Only the class
            // of the started intent is compared; the screen itself is not built.
            assertEquals(row.getKey(), row.getValue().getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void eachMenuRowOpensItsScreenSignedOutAndIn() throws Exception {
        // LinkedHashMap keeps the order in which rows are put, and rowsOpen's order check depends
        // on it.
        Map<String, Class<?>> out = new LinkedHashMap<>();
        out.put("modelportfoy", vDashboardWebPagesViewController.class);
        out.put("earn", vDashboardWebPagesViewController.class);
        out.put("research", vDashboardWebPagesViewController.class);
        out.put("announcement", vAnnouncementListViewController.class);
        out.put("menuhelp", vHelpAndSupportViewController.class);
        out.put("menuabout", vAboutViewController.class);
        // Signed out, the menu must end with these six rows; three of them share the web-pages
        // screen.
        rowsOpen(Robolectric.buildActivity(coTabBarController.class).setup(), out);

        // A new tab bar is built after signIn, so the menu shows the signed-in rows.
        signIn();
        ActivityController<coTabBarController> tabs = Robolectric.buildActivity(coTabBarController.class).setup();
        Map<String, Class<?>> in = new LinkedHashMap<>();
        in.put("userinfo", vUserInfoViewController.class);
        in.put("assetmanagement", vAccountMenuViewController.class);
        in.put("menunotifications", vNotificationListViewController.class);
        in.put("modelportfoy", vDashboardWebPagesViewController.class);
        in.put("earn", vDashboardWebPagesViewController.class);
        in.put("menusecurity", vSecurityViewController.class);
        in.put("menusettings", vSettingsViewController.class);
        in.put("research", vDashboardWebPagesViewController.class);
        in.put("announcement", vAnnouncementListViewController.class);
        in.put("menuhelp", vHelpAndSupportViewController.class);
        in.put("menuabout", vAboutViewController.class);
        rowsOpen(tabs, in);
    }

    @Test
    public void menuButtonsSignInSignUpAndLogOut() throws Exception {
        ActivityController<coTabBarController> tabs = Robolectric.buildActivity(coTabBarController.class).setup();
        // Signed out, the bottom tab bar has zero height.
        assertEquals(0, tabs.get().tabbar.getLayoutParams().height);
        tap(openMenu(tabs), "sb_login");
        next(vLoginViewController.class);
        // The login screen is the only screen the sign-in button starts.
        assertTrue(started().isEmpty());
        tap(openMenu(tabs), "sb_signup");
        // Sign-up passes through the login screen first, which then starts the sign-up screen.
        next(vLoginViewController.class);
        next(vSignupViewController.class);

        signIn();
        ActivityController<coTabBarController> main = Robolectric.buildActivity(coTabBarController.class).setup();
        vLeftMenuViewController menu = openMenu(main);
        // Log-out asks first; its confirmation appears inside the menu's viewTemp container, so
        // the test waits for that OK button before pressing it.
        tap(menu, "menulogout");
        waitUntil(() -> ((ViewGroup) menu.findViewById(R.id.viewTemp)).findViewById(R.id.btnOk) != null);
        ((ViewGroup) menu.findViewById(R.id.viewTemp)).findViewById(R.id.btnOk).performClick();
        // Confirming finishes the menu, signs the user out, and then finishes the tab bar as well.
        waitUntil(menu::isFinishing);
        assertFalse(M.LoggedIn());
        waitUntil(() -> main.get().isFinishing());
    }
}
