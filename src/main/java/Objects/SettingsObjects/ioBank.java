/*
 * Describes a bank with its code, TRY and USD IBANs, receiver name, colours and default flag. It
 * can look up this bank's account for a given currency, and it can sort a list of banks by name.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

import Util.M;

import java.util.ArrayList;
import java.util.Collections;

public class ioBank extends coBaseObject {
    public String code;
    public String bankTRYIban;
    public String bankUSDIban;
    public String bankReceiverName;
    public ioCurrencyColor icon_colors;
    public boolean isDefault;




    // --------------- Classes Standart Functions ---------------
    public ioSettingBankAccount relatedSettingBankAccount(String currencyId){
        for (ioSettingBankAccount bankAccount:M.mnSettings().settings.settings.bankAccounts) {
            // The first account whose bank id and currency both match wins, and the method returns
            // null when no account matches.
            if (this._id.equals(bankAccount.bank_id) && bankAccount.currency_id.equals(currencyId)){
                return bankAccount;
            }
        }

        return null;
    }


    public static ArrayList<ioBank> compare(ArrayList<ioBank> itemList) {

        // Sorts the caller's own list in place by name and returns that same list. A null or empty
        // list comes back unchanged.
        if (itemList != null && itemList.size() > 0)
            Collections.sort(itemList.subList(0, itemList.size()), (currency1, currency2) -> currency1.name.compareTo(currency2.name));

        return itemList;
    }
}
