/*
 * Draws one order-book row. createWithObject marks the user's own orders and picks green or red
 * styling by the side id, "1" or "-1". fillSellBuyViews reads the object bound there, formats
 * price and amount to the given digit counts, and sizes a depth bar. The bar's width is the row's
 * cumulative amount as a share of the whole list's total, scaled to maxWidth.
 */
package DraneDor.SellBuyCell;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIView;
import Objects.Price.ioOrderBookBuySellOrder;

import Util.ConvertUtility;
import Util.Enums;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coOrderBookBuyCell extends coBaseTableViewCell {

    public coOrderBookBuyCell() {
        this.layoutid = R.layout.cell_orderbookbuy;
    }

    icSmallLabel lblPrice;
    icSmallLabel lblAmount;
    icView viBar;
    icImageView imgMyOrder;
    UIView viBack;

    @Override
    public void setupCell() {
        super.setupCell();

        lblPrice = (icSmallLabel) this.findViewById(R.id.lblPrice);
        lblAmount = (icSmallLabel) this.findViewById(R.id.lblAmount);
        viBar = (icView) this.findViewById(R.id.viBar);
        imgMyOrder = (icImageView) this.findViewById(R.id.imgMyOrder);
        viBack = (UIView) this.findViewById(R.id.viBack);
    }

    public coOrderBookBuyCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object baseObjects, NSIndexPath index) {
        super.createWithObject(baseObjects, index);

        ioOrderBookBuySellOrder orderBook = (ioOrderBookBuySellOrder) this.baseObject;
        // The marker image is shown only for the user's own orders, but its arrow colour is chosen
        // below for every row.
        imgMyOrder.setHidden(!orderBook.isMyOrder);

        // An id other than "1" or "-1" leaves the label colour, bar colour and arrow image as they
        // were.
        if(orderBook._id.equals("1")) {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            viBar.setViewColorType(Enums.ColorType.ColorTypeDarkGreen.getmValue());
            imgMyOrder.setImageName("Mini_Arrow_Green");
        } else if(orderBook.idString().equals("-1")) {
            lblPrice.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            viBar.setViewColorType(Enums.ColorType.ColorTypeDarkRed.getmValue());
            imgMyOrder.setImageName("Mini_Arrow_Red");
        }
    }

    public void fillSellBuyViews(NSMutableArray<ioOrderBookBuySellOrder> orders, int maxWidth, int priceDigit, int coinDigit)
    {
        ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) this.baseObject;

        lblAmount.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(order.amount, coinDigit));

        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(order.price, priceDigit));

        double amountArrayTotal = 0;
        double amountTotal = 0;

        // Cumulative amount up to this order: from the start for "1", from the end for "-1"
        if(order.idString().equals("1")) {
            // The sum includes the matching order itself; if no item equals the bound object, the
            // whole list is added.
            for (ioOrderBookBuySellOrder item : orders) {
                amountTotal += item.amount;
                if (item.equals(this.baseObject))
                    break;
            }
        } else if(order.idString().equals("-1")) {
            // Walking from the last item down means a "-1" row sums itself and every order after
            // it in the list.
            for (int i = orders.count() - 1; i >= 0; i--) {
                amountTotal += orders.objectAtIndex(i).amount;
                if (orders.objectAtIndex(i).equals(this.baseObject))
                    break;
            }
        }

        // The denominator is every order's amount, whatever its side.
        for (ioOrderBookBuySellOrder item : orders) {
            amountArrayTotal += item.amount;
        }

        // Amounts 2, 3, 5 and maxWidth 200: the middle row of a "1" list sums 2+3=5 of 10, width
        // 100; in a "-1" list it sums 5+3=8, width 160. An empty or all-zero list gets width 0.
        if (amountArrayTotal != 0) {
            viBar.getLayoutParams().width = (int)(((amountTotal / amountArrayTotal) * maxWidth));
        } else {
            viBar.getLayoutParams().width = 0;
        }
    }

}
