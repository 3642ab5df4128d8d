/*
 * Covers withdrawing fiat to a saved bank account. openWithdrawBank first saves one account on the
 * server through the user API. It then enters the flow, checks the bank-withdraw agreement on the
 * intro, and waits until the account combo is filled. One test withdraws 1500 TRY and checks the
 * balance split. The other walks through the three refusals: no account picked, more than the
 * balance, and less than the minimum.
 */
package jobs;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import CustomComponents.ComboWithAction.icComboWithAction;
import Util.M;
import ViewControllers.Wallet.vWalletFragment;
import ViewControllers.WithDrawDeposit.WithDraw.Bank.vWithDrawBankViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositViewController;
import app.mobile.android.icrypex.R;

/** J20: withdraw money to one of the user's bank accounts. */
public class J20WithdrawBankTest extends WalletSteps {
    static vWithDrawBankViewController openWithdrawBank() throws Exception {
        vWalletFragment wallet = openWallet();
        // Posted after the wallet opens but before the withdraw screen, so the screen's account
        // load already sees it.
        asUser("POST", "user-banks", "{\"label\":\"Salary\",\"iban\":\"TR120006200000000012345678\",\"currency\":\"TRY\",\"bankId\":3}");
        View root = wallet.getView();
        tap(root, "withdrawmoneywallet");
        waitUntil(() -> root.findViewById(R.id.viWithDraw).isShown());
        root.findViewById(R.id.ttBank).findViewById(R.id.btnSelect).performClick();
        vWithDrawDepositViewController intro = next(vWithDrawDepositViewController.class);
        assertEquals(M.LocalizedKey("withdrawbankaggrement"), text(intro, R.id.lblAggrement));
        tap(intro.getWindow().getDecorView(), "sb_continue");
        vWithDrawBankViewController screen = next(vWithDrawBankViewController.class);
        icComboWithAction accounts = screen.findViewById(R.id.cmbAccounts);
        // Two items, where index 1 is the saved account that the tests pick. Leaving the combo
        // untouched leads to the not-selected alert in the second test.
        waitUntil(() -> accounts.ItemList().count() == 2);
        return screen;
    }

    /**
     * Sets the amount field's inner EditText directly, without key events.
     */
    static void typeAmount(vWithDrawBankViewController screen, String amount) {
        ((EditText) screen.findViewById(R.id.wdaAmount).findViewById(R.id.txtInput)).setText(amount);
    }

    @Test
    public void withdrawalToSavedAccountIsTaken() throws Exception {
        vWithDrawBankViewController screen = openWithdrawBank();
        pick(screen.findViewById(R.id.cmbAccounts), 1);
        typeAmount(screen, "1500");
        assertTrue(screen.findViewById(R.id.btnWithDraw).isEnabled());
        screen.findViewById(R.id.btnWithDraw).performClick();
        answerAlert(M.LocalizedKey("withdrawmoneyrequesttaken"), R.id.btnAction);
        assertTrue(screen.isFinishing());
        String wallet = asUser("GET", "wallet?asset=TRY", null);
        // The starting TRY balance is 250000 (J22 expects it back after a cancel). Less 1500, that
        // leaves 248500 available, with 1500 held under "request".
        assertTrue(wallet, wallet.contains("\"available\":\"248500\"") && wallet.contains("\"request\":\"1500\""));
    }

    @Test
    public void missingAccountTooMuchAndTooLittleAreRefused() throws Exception {
        vWithDrawBankViewController screen = openWithdrawBank();
        // No account is picked yet, so this tap gives bankaccountnotselected rather than an amount
        // error.
        typeAmount(screen, "100");
        screen.findViewById(R.id.btnWithDraw).performClick();
        answerAlert(M.LocalizedKey("bankaccountnotselected"), R.id.btnAction);

        pick(screen.findViewById(R.id.cmbAccounts), 1);
        typeAmount(screen, "300000");
        // 300000 is above the 250000 TRY balance, so the button turns disabled instead of raising
        // an alert.
        assertFalse(screen.findViewById(R.id.btnWithDraw).isEnabled());

        typeAmount(screen, "5");
        screen.findViewById(R.id.btnWithDraw).performClick();
        // 5 TRY is under the 10 TRY minimum. The refusal must leave the screen open, as the next
        // line checks.
        answerAlert("The minimum withdrawal is 10 TRY.", R.id.btnAction);
        assertFalse(screen.isFinishing());
    }
}
