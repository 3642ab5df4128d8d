/*
 * Shows one fill of an order from an ioOrderDetail: its date, amount, price, commission and total.
 * Each number goes through ConvertUtility.GetDecimalPriceLabelText with no per-pair or
 * per-currency precision, unlike the order row. The commission and total titles are localized
 * words followed by a colon.
 */
package DraneDor.OrderCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.Price.ioOrderDetail;

import Util.ConvertUtility;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coOrderDetailPriceListCell extends coBaseTableViewCell {
    icSmallLabel lblAmount;
    icSmallLabel lblCommission;
    icSmallLabel lblCommissionTitle;
    icSmallLabel lblDate;
    icSmallLabel lblPrice;
    icSmallLabel lblTotal;
    icSmallLabel lblTotalTitle;

    public coOrderDetailPriceListCell(){
        layoutid= R.layout.cell_orderdetailpricelist;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblDate=(icSmallLabel) findViewById(R.id.lblDate);
        lblAmount=(icSmallLabel)findViewById(R.id.lblAmount);
        lblPrice=(icSmallLabel)findViewById(R.id.lblPrice);
        lblCommissionTitle=(icSmallLabel)findViewById(R.id.lblCommissionTitle);
        lblCommission=(icSmallLabel)findViewById(R.id.lblCommission);
        lblTotalTitle=(icSmallLabel)findViewById(R.id.lblTotalTitle);
        lblTotal=(icSmallLabel)findViewById(R.id.lblTotal);
    }

    public coOrderDetailPriceListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // The cast throws ClassCastException if baseObject is not an ioOrderDetail.
        ioOrderDetail orderDetail= (ioOrderDetail) baseObject;
        // The date is shown as stored, without the DateUtility conversion the order row applies to
        // updated_at.
        lblDate.setDirectText(orderDetail.updated_at);
        lblAmount.setDirectText(ConvertUtility.GetDecimalPriceLabelText(orderDetail.amount));
        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceLabelText(orderDetail.price));
        // "%s:" appends a colon to the localized word, so "Commission" becomes "Commission:"; both
        // titles are rebuilt on each bind even though they do not depend on the row.
        lblCommissionTitle.setDirectText(String.format("%s:", M.LocalizedKey("commission")));
        lblTotalTitle.setDirectText(String.format("%s:",M.LocalizedKey("total")));
        lblCommission.setDirectText(ConvertUtility.GetDecimalPriceLabelText(orderDetail.commission));
        lblTotal.setDirectText(ConvertUtility.GetDecimalPriceLabelText(orderDetail.total));
    }
}
