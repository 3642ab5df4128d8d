/*
 * Tests the staking list and product detail in a tall screen configuration. openProduct signs in,
 * builds the staking list, waits for its two product rows and taps subscribe on the row with the
 * matching name. It returns the detail screen once the available balance and quota are filled, and
 * hands the list table back through a one-element array so the test can use it after the detail
 * closes. One test stakes USDT and then toggles the header's only-mine filter. The other walks the
 * amount checks in order (terms, minimum, balance) and then opens the agreement link.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import CustomComponents.TableView.icTableView;
import CustomComponents.WithDrawAmount.icWithDrawAmount;
import DraneDor.StakeCell.coStakeHeaderCell;
import DraneDor.StakeCell.coStakeListCell;
import ViewControllers.SplashLoginSingup.vInformTextViewController;
import ViewControllers.Staking.vStakeDetailViewController;
import ViewControllers.Staking.vStakingViewController;
import app.mobile.android.icrypex.R;

/** J41: the staking products, a stake from a product's detail, "only mine", the amount rules and the agreement link. */
@Config(qualifiers = "w400dp-h1200dp")
public class J41StakingTest extends SignedInSteps {
    /** Signs in, opens the staking list as Android starts it, and opens the detail of the product of this asset. */
    static vStakeDetailViewController openProduct(icTableView[] table, String asset) throws Exception {
        signIn();
        openApp();
        vStakingViewController staking = Robolectric.buildActivity(vStakingViewController.class).setup().get();
        table[0] = staking.findViewById(R.id.tblStakeList);
        waitUntil(() -> cells(table[0], coStakeListCell.class).size() == 2);
        for (coStakeListCell row : cells(table[0], coStakeListCell.class))
            if (text(row, R.id.lblName).equals(asset)) row.findViewById(R.id.btnSubscribe).performClick();
        vStakeDetailViewController detail = next(vStakeDetailViewController.class);
        // Waits for both labels, so the amount checks later run against loaded data.
        waitUntil(() -> !text(detail, R.id.lblAvailable).isEmpty() && !text(detail, R.id.lblAvailableQuota).isEmpty());
        return detail;
    }

    @Test
    public void stakeThenOnlyMine() throws Exception {
        icTableView[] table = new icTableView[1];
        vStakeDetailViewController detail = openProduct(table, "USDT");
        assertEquals("Earn with USDT", text(detail, R.id.lblTitleText));
        ((icWithDrawAmount) detail.findViewById(R.id.wdaAmount)).txtInput.setText("100");
        // Ticks the terms before staking; without the tick the stake is refused, as the second
        // test shows.
        detail.findViewById(R.id.chkTermofUse).performClick();
        detail.findViewById(R.id.btnStake).performClick();
        alert("Your staking has started.");
        confirmAlert();
        assertTrue(detail.isFinishing());

        // The header cell is still in the list table after the detail screen has closed.
        coStakeHeaderCell header = cells(table[0], coStakeHeaderCell.class).get(0);
        header.findViewById(R.id.btnShowOnlyMyStakeProducts).performClick();
        // Only-mine leaves one product, USDT, the one just staked.
        waitUntil(() -> cells(table[0], coStakeListCell.class).size() == 1);
        assertEquals("USDT", text(cells(table[0], coStakeListCell.class).get(0), R.id.lblName));
        header.findViewById(R.id.btnShowOnlyMyStakeProducts).performClick();
        // Tapping the button again clears the filter, bringing back both rows.
        waitUntil(() -> cells(table[0], coStakeListCell.class).size() == 2);
        // The server sends USDT's 90-day item first; the row shows its days shortest first.
        coStakeListCell usdt = cells(table[0], coStakeListCell.class).stream().filter(row -> text(row, R.id.lblName).equals("USDT")).findFirst().get();
        assertEquals("30", text(usdt, R.id.btnNum));
    }

    @Test
    public void amountRulesAndAgreement() throws Exception {
        vStakeDetailViewController detail = openProduct(new icTableView[1], "ETH");
        icWithDrawAmount amount = detail.findViewById(R.id.wdaAmount);
        // Amount 1 with the terms unticked, so the terms check fires first.
        amount.txtInput.setText("1");
        detail.findViewById(R.id.btnStake).performClick();
        alert("Please accept the terms.");
        confirmAlert();
        detail.findViewById(R.id.chkTermofUse).performClick();
        // 0.05 is below the 0.1 ETH minimum.
        amount.txtInput.setText("0.05");
        detail.findViewById(R.id.btnStake).performClick();
        alert("The minimum amount is 0.1 ETH.");
        confirmAlert();
        // 10 passes the minimum but is more than the available balance.
        amount.txtInput.setText("10");
        detail.findViewById(R.id.btnStake).performClick();
        alert("Insufficient balance.");
        confirmAlert();

        // The link is followed by calling onClick on the first ClickableSpan in the label's text,
        // since there is no touch on a span here.
        TextView agreement = detail.findViewById(R.id.lblAggrement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        vInformTextViewController page = next(vInformTextViewController.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webvi)).getLastLoadedUrl();
        // Only the end of the path is checked, and the full URL is passed as the failure message.
        assertTrue(url, url.endsWith("/en/legal/earn-user-agreement"));
    }
}
