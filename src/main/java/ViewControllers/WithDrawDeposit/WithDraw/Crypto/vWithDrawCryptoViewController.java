/*
 * Screen for sending crypto from the user's balance to a whitelisted address. The caller sets
 * currency and network_id, and fillScreen uses them to set the title, network field, fee text and
 * limit text and to select the matching address. fillHighLow re-runs on every amount change or
 * selection and enables the button. Tapping withdraw checks the minimum, runs checkUserInfo and
 * opens SMS verification, whose prepareForSegue passes the user's verification settings. The code
 * that screen returns reaches viewControllerClosedWithValue, which posts the withdrawal for the
 * selected address.
 */
package ViewControllers.WithDrawDeposit.WithDraw.Crypto;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.WithDrawAmount.icWithDrawAmount;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.Account.ioCryptoWhitelistAddress;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.Account.CryptoAddress.vAddCryptoWithDrawAddressViewController;
import ViewControllers.SplashLoginSingup.vSmsVerificationController;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vWithDrawCryptoViewController extends coViewController {

    icComboWithAction cmbAccounts;
    icWithDrawAmount wdaAmount;
    icInfoDarkLabel lblInfo, lblFeeInfo, lblExtraInfo;
    icLargeButton btnWithDraw;
    icFormTextInput txtNetwork;
    /**
     * Must be set before onCreate; pickerSelected and fillScreen later replace it with the
     * currency of the chosen address.
     */
    public ioCurrency currency;
    public String network_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_withdrawcrypto;
        super.onCreate(savedInstanceState);
        //hesaptan adrese kripto gonderimi
        hasBackSwipe = true;
        hasInputAccessory = true;
        cmbAccounts = (icComboWithAction) findViewById(R.id.cmbAccounts);
        cmbAccounts.pickerDelegate = this;
        cmbAccounts.delegate = this;
        wdaAmount = (icWithDrawAmount) findViewById(R.id.wdaAmount);
        wdaAmount.delegate = this;
        wdaAmount.pTextDelegate = this;
        lblInfo = (icInfoDarkLabel) findViewById(R.id.lblInfoVal);
        btnWithDraw = (icLargeButton) findViewById(R.id.btnWithDraw);
        lblFeeInfo = (icInfoDarkLabel) findViewById(R.id.lblFeeInfo);
        lblExtraInfo = (icInfoDarkLabel) findViewById(R.id.lblExtraInfo);
        txtNetwork = (icFormTextInput) findViewById(R.id.txtNetwork);
        lblExtraInfo.setHidden(true);
        // Without a currency the screen cannot be drawn, so it shows an error, closes, and skips
        // fillScreen.
        if (currency == null) {
            M.alertManager().showErrorAlertWithHandler("erroronoperation", () -> dismissViewController(false));
            return;
        }
        fillScreen(currency.symbol, network_id, null, true);
        // The button is disabled after fillScreen because fillScreen resets the amount to zero.
        btnWithDraw.setDisabled(true);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController returnController) {
        super.prepareForSegue(segue, returnController);
        if (segue.identifier.equals(Statics.gotoSMSVerification)) {
            vSmsVerificationController vc = (vSmsVerificationController) segue.destinationViewController;
            // The verification screen gets which of phone, email and authenticator checks are on,
            // plus the contact details to show.
            vc.isPhone = M.mnAccount().userInfo.phoneTfaEnabled;
            vc.isEmail = M.mnAccount().userInfo.emailTfaEnabled;
            vc.isTwoFactor = M.mnAccount().userInfo.authenticatorTfaEnabled;
            vc.email = M.mnAccount().userInfo.email;
            vc.tel = M.mnAccount().userInfo.gsm;
            vc.verificationType = Enums.VerificationScreenType.VerificationScreenTypeWithdraw;
        }
    }

    @Override
    public void viewControllerClosedWithValue(Object object, Class controller) {
        // A newly added address arrives here; the list is reloaded and that address is selected by
        // its id.
        if (controller.equals(vAddCryptoWithDrawAddressViewController.class)) {
            ioCryptoWhitelistAddress item = (ioCryptoWhitelistAddress) object;
            fillScreen(currency.symbol, network_id, item.idString(), true);
        } else if (controller.equals(vSmsVerificationController.class)) {
            // The verification screen returns the entered code, which is sent along with the
            // selected whitelist entry's address, destination tag and network id.
            String code = (String) object;
            ioCryptoWhitelistAddress item = (ioCryptoWhitelistAddress) cmbAccounts.ItemList().objectAtIndex(cmbAccounts.SelectedIndex());
            M.mnDepositWithDraw().POST_CryptoWithdrawal(code, currency.idString(), wdaAmount.Amount(), item.address, item.destination_tag, item.network_id, result -> {
                if (result.isOk()) {
                    M.mnApplication().trackAdjustEvent("415q9m");
                    // A success alert closes the screen when dismissed; a failure shows the
                    // returned message.
                    M.alertManager().showSuccessAlert("withdrawcryptorequesttaken", () -> dismissViewController(false));
                } else {
                    M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                }
            });
        }
    }

    @Override
    public void textInputDidChange(View view) {
        fillHighLow();
    }

    @Override
    public void componentClicked(Object component) {
        if (component.equals(wdaAmount)) {
            // A tap on the amount component fills in the available balance of the current
            // currency.
            wdaAmount.setAmount(M.mnAccount().GetBalanceByCurrencyID(currency.idString()).available);
            fillHighLow();
        }
    }

    @Override
    public void componentActionClicked(Object component) {
        if (component.equals(cmbAccounts)) {
            gotoController(Statics.gotoAddWithDrawAddress);
        }
    }

    @Override
    public void pickerSelected(Object component, int index) {
        // The chosen address can belong to another currency, so currency is looked up again by the
        // item's symbol. The list is kept (false), and the item is selected by its id.
        ioCryptoWhitelistAddress item = (ioCryptoWhitelistAddress) cmbAccounts.ItemList().objectAtIndex(index);
        currency = M.mnSettings().getCurrencyBySymbol(item.symbol);
        fillScreen(currency.symbol, item.network_id, item.idString(), false);
        // fillScreen reset the amount to zero, so this re-check disables the button.
        fillHighLow();
    }

    /**
     * The button is disabled when the amount is below withdraw_limit, and also when it exceeds the
     * balance rounded to 8 digits, which also sets the high flag. A zero amount disables the
     * button without the flag. Example: with a limit of 0.01 and a balance of 0.5, 0.005 is
     * disabled, 0.6 is flagged high, and 0.2 is enabled; an amount equal to the limit passes.
     */
    void fillHighLow() {
        wdaAmount.setIsHighAmount(false);
        btnWithDraw.setDisabled(false);
        double amount = wdaAmount.Amount();
        double withLimit = ConvertUtility.ConvertMoneyTextToDecimal(currency.withdraw_limit);
        if (withLimit > amount) {
            btnWithDraw.setDisabled(true);
        }
        if (amount > ConvertUtility.ConvertMoneyTextToDecimal(ConvertUtility.GetBalanceWithDigit(wdaAmount.BalanceAmount, 8))) {
            btnWithDraw.setDisabled(true);
            wdaAmount.setIsHighAmount(true);
        }
        if (wdaAmount.Amount() == 0) {
            wdaAmount.setIsHighAmount(false);
            btnWithDraw.setDisabled(true);
        }
    }

    void fillScreen(String symbol, String network_id, String address_id, boolean fillList) {
        ioCurrency currt = M.mnSettings().getCurrencyBySymbol(symbol);
        currency = currt;
        titleView.setDirectText(String.format(M.LocalizedKey("withdrawwithtype"), String.format("%s (%s)", currency.name, currency.symbol)));
        M.mnApplication().doAfter(0, () -> {
            // The network field is shown at height 71 unless the currency has no network list, or
            // only the single default network, in which case it collapses to zero height.
            if (currt.network_names != null && !(currt.network_names.size() == 1 && currt.network_names.get(0).idString().equals(M.DefaultNetworkID))) {
                DesignUtility.ChangeTopMargin(txtNetwork, 15);
                DesignUtility.ChangeHeight(txtNetwork, 71);
            } else {
                DesignUtility.ChangeHeight(txtNetwork, 0);
                DesignUtility.ChangeTopMargin(txtNetwork, 0);
            }
            M.mnPrice().checkPitWarning(currt.symbol);
        });
        ioNetworkName networkName = currt.getNetworkById(network_id);
        // The field is left empty when network_id matches no network of the currency.
        txtNetwork.setText(networkName == null ? "" : networkName.networkLabel);
        // The whitelist is sorted by name into a local list. The deferred selection below searches
        // this same list for its index, even when fillList is false and the combo keeps its old
        // list.
        NSMutableArray<ioCryptoWhitelistAddress> list = new NSMutableArray<ioCryptoWhitelistAddress>().initWithArray(ioCryptoWhitelistAddress.compareByName(M.mnAccount().cryptoAddressWhiteList));
        if (fillList) {
            cmbAccounts.setItemList(list);
        }
        // Selection rules: an address_id selects that exact entry; otherwise a network_id selects
        // the first entry with the same symbol and network; with neither, the loop never breaks,
        // so the last entry with the symbol wins. Example: for BTC with [BTC-a, ETH-x, BTC-b] and
        // no ids, index 2 is selected.
        M.mnApplication().doAfter(0.1, () -> {
            for (ioCryptoWhitelistAddress address : list) {
                String _networkid = address.network_id;
                if (Utility.StringIsNullOrEmpty(address_id)) {
                    if (Utility.StringIsNullOrEmpty(network_id)) {
                        if (address.symbol.equals(symbol)) {
                            int index = list.indexOfObject(address);
                            cmbAccounts.setSelectedIndex(index);
                        }
                    } else {
                        //listedende istenen network id varsa secilir
                        if (address.symbol.equals(symbol) && _networkid.equals(network_id)) {
                            int index = list.indexOfObject(address);
                            cmbAccounts.setSelectedIndex(index);
                            break;
                        }
                    }
                } else {
                    if (address.idString().equals(address_id)) {
                        int index = list.indexOfObject(address);
                        cmbAccounts.setSelectedIndex(index);
                        break;
                    }
                }
            }
        });
        // The fee is read from the network's asset settings and counts as zero if any part of that
        // chain is null.
        double feeQty = networkName != null && networkName.assetNetwork != null && networkName.assetNetwork.settings != null ? M.DecimalWithString(networkName.assetNetwork.settings.feeQty) : 0;
        if (feeQty > 0) {
            // A positive fee is shown with the currency's digit_show precision; otherwise the
            // no-fee text with the symbol is shown.
            String txt = String.format(M.LocalizedKey("withdrawfee"), ConvertUtility.GetCurrencyBalanceWithDigit(feeQty, currency.symbol, currt.digit_show));
            lblFeeInfo.setDirectText(txt);
        } else {
            //Bu cekim icin komisyon kesilmemektedir.
            String txt = String.format(M.LocalizedKey("nowithdrawfee"), currency.symbol);
            lblFeeInfo.setDirectText(txt);
        }
        cmbAccounts.setInfoDirectText(String.format(M.LocalizedKey("cryptorecipientaddress"), currency.symbol));
        lblInfo.setDirectText(String.format("%s %s", currency.withdraw_limit, currency.symbol));
        // Every redraw clears the amount, and fillAmountCombo then shows the balance for the
        // possibly changed currency.
        wdaAmount.setAmount(0);
        fillAmountCombo();
        //1MPIT
        if (currency.symbol.toLowerCase().contains("1mpit")) {
            lblExtraInfo.setHidden(false);
            lblExtraInfo.setLangKey("pitbulwithdrawinfo");
        } else {
            lblExtraInfo.setHidden(true);
        }
    }

    void fillAmountCombo() {
        //icWithDrawAmount(componentdir)
        wdaAmount.setBalanceDescription(String.format(M.LocalizedKey("currencybalance"), currency.symbol));
        // The balance shown is the available part of the user's balance for this currency id.
        wdaAmount.setBalanceAmount(M.mnAccount().GetBalanceByCurrencyID(currency.idString()).available);
        wdaAmount.setBalanceCurrency(currency.symbol);
    }

    public void btnWithDraw_Clicked(View view) {
        //amount girildi ve withdraw istenmis e sms screene yonlendir
        double amount = wdaAmount.Amount();
        double withLimit = ConvertUtility.ConvertMoneyTextToDecimal(currency.withdraw_limit);
        // The minimum is checked again here because the button can be tapped after fillHighLow
        // enabled it and the state changed. An amount equal to the limit is allowed.
        if (withLimit > amount) {
            //Lütfen en az %s kadar kripto para çekimi yapınız.
            String txt = String.format(M.LocalizedKey("mincryptoamount"), currency.withdraw_limit);
            M.alertManager().showErrorAlertWithDirectText(txt);
            return;
        }
        // Verification opens from the checkUserInfo callback, so it opens only after that call
        // completes.
        M.mnAccount().checkUserInfo(result -> gotoController(Statics.gotoSMSVerification));
    }

}
