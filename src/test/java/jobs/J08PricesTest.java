/*
 * Tests the prices tab. openPrices taps the tab-bar button, waits for fragment index 1 and a
 * non-empty table, and returns the page. names reads the table's backing objectList, and
 * shownPrice reads the price label of a bound cell. The tests check the TRY list against the live
 * ticker after a market buy, switch markets and sort direction, open the alarm and trade actions
 * from a row's menu, and follow a pending notification to a pair's detail. Server state is reset
 * after each test, since the buy moves prices.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;
import DraneDor.PriceCells.coPriceCell;
import Objects.Price.ioPriceData;
import SyvoTo.Buttons.icButton;
import Util.M;
import Util.Statics;
import ViewControllers.Prices.vAlarmViewController;
import ViewControllers.Prices.vPriceDetailViewController;
import app.mobile.android.icrypex.R;

/** J08: the prices tab lists pairs by market, sorts them, opens swipe actions and follows live tickers. */
public class J08PricesTest extends MarketsSteps {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Opens the prices tab from the tab bar and returns its page. */
    static View openPrices() throws Exception {
        openTabs().findViewById(R.id.btnPrice).performClick();
        waitUntil(() -> tabs.currentFragmentIndex() == 1);
        View page = tabs.currentFragment().getView();
        // Waiting for rows keeps later reads from seeing an empty list while prices are still
        // loading.
        waitUntil(() -> rows(find(page, icTableView.class)) > 0);
        return page;
    }

    /** The pair names in the order the list shows them. */
    static List<String> names(View page) {
        // Reads the list's data rather than its drawn cells, so it covers off-screen rows and
        // gives the list's own order.
        return ((List<?>) find(page, icTableView.class).objectList).stream().map(p -> ((ioPriceData) p).name).collect(Collectors.toList());
    }

    /** The price the row of a pair shows. */
    static String shownPrice(View page, String name) {
        // Only bound cells are searched, so a pair whose row is not drawn yields null, the same as
        // an unknown pair.
        for (coPriceCell c : all(page, coPriceCell.class))
            if (((ioPriceData) c.baseObject).name.equals(name)) return ((android.widget.TextView) c.findViewById(R.id.lblPrice)).getText().toString();
        return null;
    }

    @Test
    public void tryListFollowsLiveTicker() throws Exception {
        View page = openPrices();
        waitText(page, "Prices - TRY");
        // Sorted before comparing, so this check does not depend on the list's default order.
        assertEquals(List.of("BTC / TRY", "ETH / TRY", "USDT / TRY"), names(page).stream().sorted().collect(Collectors.toList()));
        waitUntil(() -> shownPrice(page, "BTC / TRY") != null);
        // The label is captured before the trade so the later wait can tell when it changes.
        String before = shownPrice(page, "BTC / TRY");

        // The app handles at most one ticker frame in 3 s; let the first one age, then buy at market.
        long end = System.currentTimeMillis() + 3500;
        // Polls the clock rather than sleeping, using the same wait helper as the rest of the
        // test.
        waitUntil(() -> System.currentTimeMillis() > end);
        boolean[] bought = new boolean[1];
        // A 0.01 BTC market buy fills at the best ask and moves the last price to 3005000; the
        // wait on the price store below comes before the label check.
        M.mnBuySell().Orders("BTCTRY", "0.01", "BUY", "MARKET", "Default", Statics.stClientId, "0", "0", "0", false, r -> bought[0] = r.isOk());
        waitUntil(() -> bought[0]);
        waitUntil(() -> M.mnPrice().GetPriceDataBySymbol("BTCTRY").price == 3005000);
        waitUntil(() -> !before.equals(shownPrice(page, "BTC / TRY")));
        // The label groups thousands with commas, so 3005000 shows as "3,005,000".
        assertEquals("3,005,000", shownPrice(page, "BTC / TRY"));
    }

    @Test
    public void marketsAndSorting() throws Exception {
        View page = openPrices();
        List<icButton> segments = all(find(page, icSegmentedControl.class), icButton.class);
        // Segment 2 is the USDT market and segment 1 is TRY.
        segments.get(2).performClick();   // USDT
        waitText(page, "Prices - USDT");
        waitUntil(() -> names(page).equals(List.of("BTC / USDT")));
        segments.get(1).performClick();   // back to TRY
        waitText(page, "Prices - TRY");

        // The first click gives one order and the second gives its exact reverse, so the button
        // toggles the sort direction.
        page.findViewById(R.id.btnSortPrice).performClick();
        waitUntil(() -> names(page).equals(List.of("USDT / TRY", "ETH / TRY", "BTC / TRY")));
        page.findViewById(R.id.btnSortPrice).performClick();
        waitUntil(() -> names(page).equals(List.of("BTC / TRY", "ETH / TRY", "USDT / TRY")));
    }

    @Test
    public void swipeActionsOpenAlarmAndTrade() throws Exception {
        View page = openPrices();
        // Waits until all three rows are bound, so the ETH cell can be found among the drawn
        // cells.
        waitUntil(() -> all(page, coPriceCell.class).size() == 3);
        coPriceCell eth = all(page, coPriceCell.class).stream().filter(c -> ((ioPriceData) c.baseObject).name.equals("ETH / TRY")).findFirst().get();
        // The alarm and buy buttons sit behind the row's menu, so the menu is opened before each
        // of them.
        eth.findViewById(R.id.btnMenu).performClick();
        eth.findViewById(R.id.btnAlarm).performClick();
        vAlarmViewController alarm = next(vAlarmViewController.class);
        waitText(alarm.getWindow().getDecorView(), "ETH / TRY");
        alarm.finish();

        eth.findViewById(R.id.btnMenu).performClick();
        eth.findViewById(R.id.btnBuy).performClick();
        // Buy opens no screen of its own; it switches the tab bar to index 2.
        waitUntil(() -> tabs.currentFragmentIndex() == 2);
    }

    @Test
    public void notificationOpensPairDetail() throws Exception {
        View page = openPrices();
        // What a price notification leaves for the prices tab: open this pair's detail on the next update.
        M.mnApplication().notificationPairName = "ETHTRY";
        M.mnApplication().gotoPriceDetail = true;
        // Any list refresh counts as the next update; tapping the change sort button triggers one,
        // which opens the detail for the pending pair.
        page.findViewById(R.id.btnSortChange).performClick();
        vPriceDetailViewController detail = next(vPriceDetailViewController.class);
        assertEquals("ETHTRY", detail.priceData.symbol);
    }
}
