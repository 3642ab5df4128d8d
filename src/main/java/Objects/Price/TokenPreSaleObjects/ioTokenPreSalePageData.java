/*
 * Holds a title and a detail text on top of coBaseObject's fields.
 */
package Objects.Price.TokenPreSaleObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSalePageData extends coBaseObject {
    public String title;
    public String detail;
}
