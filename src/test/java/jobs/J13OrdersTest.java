/*
 * Drives the orders screen opened from pro trade's orders button, after placing orders straight on
 * the server with the signed-in user's token through the helpers imported from the pro trade test.
 * Each test then checks both what the lists show and what the server holds. The reset after each
 * test clears the server's state so these orders don't carry into the next test.
 */
package jobs;

import static jobs.J12ProTradeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;

import ViewControllers.ProBuySell.vOrderDetailViewController;
import ViewControllers.ProBuySell.vOrderViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuOrderFilterViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuSortViewController;
import app.mobile.android.icrypex.R;

/** J13: my orders, opened from pro trade's "All orders": lists, filter, sort, cancel and detail. */
public class J13OrdersTest extends AppTest {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    @Test
    public void ordersListFilterSortCancelAndDetail() throws Exception {
        View pro = openTab(R.id.btnProAlSat).currentFragment().getView();
        // A market buy is sent by its TRY total alone, 30,050, with quantity and price at zero. It
        // fills at 3,005,000, which gives 0.01 BTC, as the detail checked below shows.
        placeOrder("BTCTRY", "BUY", "MARKET", "0", "0", "30050");
        placeOrder("BTCTRY", "BUY", "LIMIT", "0.01", "2900000", "0");
        placeOrder("BTCTRY", "SELL", "LIMIT", "0.02", "3100000", "0");
        placeOrder("ETHTRY", "BUY", "LIMIT", "1", "100000", "0");
        placeOrder("ETHTRY", "SELL", "MARKET", "0.2", "0", "0");
        pro.findViewById(R.id.btnGotoOrders).performClick();
        vOrderViewController orders = next(vOrderViewController.class);
        // The BTC sell limit's total, 0.02 x 3,100,000 = 62,000.00 TRY, marks the pair list as
        // loaded. That list holds the current pair only, so the ETH orders must be absent.
        waitUntil(() -> rows(orders.findViewById(R.id.view), R.id.tvPairOpenOrder).contains("62,000.00 TRY"));
        assertFalse(rows(orders.findViewById(R.id.view), R.id.tvPairOpenOrder).contains("ETH"));

        // Segment 1 switches to the list of every pair's open orders, newest first. The ETH limit
        // buy, the last open order placed, leads it; the two market orders are filled and not
        // listed.
        tapSegment(orders.findViewById(R.id.view), R.id.segSubListType, 1);
        waitUntil(() -> firstRow(orders.findViewById(R.id.view), R.id.tvOpenOrder).contains("ETH / TRY"));

        // filter: sell orders only
        orders.findViewById(R.id.btnFilter).performClick();
        vRightMenuOrderFilterViewController filter = next(vRightMenuOrderFilterViewController.class);
        // Turning off the first switch of the buy/sell group is what leaves only sell orders, as
        // the wait below checks.
        filter.findViewById(R.id.twBuySellType).findViewById(R.id.firstSwitch).findViewById(R.id.btnOnOff).performClick();
        tap(filter.findViewById(R.id.view), "Apply");
        waitUntil(() -> firstRow(orders.findViewById(R.id.view), R.id.tvOpenOrder).contains("BTC / TRY|Sell")
                && !rows(orders.findViewById(R.id.view), R.id.tvOpenOrder).contains("Buy"));

        // sort: oldest first, with the filter reset
        orders.findViewById(R.id.btnFilter).performClick();
        // Reset brings the buys back before sorting. The oldest open order is then the BTC limit
        // buy, whose total is 0.01 x 2,900,000 = 29,000.00 TRY.
        tap(next(vRightMenuOrderFilterViewController.class).findViewById(R.id.view), "Reset");
        orders.findViewById(R.id.btnSort).performClick();
        vRightMenuSortViewController sort = next(vRightMenuSortViewController.class);
        sort.findViewById(R.id.rd2).findViewById(R.id.btnItem).performClick();
        tap(sort.findViewById(R.id.view), "Apply");
        waitUntil(() -> firstRow(orders.findViewById(R.id.view), R.id.tvOpenOrder).contains("29,000.00 TRY"));

        // cancel the oldest (the BTC buy at 2,900,000)
        row(orders.findViewById(R.id.view), R.id.tvOpenOrder, "29,000.00 TRY").findViewById(R.id.btnCancel).performClick();
        confirm("Cancel this order?");
        waitUntil(() -> !rows(orders.findViewById(R.id.view), R.id.tvOpenOrder).contains("29,000.00 TRY"));
        // The canceled list is newest first, so its first item is the order just cancelled.
        assertEquals("CANCELED", orders("CANCELED").get(0).path("status").asText());

        // history and the market order's detail
        tapSegment(orders.findViewById(R.id.view), R.id.segListType, 1);
        // The history list fills asynchronously, so the test waits for the market buy's row before
        // tapping its details button.
        waitUntil(() -> row(orders.findViewById(R.id.view), R.id.tvOrderHistory, "BTC / TRY|Buy|Market") != null);
        row(orders.findViewById(R.id.view), R.id.tvOrderHistory, "BTC / TRY|Buy|Market").findViewById(R.id.btnDetails).performClick();
        vOrderDetailViewController detail = next(vOrderDetailViewController.class);
        waitUntil(() -> rows(detail.findViewById(R.id.view), R.id.tblList).contains("3,005,000"));
        // the total row shows the order's total, not its price
        assertTrue(rows(detail.findViewById(R.id.view), R.id.tblList).contains("3,005,000.00 TRY|Average price|||30,050.00 TRY|Total"));

        // a sell's detail reads as a buy's: the amount in the coin, the price and total in TRY
        detail.finish();
        // Finishing the detail activity returns to the orders screen, still on the history list.
        row(orders.findViewById(R.id.view), R.id.tvOrderHistory, "ETH / TRY|Sell|Market").findViewById(R.id.btnDetails).performClick();
        vOrderDetailViewController sell = next(vOrderDetailViewController.class);
        waitUntil(() -> rows(sell.findViewById(R.id.view), R.id.tblList).contains("Total"));
        String sellRows = rows(sell.findViewById(R.id.view), R.id.tblList);
        // 0.2 ETH at 109,800 gives 0.2 x 109,800 = 21,960.00 TRY.
        assertTrue(sellRows, sellRows.contains("0.20 ETH|Filled amount|||109,800.00 TRY|Average price|||21,960.00 TRY|Total"));
    }

    @Test
    public void cancellingAnOrderNoLongerOpenShowsTheServersMessage() throws Exception {
        View pro = openTab(R.id.btnProAlSat).currentFragment().getView();
        String id = placeOrder("BTCTRY", "BUY", "LIMIT", "0.01", "2900000", "0");
        pro.findViewById(R.id.btnGotoOrders).performClick();
        vOrderViewController orders = next(vOrderViewController.class);
        waitUntil(() -> row(orders.findViewById(R.id.view), R.id.tvPairOpenOrder, "29,000.00 TRY") != null);
        // Cancelling the order on the server first leaves the app's row stale. The app's own
        // cancel then reaches an order that is no longer open, and the server's rejection text
        // must show in the alert.
        asUser("DELETE", "orders/" + id, null);
        row(orders.findViewById(R.id.view), R.id.tvPairOpenOrder, "29,000.00 TRY").findViewById(R.id.btnCancel).performClick();
        confirm("Cancel this order?");
        alertShows("Only open orders can be cancelled.");
    }
}
