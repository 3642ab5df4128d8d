/*
 * Holds the bid and ask levels of an order book with summary figures, and can build itself from
 * the newer order book object. createFromNewObject maps asks to sellorders and bids to buyorders
 * while updating the totals and best prices. The two order methods re-sort the lists for different
 * screens. checkOrderBookIsSame compares two books level by level.
 */
package Objects.Price;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.NewObjects.Orderbook.ionOrderBook;
import Objects.NewObjects.Orderbook.ionOrderbookItem;

import Util.M;

public class ioOrderBook extends coBaseObject {

    /**
     * Sum of ask prices, not of amounts or totals, as filled by createFromNewObject; buytotal is
     * the same for bids.
     */
    public double selltotal;
    public double buytotal;
    public double buyhighestprice;
    public double selllowestprice;
    /**
     * Lowest ask minus highest bid; for example, 101 minus 100 gives 1.
     */
    public double difference;
    public NSMutableArray<ioOrderBookBuySellOrder> buyorders;
    public NSMutableArray<ioOrderBookBuySellOrder> sellorders;

    public ioOrderBook(){
        buyorders  = new NSMutableArray<>();
        sellorders = new NSMutableArray<>();
    }

    /**
     * Bids sort highest price first and asks lowest price first.
     */
    public void orderForPriceDetail(){
        if(buyorders != null)
            buyorders = ioOrderBookBuySellOrder.compareDesc(buyorders);
        if(sellorders != null)
            sellorders = ioOrderBookBuySellOrder.compare(sellorders);
    }

    /**
     * Both sides sort highest price first here, unlike orderForPriceDetail.
     */
    public void orderForProBuySell(){
        if(buyorders != null)
            buyorders = ioOrderBookBuySellOrder.compareDesc(buyorders);
        if(sellorders != null)
            sellorders = ioOrderBookBuySellOrder.compareDesc(sellorders);
    }

    /**
     * The books match only when both sides have equal sizes and every level at the same index has
     * exactly equal amount, price and total, so both books must be sorted the same way.
     */
    public boolean checkOrderBookIsSame(ioOrderBook otherOrderBook) {
        if(otherOrderBook == null || otherOrderBook.buyorders == null || otherOrderBook.sellorders == null)
            return false;

        if(this.buyorders == null || this.sellorders == null)
            return false;

        if(this.buyorders.size() != otherOrderBook.buyorders.size() || this.sellorders.size() != otherOrderBook.sellorders.size())
            return false;

        // A bid mismatch is recorded but the ask loop still runs; either a bid or an ask mismatch
        // yields false.
        boolean isBuySame = true;
        for (int i = 0; i < this.buyorders.size(); i++) {
            ioOrderBookBuySellOrder myBuy = this.buyorders.objectAtIndex(i);
            ioOrderBookBuySellOrder otherBuy = otherOrderBook.buyorders.objectAtIndex(i);

            if(myBuy.amount != otherBuy.amount || myBuy.price != otherBuy.price || myBuy.total != otherBuy.total){
                isBuySame = false;
                break;
            }
        }

        for (int i = 0; i < this.sellorders.size(); i++) {
            ioOrderBookBuySellOrder mySell = this.sellorders.objectAtIndex(i);
            ioOrderBookBuySellOrder otherSell = otherOrderBook.sellorders.objectAtIndex(i);

            if(mySell.amount != otherSell.amount || mySell.price != otherSell.price || mySell.total != otherSell.total)
                return false;
        }

        return isBuySame;
    }

    public static ioOrderBook createFromNewObject(ionOrderBook newOrderBook){
        ioOrderBook orderBook = new ioOrderBook();
        for (ionOrderbookItem item : newOrderBook.asks) {
            ioOrderBookBuySellOrder order = new ioOrderBookBuySellOrder();
            order.amount = M.DecimalWithString(item.q);
            order.price = M.DecimalWithString(item.p);
            order.total = order.amount * order.price;

            orderBook.sellorders.addObject(order);

            // selllowestprice starts at zero, so the first ask whose price M.DecimalIsZero does
            // not flag seeds the minimum before the smaller-price check runs.
            if(M.DecimalIsZero(orderBook.selllowestprice))
                orderBook.selllowestprice = order.price;
            if(order.price < orderBook.selllowestprice)
                orderBook.selllowestprice = order.price;
            orderBook.selltotal += order.price;

            // _id ends as "1" when any bids exist, as "-1" when only asks exist, and stays at its
            // inherited value when both lists are empty.
            orderBook._id = "-1";
        }

        for (ionOrderbookItem item : newOrderBook.bids) {
            ioOrderBookBuySellOrder order = new ioOrderBookBuySellOrder();
            order.amount = M.DecimalWithString(item.q);
            order.price = M.DecimalWithString(item.p);
            order.total = order.amount * order.price;

            orderBook.buyorders.addObject(order);

            // buyhighestprice starts at zero, so only bids that M.DecimalIsBiggerThan ranks above
            // zero can become the best bid.
            if(M.DecimalIsBiggerThan(order.price, orderBook.buyhighestprice))
                orderBook.buyhighestprice = order.price;
            orderBook.buytotal += order.price;

            orderBook._id = "1";
        }

        orderBook.difference = orderBook.selllowestprice - orderBook.buyhighestprice;
        return orderBook;
    }

}
