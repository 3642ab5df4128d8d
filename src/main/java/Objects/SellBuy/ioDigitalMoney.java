/*
 * Holds a digital currency amount as a double, together with its currency.
 */
package Objects.SellBuy;

import Objects.CoreObjects.coBaseObject;

public class ioDigitalMoney extends coBaseObject {
    public double amount;
    public String currency;
}
