/*
 * Platform deposit bank account: bank code, account number and name, currency, service type,
 * provider, slug, and the default EFT and enabled flags.
 */
package Objects.NewObjects.Bank;

import Objects.CoreObjects.coBaseObject;

public class ionDepositBank extends coBaseObject {

    public String bankCode;
    public String accountNo;
    public String accountName;
    public String currency;
    public String paymentServiceType;
    public String providerName;
    public String slug;
    public boolean isDefaultEftAccount;
    public boolean isEnabled;

}
