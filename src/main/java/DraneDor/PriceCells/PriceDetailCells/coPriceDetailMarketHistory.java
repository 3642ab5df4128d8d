/*
 * Market history row cell that shows one ioOrderHistory trade: its time, its amount and its price,
 * with the price coloured by order side. createWithObject casts the row object and fills all three
 * labels, so setupCell must have bound them first.
 */
package DraneDor.PriceCells.PriceDetailCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icCellLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.Price.ioOrderHistory;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coPriceDetailMarketHistory extends coBaseTableViewCell {

    icCellLabel lblPrice;
    icCellLabel lblAmount;
    icCellLabel lblDate;

    public coPriceDetailMarketHistory(){
        layoutid = R.layout.cell_pricedetailmarkethistory;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblPrice = findViewById(R.id.lblPrice);
        lblAmount = findViewById(R.id.lblAmount);
        lblDate = findViewById(R.id.lblDate);
    }

    public coPriceDetailMarketHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);

        // A row of another type throws ClassCastException, and a null row fails at the first field
        // read below.
        ioOrderHistory history = (ioOrderHistory)data;

        String dateText = "";

        // updated_at takes priority over created_at. A timestamp the formatter turns into a null
        // or empty string is shown raw instead, and when both timestamps are null the date stays
        // empty.
        if(history.updated_at != null){
            dateText = DateUtility.GetTimeStringFromLongDateString(history.updated_at);

            if(Utility.StringIsNullOrEmpty(dateText)){
                dateText = history.updated_at;
            }
        }
        else if (history.created_at != null){
            dateText = DateUtility.GetTimeStringFromLongDateString(history.created_at);

            if(Utility.StringIsNullOrEmpty(dateText)){
                dateText = history.created_at;
            }
        }

        lblDate.setDirectText(dateText);
        lblAmount.setDirectText(ConvertUtility.GetDecimalPriceLabelText(history.amount));

        // order_side_id: 2 = sell, 1 = buy
        if(history.order_side_id == 2){
            lblPrice.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
        }
        else if (history.order_side_id == 1){
            lblPrice.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
        }

        // The price is formatted with the record's own currencyDigit as its digit count.
        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(history.market_price, history.currencyDigit));
    }
}
