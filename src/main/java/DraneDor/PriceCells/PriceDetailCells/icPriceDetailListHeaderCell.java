/*
 * Header cell for the order book list. It shows high, low and difference figures from an
 * ioOrderBook, or a dash in each label when no row object is given.
 */
package DraneDor.PriceCells.PriceDetailCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.Price.ioOrderBook;

import Util.ConvertUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icPriceDetailListHeaderCell extends coBaseTableViewCell {

    icSmallLabel lblHigh;
    icSmallLabel lblLow;
    icMiddleLabel lblDiff;

    public icPriceDetailListHeaderCell(){
        layoutid = R.layout.icpricedetaillistheadercell;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblHigh = findViewById(R.id.lblHigh);
        lblLow = findViewById(R.id.lblLow);
        lblDiff = findViewById(R.id.lblDiff);
    }

    public icPriceDetailListHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);

        if(data != null) {

            ioOrderBook book = (ioOrderBook)baseObject;

            // The difference is formatted to 8 digits, turned back into a number through the
            // money-text and number converters, then formatted to 8 digits again for display.
            String text = ConvertUtility.GetBalanceWithDigit(book.difference, 8);
            text = String.valueOf(ConvertUtility.ConvertMoneyTextToDecimal(text));
            double diff = ConvertUtility.ConvertNumberToDecimal(text);

            lblDiff.setDirectText(ConvertUtility.GetBalanceWithDigit(diff, 8));
            // High shows buyhighestprice and low shows selllowestprice, both with the default
            // price formatting rather than a given digit count.
            lblHigh.setDirectText(ConvertUtility.GetDecimalPriceLabelText(book.buyhighestprice));
            lblLow.setDirectText(ConvertUtility.GetDecimalPriceLabelText(book.selllowestprice));
        }
        else {
            // Without data all three labels get a dash, so a reused cell keeps no earlier figures.
            lblDiff.setDirectText("-");
            lblHigh.setDirectText("-");
            lblLow.setDirectText("-");
        }
    }
}
