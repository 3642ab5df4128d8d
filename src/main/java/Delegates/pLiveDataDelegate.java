/*
 * Declares callbacks that hand received data to an implementer: a list of ioPriceData, plus chart,
 * chart-tick, order history, order book and open-order data.
 */
package Delegates;

import Objects.CoreObjects.NSMutableArray;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;

public interface pLiveDataDelegate {
    void priceDataReceived(NSMutableArray<ioPriceData> data) ;
    /**
     * Every callback after priceDataReceived also passes an Ins string alongside its data.
     */
    void chartDataReceived(NSMutableArray<ioChartData> data, String Ins);
    void chartDataNewReceived(NSMutableArray<ioChartDataTick> data,String Ins);
    void orderHistoryReceived(NSMutableArray<ioOrderHistory> data,String Ins);
    /**
     * Unlike its neighbours, this callback passes a single ioOrderBook rather than an
     * NSMutableArray.
     */
    void orderBookReceived(ioOrderBook data,String Ins);
    void openOrdersReceived(NSMutableArray<ioMyOrder> data,String Ins);
}
