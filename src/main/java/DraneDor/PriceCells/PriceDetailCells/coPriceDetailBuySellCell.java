/*
 * Order book row cell that shows one buy order and one sell order side by side. The row object is
 * a two-element order array, with index 0 the buy order and index 1 the sell order.
 * createWithObject writes both amounts. fillSellBuyViews is called afterwards with both full order
 * lists and a maximum width; it writes the prices with the given digit count and sizes one depth
 * bar per side. setupCell must have run first so the labels and bars are bound.
 */
package DraneDor.PriceCells.PriceDetailCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icCellLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIView;
import Objects.Price.ioOrderBookBuySellOrder;

import Util.ConvertUtility;
import Util.DesignUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coPriceDetailBuySellCell extends coBaseTableViewCell {

    icCellLabel lblBuyPrice, lblSellPrice;
    icCellLabel lblBuyAmount, lblSellAmount;

    /**
     * Bars that fillSellBuyViews resizes to show cumulative depth on the buy side and the sell
     * side.
     */
    icView viBuyWidth, viSellWidth;

    UIView viBuy, viSell;

    public coPriceDetailBuySellCell(){
        layoutid = R.layout.cell_pricedetailbuysell;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblBuyPrice = findViewById(R.id.lblBuyPrice);
        lblSellPrice = findViewById(R.id.lblSellPrice);
        lblBuyAmount = findViewById(R.id.lblBuyAmount);
        lblSellAmount = findViewById(R.id.lblSellAmount);

        viBuyWidth = findViewById(R.id.viBuyWidth);
        viSellWidth = findViewById(R.id.viSellWidth);

        viBuy = findViewById(R.id.viBuy);
        viSell = findViewById(R.id.viSell);
    }

    public coPriceDetailBuySellCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);

        // A row object of another type throws ClassCastException here, and an array with fewer
        // than two entries throws an index error.
        ioOrderBookBuySellOrder[] array = (ioOrderBookBuySellOrder[])baseObject;

        ioOrderBookBuySellOrder buyOrder = array[0];
        ioOrderBookBuySellOrder sellOrder = array[1];

        lblBuyAmount.setDirectText(ConvertUtility.GetDecimalPriceLabelText(buyOrder.amount));
        lblSellAmount.setDirectText(ConvertUtility.GetDecimalPriceLabelText(sellOrder.amount));
    }

    // Each depth bar is as wide as the cumulative amount up to this row's order
    // relative to the side's total, within half of the available width.
    public void fillSellBuyViews(NSMutableArray<ioOrderBookBuySellOrder> sellingOrders,
                                 NSMutableArray<ioOrderBookBuySellOrder> buyingOrders,
                                 double sellingAmount,
                                 double buyingAmount,
                                 int maxWidth,
                                 int currencyDigit){

        // Each bar may use half of maxWidth after 32 is taken off, using integer division; for
        // maxWidth 400 that is (400 - 32) / 2 = 184.
        int width = (maxWidth - 32) / 2;

        ioOrderBookBuySellOrder[] array = (ioOrderBookBuySellOrder[])baseObject;

        ioOrderBookBuySellOrder buyOrder = array[0];
        ioOrderBookBuySellOrder sellOrder = array[1];

        lblBuyPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(buyOrder.price, currencyDigit));
        lblSellPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(sellOrder.price, currencyDigit));

        // Running sum of sell amounts from the start of the list up to and including the first
        // entry equal to this row's sell order.
        float amountUnderOrder = 0;
        float totalSellingAmount = 0;

        for(ioOrderBookBuySellOrder order2 : sellingOrders){
            amountUnderOrder += order2.amount;

            // The loop stops after adding the matching order, so that order is counted; if no
            // entry matches, the sum covers the whole list and the bar comes out full width.
            if (order2.equals(sellOrder)){
                break;
            }
        }

        // Second pass over the same list for the side total, which is the denominator of the width
        // ratio.
        for(ioOrderBookBuySellOrder order2 : sellingOrders){
            totalSellingAmount += order2.amount;
        }

        float amountUnderOrderBuy = 0;
        float totalBuySellingAmount = 0;

        for(ioOrderBookBuySellOrder order2 : buyingOrders){
            amountUnderOrderBuy += order2.amount;

            if (order2.equals(buyOrder)){
                break;
            }
        }

        for(ioOrderBookBuySellOrder order2 : buyingOrders){
            totalBuySellingAmount += order2.amount;
        }

        // Checking for zero avoids dividing by it. For example, a cumulative 3 out of a total 12
        // with width 184 gives (int)(0.25 * 184) = 46. An empty or zero-amount side gets width 0
        // through ChangeWidth instead.
        if(totalSellingAmount != 0){
            DesignUtility.ChangeWidthRaw(viSellWidth, (int)((amountUnderOrder/totalSellingAmount) * width));
        }
        else {
            DesignUtility.ChangeWidth(viSellWidth, 0);
        }
        if(totalBuySellingAmount != 0){
            DesignUtility.ChangeWidthRaw(viBuyWidth, (int)((amountUnderOrderBuy/totalBuySellingAmount) * width));
        }
        else {
            DesignUtility.ChangeWidth(viBuyWidth, 0);
        }
    }
}
