/*
 * Drives the withdrawal address whitelist screens against the test server. It opens the list from
 * the account menu, then fills and saves the add form and checks the saved row's labels. It also
 * covers the QR reader and QR display screens, deletion behind a confirmation, the form's
 * refusals, and the withdraw chooser's hand-back. Tests chain openWhitelist, addForm and save in
 * that order. save only fills an open form and presses its Save button, so each test then waits
 * for the alert and the table's refresh itself. After each test the server and the account manager
 * are reset, so no address carries into the next test.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.TableView.icTableView;
import Managers.mnAccountManager;
import Objects.SettingsObjects.ioCurrency;
import Util.Enums;
import Util.M;
import ViewControllers.Account.CryptoAddress.vAddCryptoWithDrawAddressViewController;
import ViewControllers.Account.CryptoAddress.vCryptoAddressQrCodeViewController;
import ViewControllers.Account.CryptoAddress.vCryptoWithDrawAddressesViewController;
import ViewControllers.Account.CryptoAddress.vReadQRCodeViewController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoSelectViewController;
import ViewControllers.WithDrawDeposit.WithDraw.Crypto.vWithDrawCryptoViewController;
import app.mobile.android.icrypex.R;

/** J26: withdrawal whitelist: list, add (name, coin, network, address), QR buttons, delete. */
public class J26WhitelistTest extends AccountScreens {
    /**
     * The address is typed into the form as it stands and expected back unchanged in the list
     * row's address label.
     */
    static final String TRON_ADDRESS = "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE";

