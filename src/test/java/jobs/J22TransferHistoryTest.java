/*
 * Covers the wallet's transfer lists: pending and history through openList, a transfer's detail,
 * cancelling, the filter and sort panels, and paging. Test data is created on the server directly.
 * deposit() hits a test endpoint that credits the demo user, and withdrawals go through the user
 * API. The tests wait on list contents because every list loads asynchronously.
 */
package jobs;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import CustomComponents.Switch.icSwitch;
import CustomComponents.TableView.icTableView;
import Objects.DepositWithDraw.ioDepositWithDrawActivity;
import Util.M;
import CustomComponents.RadioButtonRow.icRadioButtonRow;
import ViewControllers.System.vRightMenuControllers.vRightMenuTransferHistoryViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuTransferSortViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuWaitingTransfersViewController;
import ViewControllers.Wallet.vWalletFragment;
import ViewControllers.WithDrawDeposit.vWithDrawDepositActivitiesViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositActivityDetailViewController;
import app.mobile.android.icrypex.R;

/** J22: pending transfers and transfer history, a transfer's detail, cancelling, the filter panel and paging. */
public class J22TransferHistoryTest extends WalletSteps {
    /**
     * Posts to the stub's test endpoint and returns the raw response body, which carries the new
     * transfer's id. The network may be empty, as for the TRY deposit.
     */
    static String deposit(String asset, String quantity, String network) throws Exception {
        return server("POST", "_test/deposit", "{\"target\":\"demo@example.com\",\"asset\":\"" + asset + "\",\"quantity\":\"" + quantity
                + "\",\"network\":\"" + network + "\"}");
    }

    /** Opens the pending (button btnWaitingOperations) or history (btnTransferHistory) list from the wallet. */
    static vWithDrawDepositActivitiesViewController openList(vWalletFragment wallet, int button) {
        // Both lists use the same controller class; only the button pressed decides which list
        // opens.
        wallet.getView().findViewById(button).performClick();
        return next(vWithDrawDepositActivitiesViewController.class);
    }

    /** The shown cells of a transfer list. */
    static ViewGroup rows(icTableView table) {
        // Holds only the attached cells, so getChildAt(0) is the first row drawn.
        return table.tblList;
    }

    @Test
    public void pendingTransferDetailShowsItsRows() throws Exception {
        vWalletFragment wallet = openWallet();
        // The regex keeps the digits after "id": in the response, so {"id":42,...} gives "42".
        String id = deposit("BTC", "0.5", "BTC").replaceAll(".*\"id\":(\\d+).*", "$1");
        vWithDrawDepositActivitiesViewController list = openList(wallet, R.id.btnWaitingOperations);
        icTableView pending = list.findViewById(R.id.tvList);
        // The list pads amounts to eight decimals, so 0.5 shows as "0.50000000 BTC".
        waitUntil(() -> texts(pending).contains("0.50000000 BTC"));
        rows(pending).getChildAt(0).findViewById(R.id.btnDetails).performClick();
        vWithDrawDepositActivityDetailViewController detail = next(vWithDrawDepositActivityDetailViewController.class);
        View root = detail.getWindow().getDecorView();
        // The detail loads on its own. The wait ends once the reference, "MR-" followed by the id,
        // is shown.
        waitUntil(() -> texts(root).contains("MR-" + id));
        String shown = texts(root);
        assertTrue(shown, shown.contains(M.LocalizedKey("waitingtransferdetail")));
        // Unlike the list, the detail shows the amount unpadded, as "0.5 BTC".
        assertTrue(shown, shown.contains("Deposit") && shown.contains("Bitcoin - BTC") && shown.contains("0.5 BTC"));
        assertTrue(shown, shown.contains(M.LocalizedKey("network")) && shown.contains("Completed"));
    }

    @Test
    public void cancellingPendingWithdrawalReturnsMoneyOnlyOnce() throws Exception {
        vWalletFragment wallet = openWallet();
        asUser("POST", "user-banks", "{\"label\":\"Salary\",\"iban\":\"TR120006200000000012345678\",\"currency\":\"TRY\",\"bankId\":3}");
        // Creates the pending 1500 TRY withdrawal through the API, so the UI only has to cancel
        // it.
        asUser("POST", "fiat/withdrawal/bank", "{\"iban\":\"TR120006200000000012345678\",\"quantity\":1500,\"currency\":\"TRY\"}");
        vWithDrawDepositActivitiesViewController list = openList(wallet, R.id.btnWaitingOperations);
        // Switches the pending list to fiat transfers, where the TRY withdrawal appears.
        tap(list.findViewById(R.id.segMoneyType), "money");
        icTableView pending = list.findViewById(R.id.tvList);
        waitUntil(() -> texts(pending).contains("1,500.00000000 TRY"));
        rows(pending).getChildAt(0).findViewById(R.id.btnCancel).performClick();
        answerAlert(M.LocalizedKey("canceltransaction"), R.id.btnOk);
        // The server call runs inside the wait. Any exception counts as "not yet", so a failed
        // call is simply retried until the timeout.
        waitUntil(() -> {
            // 250000 available means the 1500 has been returned.
            try { return asUser("GET", "wallet?asset=TRY", null).contains("\"available\":\"250000\""); } catch (Exception e) { return false; }
        });
        // The row is expected to still be shown, so the second cancel goes to the same,
        // already-cancelled transfer.
        waitUntil(() -> texts(pending).contains("1,500.00000000 TRY"));
        rows(pending).getChildAt(0).findViewById(R.id.btnCancel).performClick();
        answerAlert(M.LocalizedKey("canceltransaction"), R.id.btnOk);
        // The server refuses the repeat cancel, so the money is returned only once.
        answerAlert("Only pending transfers can be canceled.", R.id.btnAction);
    }

