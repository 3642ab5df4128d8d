/*
 * Converts order history entries and raw trade records into ioOrderHistory rows. Both methods
 * follow the same steps: turn the seconds field into an NSDate, parse quantity and price with
 * M.DecimalWithString, map side BUY to 1 and anything else to 2, and write one formatted timestamp
 * to both created_at and updated_at.
 */
package Objects.NewObjects.Order;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.Price.ioOrderHistory;

import Util.DateUtility;
import Util.M;

public class ionOrderHistory extends coBaseObject {
    public String price;
    public String quantity;
    public String total;
    public String fee;
    public String side;
    public String pairSymbol;
    public long date;
    public long orderId;

    /**
     * Only quantity, price, side and date are carried over. Input order is kept, and empty input
     * yields an empty list.
     */
    public static NSMutableArray<ioOrderHistory> createOrderHistoryList(NSMutableArray<ionOrderHistory> ionOrderHistories){
        NSMutableArray<ioOrderHistory> ioOrderHistories_ = new NSMutableArray<>();
        for (ionOrderHistory ionOrderHistory:ionOrderHistories){

            // The long date is narrowed to int, so only values inside int range convert as
            // written.
            NSDate date = NSDate.dateWithTimeIntervalSince1970((int)ionOrderHistory.date);

            ioOrderHistory ioOrderHistory_ = new ioOrderHistory();
            ioOrderHistory_.amount = M.DecimalWithString(ionOrderHistory.quantity);
            ioOrderHistory_.market_price = M.DecimalWithString(ionOrderHistory.price);
            // The comparison is case-sensitive, and a null side throws NullPointerException.
            ioOrderHistory_.order_side_id = ionOrderHistory.side.equals("BUY") ? 1 : 2;
            ioOrderHistory_.created_at = DateUtility.ConvertDateToString("yyyy-MM-dd'T'HH:mm:ss.SSSZ",date);
            ioOrderHistory_.updated_at = DateUtility.ConvertDateToString("yyyy-MM-dd'T'HH:mm:ss.SSSZ",date);

            ioOrderHistories_.addObject(ioOrderHistory_);
        }
        return ioOrderHistories_;
    }

    /**
     * Uses the same mapping as above, fed by ionTrade fields: q gives the amount, p the price and
     * s the side.
     */
    public static NSMutableArray<ioOrderHistory> createOrderHistoryListLastTrades(NSMutableArray<ionTrade> trades){
        NSMutableArray<ioOrderHistory> orderHistories = new NSMutableArray<>();
        for (ionTrade trade : trades){

            // Trade times are unix seconds, like history dates.
            NSDate date = NSDate.dateWithTimeIntervalSince1970(trade.d);

            ioOrderHistory orderHistory = new ioOrderHistory();
            orderHistory.amount = M.DecimalWithString(trade.q);
            orderHistory.market_price = M.DecimalWithString(trade.p);
            orderHistory.order_side_id = trade.s.equals("BUY") ? 1 : 2;
            orderHistory.created_at = DateUtility.ConvertDateToString("yyyy-MM-dd'T'HH:mm:ss.SSSZ",date);
            orderHistory.updated_at = DateUtility.ConvertDateToString("yyyy-MM-dd'T'HH:mm:ss.SSSZ",date);

            orderHistories.addObject(orderHistory);
        }

        return orderHistories;
    }
}
