/*
 * Screen for withdrawing TRY or USD funds to a saved bank account. onCreate binds the views, draws
 * the screen once from the cached account list and redraws it when GetBankAccounts calls back.
 * Every user event goes through fillScreen, which refills the account combo, balance box and
 * detail rows and enables or disables the withdraw button. The selected account decides the
 * currency, and index 0 counts as no account with TRY as the default. The withdraw button checks
 * the account and amount, then posts the IBAN, amount and currency id.
 */
package ViewControllers.WithDrawDeposit.WithDraw.Bank;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.InfoRow.icInfoRow;
import CustomComponents.WithDrawAmount.icWithDrawAmount;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icMiddleLabel;

import Objects.Account.ioBankAccount;

import Util.Enums;
import Util.M;
import Util.Statics;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vWithDrawBankViewController extends coViewController {

    icWithDrawAmount wdaAmount;
    icComboWithAction cmbAccounts;
    icInfoRow irBank;
    icInfoRow irCommission;
    icInfoRow irAmount;
    icMiddleLabel lblNote;
    icLargeButton btnWithDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // layoutid is assigned before the base onCreate runs, and the findViewById lookups come
        // after it because the views exist only once the layout is loaded.
        layoutid = R.layout.activity_withdrawbank;
        super.onCreate(savedInstanceState);
        //hesaptaki paralari banka hesabina cekme
        wdaAmount = (icWithDrawAmount) findViewById(R.id.wdaAmount);
        // Both delegates point back here, so typing reaches textInputDidChange and a tap on the
        // component reaches componentClicked.
        wdaAmount.delegate = this;
        wdaAmount.pTextDelegate = this;

        cmbAccounts = (icComboWithAction) findViewById(R.id.cmbAccounts);
        // The picker delegate gets pickerSelected and pickerCleared, and the plain delegate gets
        // componentActionClicked, which opens the add-bank-account screen.
        cmbAccounts.pickerDelegate = this;
        cmbAccounts.delegate = this;

        irBank = (icInfoRow) findViewById(R.id.irBank);
        irCommission = (icInfoRow) findViewById(R.id.irCommission);
        irAmount = (icInfoRow) findViewById(R.id.irAmount);
        lblNote = (icMiddleLabel) findViewById(R.id.lblNote);
        btnWithDraw = (icLargeButton) findViewById(R.id.btnWithDraw);

        hasBackSwipe = true;
        hasInputAccessory = true;
        titleView.setDirectText(String.format(M.LocalizedKey("withdrawwithtype"), M.LocalizedKey("moneytitle")));
        // The button starts disabled, and fillScreen(true) then resets the amount to zero, which
        // keeps it disabled.
        btnWithDraw.setDisabled(true);
        fillScreen(true);
        // The first draw uses whatever account list is already cached, and the callback redraws
        // with false so a typed amount survives the refresh.
        M.mnAccount().GetBankAccounts(true, result -> fillScreen(false));
    }

    /**
     * The list and balance must be filled before the checks below, because isTRY and the balance
     * limit depend on the current selection. Example: with 100 TRY available, 150 marks the amount
     * as too high and disables the button, 50 enables it, and 0 disables it without the high flag.
     */
    void fillScreen(boolean resetAmount) {
        fillBankCombo();
        fillAmountCombo(resetAmount);
        fillDetail();
        // The flag and button are reset first, so only the checks below can disable them.
        wdaAmount.setIsHighAmount(false);
        btnWithDraw.setDisabled(false);
        if (isTRY()) {
            if (M.DecimalIsBiggerThan(wdaAmount.Amount(), M.CurrentAvailableTRYBalance())) {
                wdaAmount.setIsHighAmount(true);
                btnWithDraw.setDisabled(true);
            }
        } else {
            if (M.DecimalIsBiggerThan(wdaAmount.Amount(), M.CurrentAvailableUSDTBalance())) {
                wdaAmount.setIsHighAmount(true);
                btnWithDraw.setDisabled(true);
            }
        }
        if (M.DecimalIsZero(wdaAmount.Amount())) {
            wdaAmount.setIsHighAmount(false);
            btnWithDraw.setDisabled(true);
        }
    }

    void fillBankCombo() {
        // The selected position is saved before the list is replaced and then set back, so a
        // refreshed list keeps the same index.
        int selected = cmbAccounts.SelectedIndex();
        cmbAccounts.setItemList(M.mnAccount().bankAccounts);
        cmbAccounts.setSelectedIndex(selected);
    }

    void fillAmountCombo(boolean resetAmount) {
        // The balance shown and its currency text follow the selected account's currency.
        if (isTRY()) {
            wdaAmount.setBalanceDescription(String.format(M.LocalizedKey("currencybalance"), M.TRYCurrencyText()));
            wdaAmount.setBalanceAmount(M.CurrentAvailableTRYBalance());
            wdaAmount.setBalanceCurrency(M.TRYCurrencyText());
            if (resetAmount) {
                wdaAmount.setAmount(M.ZeroDecimal());
            }
        } else {
            wdaAmount.setBalanceDescription(String.format(M.LocalizedKey("currencybalance"), M.USDCurrencyText()));
            wdaAmount.setBalanceAmount(M.CurrentAvailableUSDTBalance());
            wdaAmount.setBalanceCurrency(M.USDCurrencyText());
            if (resetAmount) {
                wdaAmount.setAmount(M.ZeroDecimal());
            }
        }

    }

    void fillDetail() {
        // The bank name is shown only for a real selection, since index 0 counts as no account.
        if (cmbAccounts.SelectedIndex() > 0) {
            irBank.setValueDirectText(((ioBankAccount) cmbAccounts.ItemList().objectAtIndex(cmbAccounts.SelectedIndex())).name);
        } else {
            irBank.setValueDirectText("-");
        }
        double x = wdaAmount.Amount();
        // The commission row always shows a zero decimal in the chosen currency, next to the
        // entered amount.
        double y = M.ZeroDecimal();
        if (isTRY()) {
            irCommission.setValueDirectText(M.TRYBalance(y));
            irAmount.setValueDirectText(M.TRYBalance(x));
            lblNote.setDirectText(String.format(M.LocalizedKey("withdrawbankrequestnote"), M.TRYCurrencyText()));
        } else {
            irCommission.setValueDirectText(M.USDBalance(y));
            irAmount.setValueDirectText(M.USDBalance(x));
            lblNote.setDirectText(String.format(M.LocalizedKey("withdrawbankrequestnote"), M.USDCurrencyText()));
        }
    }

    boolean isTRY() {
        // Index 0 returns true without reading the list, and any other index asks the settings
        // whether that account's currency_id is TRY; a false result means the USD balance is used.
        return cmbAccounts.SelectedIndex() == 0 || (cmbAccounts.SelectedIndex() > 0 && M.mnSettings().CheckIsTRY(((ioBankAccount) cmbAccounts.ItemList().objectAtIndex(cmbAccounts.SelectedIndex())).currency_id));
    }

    @Override
    public void viewControllerClosed() {
        // This runs when a presented screen such as the add-account modal closes, and it redraws
        // with the amount reset.
        fillScreen(true);
    }

    @Override
    public void textInputDidChange(View view) {
        // Each edit re-runs the balance checks without clearing what was typed.
        fillScreen(false);
    }

    @Override
    public void componentActionClicked(Object component) {
        gotoController(Statics.gotoAddBankAccount, Enums.SegueType.SegueTypeModal);
    }

    @Override
    public void componentClicked(Object component) {
        // A tap on the amount component fills in the whole available balance of the current
        // currency.
        if (component.equals(wdaAmount)) {
            if (isTRY()) {
                wdaAmount.setAmount(M.CurrentAvailableTRYBalance());
            } else {
                wdaAmount.setAmount(M.CurrentAvailableUSDTBalance());
            }
            fillScreen(false);
        }
    }

    @Override
    public void pickerSelected(Object component, int index) {
        // A new or cleared selection can switch between TRY and USD, so the amount is reset to
        // zero.
        wdaAmount.setIsHighAmount(false);
        fillScreen(true);
    }

    @Override
    public void pickerCleared(Object component) {
        wdaAmount.setIsHighAmount(false);
        fillScreen(true);
    }

    public void btnWithDraw_Clicked(View view) {
        // The zero-amount check below repeats here because a call can reach this point even though
        // fillScreen normally disables the button for these cases.
        if (cmbAccounts.SelectedIndex() == 0) {
            //Banka secilmedi!
            M.alertManager().showErrorAlert("bankaccountnotselected");
            return;
        }
        if (M.DecimalIsZero(wdaAmount.Amount())) {
            //Miktar girilmedi!
            M.alertManager().showErrorAlert("amountnotentered");
            return;
        }
        // The selected account supplies both the IBAN and the currency id for the request.
        ioBankAccount bankAccount = (ioBankAccount) cmbAccounts.ItemList().objectAtIndex(cmbAccounts.SelectedIndex());
        M.mnDepositWithDraw().POST_FiatWithdrawalBank(
                bankAccount.iban,
                wdaAmount.Amount(),
                bankAccount.currency_id,
                result -> {
                    if (result.isOk()) {
                        M.mnApplication().trackAdjustEvent("qypl8z");
                        // After the success alert is dismissed, the whole screen is closed.
                        M.alertManager().showSuccessAlert("withdrawmoneyrequesttaken", () -> dismissViewController(false));
                    } else {
                        // On failure the error message from the result is shown as it is.
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
    }

}