    /**
     * Runs after every test, clearing both the server's data and the account manager's state so a
     * later test starts with an empty whitelist.
     */
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
        mnAccountManager.resetManager();
    }

    /**
     * Taps row 7 of the account menu table and expects the whitelist screen to open; the index
     * ties these tests to the menu's row order.
     */
    static vCryptoWithDrawAddressesViewController openWhitelist() throws Exception {
        tapRow(openAccountMenu().findViewById(R.id.tblMenu), 7);
        return next(vCryptoWithDrawAddressesViewController.class);
    }

    /**
     * The list's add button opens the form, and the form stays open after a save, so a test can
     * call save on it again.
     */
    static vAddCryptoWithDrawAddressViewController addForm(vCryptoWithDrawAddressesViewController list) {
        list.findViewById(R.id.btnAddAddress).performClick();
        return next(vAddCryptoWithDrawAddressViewController.class);
    }

    /** Fills the form as a user does (null coin leaves none picked) and presses Save. */
    static void save(vAddCryptoWithDrawAddressViewController form, String name, String coin, int network, String address) {
        ((icFormTextInput) form.findViewById(R.id.ftiRecordName)).setText(name);
        icComboWithAction coins = form.findViewById(R.id.cmbCurrency);
        // Starts at index 1, so item 0 of the coin combo is never matched by symbol; a symbol that
        // is absent leaves the selection unchanged, and if several items match, the last one
        // selected stays.
        for (int i = 1; coin != null && i < coins.ItemList().count(); i++)
            if (coin.equals(((ioCurrency) coins.ItemList().objectAtIndex(i)).symbol)) coins.pickerSelected(null, i);
        // With a null coin the network combo is left untouched too, so save(form, "Cold wallet",
        // null, 0, "") submits with neither combo picked.
        if (coin != null) ((icComboWithAction) form.findViewById(R.id.cmbNetworks)).pickerSelected(null, network);
        ((icCopyFieldTextInput) form.findViewById(R.id.cftAddress)).setInputValue(address);
        // The form's Save button has the same id as the list's add button, btnAddAddress, so it
        // must be looked up on the form, not the list.
        form.findViewById(R.id.btnAddAddress).performClick();
    }

    @Test
    public void addedAddressIsListedWithNameNetworkAndAddress() throws Exception {
        vCryptoWithDrawAddressesViewController list = openWhitelist();
        icTableView table = list.findViewById(R.id.tblAddresses);
        save(addForm(list), "Cold wallet", "USDT", 1, TRON_ADDRESS);
        // The success alert is confirmed before the wait, which then requires exactly one row and
        // a laid-out first cell before any label is read.
        alert(M.LocalizedKey("withdrawaddressadded"));
        confirmAlert();
        waitUntil(() -> rows(table) == 1 && cell(table, 0) != null);
        assertEquals("Cold wallet", text(table, 0, R.id.lblRecordName));
        assertEquals(TRON_ADDRESS, text(table, 0, R.id.lblAddress));
        // Network index 1 chosen for USDT must show as this label, so the test depends on the
        // order of networks listed for that coin.
        assertEquals("Tron (TRC20)", text(table, 0, R.id.lblNetwork));
        assertEquals("USDT", text(table, 0, R.id.lblCurrency));
    }

    @Test
    public void qrButtonsOpenTheirScreensAndDeleteAsksFirst() throws Exception {
        vCryptoWithDrawAddressesViewController list = openWhitelist();
        icTableView table = list.findViewById(R.id.tblAddresses);
        vAddCryptoWithDrawAddressViewController form = addForm(list);
        // The address field's optional button opens the QR reader; the test only checks that
        // screen opens and keeps using the same form afterwards.
        form.findViewById(R.id.cftAddress).findViewById(R.id.btnOptional).performClick();
        next(vReadQRCodeViewController.class);
        save(form, "Cold wallet", "USDT", 0, "0x52908400098527886E0F7030069857D2E4169EE7");
        alert(M.LocalizedKey("withdrawaddressadded"));
        confirmAlert();
        waitUntil(() -> cell(table, 0) != null);

        // Each row has its own QR and delete buttons; delete removes the row only after its
        // confirmation alert is accepted, which the wait for zero rows checks.
        cell(table, 0).findViewById(R.id.btnQrCode).performClick();
        next(vCryptoAddressQrCodeViewController.class);
        cell(table, 0).findViewById(R.id.btnDeleteAddress).performClick();
        alert(M.LocalizedKey("delcryptowhitelist"));
        confirmAlert();
        waitUntil(() -> rows(table) == 0);
    }

    @Test
    public void missingNameOrAddressIsRefused() throws Exception {
        vAddCryptoWithDrawAddressViewController form = addForm(openWhitelist());
        // An empty name with a valid coin and address is refused first; the second save leaves
        // coin, network and address empty and gets the missing-address message instead.
        save(form, "", "USDT", 1, TRON_ADDRESS);
        alert(M.LocalizedKey("nowithdrawwhitelistrecordname"));
        confirmAlert();
        save(form, "Cold wallet", null, 0, "");
        alert(M.LocalizedKey("nowithdrawaddressentered"));
    }

    @Test
    public void addressAddedDuringWithdrawHandsBackTheNetworkChosenOnTheForm() throws Exception {
        startSignedIn();
        // the crypto withdraw chooser, as the transfer screen opens it for USDT on TRC20
        ActivityController<vDepositCryptoSelectViewController> select = Robolectric.buildActivity(vDepositCryptoSelectViewController.class);
        // These fields are set on the activity before setup so they are already in place when it
        // is created: withdraw mode, USDT, and TRC20 as the requested network.
        select.get().type = Enums.MoneyOperationType.MoneyOperationTypeWithDraw;
        select.get().cur = M.mnSettings().getCurrencyBySymbol("USDT");
        select.get().networkID = "TRC20";
        select.setup();
        // With no saved address for USDT on TRC20, the chooser shows this alert formatted with the
        // coin and network name; confirming it is expected to open the add form.
        alert(String.format(M.LocalizedKey("nowithdrawcryptoaddressfound"), "USDT Tron (TRC20)"));
        confirmAlert();
        // The form picks network index 0, not the TRC20 the chooser asked for, and the assertion
        // below expects the withdraw screen to receive ERC20, the form's choice.
        save(next(vAddCryptoWithDrawAddressViewController.class), "Hot wallet", "USDT", 0, "0x52908400098527886E0F7030069857D2E4169EE7");
        alert(M.LocalizedKey("withdrawaddressadded"));
        confirmAlert();
        assertEquals("ERC20", next(vWithDrawCryptoViewController.class).network_id);
    }
}
