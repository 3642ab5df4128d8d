/*
 * Describes one buying option: a title, a value, a token name, a selection flag and an
 * NSMutableArray of per-symbol prices.
 */
package Objects.Price.TokenPreSaleObjects;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSaleTokenDataBuyingOption extends coBaseObject {
    public String title;
    public String value;
    public String tokenName;
    public boolean Selected;

    public NSMutableArray<ioTokenPreSaleTokenDataBuyingOptionPrice> prices;
}
