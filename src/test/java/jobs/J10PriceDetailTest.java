/*
 * Tests a pair's detail screen and its full-page landscape chart. openBtcDetail switches to the
 * prices tab, waits for three rows, finds the BTCTRY row by symbol and taps it. The first test
 * makes one market buy so the trade history has an entry. It then scrolls the detail table and
 * switches its list segment to check the order book, trades and coin details, and marks the pair
 * favourite. The second test picks the line chart and 4h, opens the full-page chart, checks its
 * URL, colour and rows, switches to 1W, and checks that the detail keeps that period when the
 * chart is reopened.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import CustomComponents.TableView.icTableView;
import DraneDor.PriceCells.PriceDetailCells.coPriceDetailBuySellCell;
import DraneDor.PriceCells.PriceDetailCells.coPriceDetailDetailCell;
import DraneDor.PriceCells.PriceDetailCells.coPriceDetailMarketHistory;
import DraneDor.PriceCells.PriceDetailCells.icChartCell;
import DraneDor.PriceCells.PriceDetailCells.icChartListType;
import DraneDor.PriceCells.PriceDetailCells.icChartTopBarCell;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITableView;
import Objects.Price.ioPriceData;
import Util.M;
import Util.Statics;
import ViewControllers.Prices.vFullPageChartViewController;
import ViewControllers.Prices.vPriceDetailViewController;
import app.mobile.android.icrypex.R;

/** J10: a pair's detail (header, chart, order book, trades, coin info, favourite) and its landscape chart. */
public class J10PriceDetailTest extends MarketsSteps {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** Opens the BTC / TRY row of the prices tab. */
    static vPriceDetailViewController openBtcDetail() throws Exception {
        // Uses tabs directly, so openTabs must have run first, as both tests do.
        tabs.findViewById(R.id.btnPrice).performClick();
        waitUntil(() -> tabs.currentFragmentIndex() == 1);
        icTableView list = find(tabs.currentFragment().getView(), icTableView.class);
        waitUntil(() -> rows(list) == 3);
        // The loop below assumes BTCTRY is among the three rows; if it is missing, get throws once
        // row passes the end.
        int row = 0;
        while (!((ioPriceData) list.objectList.get(row)).symbol.equals("BTCTRY")) row++;
        tapRow(list.tblList, row);
        return next(vPriceDetailViewController.class);
    }

    @Test
    public void detailShowsBookTradesInfoAndFavourite() throws Exception {
        openTabs();
        boolean[] bought = new boolean[1];   // one trade for the history: 0.01 BTC bought at the best ask
        M.mnBuySell().Orders("BTCTRY", "0.01", "BUY", "MARKET", "Default", Statics.stClientId, "0", "0", "0", false, r -> bought[0] = r.isOk());
        waitUntil(() -> bought[0]);
        vPriceDetailViewController detail = openBtcDetail();
        View screen = detail.getWindow().getDecorView();
        waitText(screen.findViewById(R.id.titleView), "BTC / TRY");
        assertEquals("Buy BTC", ((TextView) screen.findViewById(R.id.btnBuy)).getText().toString());
        // The detail chart URL starts at resolution 15 with the dark theme and candle type 3.
        assertEquals("https://exchange.example/tr/tradingview/BTCTRY?resolution=15&theme=dark&candle=3",
                url(find(screen, icChartCell.class).findViewById(R.id.webvi)));

        UITableView table = (UITableView) screen.findViewById(R.id.tblList);
        // The book, history and details lists sit at the end of the table, so scrolling to the
        // last item makes their cells bound for waitText.
        table.scrollToPosition(table.getAdapter().getItemCount() - 1);
        waitText(screen, coPriceDetailBuySellCell.class, "2,995,000");   // best bid beside best ask
        waitText(screen, coPriceDetailBuySellCell.class, "3,005,000");

        // Scrolls back to position 2, where the list-type segment sits, so it is bound before
        // segment looks for it.
        table.scrollToPosition(2);
        segment(find(screen, icChartListType.class), "Trade History");
        table.scrollToPosition(table.getAdapter().getItemCount() - 1);
        waitText(screen, coPriceDetailMarketHistory.class, "3,005,000");

        table.scrollToPosition(2);
        segment(find(screen, icChartListType.class), "Details");
        table.scrollToPosition(table.getAdapter().getItemCount() - 1);
        waitText(screen, coPriceDetailDetailCell.class, "2009-01-03");

        screen.findViewById(R.id.titleView).findViewById(R.id.btnRight).performClick();
        // The title's right button toggles the favourite, and the price store reflects it at once,
        // without a wait.
        assertTrue(M.mnPrice().priceIsFavorite(detail.priceData));
    }

    @Test
    public void chartBarAndLandscapeChartFollowPeriodAndType() throws Exception {
        openTabs();
        vPriceDetailViewController detail = openBtcDetail();
        View screen = detail.getWindow().getDecorView();
        icChartTopBarCell bar = find(screen, icChartTopBarCell.class);
        bar.findViewById(R.id.btnChartType).performClick();   // the chart options panel
        waitUntil(() -> screen.findViewById(R.id.viChartOptions).getVisibility() == View.VISIBLE);
        // Clicking this button calls the handler the layout assigns, not a listener set in code.
        screen.findViewById(R.id.btnChartLine).performClick();   // the layout's onClick handler
        segment(bar, "4h");
        // Lets the period change finish before the full-screen chart is opened.
        settle();

        bar.findViewById(R.id.btnFullScreen).performClick();
        vFullPageChartViewController full = next(vFullPageChartViewController.class);
        View land = full.getWindow().getDecorView();
        // Choosing the line chart passes chart type 2 on to the full-page screen.
        assertEquals(2, full.chartType);
        WebView web = land.findViewById(R.id.webvi);
        // This URL differs from the detail's: the symbol is lower case, and the 4h choice gives
        // resolution 240 minutes.
        assertEquals("https://www.exchange.example/tr/tradingview/btctry?resolution=240&theme=dark&candle=3", url(web));
        settle();   // the screen marks the period it was opened with
        segment(land.findViewById(R.id.segDates), "1W");
        // Changing the period reloads the web view, so the test waits for the new resolution to
        // appear in its URL.
        waitUntil(() -> url(web).contains("resolution=1W"));

        // No change yet: shown as a fall, in the danger colour, and the 7-day row carries no change figure.
        assertEquals(UIColor.appRedText(), ((TextView) land.findViewById(R.id.lblChange)).getCurrentTextColor());
        waitUntil(() -> all(land, coPriceDetailDetailCell.class).size() == 5);
        coPriceDetailDetailCell week = all(land, coPriceDetailDetailCell.class).get(4);
        // An empty label is expected, not a zero figure.
        assertEquals("", ((TextView) week.findViewById(R.id.lblSecondaryValue)).getText().toString());

        land.findViewById(R.id.btnNormalScreen).performClick();   // back to the detail, which keeps the period
        // Waits for the landscape screen to finish before using the detail's bar again.
        waitUntil(full::isFinishing);
        bar.findViewById(R.id.btnFullScreen).performClick();
        // The reopened chart starts at 1W, which shows the detail took the period back from the
        // landscape screen.
        assertTrue(url(next(vFullPageChartViewController.class).findViewById(R.id.webvi)).contains("resolution=1W"));
    }
}
