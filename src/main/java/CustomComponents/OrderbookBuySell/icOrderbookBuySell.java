/*
 * Renders one order-book row, showing price, amount, a marker for the user's own orders and a
 * horizontal depth bar. The constructor inflates the row layout and binds its subviews.
 * fillSellBuyViews must then be called with the row's order and the full list of rows on its side.
 * The type string picks the colours and the direction in which amounts are summed. The bar width
 * is the share of the side's total amount that has built up by the time this row is reached.
 */
package CustomComponents.OrderbookBuySell;

import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSMutableArray;
import Objects.Price.ioOrderBookBuySellOrder;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.Enums.ColorType;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import app.mobile.android.icrypex.R;

@SuppressWarnings("all")
public class icOrderbookBuySell extends icView {

    /**
     * Holds the order last passed to fillSellBuyViews. Its _id is overwritten with the row type on
     * every fill.
     */
    ioOrderBookBuySellOrder baseObject;

    public icSmallLabel lblAmount, lblPrice;
    public icView viBar;
    public icImageView imgMyOrder;

    /**
     * Field initializers run only after super(context, attrs) returns. Any setupView call made
     * during the superclass constructor therefore sees false and skips inflating; the
     * constructor's own call does the work.
     */
    boolean isPropertiesSet = true;

    public icOrderbookBuySell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setupView();
    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icorderbookbuysell, this);

            viBar = findViewById(R.id.viBar);
            lblAmount = findViewById(R.id.lblAmount);
            lblPrice = findViewById(R.id.lblPrice);
            imgMyOrder = findViewById(R.id.imgMyOrder);

            super.setupView();
        }
    }

    public void fillSellBuyViews(ioOrderBookBuySellOrder _baseObject, String type, NSMutableArray<ioOrderBookBuySellOrder> Items, int barMaxWidth, int priceDigit, int amountDigit) {

        baseObject = _baseObject;
        // The type is written into the order itself, so the branches below read it back from the
        // order rather than from the parameter.
        baseObject._id = type;

        imgMyOrder.setHidden(!baseObject.isMyOrder);

        // Type "1" gets success/green styling and type "-1" gets danger/red styling. Any other
        // type keeps whatever styling the row already had.
        if (baseObject._id.equals("1")) {
            lblPrice.setLabelType(ColorType.ColorTypeSuccess.getmValue());
            viBar.setViewColorType(ColorType.ColorTypeDarkGreen.getmValue());
            imgMyOrder.setImageName("Mini_Arrow_Green");
        } else if (baseObject.idString().equals("-1")) {
            lblPrice.setLabelType(ColorType.ColorTypeDanger.getmValue());
            viBar.setViewColorType(ColorType.ColorTypeDarkRed.getmValue());
            imgMyOrder.setImageName("Mini_Arrow_Red");
        }

        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(baseObject.price, priceDigit));
        lblAmount.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(baseObject.amount, amountDigit));

        double totalPercent = 0;
        double totalAmount = 0;

        // Builds a running total up to and including this row. For "1" the sum runs from the start
        // of Items, and for "-1" it runs backwards from the end. Example: amounts [2,3,5] with the
        // middle item as this row give 2+3=5 for "1" and 5+3=8 for "-1". If no item equals
        // baseObject, the whole side is summed.
        if (baseObject.idString().equals("1")) {
            for (ioOrderBookBuySellOrder item : Items) {
                totalAmount += item.amount;

                if (item.equals(baseObject)) {
                    break;
                }
            }
        } else if (baseObject.idString().equals("-1")) {
            for (int i = Items.count() - 1; i >= 0; i--) {
                totalAmount += Items.objectAtIndex(i).amount;

                if (Items.objectAtIndex(i).equals(baseObject)) {
                    break;
                }
            }
        }

        double baseAmount = 0;

        for (ioOrderBookBuySellOrder item : Items) {
            baseAmount += item.amount;
        }

        // Guards against dividing by zero on an empty or all-zero list. Example: 5 of 10 with
        // barMaxWidth 200 gives (int)(0.5*200)=100 pixels. An unrecognised type leaves totalAmount
        // at 0, so the width is 0.
        if (baseAmount != 0) {
            totalPercent = totalAmount / baseAmount;
            DesignUtility.ChangeWidthRaw(viBar, (int) (totalPercent * (double) barMaxWidth));
        } else {
            DesignUtility.ChangeWidthRaw(viBar, 0);
        }

    }

}
