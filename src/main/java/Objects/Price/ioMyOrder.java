/*
 * Holds one order as plain public fields: pair and currency names next to their numeric ids,
 * amounts, price, stop price, commission and an update time kept as text.
 */
package Objects.Price;

import Objects.CoreObjects.coBaseObject;

public class ioMyOrder extends coBaseObject {

    public String pairname;
    public String buyingcurrency;
    public String sellingcurrency;
    public String orderside;
    public String ordertype;
    public int order_side_id;
    public int order_type_id;
    public int order_status_id;
    public String buying_currency_id;
    public String selling_currency_id;
    public double buying_amount;
    public double selling_amount;
    public double price;
    public double stop_price;
    public double commission;
    public String updated_at;
}
