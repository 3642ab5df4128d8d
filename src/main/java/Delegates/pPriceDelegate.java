/*
 * Declares data-arrival callbacks whose other five signatures match pLiveDataDelegate, but here
 * pricedataReceived replaces priceDataReceived and takes no argument.
 */
package Delegates;

import Objects.CoreObjects.NSMutableArray;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;

public interface pPriceDelegate {
    void pricedataReceived();
    /**
     * Each of the remaining callbacks passes its received data with an Ins string;
     * orderBookReceived takes one ioOrderBook instead of a list.
     */
    void chartDataReceived(NSMutableArray<ioChartData> data, String Ins);
    void chartDataNewReceived(NSMutableArray<ioChartDataTick> data,String Ins);
    void orderHistoryReceived(NSMutableArray<ioOrderHistory> data,String Ins);
    void orderBookReceived(ioOrderBook data,String Ins);
    void openOrdersReceived(NSMutableArray<ioMyOrder> data, String Ins);
}
