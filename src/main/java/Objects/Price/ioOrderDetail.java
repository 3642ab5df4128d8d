/*
 * Converts trades from the newer order object into detail rows. Numeric strings are parsed through
 * M.DecimalWithString, and the Unix trade date is formatted as minute-precision text.
 */
package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.NewObjects.Order.ionOrderTrade;

import Util.DateUtility;
import Util.M;

public class ioOrderDetail extends coBaseObject {

    public double amount;
    public double price;
    public double commission;
    public double total;
    public String updated_at;

    public ioOrderDetail() {

    }

    /**
     * A null list yields an empty list rather than null. Each trade becomes one row, kept in input
     * order.
     */
    public static NSMutableArray<ioOrderDetail> ConvertFromNewObject(NSMutableArray<ionOrderTrade> lstTrade){
        NSMutableArray<ioOrderDetail> lstOrderDetail = new NSMutableArray<>();
        if(lstTrade != null) {
            for (ionOrderTrade item : lstTrade) {
                lstOrderDetail.addObject(new ioOrderDetail(item));
            }
        }
        return lstOrderDetail;
    }

    public ioOrderDetail(ionOrderTrade trade) {
        this.amount = M.DecimalWithString(trade.quantity);
        this.price = M.DecimalWithString(trade.price);
        this.commission = M.DecimalWithString(trade.fee);
        this.total = M.DecimalWithString(trade.total);
        // The Unix date is converted by DateUtility and then written in the "yyyy-MM-dd HH:mm"
        // pattern, so seconds are dropped.
        this.updated_at = DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", DateUtility.GetDateFromUnixDate(trade.date));
    }
}
