/*
 * User bank account: label, currency, bank name and id, and IBAN.
 */
package Objects.NewObjects.Bank;

import Objects.CoreObjects.coBaseObject;

public class ionUserBank extends coBaseObject {

    public String label;
    public String currency;
    public String bank;
    public int bankId;
    public String iban;

}
