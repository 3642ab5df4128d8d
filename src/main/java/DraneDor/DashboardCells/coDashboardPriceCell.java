/*
 * Renders one dashboard price row from an ioPriceData: symbol, quote symbol, coin icon, formatted
 * price and change percentage. setupCell must run before createWithObject, because fillPriceData
 * writes to the views it looks up. When the data carries a high or low change state, the price and
 * a tinted background flash once, and the state is then reset to default so the same change does
 * not flash again on a later bind.
 */
package DraneDor.DashboardCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIView;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioCurrency;

import Util.ConvertUtility;
import Util.DataUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDashboardPriceCell extends coBaseTableViewCell {

    icSemiCondensedMediumLabel lblChangePercentage;
    icSemiCondensedMediumLabel lblSymbol;
    icSmallLabel lblOther;
    icSemiCondensedMediumLabel lblPrice;
    icView viPercentageBack;
    UIImageView imgCoin;
    icView viStateBack;

    public coDashboardPriceCell() {
        layoutid = R.layout.cell_dashboardprice;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblChangePercentage = findViewById(R.id.lblChangePercentage);
        lblSymbol = findViewById(R.id.lblSymbol);
        lblOther = findViewById(R.id.lblOther);
        lblPrice = findViewById(R.id.lblPrice);
        viPercentageBack = findViewById(R.id.viPercentageBack);
        imgCoin = findViewById(R.id.imgCoin);
        viStateBack = findViewById(R.id.viStateBack);
    }

    public coDashboardPriceCell(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void createWithObject(Object obj, NSIndexPath indexPath) {
        super.createWithObject(obj, indexPath);
        fillPriceData((ioPriceData) baseObject);
        // Runs after fillPriceData, so this is the last background alpha applied on each bind.
        viStateBack.setBackAlpha(0.25f);
    }



    public void fillPriceData(ioPriceData data) {
        // Hidden at the start of every fill so a flash left from a reused row does not show; the
        // change-state animation below is what makes it visible again.
        viStateBack.setAlpha(0);

        lblSymbol.setDirectText(DataUtility.GetSymbolFromPriceName(data.name));
        lblOther.setDirectText(String.format(" / %s", data.OtherSymbolText()));
        ioCurrency currency = M.mnSettings().getCurrencyBySymbol(data.SymbolText());
        if (currency != null) {
            // The icon loads asynchronously and the cell may be rebound meanwhile, so the callback
            // re-reads baseObject and loads the current symbol's icon when s1 differs from its
            // icon_path.
            FileUtility.SetImageFromUrl(currency.icon_path, imgCoin, true, (s1, s2) -> {
                ioPriceData priceData = (ioPriceData) baseObject;
                ioCurrency currency1 = M.mnSettings().getCurrencyBySymbol(priceData.SymbolText());
                if (currency1 != null && !s1.toString().equals(currency1.icon_path)) {
                    //change icon
                    FileUtility.SetImageFromUrl(currency1.icon_path, imgCoin, true, null);
                }
            });
        }

        // When no currency matches the symbol, the icon is not updated.
        this.baseObject = data;
        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(data.price,data.pricePrecision()));

        // Low colours the price and background as danger and high as success; any other state
        // makes the price white and leaves the background colour as it was.
        if (data.ChangeState == Enums.PriceChangeStateLow) {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            viStateBack.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());
        } else if (data.ChangeState == Enums.PriceChangeStateHigh) {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            viStateBack.setViewColorType(Enums.ColorType.ColorTypeSuccess.getmValue());
        } else {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
        }

        // Two chained half-second steps: the price dims and the background fades in, both to 0.7;
        // then the completion restores the price, fades the background out and marks the data
        // default.
        if (data.ChangeState != Enums.PriceChangeStateDefault) {
            UIView.animateWithDuration(0.5, () -> {

                viStateBack.animate().setDuration(500).alpha(0.7f);
                lblPrice.animate().setDuration(500).alpha(0.7f);
                return null;
            }, () -> UIView.animateWithDuration(0.5, () -> {

                lblPrice.animate().setDuration(500).alpha(1f);
                viStateBack.animate().setDuration(500).alpha(0.0f);
                data.ChangeState = Enums.PriceChangeStateDefault;
                return null;
            }, null));
        }


        String lblPercText = data.ChangePercentage();
        // A text of only "%" is shown as a dash instead.
        if (lblPercText != null && lblPercText.equals("%"))
            lblPercText = "-";

        lblChangePercentage.setDirectText(lblPercText);
        // Zero counts as a rise: a changepercent of 0 gets the success background, and only
        // negative values get danger.
        if (data.changepercent >= 0)
            viPercentageBack.setViewColorType(Enums.ColorType.ColorTypeSuccess.getmValue());
        else
            viPercentageBack.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());
    }
}
