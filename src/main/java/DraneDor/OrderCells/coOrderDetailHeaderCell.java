/*
 * Sets the column titles shown above an order's fills. The price title names the selling currency
 * and the amount title names the buying currency, each inserted into a localized format string.
 * baseObject must be an ioMyOrder, or the cast throws.
 */
package DraneDor.OrderCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.Price.ioMyOrder;

import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coOrderDetailHeaderCell extends coBaseTableViewCell {
    icInfoDarkLabel lblAmount;
    icInfoDarkLabel lblPrice;

    public coOrderDetailHeaderCell(){
        layoutid= R.layout.cell_orderdetailheader;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblPrice=(icInfoDarkLabel)findViewById(R.id.lblPrice);
        lblAmount=(icInfoDarkLabel)findViewById(R.id.lblAmount);
    }

    public coOrderDetailHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        ioMyOrder myOrder=(ioMyOrder) baseObject;
        // The localized text is used as a format pattern, so it needs one %s; for example, "Price
        // (%s)" with sellingcurrency "USD" gives "Price (USD)".
        lblPrice.setDirectText(String.format(M.LocalizedKey("pricetitlewithcurrency"),myOrder.sellingcurrency));
        lblAmount.setDirectText(String.format(M.LocalizedKey("amounttitlewithcurrency"),myOrder.buyingcurrency));
    }

}
