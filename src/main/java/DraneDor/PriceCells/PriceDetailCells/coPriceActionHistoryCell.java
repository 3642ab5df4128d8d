/*
 * Table cell for one price action history row: the no-argument constructor picks the layout,
 * setupCell binds three labels from it, and createWithObject fills the price and amount labels
 * only when a row object is passed.
 */
package DraneDor.PriceCells.PriceDetailCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;

import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coPriceActionHistoryCell extends coBaseTableViewCell {

    icInfoDarkLabel lblPrice;
    icInfoDarkLabel lblAmount;
    icInfoDarkLabel lblDate;

    public coPriceActionHistoryCell(){
        layoutid = R.layout.cell_priceactionhistory;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblPrice = findViewById(R.id.lblPrice);
        lblAmount = findViewById(R.id.lblAmount);
        lblDate = findViewById(R.id.lblDate);
    }

    public coPriceActionHistoryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);

        if(data != null){
            lblPrice.setDirectText(M.LocalizedKey("price"));
            // %s prints baseObject through its toString, so the amount label reads as the
            // localized amount caption, a dash, then that text, for example "caption - 12.5"; a
            // null baseObject would print as "null".
            String text = String.format("%s - %s", M.LocalizedKey("amount"), baseObject);
            lblAmount.setDirectText(text);
        }
    }
}
