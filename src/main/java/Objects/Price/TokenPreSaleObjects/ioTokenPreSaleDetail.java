/*
 * Groups page text data with token buying-option data into one object.
 */
package Objects.Price.TokenPreSaleObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSaleDetail extends coBaseObject {
    public ioTokenPreSalePageData pageData;
    public ioTokenPreSaleDetailTokenData tokenData;
}
