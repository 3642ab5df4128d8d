/*
 * Links two currency ids into a pair, with commission, quantity and price precisions, a symbol and
 * the matching exchange pair object.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;
import Objects.NewObjects.Exchange.ionPair;

public class ioPair extends coBaseObject {
    public String first_currency_id;
    public String second_currency_id;
    public int commissionPrecision;
    public int quantityPrecision;
    public int pricePrecision;
    public String symbol;
    public ionPair apiPair;
}
