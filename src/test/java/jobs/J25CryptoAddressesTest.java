/*
 * Covers the crypto-addresses screen reached from the account menu. pickCoin opens the right-hand
 * coin picker with the add button and taps a symbol's row; the address is then created and
 * confirmed by alert. A coin with several networks first asks for a network through an alert,
 * where cancel creates nothing. A row's deposit button leads on to the wallet's crypto deposit
 * flow showing the same address. The server and mnAccountManager are reset after each test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.TableView.icTableView;
import Managers.mnAccountManager;
import Objects.SettingsObjects.ioCurrency;
import Util.M;
import ViewControllers.Account.CryptoAddress.vCryptoAddressesViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuCryptoSelectViewController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoSelectViewController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositViewController;
import app.mobile.android.icrypex.R;

/** J25: deposit addresses are listed and created for a coin picked in the right menu (and its network). */
public class J25CryptoAddressesTest extends AccountScreens {
    /**
     * Resets the app-side account manager along with the server, so every test starts with no
     * addresses.
     */
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
        mnAccountManager.resetManager();
    }

    static vCryptoAddressesViewController openAddresses() throws Exception {
        // Row 6 of the account menu opens the crypto addresses list.
        tapRow(openAccountMenu().findViewById(R.id.tblMenu), 6);
        return next(vCryptoAddressesViewController.class);
    }

    /** Opens the coin picker with the add button and taps the coin's row. */
    static void pickCoin(vCryptoAddressesViewController screen, String symbol) {
        screen.findViewById(R.id.btnAddAddress).performClick();
        vRightMenuCryptoSelectViewController picker = next(vRightMenuCryptoSelectViewController.class);
        icTableView coins = picker.findViewById(R.id.tblCoinList);
        // The coin list loads asynchronously, so objectList is read only once rows exist.
        waitUntil(() -> rows(coins) > 0);
        int row = 0;
        while (!symbol.equals(((ioCurrency) coins.objectList.get(row)).symbol)) row++;
        // Tapping a coin row closes the picker at once, as the next line checks.
        tapRow(coins, row);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void addressCreatedForPickedCoinIsListed() throws Exception {
        vCryptoAddressesViewController screen = openAddresses();
        icTableView table = screen.findViewById(R.id.tblAddresses);
        // Confirms the list starts empty, so the single row later can only be the new address.
        waitUntil(() -> rows(table) == 0);
        pickCoin(screen, "BTC");
        // BTC has one network, so the address is created without a network alert.
        alert(M.LocalizedKey("cryptoaddresscreated"));
        confirmAlert();
        waitUntil(() -> rows(table) == 1 && cell(table, 0) != null);
        assertTrue(text(table, 0, R.id.lblCoinName).startsWith("BTC"));
        // The address is its own failure message. The "bc1q" prefix marks a BTC address.
        assertTrue(text(table, 0, R.id.lblAddress), text(table, 0, R.id.lblAddress).startsWith("bc1q"));
    }

    @Test
    public void coinWithTwoNetworksAsksForOneAndCancelCreatesNothing() throws Exception {
        vCryptoAddressesViewController screen = openAddresses();
        icTableView table = screen.findViewById(R.id.tblAddresses);
        pickCoin(screen, "USDT");
        // USDT has several networks, so the alert asks which one to use.
        alert(M.LocalizedKey("selectnetwork"));
        // The empty label stands for the cancel button.
        networkButton("").performClick();
        // Waits until the alert has faded out before opening the picker again, so the next alert
        // is read fresh.
        waitUntil(() -> M.alertManager().getAlpha() < 0.01f);

        pickCoin(screen, "USDT");
        alert(M.LocalizedKey("selectnetwork"));
        networkButton("Tron (TRC20)").performClick();
        alert(M.LocalizedKey("cryptoaddresscreated"));
        confirmAlert();
        waitUntil(() -> rows(table) == 1 && cell(table, 0) != null);
        // The list's network column shows the short code "TRC20", not the button's full label.
        assertEquals("TRC20", text(table, 0, R.id.lblNetwork));
        assertTrue(text(table, 0, R.id.lblAddress).startsWith("T"));
    }

    /** The network alert's button with this label ("" is its cancel entry). */
    static View networkButton(String label) {
        // The alert's buttons are the TextView children of viButtons, matched by their text.
        ViewGroup buttons = M.alertManager().findViewById(R.id.viButtons);
        // An empty label is mapped to the localized cancel text.
        String text = label.isEmpty() ? M.LocalizedKey("cancel") : label;
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (text.equals(((TextView) buttons.getChildAt(i)).getText().toString())) return buttons.getChildAt(i);
        // Raised when no button carries that text, for example if the alert hasn't appeared.
        throw new AssertionError("no network button " + text);
    }

    @Test
    public void depositButtonOpensCryptoDepositForThatCoinOnWalletTab() throws Exception {
        vCryptoAddressesViewController screen = openAddresses();
        icTableView table = screen.findViewById(R.id.tblAddresses);
        pickCoin(screen, "BTC");
        alert(M.LocalizedKey("cryptoaddresscreated"));
        confirmAlert();
        waitUntil(() -> cell(table, 0) != null);
        String address = text(table, 0, R.id.lblAddress);
        cell(table, 0).findViewById(R.id.btnDeposit).performClick();
        // The deposit button closes the addresses screen and switches to tab index 4.
        waitUntil(() -> screen.isFinishing() && tabs.currentFragmentIndex() == 4);
        vWithDrawDepositViewController intro = next(vWithDrawDepositViewController.class);
        // Called through WalletSteps explicitly, since this class extends AccountScreens.
        WalletSteps.tap(intro.getWindow().getDecorView(), "sb_continue");
        // The coin screen looks the address up as it opens and goes on at once, within the app's
        // 0.25 s segue window, so it is started without next()'s pause.
        Robolectric.buildActivity(vDepositCryptoSelectViewController.class, nextIntent()).setup();
        // The deposit screen is taken through next() as usual, after the coin screen has gone on
        // by itself.
        vDepositCryptoViewController deposit = next(vDepositCryptoViewController.class);
        // The deposit screen must show the same address as the list row.
        assertEquals(address, ((icCopyFieldTextInput) deposit.findViewById(R.id.cfAddress)).InputValue());
    }
}
