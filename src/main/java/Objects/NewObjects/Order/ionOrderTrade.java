/*
 * Trade data holder: an int order id, a long date, a pair symbol, and string quantity, price,
 * total, fee and side.
 */
package Objects.NewObjects.Order;

import Objects.CoreObjects.coBaseObject;

public class ionOrderTrade extends coBaseObject {

    public int orderId;
    public long date;
    public String pairSymbol;
    public String quantity;
    public String price;
    public String total;
    public String fee;
    public String side;
}
