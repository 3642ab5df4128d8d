/*
 * Papara deposit reply: message, payment URL, details, a float amount, currency and description
 * text.
 */
package Objects.DepositWithDraw;

import Objects.CoreObjects.coBaseObject;

public class ioDepositPaparaResponse extends coBaseObject {
    public String message;
    public String payment_url;
    public String details;
    public float amount;
    public String currency;
    public String description;
}
