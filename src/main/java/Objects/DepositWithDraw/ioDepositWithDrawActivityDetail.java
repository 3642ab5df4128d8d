/*
 * Detail of one deposit or withdrawal: type, method, amount, currency, status text and id, bank
 * name, address, commission, network, Papara id and transaction id, with reference held as a
 * float.
 */
package Objects.DepositWithDraw;

import Objects.CoreObjects.coBaseObject;

public class ioDepositWithDrawActivityDetail extends coBaseObject {
    public String requesttype;
    public int requstmethodid;
    public float amount;
    public String datetime;
    public String currency;
    public float reference;
    public String bank_name;
    public String status;
    public String requstmethod;
    public String currencysymbol;
    public int status_id;

    public String address;
    public float commission;
    public String network_id;
    public String papara_id;
    public String transaction_id;

}
