/*
 * Runs a form for creating or editing a bank account, with a bank combo, an IBAN input and an
 * account name. onCreate fills the bank combo, fetching banks first when the settings hold none.
 * It then prefills the fields when the caller set bankAccount before the screen was created.
 * btnAddAccount_Clicked checks the bank and the IBAN and falls back to the bank's name for an
 * empty account name. It then creates the account when bankAccount is null, or updates it by id
 * otherwise, and on success notifies the delegate before dismissing.
 */
package ViewControllers.Account.BankAccount;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.IbanTextInput.icIbanTextInput;

import SyvoTo.BaseClass.coViewController;

import Delegates.pActionListenerCallback;

import Objects.Account.ioBankAccount;
import Objects.SettingsObjects.ioBank;

import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vAddBankAccountViewController extends coViewController {

    /**
     * The launching screen sets this before onCreate runs. Null means create mode; non-null means
     * edit mode, and the fields are prefilled from it.
     */
    public ioBankAccount bankAccount;

    icComboWithAction cmbBankAccount;
    icFormTextInput txtAccountName;
    icIbanTextInput txtIban;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_addbankaccount;

        super.onCreate(savedInstanceState);

        cmbBankAccount = (icComboWithAction) findViewById(R.id.cmbBankAccount);
        txtIban = (icIbanTextInput) findViewById(R.id.txtIban);
        txtAccountName = (icFormTextInput) findViewById(R.id.txtAccountName);

        // With no cached banks, the combo is filled only in the fetch callback. fillBankAccount is
        // repeated there because the call below runs while the list is still empty, so the bank
        // index it selects would not match.
        if ( M.mnSettings().settings.settings.banks.size() == 0) {
            M.mnSettings().banks(result-> {
                cmbBankAccount.setItemList(ioBank.compare(M.mnSettings().settings.settings.banks));
                if (bankAccount != null) {
                    fillBankAccount();
                }
            });
        } else {
            cmbBankAccount.setItemList(ioBank.compare(M.mnSettings().settings.settings.banks));
        }

        if (bankAccount != null) {
            fillBankAccount();
        }

    }

    @Override
    public void titleLeftButtonClicked() {
        if (delegate != null) {
            delegate.viewControllerClosed();
        }

        super.titleLeftButtonClicked();
    }

    void fillBankAccount() {
        // Adds 1 because combo index 0 is the empty entry. If indexOfObject returns -1 for an
        // unknown bank, the result is 0, the empty entry.
        cmbBankAccount.setSelectedIndex(M.mnSettings().settings.bankList().indexOfObject(bankAccount.bank) + 1);
        txtIban.setText(bankAccount.iban);
        txtAccountName.setText(bankAccount.name);
        txtIban.setCurrency("TR");
    }

    public void btnAddAccount_Clicked(View view) {
        // Index 0 is the empty entry, so selecting it counts as no bank chosen.
        if (cmbBankAccount.SelectedIndex() == 0) {
            M.alertManager().showErrorAlert("banknotselected");
            return;
        }
        String bankCode = cmbBankAccount.SelectedValue();
        // The selected bank object supplies its code to the IBAN check.
        ioBank selBank = (ioBank) cmbBankAccount.ItemList().objectAtIndex(cmbBankAccount.SelectedIndex());

        if (!txtIban.IBANIsOk(selBank.code)) {
            M.alertManager().showErrorAlert("entervalidiban");
            return;
        }

        String name = txtAccountName.text();
        // Example: with a blank name field and a bank selected, the account is saved under the
        // bank's displayed text.
        if (Utility.StringIsNullOrEmpty(txtAccountName.text()))
            name = cmbBankAccount.SelectedText();

        // One callback serves both create and update. On success the delegate is told before the
        // screen closes, so the list behind it can redraw; on failure the server's message is
        // shown as is.
        pActionListenerCallback saved = result-> {
            if (result.isOk()) {
                M.alertManager().showSuccessAlert("bankaccountadded",()->{
                    if (delegate != null) {
                        delegate.viewControllerClosed();
                    }
                    dismissViewController(false);
                });
            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
            }
        };
        // Both branches send the same TRY currency text. Only update passes the existing account's
        // id.
        if (bankAccount == null) {
            M.mnAccount().BankAccountsCreate(name, M.TRYCurrencyText(),
                    bankCode, txtIban.text(), saved);
        } else {
            M.mnAccount().BankAccountsUpdate(bankAccount.idString(), name, M.TRYCurrencyText(),
                    bankCode, txtIban.text(), saved);
        }
    }
}
