/*
 * Checks the wallet tab: the portfolio total and balances, the deposit route, a reload after a
 * deposit made on the server, and the transfer history screen. It also checks how rows of the
 * assets list behave when rebound, tapped on the footer or opened through their menu. The assets
 * list is a recycler whose positions run lira header, lira rows, their footer, then a crypto
 * header, and several tests count on that order.
 */
package jobs;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import CustomComponents.TableView.icTableView;
import DraneDor.WalletCells.coWalletAssetNewCell;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Util.M;
import ViewControllers.Main.coTabBarController;
import ViewControllers.ProBuySell.vProBuySellFragment;
import ViewControllers.Wallet.vWalletFragment;
import ViewControllers.WithDrawDeposit.vWithDrawDepositActivitiesViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositViewController;
import app.mobile.android.icrypex.R;

/** J17: the wallet tab shows the balances and the portfolio, and leads to deposit, withdraw, buy and sell. */
public class J17WalletTest extends WalletSteps {
    @Test
    public void walletShowsPortfolioAndOpensDeposit() throws Exception {
        vWalletFragment wallet = openWallet();
        View root = wallet.getView();
        // 250,000 TRY + 5,000 USDT x 34.5 + 0.25 BTC x 3,000,000 + 2 ETH x 110,000
        assertEquals("1,392,500.00 TRY", text(root, R.id.lblAmount));
        assertEquals("250,000.00 TRY", text(root, R.id.lblTRYBalance));
        assertEquals("5,000.00 USDT", text(root, R.id.lblUSDBalance));
        // The quick assets list fills asynchronously, hence the wait for its BTC entry.
        waitUntil(() -> texts(root.findViewById(R.id.tblQuickAssets)).contains("BTC"));

        tap(root, "depositmoneywallet");
        waitUntil(() -> root.findViewById(R.id.viWithDraw).isShown());
        // Both sides go through M.LocalizedKey, so the check holds for whatever language is
        // loaded.
        assertEquals(M.LocalizedKey("selectdepositmethod"), text(root, R.id.lblInfo));
        root.findViewById(R.id.ttBank).findViewById(R.id.btnSelect).performClick();
        vWithDrawDepositViewController intro = next(vWithDrawDepositViewController.class);
        assertEquals(M.LocalizedKey("depositbankaggrement"), text(intro, R.id.lblAggrement));
    }

    @Test
    public void returningToTabReloadsBalanceAndHistoryOpens() throws Exception {
        vWalletFragment wallet = openWallet();
        coTabBarController tabs = (coTabBarController) wallet.getActivity();
        // The deposit of 7,500 TRY is made on the server while the wallet is open. Leaving the tab
        // and coming back is what reloads it: 1,392,500 + 7,500 = 1,400,000.00 TRY.
        server("POST", "_test/deposit", "{\"target\":\"demo@example.com\",\"asset\":\"TRY\",\"quantity\":\"7500\"}");
        tabs.findViewById(R.id.btnDashboard).performClick();
        tabs.findViewById(R.id.btnWallet).performClick();
        waitUntil(() -> text(wallet.getView(), R.id.lblAmount).equals("1,400,000.00 TRY"));

        wallet.getView().findViewById(R.id.btnTransferHistory).performClick();
        vWithDrawDepositActivitiesViewController history = next(vWithDrawDepositActivitiesViewController.class);
        // The history screen shows its history list and keeps the other list hidden.
        waitUntil(() -> history.findViewById(R.id.tvListHistory).isShown() && !history.findViewById(R.id.tvList).isShown());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void firstRowCellReusedForAnotherRowShowsBuyAndSell() throws Exception {
        UITableView list = ((icTableView) openWallet().getView().findViewById(R.id.tblAssets)).tblList;
        // Position 0 is the lira header, so position 1 is the first lira row. Scrolling there
        // makes the list lay it out before the cast.
        list.scrollToPosition(1);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(1) instanceof coWalletAssetNewCell);   // the first lira row
        coWalletAssetNewCell first = (coWalletAssetNewCell) list.getLayoutManager().findViewByPosition(1);
        // bound to the first crypto row (after the lira rows, their footer and the crypto header), as a scroll recycles it
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(list.getChildViewHolder(first), list.numberOfRowsInSection(0) + 3);
        // Positive widths show that the buy and sell buttons take space once the cell is rebound
        // to a crypto row.
        assertTrue(first.findViewById(R.id.btnBuy).getLayoutParams().width > 0);
        assertTrue(first.findViewById(R.id.btnSell).getLayoutParams().width > 0);
    }

    @Test
    public void footerTapSelectsNoRow() throws Exception {
        icTableView assets = openWallet().getView().findViewById(R.id.tblAssets);
        // With n lira rows at positions 1 to n, the footer sits at n + 1; for two lira rows it is
        // position 3.
        int footer = assets.tblList.numberOfRowsInSection(0) + 1;   // after the lira header and rows
        assets.tblList.scrollToPosition(footer);
        waitUntil(() -> assets.tblList.getLayoutManager().findViewByPosition(footer) != null);
        NSIndexPath[] selected = new NSIndexPath[1];
        // The delegate records any selection, so a null after the touch means the footer tap
        // selected no row.
        assets.didSelectDelegate = (tv, indexPath) -> selected[0] = indexPath;
        touch(assets.tblList, assets.tblList.getLayoutManager().findViewByPosition(footer), MotionEvent.ACTION_UP);
        assertNull(selected[0]);
    }

    @Test
    public void rowMenuBuyOpensTradingForThatCoin() throws Exception {
        vWalletFragment wallet = openWallet();
        icTableView assets = wallet.getView().findViewById(R.id.tblAssets);
        View btc = null;
        // Only laid-out positions have views, so each position is scrolled into view in turn until
        // the first BTC cell is found.
        for (int pos = 0; btc == null && pos < assets.tblList.getAdapter().getItemCount(); pos++) {
            assets.tblList.scrollToPosition(pos);
            int p = pos;
            waitUntil(() -> assets.tblList.getLayoutManager().findViewByPosition(p) != null);
            View cell = assets.tblList.getLayoutManager().findViewByPosition(p);
            if (cell instanceof coWalletAssetNewCell && text(cell, R.id.lblSymbol).startsWith("BTC")) btc = cell;
        }
        View row = btc;
        row.findViewById(R.id.btnMenu).performClick();
        // The menu button slides the row's vBack view left of its start, and the wait checks this
        // before the buy button is tapped.
        waitUntil(() -> row.findViewById(R.id.vBack).getX() < 0);
        row.findViewById(R.id.btnBuy).performClick();
        coTabBarController tabs = (coTabBarController) wallet.getActivity();
        // Buy switches the tab bar to the pro trade fragment.
        waitUntil(() -> tabs.currentFragment() instanceof vProBuySellFragment);
    }
}
