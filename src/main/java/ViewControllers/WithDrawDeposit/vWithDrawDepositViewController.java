/*
 * An agreement screen shown before a deposit or withdrawal by bank or crypto. moneyOperationType
 * and withDrawDepositType must be set before onCreate. Together they choose the agreement text and
 * title there, and the next screen in btnGoon_Clicked. On the crypto route, prepareForSegue hands
 * cur and network_id to the crypto select controller and then clears them.
 */
package ViewControllers.WithDrawDeposit;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.UIStoryboardSegue;
import Objects.SettingsObjects.ioCurrency;

import Util.Enums;
import Util.M;
import Util.Statics;

import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoSelectViewController;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vWithDrawDepositViewController extends coViewController {

    /**
     * Paired with withDrawDepositType below. Any combination not handled leaves the label and
     * title unset and makes the continue button do nothing.
     */
    public Enums.MoneyOperationType moneyOperationType;
    public Enums.WithDrawDepositType withDrawDepositType;


    icLargeButton btnGoon;
    icInfoDarkLabel lblAggrement;

    /**
     * Forwarded on the crypto segue, then reset to M.DefaultNetworkID.
     */
    public String network_id;
    public ioCurrency cur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_withdrawdeposit;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;

        btnGoon = findViewById(R.id.btnGoon);
        btnGoon.setButtonType(Enums.ButtonType.ButtonTypeBlue.getmValue());

        lblAggrement = findViewById(R.id.lblAggrement);
        if (moneyOperationType == Enums.MoneyOperationType.MoneyOperationTypeDeposit) {
            if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeBank) {
                lblAggrement.setLangKey("depositbankaggrement");
                // The localized format string receives the localized money-kind title as its
                // argument, for example moneytitle for a bank deposit.
                titleView.setDirectText(String.format(M.LocalizedKey("depositwithtype"), M.LocalizedKey("moneytitle")));
            } else if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeCrypto) {
                lblAggrement.setLangKey("depositcryptoaggrement");
                titleView.setDirectText(String.format(M.LocalizedKey("depositwithtype"), M.LocalizedKey("cryptomoneytitle")));
            }
        }
        else if (moneyOperationType == Enums.MoneyOperationType.MoneyOperationTypeWithDraw) {
            if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeBank) {
                lblAggrement.setLangKey("withdrawbankaggrement");
                titleView.setDirectText(String.format(M.LocalizedKey("withdrawwithtype"), M.LocalizedKey("moneytitle")));
            } else if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeCrypto) {
                lblAggrement.setLangKey("withdrawcryptoaggrement");
                titleView.setDirectText(String.format(M.LocalizedKey("withdrawwithtype"), M.LocalizedKey("cryptomoneytitle")));
            }

        }
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController viewController){
        super.prepareForSegue(segue, viewController);
        // Only the crypto segue receives data. The bank segues get nothing from this screen.
        if (segue.identifier.equals(Statics.gotoWithDrawDepositCrypto)) {
            vDepositCryptoSelectViewController vc =
                    (vDepositCryptoSelectViewController) segue.destinationViewController;
            vc.type = moneyOperationType;
            vc.networkID = network_id;
            vc.cur = cur;

            // Cleared after handoff so a later crypto segue does not reuse the previous selection.
            cur = null;
            network_id = M.DefaultNetworkID;
        }
        // Runs for every segue, bank and crypto alike, so this screen closes once the next one is
        // prepared.
        dismissViewController(false);
    }


    /*--------------------------ACTIONS----------------------------*/

    public void btnGoon_Clicked(View v) {
        // Crypto deposit and crypto withdrawal share one segue, and the direction travels as
        // vc.type.
        if (moneyOperationType == Enums.MoneyOperationType.MoneyOperationTypeDeposit) {
            if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeBank) {
                gotoController(Statics.gotoDepositBank);
            } else if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeCrypto) {
                gotoController(Statics.gotoWithDrawDepositCrypto);
            }
        }
        else if (moneyOperationType == Enums.MoneyOperationType.MoneyOperationTypeWithDraw) {
            if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeBank) {
                gotoController(Statics.gotoWithDrawBank);
            } else if (withDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeCrypto) {
                gotoController(Statics.gotoWithDrawDepositCrypto);
            }

        }
    }

}
