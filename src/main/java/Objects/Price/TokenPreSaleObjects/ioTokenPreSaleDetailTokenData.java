/*
 * Wraps the list of token buying options, each of which carries its own price list.
 */
package Objects.Price.TokenPreSaleObjects;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSaleDetailTokenData extends coBaseObject {
    public NSMutableArray<ioTokenPreSaleTokenDataBuyingOption> options;
}
