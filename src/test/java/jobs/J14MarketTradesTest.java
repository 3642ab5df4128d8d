/*
 * Checks the trades screen reached from pro trade's trade history tab: the pair's market trades,
 * the user's own trades and the empty texts for a pair with none. A filled market buy placed
 * straight on the server supplies the trade for the first test.
 */
package jobs;

import static jobs.J12ProTradeTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

import Util.Statics;
import ViewControllers.ProBuySell.vMarketOperationsViewController;
import app.mobile.android.icrypex.R;

/** J14: a pair's market trades and the user's own trades, from pro trade's trade history tab. */
public class J14MarketTradesTest extends AppTest {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Opens the trades screen as pro trade does: "Trade History" tab, then its "All orders" button. */
    static View openTrades(View pro) {
        // With segment 2, the trade history tab, selected, the same orders button opens the trades
        // screen instead of the orders list.
        tapSegment(pro, R.id.segOrderListType, 2);
        pro.findViewById(R.id.btnGotoOrders).performClick();
        return next(vMarketOperationsViewController.class).findViewById(R.id.view);
    }

    @Test
    public void marketTradesAndMyTrades() throws Exception {
        View pro = openTab(R.id.btnProAlSat).currentFragment().getView();
        placeOrder("BTCTRY", "BUY", "MARKET", "0", "0", "30050");
        // createdDate is in seconds, hence the x 1000 for Date. Only hours and minutes are kept,
        // so the row's time is matched to the minute.
        String time = new SimpleDateFormat("HH:mm:").format(new Date(orders("FILLED").get(0).path("createdDate").asLong() * 1000));

        View trades = openTrades(pro);
        assertEquals("BTCTRY Trades", text(trades.findViewById(R.id.titleView), R.id.lblTitle));
        // 30,050 TRY at 3,005,000 buys 0.01 BTC, the amount the row shows.
        waitUntil(() -> rows(trades, R.id.tblOperations).contains("|3,005,000|0.01|" + time));
        // Segment 1 shows the user's own trades, checked here without the time.
        tapSegment(trades, R.id.segListType, 1);
        waitUntil(() -> rows(trades, R.id.tblOperations).contains("|3,005,000|0.01|"));
    }

    @Test
    public void pairWithoutTradesShowsEmptyTexts() throws Exception {
        View pro = openTab(R.id.btnProAlSat).currentFragment().getView();
        select("ETH / TRY", Statics.stBuy);
        waitUntil(() -> text(pro, R.id.btnBuySell).equals("Buy ETH"));
        View trades = openTrades(pro);
        waitUntil(() -> trades.findViewById(R.id.tblOperations).findViewById(R.id.viEmptyData).getVisibility() == View.VISIBLE);
        assertEquals("No trades yet.", text(trades.findViewById(R.id.tblOperations), R.id.lblEmptyData));
        tapSegment(trades, R.id.segListType, 1);
        // The same empty view stays visible after switching, now with the own-trades text.
        assertEquals("You have no completed orders.", text(trades.findViewById(R.id.tblOperations), R.id.lblEmptyData));
        assertEquals(View.VISIBLE, trades.findViewById(R.id.tblOperations).findViewById(R.id.viEmptyData).getVisibility());
    }
}
