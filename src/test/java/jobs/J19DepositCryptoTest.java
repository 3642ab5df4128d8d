/*
 * Covers crypto deposits. coinsFrom walks from a wallet tab to the coin grid, and tapCoin finds a
 * symbol across the grid's two columns. The withdraw tests reuse both, passing the withdraw tab's
 * key. A coin with several networks goes through an alert picker first, while a single-network
 * coin opens its address at once, and opening it again must give the same address.
 */
package jobs;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.TableView.icTableView;
import ViewControllers.Wallet.vWalletFragment;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoSelectViewController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositViewController;
import app.mobile.android.icrypex.R;

/** J19: deposit crypto: choose a coin and its network, then see the deposit address to copy. */
public class J19DepositCryptoTest extends WalletSteps {
    /** Opens the coin grid from the wallet's deposit (menu 1) or withdraw (menu 2) tab. */
    static vDepositCryptoSelectViewController openCoins(String menuKey) throws Exception {
        return coinsFrom(openWallet(), menuKey);
    }

    /**
     * Takes an existing wallet so a test can enter the grid twice from the same fragment. Waiting
     * until USDT is listed is the sign that the coin list has loaded.
     */
    static vDepositCryptoSelectViewController coinsFrom(vWalletFragment wallet, String menuKey) {
        View root = wallet.getView();
        tap(root, menuKey);
        waitUntil(() -> root.findViewById(R.id.viWithDraw).isShown());
        // ttKripto is the crypto entry of the deposit/withdraw chooser, beside ttBank used by the
        // bank flows.
        root.findViewById(R.id.ttKripto).findViewById(R.id.btnSelect).performClick();
        vWithDrawDepositViewController intro = next(vWithDrawDepositViewController.class);
        tap(intro.getWindow().getDecorView(), "sb_continue");
        vDepositCryptoSelectViewController coins = next(vDepositCryptoSelectViewController.class);
        waitUntil(() -> texts(coins.findViewById(R.id.tblCrypto)).contains("USDT"));
        return coins;
    }

    /** Taps the coin with this symbol in the two-per-row grid. */
    static void tapCoin(vDepositCryptoSelectViewController coins, String symbol) {
        // tblList holds only the rendered cells. Each cell carries two coins: the left one
        // (lblCoin1 with btn1) and the right one (lblCoin2 with btn2).
        ViewGroup list = ((icTableView) coins.findViewById(R.id.tblCrypto)).tblList;
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            // The left column is checked first, and the return makes exactly one tap even if a
            // symbol appeared twice.
            if (symbol.equals(text(cell, R.id.lblCoin1))) { cell.findViewById(R.id.btn1).performClick(); return; }
            if (symbol.equals(text(cell, R.id.lblCoin2))) { cell.findViewById(R.id.btn2).performClick(); return; }
        }
        // Reached when no rendered cell carries the symbol, for example a coin not yet drawn into
        // the grid.
        throw new AssertionError("no coin " + symbol);
    }

    @Test
    public void chosenNetworkGivesDepositAddress() throws Exception {
        vDepositCryptoSelectViewController coins = openCoins("depositmoneywallet");
        tapCoin(coins, "USDT");
        // USDT offers more than one network, so the choice arrives as an alert before the address
        // screen opens.
        chooseInAlert("Tron (TRC20)");
        vDepositCryptoViewController deposit = next(vDepositCryptoViewController.class);
        String address = ((icCopyFieldTextInput) deposit.findViewById(R.id.cfAddress)).InputValue();
        // Tron address shape: a leading "T" and 34 characters in all. The address itself is the
        // failure message, so a wrong one shows up in the report.
        assertTrue(address, address.startsWith("T") && address.length() == 34);
        assertEquals("Tron (TRC20)", text(deposit.findViewById(R.id.cmbNetworks), R.id.lblText));
        // The coin grid closes once the address screen opens.
        assertTrue(coins.isFinishing());
    }

    @Test
    public void singleNetworkCoinNeedsNoPickerAndKeepsItsAddress() throws Exception {
        vWalletFragment wallet = openWallet();
        // ETH has a single network, so no alert appears between the tap and the address screen.
        tapCoin(coinsFrom(wallet, "depositmoneywallet"), "ETH");
        String first = ((icCopyFieldTextInput) next(vDepositCryptoViewController.class).findViewById(R.id.cfAddress)).InputValue();
        // Ethereum address shape: "0x" plus 40 hex digits makes 42 characters.
        assertTrue(first, first.startsWith("0x") && first.length() == 42);
        // Entering again from the same wallet checks that the address is kept and not created anew
        // on every visit.
        tapCoin(coinsFrom(wallet, "depositmoneywallet"), "ETH");
        assertEquals(first, ((icCopyFieldTextInput) next(vDepositCryptoViewController.class).findViewById(R.id.cfAddress)).InputValue());
    }
}
