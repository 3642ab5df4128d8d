/*
 * Buys and then sells USDT on the easy buy/sell tab. It checks the converted amounts, the balances
 * the screen shows and what the server holds afterwards, plus the alerts for an empty or too large
 * amount. Each test opens the tab through the shared helper and waits for the price to load first.
 */
package jobs;

import static jobs.J12ProTradeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;

import app.mobile.android.icrypex.R;

/** J15: easy buy / sell (tab 3) of the first coin, USDT, for TRY at the market price. */
public class J15EasyBuySellTest extends AppTest {
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    View easy;

    View openEasyBuySell() throws Exception {
        easy = openTab(R.id.btnEasyBuySell).currentFragment().getView();
        // The coin field's price label and an enabled button show that the price has loaded before
        // anything is typed.
        waitUntil(() -> text(easy.findViewById(R.id.ebsCoin), R.id.lblAmount).equals("34.55 TRY") && easy.findViewById(R.id.btnBuySell).isEnabled());
        return easy;
    }

    @Test
    public void buyThenSellAtMarketPrice() throws Exception {
        openEasyBuySell();
        assertEquals("250,000.00 TRY", text(easy.findViewById(R.id.ebsCurrency), R.id.lblAmount));
        type(easy, R.id.ebsCurrency, "345.50");
        // 345.50 TRY / 34.55 TRY = 10.00 USDT.
        assertEquals("10.00", field(easy, R.id.ebsCoin));
        easy.findViewById(R.id.btnBuySell).performClick();
        confirm("Your purchase is complete.");
        // 250,000 - 345.50 = 249,654.50 TRY.
        waitUntil(() -> text(easy.findViewById(R.id.ebsCurrency), R.id.lblAmount).equals("249,654.50 TRY"));
        assertEquals(0, new BigDecimal("5009.98").compareTo(new BigDecimal(available("USDT"))));   // 10 less the 0.2 % fee

        tapSegment(easy, R.id.segEasyBuySell, 1);
        // The sell side shows the lower price, 34.45 TRY, and the top field now takes the USDT
        // amount: 100 x 34.45 = 3,445.00 TRY.
        waitUntil(() -> text(easy, R.id.btnBuySell).equals("Sell USDT") && text(easy.findViewById(R.id.ebsCoin), R.id.lblAmount).equals("34.45 TRY"));
        type(easy, R.id.ebsCurrency, "100");
        assertEquals("3,445.00", field(easy, R.id.ebsCoin));
        easy.findViewById(R.id.btnBuySell).performClick();
        confirm("Your sale is complete.");
        // 5,009.98 - 100 = 4,909.98 USDT, as the sale takes the 100 typed.
        waitUntil(() -> new BigDecimal("4909.98").compareTo(new BigDecimal(available("USDT"))) == 0);
        assertEquals("MARKET SELL 100", orders("FILLED").get(0).path("type").asText() + " " + orders("FILLED").get(0).path("side").asText()
                + " " + orders("FILLED").get(0).path("quantity").asText());
    }

    @Test
    public void emptyAmountAndAmountAboveBalanceShowAlerts() throws Exception {
        openEasyBuySell();
        easy.findViewById(R.id.btnBuySell).performClick();
        confirm("Please enter a valid amount.");
        type(easy, R.id.ebsCurrency, "300000");
        assertFalse(easy.findViewById(R.id.btnBuySell).isEnabled());
        // performClick runs the click listener even though the button is disabled, so the
        // insufficient-balance alert is reached too.
        easy.findViewById(R.id.btnBuySell).performClick();
        confirm("Insufficient TRY balance.");
        // Neither tap placed an order on the server.
        assertEquals(0, orders("").size());
    }
}
