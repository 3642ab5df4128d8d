/*
 * Holds a success flag and a message text alongside the fields inherited from coBaseObject.
 */
package Objects.Price.TokenPreSaleObjects;

import Objects.CoreObjects.coBaseObject;

public class ioPresaleResult extends coBaseObject {
    public boolean isSuccess;
    public String message;
}
