/*
 * Covers the bank-accounts screen reached from the account menu. save drives the add/edit form: it
 * picks a bank by name, fills the IBAN and the name, then presses Save, with null meaning "leave
 * as it is". The tests add an account and see it listed, edit its name in place and delete it, and
 * get refusals for a missing bank or an IBAN of another bank. After each test, both the server and
 * mnAccountManager are reset.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.IbanTextInput.icIbanTextInput;
import CustomComponents.TableView.icTableView;
import Managers.mnAccountManager;
import Objects.CoreObjects.NSIndexPath;
import Objects.SettingsObjects.ioBank;
import Util.M;
import ViewControllers.Account.BankAccount.vAddBankAccountViewController;
import ViewControllers.Account.BankAccount.vBankAccountsViewController;
import app.mobile.android.icrypex.R;

/** J24: bank accounts are listed, added (with IBAN and bank checks), edited and deleted. */
public class J24BankAccountsTest extends AccountScreens {
    /**
     * Paired with "Garanti BBVA". The refusal test types ZIRAAT_IBAN while Garanti is picked, to
     * provoke the mismatch.
     */
    static final String GARANTI_IBAN = "TR880006200000006298765432";
    static final String ZIRAAT_IBAN = "TR150001000000001234567890";

    /**
     * Resets mnAccountManager as well as the server, so the app side starts clean too.
     */
    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
        mnAccountManager.resetManager();
    }

    static vBankAccountsViewController openBankAccounts() throws Exception {
        // Row 5 of the account menu opens the bank accounts list.
        tapRow(openAccountMenu().findViewById(R.id.tblMenu), 5);
        return next(vBankAccountsViewController.class);
    }

    /** Picks the bank (null leaves it), sets IBAN and name (null leaves them) and presses Save. */
    static void save(vAddBankAccountViewController form, String bank, String iban, String name) {
        icComboWithAction banks = form.findViewById(R.id.cmbBankAccount);
        // Waits for more than one item because the loop below starts at index 1, where the real
        // banks begin.
        waitUntil(() -> banks.ItemList() != null && banks.ItemList().count() > 1);
        // The loop doesn't stop at a match, so if names repeated, the last one would be picked. A
        // null bank skips the loop and leaves the combo at index 0.
        for (int i = 1; bank != null && i < banks.ItemList().count(); i++)
            if (bank.equals(((ioBank) banks.ItemList().objectAtIndex(i)).name)) banks.pickerSelected(null, i);
        if (iban != null) ((icIbanTextInput) form.findViewById(R.id.txtIban)).setText(iban);
        if (name != null) ((icFormTextInput) form.findViewById(R.id.txtAccountName)).setText(name);
        // Save is pressed even with fields missing, which is how the refusal test gets its alerts.
        form.findViewById(R.id.btnAddAccount).performClick();
    }

    static vAddBankAccountViewController addForm(vBankAccountsViewController list) {
        list.findViewById(R.id.btnAddAccount).performClick();
        return next(vAddBankAccountViewController.class);
    }

    @Test
    public void addedAccountIsListed() throws Exception {
        vBankAccountsViewController list = openBankAccounts();
        icTableView table = list.findViewById(R.id.tblAccounts);
        save(addForm(list), "Garanti BBVA", GARANTI_IBAN, "Salary");
        alert(M.LocalizedKey("bankaccountadded"));
        confirmAlert();
        // Checking the cell as well as the row count makes sure the row is drawn before its labels
        // are read.
        waitUntil(() -> rows(table) == 1 && cell(table, 0) != null);
        assertEquals("Salary", text(table, 0, R.id.lblName));
        assertEquals(GARANTI_IBAN, text(table, 0, R.id.lblIbanNo));
        assertEquals("Garanti BBVA", text(table, 0, R.id.lblBankName));
        // Calls the table's action handler as a cell would for its edit action, to check that the
        // form preselects the saved bank.
        table.actionButton_Clicked(NSIndexPath.indexPathForRowInSection(0, 0), 0, null);
        assertEquals("Garanti BBVA", ((icComboWithAction) next(vAddBankAccountViewController.class).findViewById(R.id.cmbBankAccount)).SelectedText());
    }

    @Test
    public void editSavesIntoSameAccountAndDeleteRemovesIt() throws Exception {
        vBankAccountsViewController list = openBankAccounts();
        icTableView table = list.findViewById(R.id.tblAccounts);
        // An empty name is given on purpose; the next check shows that the list then uses the
        // bank's name as the label.
        save(addForm(list), "Ziraat Bankası", ZIRAAT_IBAN, "");
        alert(M.LocalizedKey("bankaccountadded"));
        confirmAlert();
        waitUntil(() -> rows(table) == 1 && cell(table, 0) != null);
        assertEquals("Ziraat Bankası", text(table, 0, R.id.lblName));

        // the row's edit action (button tag 0), as a cell reports it
        table.actionButton_Clicked(NSIndexPath.indexPathForRowInSection(0, 0), 0, null);
        vAddBankAccountViewController form = next(vAddBankAccountViewController.class);
        assertEquals(ZIRAAT_IBAN, ((icIbanTextInput) form.findViewById(R.id.txtIban)).text());
        // null bank and IBAN keep what the edit form loaded, so only the name changes to "Rent".
        save(form, null, null, "Rent");
        // Editing answers with the same "bankaccountadded" message as adding.
        alert(M.LocalizedKey("bankaccountadded"));
        confirmAlert();
        // Still one row, now named "Rent", so the edit updated the existing account instead of
        // adding a second one.
        waitUntil(() -> rows(table) == 1 && cell(table, 0) != null && text(table, 0, R.id.lblName).equals("Rent"));

        cell(table, 0).findViewById(R.id.btnDelete).performClick();
        alert(M.LocalizedKey("delbankaccount"));
        confirmAlert();
        // Confirming the delete alert empties the list.
        waitUntil(() -> rows(table) == 0);
    }

    @Test
    public void missingBankOrWrongIbanIsRefused() throws Exception {
        vAddBankAccountViewController form = addForm(openBankAccounts());
        // With a null bank the combo stays at index 0, which gives banknotselected even though the
        // IBAN and name are filled in.
        save(form, null, GARANTI_IBAN, "Salary");
        alert(M.LocalizedKey("banknotselected"));
        // The form stays open after the alert, so the same form is reused for the second case.
        confirmAlert();
        // a valid IBAN of another bank than the one picked
        save(form, "Garanti BBVA", ZIRAAT_IBAN, "Salary");
        // Refused as an invalid IBAN, although the IBAN is well formed, because it doesn't match
        // the picked bank.
        alert(M.LocalizedKey("entervalidiban"));
    }
}
