/*
 * Pairs a symbol with a value typed as plain Object, so readers must cast it themselves.
 */
package Objects.Price.TokenPreSaleObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSaleTokenDataBuyingOptionPrice extends coBaseObject {
    public String symbol;
    public Object value;
}
