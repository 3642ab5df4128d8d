/*
 * Buys presale tokens on the presale screen, reached through the dashboard's left menu. It checks
 * the converted token amount, the result message and the balances on the server. The setup runs
 * before each test and waits for the stages and the TRY input to appear; the server is reset after
 * each test.
 */
package jobs;

import static jobs.J12ProTradeTest.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ViewControllers.Main.coTabBarController;
import ViewControllers.ProBuySell.vTokenPreSaleViewController;
import ViewControllers.System.vLeftMenuViewController;
import app.mobile.android.icrypex.R;

/** J16: buying presale tokens, opened from the left menu's presale row. */
public class J16PresaleTest extends AppTest {
    View presale;

    /** Opens the left menu from the dashboard's title and taps the presale row. */
    @Before
    public void openPresale() throws Exception {
        coTabBarController tabs = openTab(R.id.btnDashboard);
        tabs.currentFragment().getView().findViewById(R.id.titleView).findViewById(R.id.btnLeft).performClick();
        vLeftMenuViewController menu = next(vLeftMenuViewController.class);
        waitUntil(() -> row(menu.findViewById(R.id.view), R.id.tblList, "XYZ Token Presale") != null);
        // The menu row is tapped with touch events, as a finger does, rather than with
        // performClick.
        tapRow(row(menu.findViewById(R.id.view), R.id.tblList, "XYZ Token Presale"));
        presale = next(vTokenPreSaleViewController.class).findViewById(R.id.view);
        waitUntil(() -> row(presale, R.id.tvList, "Stage 2") != null && text(presale.findViewById(R.id.ftInput), R.id.lblCurrency).equals("TRY"));
    }

    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    @Test
    public void buyTokensOfTheChosenStage() {
        type(presale, R.id.ftInput, "350");
        // 350 TRY buys ≈ 100 XYZ, so the stage shown first prices a token at 3.50 TRY.
        assertEquals("≈ 100.00 XYZ", text(presale.findViewById(R.id.ftInput), R.id.lblTotal));
        presale.findViewById(R.id.btnBuy).performClick();
        waitUntil(() -> withText(presale, "You bought 100 XYZ for 350 TRY.") != null);
        assertEquals("100", available("XYZ"));
        // 250,000 - 350 = 249,650 TRY left.
        assertEquals("249650", available("TRY"));

        // OK dismisses the result before Stage 2 is chosen.
        tap(presale, "OK");
        row(presale, R.id.tvList, "Stage 2").findViewById(R.id.btnSelect).performClick();
        idle(500);
        // At Stage 2, 420 TRY buys 100 XYZ, so a token there costs 4.20 TRY.
        type(presale, R.id.ftInput, "420");
        presale.findViewById(R.id.btnBuy).performClick();
        waitUntil(() -> withText(presale, "You bought 100 XYZ for 420 TRY.") != null);
        assertEquals("200", available("XYZ"));
    }

    @Test
    public void missingOrTooLargeAmountShowsAlert() {
        presale.findViewById(R.id.btnBuy).performClick();
        confirm("Please enter an amount.");
        // 300000 is above the 250,000 TRY balance.
        type(presale, R.id.ftInput, "300000");
        presale.findViewById(R.id.btnBuy).performClick();
        confirm("Insufficient balance.");
        assertEquals("0", available("XYZ"));
    }
}
