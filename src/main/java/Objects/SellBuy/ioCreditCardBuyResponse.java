/*
 * Bundles a quote's digital and fiat money amounts with the payment method, the quote id, untyped
 * lists of supported currencies, user and wallet ids, a destination address and tag, a validity
 * time, a commission and an account, all held as plain fields.
 */
package Objects.SellBuy;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioCreditCardBuyResponse extends coBaseObject {
    public ioDigitalMoney digital_money;
    public ioFiatMoney fiat_money;
    public String payment_method;
    public String quote_id;
    public NSMutableArray supported_digital_currencies;
    public NSMutableArray supported_fiat_currencies;
    public String user_id;
    public String wallet_id;
    public String destination_address;
    public String destination_tag;
    public String valid_until;
    public String commission;
    public String account;
}
