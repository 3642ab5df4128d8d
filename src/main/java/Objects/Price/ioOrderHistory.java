/*
 * Holds one order history row and can stamp a display precision onto a whole list.
 */
package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import Util.M;

public class ioOrderHistory extends coBaseObject {

    public String created_at;
    public String updated_at;
    public int order_side_id;
    public double amount;
    public double market_price;
    public int currencyDigit;

    /**
     * Looks the symbol up once through M.mnPrice(). When a price entry is found, every row gets
     * its pricePrecision; when none is found, the rows are left unchanged.
     */
    public static void AdjustDigits(NSMutableArray<ioOrderHistory> orderList, String currencySymbol){
        ioPriceData priceItem = M.mnPrice().GetPriceBySymbol(currencySymbol);
        if(priceItem != null){
            for(ioOrderHistory item: orderList){
                item.currencyDigit = priceItem.pricePrecision();
            }
        }
    }
}
