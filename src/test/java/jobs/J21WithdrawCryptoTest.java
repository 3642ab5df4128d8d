/*
 * Covers crypto withdrawal. openBtcWithdraw reaches the coin grid through the withdraw tab,
 * whitelists ADDRESS for BTC on the server, taps BTC, and waits until the address combo shows that
 * record. withdraw types an amount, starts the request, and fills the SMS and e-mail codes read
 * back from the stub server. The tests check an accepted request (balance down, transaction
 * pending), a wrong SMS code (balance untouched), and a coin with no saved address, which goes
 * through the add-address screen before the form.
 */
package jobs;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.VerificationCode.icVerificationCode;
import Util.M;
import ViewControllers.Account.CryptoAddress.vAddCryptoWithDrawAddressViewController;
import ViewControllers.SplashLoginSingup.vSmsVerificationController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoSelectViewController;
import ViewControllers.WithDrawDeposit.WithDraw.Crypto.vWithDrawCryptoViewController;
import app.mobile.android.icrypex.R;

/** J21: withdraw crypto to a whitelisted address, confirmed with the SMS and e-mail codes. */
public class J21WithdrawCryptoTest extends WalletSteps {
    /**
     * Used both in the whitelist post and when matching the transaction list, so the two checks
     * refer to the same address.
     */
    static final String ADDRESS = "bc1qexampleexampleexampleexampleexample00";

    /** Opens the withdraw form for BTC, with the user's whitelisted address chosen. */
    static vWithDrawCryptoViewController openBtcWithdraw() throws Exception {
        // The whitelist is posted after the grid has loaded but before BTC is tapped, so the
        // form's address lookup includes it.
        vDepositCryptoSelectViewController coins = J19DepositCryptoTest.openCoins("withdrawmoneywallet");
        asUser("POST", "crypto/address/white-list", "{\"name\":\"Cold wallet\",\"asset\":\"BTC\",\"network\":\"BTC\",\"address\":\"" + ADDRESS + "\",\"memoTag\":\"\"}");
        J19DepositCryptoTest.tapCoin(coins, "BTC");
        vWithDrawCryptoViewController form = next(vWithDrawCryptoViewController.class);
        icComboWithAction accounts = form.findViewById(R.id.cmbAccounts);
        // The combo label joins the asset and the record name with a dash, so this wait passes
        // only once the whitelisted record is selected.
        waitUntil(() -> text(accounts, R.id.lblText).equals("BTC-Cold wallet"));
        return form;
    }

    /** Types the amount, taps Withdraw and enters the codes the server sent (or wrong ones). */
    static void withdraw(vWithDrawCryptoViewController form, String amount, boolean rightCodes) throws Exception {
        ((EditText) form.findViewById(R.id.wdaAmount).findViewById(R.id.txtInput)).setText(amount);
        // Withdraw opens the verification screen first; no request is taken before the codes are
        // entered.
        form.findViewById(R.id.btnWithDraw).performClick();
        vSmsVerificationController sms = next(vSmsVerificationController.class);
        // The codes are fetched only after the verification screen is ready.
        waitUntil(() -> sms.findViewById(R.id.btnOk).isEnabled());
        // codes() returns a JSON object for the user, from which the "tfa-sms" and "tfa-email"
        // entries are read.
        JsonNode codes = codes("demo@example.com");
        ((icVerificationCode) sms.findViewById(R.id.vcPhone)).setText(rightCodes ? codes.path("tfa-sms").asText() : "000000");
        ((icVerificationCode) sms.findViewById(R.id.vcEmail)).setText(codes.path("tfa-email").asText());
        // Only the SMS code is ever made wrong, and the e-mail code is always the real one. A
        // refusal therefore points at the phone field.
        sms.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void withdrawalWithCodesIsTaken() throws Exception {
        vWithDrawCryptoViewController form = openBtcWithdraw();
        // 0.01 BTC out of 0.25 leaves 0.24 available, as checked below.
        withdraw(form, "0.01", true);
        answerAlert(M.LocalizedKey("withdrawcryptorequesttaken"), R.id.btnAction);
        assertTrue(form.isFinishing());
        String sent = asUser("GET", "crypto/transactions?page=1&limit=20", null);
        // The transaction list must hold the whitelisted address with status Pending.
        assertTrue(sent, sent.contains("\"address\":\"" + ADDRESS + "\"") && sent.contains("\"status\":\"Pending\""));
        assertTrue(asUser("GET", "wallet?asset=BTC", null).contains("\"available\":\"0.24\""));
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        vWithDrawCryptoViewController form = openBtcWithdraw();
        withdraw(form, "0.01", false);
        answerAlert("The verification code is wrong.", R.id.btnAction);
        assertFalse(form.isFinishing());
        // The refused request leaves the 0.25 BTC balance untouched.
        assertTrue(asUser("GET", "wallet?asset=BTC", null).contains("\"available\":\"0.25\""));
    }

    @Test
    public void coinWithoutAddressAddsOneThenContinues() throws Exception {
        vDepositCryptoSelectViewController coins = J19DepositCryptoTest.openCoins("withdrawmoneywallet");
        J19DepositCryptoTest.tapCoin(coins, "ETH");
        // The message is the localized template with the symbol filled in. btnOk accepts going on
        // to add an address.
        answerAlert(String.format(M.LocalizedKey("nowithdrawcryptoaddressfound"), "ETH"), R.id.btnOk);
        vAddCryptoWithDrawAddressViewController add = next(vAddCryptoWithDrawAddressViewController.class);
        // The coin grid stays open beneath the add screen.
        assertFalse(coins.isFinishing());
        ((icFormTextInput) add.findViewById(R.id.ftiRecordName)).setText("Ledger");
        ((icCopyFieldTextInput) add.findViewById(R.id.cftAddress)).setInputValue("0x00000000000000000000000000000000000000e1");
        // Once the address is added and the alert is answered, the withdraw form for ETH opens
        // directly.
        add.findViewById(R.id.btnAddAddress).performClick();
        answerAlert(M.LocalizedKey("withdrawaddressadded"), R.id.btnAction);
        vWithDrawCryptoViewController form = next(vWithDrawCryptoViewController.class);
        // The form shows the network of the newly added address.
        assertTrue(texts(form.getWindow().getDecorView()).contains("Ethereum (ETH)"));
    }
}
