/*
 * Shows spot-wallet totals read from M.mnAccount().asset: total, in-process and available, each in
 * BTC with 8 digits and in TRY with 2 digits. The show/hide button flips a stored preference and
 * reports action 0 to the delegate; Deposit reports 1 and Withdraw reports 2. Values are filled in
 * setupCell and refreshed only by the show/hide toggle, because createWithObject adds nothing to
 * the base bind.
 */
package DraneDor.WalletCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;

import Util.ConvertUtility;
import Util.LocalDataUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWalletSpotHeaderCell extends coBaseTableViewCell {

    icSemiCondensedMediumLabel lblTotalBalance;
    icMiddleLabel lblTotalBalanceTRY;
    icSemiCondensedMediumLabel lblTotalBalanceInProcess;
    icSmallLabel lblTotalBalanceInProcessTRY;
    icSemiCondensedMediumLabel lblTotalBalanceAvailable;
    icSmallLabel lblTotalBalanceAvailableTRY;
    icButton btnShowHide;
    icLargeButton btnDeposit;
    icLargeButton btnWithdraw;

    public coWalletSpotHeaderCell() {
        layoutid = R.layout.cell_walletspotheader;
    }

    @Override
    public void setupCell() {

        super.setupCell();

        lblTotalBalance             = (icSemiCondensedMediumLabel)findViewById(R.id.lblTotalBalance);
        lblTotalBalanceTRY          = (icMiddleLabel)findViewById(R.id.lblTotalBalanceTRY);
        lblTotalBalanceInProcess    = (icSemiCondensedMediumLabel)findViewById(R.id.lblTotalBalanceInProcess);
        lblTotalBalanceInProcessTRY = (icSmallLabel)findViewById(R.id.lblTotalBalanceInProcessTRY);
        lblTotalBalanceAvailable    = (icSemiCondensedMediumLabel)findViewById(R.id.lblTotalBalanceAvailable);
        lblTotalBalanceAvailableTRY = (icSmallLabel)findViewById(R.id.lblTotalBalanceAvailableTRY);
        btnShowHide                 = (icButton)findViewById(R.id.btnShowHide);
        btnShowHide.setOnClickListener(v -> btnShowHideSummary_Clicked());
        btnDeposit                  = (icLargeButton)findViewById(R.id.btnDeposit); btnDeposit.setOnClickListener(v -> btnDeposit_Clicked());
        btnWithdraw                 = (icLargeButton)findViewById(R.id.btnWithdraw); btnWithdraw.setOnClickListener(v -> btnWithdraw_Clicked());

       fillValues();
    }

    public coWalletSpotHeaderCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object obj, NSIndexPath indexPath){
        super.createWithObject(obj, indexPath);
    }

    /**
     * Totals are guarded by a "> 0" check. The in-process and available figures instead fall back
     * to "0.00" when the formatter returns null or empty text.
     */
    void fillValues(){

       // Totals that are not positive are shown as "0.00".
       if (M.mnAccount().asset.total_BTC > 0){
          lblTotalBalance.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.total_BTC, 8));
       } else {
          lblTotalBalance.setDirectText("0.00");
       }

       // Reset to the show icon first, then switched to the hide icon at the end when hideValues()
       // is true.
       btnShowHide.setImageName("Icn_Show");

       if (M.mnAccount().asset.total_TRY > 0){
           lblTotalBalanceTRY.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.total_TRY, 2));
       } else {
           lblTotalBalanceTRY.setDirectText("0.00");
       }

       String pB = ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.total_BTC_Process, 8);
       pB = Utility.StringIsNullOrEmpty(pB) ? "0.00" : pB;
       lblTotalBalanceInProcess.setDirectText(pB);

       String pT = ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.total_TRY_Process, 2);
       pT = Utility.StringIsNullOrEmpty(pT) ? "0.00" : pT;
       // The in-process and available figures get a "≈ " prefix, except the in-process BTC figure.
       lblTotalBalanceInProcessTRY.setDirectText(M.AppendString("≈ ", pT));

       String aB = ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.active_BTC, 8);
       aB = Utility.StringIsNullOrEmpty(aB) ? "0.00" : aB;
       lblTotalBalanceAvailable.setDirectText(M.AppendString("≈ ", aB));

       String aT = ConvertUtility.GetDecimalPriceByDigitLabelText(M.mnAccount().asset.active_TRY, 2);
       aT = Utility.StringIsNullOrEmpty(aT) ? "0.00" : aT;
       lblTotalBalanceAvailableTRY.setDirectText(M.AppendString("≈ ", aT));

       if (M.mnApplication().hideValues()){
           btnShowHide.setImageName("Icn_Hide");
       }
    }

    /**
     * Stores 0 under "HideStakeSummary" when hideValues() is currently true and 1 otherwise. The
     * callback then redraws the header and notifies the delegate with action 0.
     */
    void btnShowHideSummary_Clicked(){

         int value = 1;

         if (M.mnApplication().hideValues())
             value = 0;

         LocalDataUtility.overrideUserFavoriteInt("HideStakeSummary", value, () -> {
           fillValues();
           delegate.actionButton_Clicked(indexPath,0, null);
         });

    }

    void btnDeposit_Clicked(){

        delegate.actionButton_Clicked(indexPath,1, null);
    }

    void btnWithdraw_Clicked(){

        delegate.actionButton_Clicked(indexPath,2, null);
    }
}
