/*
 * Turns order records, whose amounts arrive as strings, into ioMyOrder objects for display.
 * createOrderList walks the input in order and parses numbers with M.DecimalWithString. It looks
 * each symbol up in M.mnPrice() to get the pair name and currency ids, and maps the side, type and
 * status strings to localized labels and numeric ids. One output entry is made per input order.
 */
package Objects.NewObjects.Order;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.Price.ioMyOrder;
import Objects.SettingsObjects.ioPair;

import Util.DateUtility;
import Util.M;

public class ionOrder extends coBaseObject {
        public String leftQuantity;
        public String price;
        public String triggerPrice;
        public String quantity;
        public String clientId;
        public String total;
        public String symbol;
        public String status;
        public String type;
        public String side;
        public long createdDate;
        public long updatedDate;

    /**
     * Input order is kept, and empty input gives an empty list. Side, type and status are compared
     * case-sensitively, so a null in any of them throws NullPointerException.
     */
    public static NSMutableArray<ioMyOrder> createOrderList(NSMutableArray<ionOrder> ionOrders){
        NSMutableArray<ioMyOrder> ioMyOrders = new NSMutableArray<>();
        for (ionOrder ionOrder:ionOrders){
            ioMyOrder ioMyOrder = new ioMyOrder();
            ioMyOrder._id = ionOrder._id;
            ioMyOrder.buying_amount = M.DecimalWithString(ionOrder.quantity);
            ioMyOrder.selling_amount = M.DecimalWithString(ionOrder.total);
            // Commission is always zero here because the source record has no fee field.
            ioMyOrder.commission = M.ZeroDecimal();
            ioMyOrder.price = M.DecimalWithString(ionOrder.price);
            ioMyOrder.stop_price = M.DecimalWithString(ionOrder.triggerPrice);

            // The pair's first currency is always recorded as buying and its second as selling,
            // whatever the order side.
            ioPair ioPair = M.mnPrice().getPairBySymbol(ionOrder.symbol);

            NSDate date = DateUtility.ConvertUnixTicksToDate(ionOrder.createdDate);
            ioMyOrder.buyingcurrency = ioPair.first_currency_id;
            ioMyOrder.orderside = M.LocalizedKey(ionOrder.side.equals("BUY") ? "buying" : "selling");
            // Any type other than MARKET or LIMIT is labelled stoplimit.
            ioMyOrder.ordertype = M.LocalizedKey(ionOrder.type.equals("MARKET") ? "market" : (ionOrder.type.equals("LIMIT") ? "limit" : "stoplimit"));
            ioMyOrder.pairname = ioPair.name;
            ioMyOrder.sellingcurrency = ioPair.second_currency_id;
            ioMyOrder.updated_at = DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm", date);
            ioMyOrder.buying_currency_id = ioPair.first_currency_id;
            ioMyOrder.selling_currency_id = ioPair.second_currency_id;
            ioMyOrder.order_side_id = ionOrder.side.equals("BUY") ? 1 : 2;
            // OPEN gives 1, FILLED gives 2 and every other status gives 3.
            ioMyOrder.order_status_id = ionOrder.status.equals("OPEN") ? 1 : (ionOrder.status.equals("FILLED") ? 2 : 3);
            // Type ids do not follow label order: LIMIT is 1, MARKET is 2 and anything else is 3.
            ioMyOrder.order_type_id = ionOrder.type.equals("MARKET") ? 2 : (ionOrder.type.equals("LIMIT") ? 1 : 3);

            ioMyOrders.addObject(ioMyOrder);
        }

        return ioMyOrders;
    }
}
