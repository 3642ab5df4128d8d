/*
 * Holds a bank account record and sorts lists of such records by name.
 */
package Objects.Account;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import java.util.Collections;
import java.util.Comparator;

public class ioBankAccount extends coBaseObject {

    /**
     * Sorts the array in place. Every entry needs a non-null name.
     */
    public static NSMutableArray<ioBankAccount> compare(NSMutableArray<ioBankAccount> array) {
        if (array != null && array.count() > 0) {
            Collections.sort(array, new Comparator<ioBankAccount>() {
                public int compare(ioBankAccount obj1, ioBankAccount obj2) {
                    // name is inherited from coBaseObject; String compareTo is case-sensitive, so
                    // Bank sorts before bank. Null or empty arrays come back unchanged.
                    return obj1.name.compareTo(obj2.name);
                }
            });
        }

        return array;
    }

    public String iban;
    public String bank;
    public String currency_id;
    public String icon_path;
    public String created_at;
}
