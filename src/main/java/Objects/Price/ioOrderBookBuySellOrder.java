/*
 * Holds one order book price level and sorts lists of levels by price in place.
 */
package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import java.util.Collections;

public class ioOrderBookBuySellOrder extends coBaseObject {

    public double amount;
    public double total;
    public double price;
    public boolean isMyOrder;

    /**
     * Sorts ascending by price. Sorting the full subList view reorders the backing list. Equal
     * prices compare as 0 and keep their order, since Collections.sort is stable.
     */
    static public NSMutableArray<ioOrderBookBuySellOrder> compare(NSMutableArray<ioOrderBookBuySellOrder> array){
        if(array != null && array.count() > 0) {
            Collections.sort(array.subList(0, array.size()), (lhs, rhs) -> lhs.price > rhs.price ? 1 : (rhs.price > lhs.price ? -1 : 0));
        }
        return  array;
    }

    /**
     * Same as compare, but with the comparator signs reversed so prices run descending.
     */
    static public NSMutableArray<ioOrderBookBuySellOrder> compareDesc(NSMutableArray<ioOrderBookBuySellOrder> array){
        if(array != null && array.count() > 0) {
            Collections.sort(array.subList(0,array.size()), (lhs, rhs) -> lhs.price > rhs.price ? -1 : (rhs.price > lhs.price ? 1 : 0));
        }
        return  array;
    }
}
