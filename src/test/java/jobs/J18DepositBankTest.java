/*
 * Drives the bank deposit flow through the real screens against a stub server. openBankList goes
 * from the wallet's deposit tab through the bank option and the intro to the bank list, and
 * returns once the two expected banks are listed. One test picks a listed bank and checks the
 * IBAN, the recipient and the logo on the detail screen. The other takes the "other banks" path
 * and expects a different IBAN, no logo and the other-banks label instead.
 */
package jobs;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;

import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.TableView.icTableView;
import ViewControllers.Wallet.vWalletFragment;
import ViewControllers.WithDrawDeposit.Deposit.Bank.vDepositBankDetailViewController;
import ViewControllers.WithDrawDeposit.Deposit.Bank.vDepositBankViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositViewController;
import app.mobile.android.icrypex.R;

/** J18: deposit by bank: intro, the exchange's deposit banks, then the IBAN and recipient to copy. */
public class J18DepositBankTest extends WalletSteps {
    /**
     * Each step waits or hands over through next() before the following one, since every screen
     * fills in asynchronously. The returned list already holds both banks, so callers can select
     * rows at once.
     */
    static vDepositBankViewController openBankList() throws Exception {
        vWalletFragment wallet = openWallet();
        View root = wallet.getView();
        tap(root, "depositmoneywallet");
        // The bank option lives inside viWithDraw, so clicking before it is shown would reach a
        // hidden view.
        waitUntil(() -> root.findViewById(R.id.viWithDraw).isShown());
        root.findViewById(R.id.ttBank).findViewById(R.id.btnSelect).performClick();
        vWithDrawDepositViewController intro = next(vWithDrawDepositViewController.class);
        tap(intro.getWindow().getDecorView(), "sb_continue");
        vDepositBankViewController banks = next(vDepositBankViewController.class);
        // Continuing replaces the intro instead of stacking the bank list on top of it.
        assertTrue(intro.isFinishing());
        icTableView list = banks.findViewById(R.id.tblBanks);
        waitUntil(() -> texts(list).contains("Garanti BBVA") && texts(list).contains("Ziraat"));
        return banks;
    }

    @Test
    public void chosenBankShowsIbanAndRecipient() throws Exception {
        vDepositBankViewController banks = openBankList();
        // The row chosen here gives a different IBAN from the other-banks path in the next test,
        // so the two cases can't pass on the same data.
        selectRow(banks.findViewById(R.id.tblBanks), 1);
        vDepositBankDetailViewController detail = next(vDepositBankDetailViewController.class);
        assertEquals("TR320001000000001234567890", ((icCopyFieldTextInput) detail.findViewById(R.id.cfIban)).InputValue());
        assertEquals("Stub Exchange A.S.", ((icCopyFieldTextInput) detail.findViewById(R.id.cfAccountOwnerName)).InputValue());
        assertTrue(detail.findViewById(R.id.imgBank).isShown());
        assertFalse(detail.findViewById(R.id.lblOtherBanks).isShown());
        // "ok" closes the detail screen, which the isFinishing check confirms.
        tap(detail.getWindow().getDecorView(), "ok");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void otherBanksFallsBackToFirstBankWithoutLogo() throws Exception {
        vDepositBankViewController banks = openBankList();
        // The other-banks button bypasses the row choice, so the detail screen opens with no bank
        // picked from the list.
        tap(banks.getWindow().getDecorView(), "sb_otherbanks");
        vDepositBankDetailViewController detail = next(vDepositBankDetailViewController.class);
        assertEquals("TR330006100519786457841326", ((icCopyFieldTextInput) detail.findViewById(R.id.cfIban)).InputValue());
        assertFalse(detail.findViewById(R.id.imgBank).isShown());
        assertTrue(detail.findViewById(R.id.lblOtherBanks).isShown());
    }
}