    @Test
    public void filterByOperationTypeAndPagingKeepEveryRow() throws Exception {
        vWalletFragment wallet = openWallet();
        // Amounts run from 0.101 to 0.125: i = 1 gives "0.101" and i = 25 gives "0.125".
        for (int i = 1; i <= 25; i++) deposit("ETH", "0." + (100 + i), "ERC20");
        vWithDrawDepositActivitiesViewController list = openList(wallet, R.id.btnTransferHistory);
        icTableView history = list.findViewById(R.id.tvListHistory);
        waitUntil(() -> history.objectList.count() == 21);   // a page of 20 and the load-more row
        // Scrolling to position 20, the load-more row, fetches the second page.
        history.scrollToPosition(20);
        // 20 + 5 = 25 rows, and the load-more row is gone.
        waitUntil(() -> history.objectList.count() == 25);
        // The last object is the first deposit (0.101), so the list runs newest first and the
        // second page holds the oldest deposits.
        assertEquals(0.101, ((ioDepositWithDrawActivity) history.objectList.lastObject()).amount, 1e-9);

        list.findViewById(R.id.btnFilter).performClick();
        vRightMenuTransferHistoryViewController filter = next(vRightMenuTransferHistoryViewController.class);
        ((icSwitch) filter.findViewById(R.id.twOperationType).findViewById(R.id.firstSwitch)).sw.findViewById(R.id.btnOnOff).performClick();
        // The first operation-type switch was turned off just before applying.
        tap(filter.getWindow().getDecorView(), "sb_apply");
        // All 25 transfers are deposits, so with that type off none match, the list empties and
        // viEmptyData shows.
        waitUntil(() -> filter.isFinishing() && history.objectList.count() == 0 && history.findViewById(R.id.viEmptyData).isShown());
    }

    @Test
    public void waitingFilterAndSortPanelsKeepTheirChoice() throws Exception {
        vWalletFragment wallet = openWallet();
        // A fiat deposit plus the withdrawal below make two pending TRY items.
        deposit("TRY", "2000", "");
        asUser("POST", "user-banks", "{\"label\":\"Salary\",\"iban\":\"TR120006200000000012345678\",\"currency\":\"TRY\",\"bankId\":3}");
        asUser("POST", "fiat/withdrawal/bank", "{\"iban\":\"TR120006200000000012345678\",\"quantity\":1500,\"currency\":\"TRY\"}");
        vWithDrawDepositActivitiesViewController list = openList(wallet, R.id.btnWaitingOperations);
        tap(list.findViewById(R.id.segMoneyType), "money");
        icTableView pending = list.findViewById(R.id.tvList);
        // Both pending items must be loaded before filtering, so the drop to one below is caused
        // by the filter.
        waitUntil(() -> pending.objectList.count() == 2);

        list.findViewById(R.id.btnFilter).performClick();
        vRightMenuWaitingTransfersViewController filter = next(vRightMenuWaitingTransfersViewController.class);
        ((icSwitch) filter.findViewById(R.id.tswType).findViewById(R.id.firstSwitch)).sw.findViewById(R.id.btnOnOff).performClick();
        tap(filter.getWindow().getDecorView(), "sb_apply");
        // Turning off the first type switch removes the deposit and leaves only the withdrawal.
        waitUntil(() -> pending.objectList.count() == 1 && texts(pending).contains("Withdrawal") && !texts(pending).contains("Deposit"));

        list.findViewById(R.id.btnSort).performClick();
        vRightMenuTransferSortViewController sort = next(vRightMenuTransferSortViewController.class);
        // Chooses the second sort option, which must differ from the one selected when the panel
        // opened.
        sort.findViewById(R.id.rd2).findViewById(R.id.btnItem).performClick();
        tap(sort.getWindow().getDecorView(), "sb_apply");
        // Waits until the panel has closed, so the reopened panel is a new instance that must
        // restore the choice.
        waitUntil(sort::isFinishing);
        list.findViewById(R.id.btnSort).performClick();
        vRightMenuTransferSortViewController again = next(vRightMenuTransferSortViewController.class);
        // The new panel shows rd2 selected and rd1 not, so the sort choice survived closing the
        // panel.
        assertTrue(((icRadioButtonRow) again.findViewById(R.id.rd2)).RadioSelected);
        assertFalse(((icRadioButtonRow) again.findViewById(R.id.rd1)).RadioSelected);
    }
}
