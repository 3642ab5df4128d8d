/*
 * Lists the saved bank accounts in a table and routes edit, delete and add actions. The table
 * draws from the cached M.mnAccount().bankAccounts, and fillList reloads that cache from the
 * server. Edit stores the tapped row in selBankAccount, which prepareForSegue hands to the add
 * screen; add clears it first. Whenever a child screen closes, the table is redrawn from the cache
 * without refetching.
 */
package ViewControllers.Account.BankAccount;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.pActionButtonDelegate;

import Objects.Account.ioBankAccount;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;

import Util.Enums;
import Util.M;
import Util.Statics;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vBankAccountsViewController  extends coViewController implements pActionButtonDelegate {

    icTableView tblAccounts;

    ioBankAccount selBankAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_bankaccounts;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        tblAccounts = (icTableView) findViewById(R.id.tblAccounts);
        tblAccounts.actionDelegate = this;
        // fillList is the table's loader; reFillList below invokes it when nothing is cached yet.
        tblAccounts.fillParams(this::fillList,false);

        // A cached list is shown at once, with no network call.
        if (M.mnAccount().bankAccounts != null) {
            tblAccounts.finishDataRetrieve(M.mnAccount().bankAccounts,false);
        } else {
            tblAccounts.reFillList();
        }
    }

    @Override
    public void viewControllerClosed() {
        tblAccounts.finishDataRetrieve(M.mnAccount().bankAccounts,false);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);
        // A null selBankAccount opens the add screen in create mode.
        if (segue.identifier.equals(Statics.gotoAddBankAccount)) {
            ((vAddBankAccountViewController)segue.destinationViewController).bankAccount = selBankAccount;
        }
    }

    /**
     * Returns null only to satisfy the Void loader signature. The table is actually filled later,
     * in the request callback.
     */
    Void fillList() {
        M.mnAccount().GetBankAccounts(false,result->{
            tblAccounts.finishDataRetrieve(M.mnAccount().bankAccounts,false);
        });

        return null;
    }

    @Override
    public void viewControllerClosedWithValue(Object value, Class sender) {
        tblAccounts.finishDataRetrieve(M.mnAccount().bankAccounts,false);
    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int buttonTag, Object cell) {
        // Tag 0 edits the row's account; tag 1 deletes it after a confirmation.
        if (buttonTag == 0) {
            selBankAccount  = (ioBankAccount)tblAccounts.objectList.objectAtIndex(indexPath.row);
            gotoController(Statics.gotoAddBankAccount);
        }else if (buttonTag == 1) {
            M.alertManager().showQuestionAlert("delbankaccount", ()->{
                // The row is read when the user confirms, not when the button is tapped.
                ioBankAccount account = (ioBankAccount) tblAccounts.objectList.objectAtIndex(indexPath.row);
                M.mnAccount().BankAccountsDelete(account.idString(), result -> {
                    if (result.isOk()) {
                        // On failure the table is left unchanged and no message is shown.
                        tblAccounts.finishDataRetrieve(M.mnAccount().bankAccounts, false);
                    }
                });
                return;
            });
        }
    }

    public void btnAddAccount_Clicked(View view) {
        // Clears a selection left over from an earlier edit, so the add screen opens empty.
        selBankAccount = null;
        gotoController(Statics.gotoAddBankAccount, Enums.SegueType.SegueTypeModal);
    }
}
