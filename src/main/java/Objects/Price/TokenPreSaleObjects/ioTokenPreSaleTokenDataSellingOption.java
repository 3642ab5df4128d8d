/*
 * Pairs a symbol with a value, where both are held as strings.
 */
package Objects.Price.TokenPreSaleObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSaleTokenDataSellingOption extends coBaseObject {
    public String symbol;
    public String value;
}
