/*
 * Exercises the dashboard tab after sign-in, reading the current fragment's view from the tab bar.
 * It waits for announcement, banner and quick-action content. Then it clicks banners, quick
 * actions and academy tiles and checks where each one lands: a web-page screen whose loaded URL is
 * read back, an outgoing view intent, or a switch of the tab bar. The last test switches the price
 * list to gainers and expects the empty placeholder. After every test a POST to the test server's
 * reset endpoint returns the server to a known state.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import CustomComponents.DashboardAction.icDashboardAction;
import DraneDor.DashboardCells.coBannerCell;
import DraneDor.DashboardCells.coDashboardAcademyCell;
import DraneDor.DashboardCells.coDashboardActionsCell;
import DraneDor.DashboardCells.coDashboardNoPriceCell;
import DraneDor.DashboardCells.coDashboardPriceHeaderSegCell;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UITableView;
import app.mobile.android.icrypex.R;
import Util.M;
import ViewControllers.Dashboard.vDashboardWebPagesViewController;

/** J07: the dashboard tab shows banners, announcements, quick actions, academy and price lists, and opens their pages. */
public class J07DashboardTest extends MarketsSteps {
    @After
    public void reset() throws Exception {
        // Runs after every test, whether it passed or failed, so server changes made by one test
        // do not leak into the next.
        server("POST", "_test/reset", "{}");
    }

    /** The page a web-page screen was opened with. */
    static String openedPage() {
        // Takes the web-page screen started by the latest click and reads the URL its web view
        // holds, so each click is paired with exactly one call.
        vDashboardWebPagesViewController page = next(vDashboardWebPagesViewController.class);
        return url(page.findViewById(R.id.webvi));
    }

    /** The banner's (or academy tile's) button with the given position tag. */
    static UIButton tile(View cell, int index) {
        // Buttons are matched by their Integer tag, not by child order; findFirst().get() throws
        // NoSuchElementException if no button carries that tag, which fails the test.
        return all(cell, UIButton.class).stream().filter(b -> Integer.valueOf(index).equals(b.getTag())).findFirst().get();
    }

    @Test
    public void dashboardShowsContentAndOpensBannerPage() throws Exception {
        View dash = openTabs().currentFragment().getView();
        waitText(dash, "New pair: BTC/USDT");
        coBannerCell banners = find(dash, coBannerCell.class);
        // The counter shows the first of four banners, so the banner data has arrived and tags 2
        // and 3 used below have buttons.
        waitText(banners, "1/4");
        assertTrue(texts(find(dash, coDashboardActionsCell.class)).containsAll(List.of("Pro Trade", "Easy Buy/Sell", "Deposit", "Earn")));

        touch(tile(banners, 2));   // "Help centre", a WEB banner
        assertEquals("https://example.com/help", openedPage());
    }

    @Test
    public void quickActionsAppBannersAndAcademyOpenTheirTargets() throws Exception {
        View dash = openTabs().currentFragment().getView();
        List<icDashboardAction> actions = all(find(dash, coDashboardActionsCell.class), icDashboardAction.class);

        // Quick actions are taken by list position: 3 is Earn here and 0 is Pro Trade further
        // down.
        actions.get(3).findViewById(R.id.btnSelect).performClick();   // Earn
        assertEquals("https://www.tradeplatform.example/en/earn", openedPage());
        // The Earn action and an app banner pointing at the staking page open the same URL.
        touch(tile(find(dash, coBannerCell.class), 3));   // APP banner for the "staking" page
        assertEquals("https://www.tradeplatform.example/en/earn", openedPage());

        coDashboardAcademyCell academy = find(dash, coDashboardAcademyCell.class);
        tile(academy, 0).performClick();   // a YouTube link: its video id
        Intent video = nextIntent();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube:watch/lim1tOrd3r0", video.getDataString());
        // Both academy tiles send a view intent; only its data string differs by tile.
        tile(academy, 1).performClick();   // not a YouTube link: the fixed video, by id
        assertEquals("vnd.youtube:watch/HLmzZUXCnXY", nextIntent().getDataString());

        actions.get(0).findViewById(R.id.btnSelect).performClick();   // Pro Trade
        // Pro Trade opens no new screen; it switches the tab bar to index 2.
        waitUntil(() -> tabs.currentFragmentIndex() == 2);
    }

    @Test
    public void gainersWithFewerThanTwelvePairsShowPlaceholder() throws Exception {
        View dash = openTabs().currentFragment().getView();
        UITableView table = find(dash, UITableView.class);
        // The price header sits far down the table, so scrolling to position 7 makes it bound
        // before find looks for it.
        table.scrollToPosition(7);
        coDashboardPriceHeaderSegCell header = find(dash, coDashboardPriceHeaderSegCell.class);
        segment(header, "Gainers");   // no pair has risen yet
        // Waits until the stored list type is 2 before scrolling again, so the cell found next
        // comes from the gainers list.
        waitUntil(() -> M.mnDashboard().selectedDashboardPriceListType == 2);
        table.scrollToPosition(7);
        waitText(find(dash, coDashboardNoPriceCell.class), "No coins to show.");
    }
}
