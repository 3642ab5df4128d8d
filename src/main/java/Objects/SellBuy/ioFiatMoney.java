/*
 * Holds base and total fiat amounts as doubles, together with their currency.
 */
package Objects.SellBuy;

import Objects.CoreObjects.coBaseObject;

public class ioFiatMoney extends coBaseObject {
    public double base_amount;
    public double total_amount;
    public String currency;
}
