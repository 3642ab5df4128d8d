/*
 * Crypto deposit request data: currency, network id, an int description, message, address and
 * destination tag.
 */
package Objects.DepositWithDraw;

import Objects.CoreObjects.coBaseObject;

public class ioDepositCryptoRequest extends coBaseObject {
    public String currency;
    public int network_id;
    public int description;
    public String message;
    public String address;
    public int destination_tag;
}
