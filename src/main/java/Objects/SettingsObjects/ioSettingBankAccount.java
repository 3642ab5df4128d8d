/*
 * Links a bank id and a currency id to an IBAN with icon data. bankName resolves the bank by
 * searching the bank list in the global settings.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

import Util.M;

public class ioSettingBankAccount extends coBaseObject {
    public String bank_id;
    public String currency_id;
    public String iban;
    public ioCurrencyColor icon_colors;
    public String icon_path;


    // --------------- Classes Standart Functions ---------------
    public String bankName(){
        // Returns the name of the first bank whose _id matches bank_id, or an empty string when no
        // bank matches.
        for (ioBank bank:M.mnSettings().settings.settings.banks) {
            if (bank._id.equals(this.bank_id)){
                return bank.name;
            }
        }

        return "";
    }
}
