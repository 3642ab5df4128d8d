package Objects.Account;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;

import Util.M;

import java.util.Collections;
import java.util.Comparator;

public class ioCryptoAddress extends coBaseObject{
    /**
     * For example, symbol "ABC" and name "Main" give "ABC - Main"; null parts print as "null".
     */
    public String fullName() {
        String net = String.format("%s - %s", this.symbol, this.name);
        return net;
    }

    /**
     * Sorts all entries. Different full names compare by symbol, and entries
     * sharing a symbol then compare by full name.
     */
    public static NSMutableArray<ioCryptoAddress> compareByName(NSMutableArray<ioCryptoAddress> arr) {
        if (arr != null && arr.count() > 0) {
            Collections.sort(arr, new Comparator<ioCryptoAddress>() {
                @Override
                public int compare(ioCryptoAddress obj1, ioCryptoAddress obj2) {
                    int res;
                    if (obj1.fullName().equals(obj2.fullName())) {
                        //biyi networkname zero yapip diger sona atiyoruz
                        res = 1;
                        // Same full name: an entry without network_id gets -1 against one with it.
                        // Two set ids compare by network name, and a network missing from the
                        // currency sorts before a known one. Two missing ids or networks are equal.
                        if (obj1.network_id == null || obj2.network_id != null) {
                            if (obj1.network_id == null && obj2.network_id == null) {
                                res = 0;
                            } else if ((obj1.network_id == null) || (obj2.network_id == null)) {
                                res = -1;
                            } else {
                                // The currency for obj1.symbol must exist in settings, since crp
                                // is dereferenced without a check.
                                ioCurrency crp = M.mnSettings().getCurrencyBySymbol(obj1.symbol);
                                ioNetworkName nt1 = crp.getNetworkById(obj1.network_id);
                                ioNetworkName nt2 = crp.getNetworkById(obj2.network_id);
                                if (nt1 != null && nt2 == null) {
                                    res = 1;
                                } else if (nt1 != null && nt2 != null) {
                                    return nt1.name.compareTo(nt2.name);
                                } else if (nt1 == null && nt2 == null) {
                                    res = 0;
                                } else {
                                    res = -1;
                                }
                            }
                        }
                    } else {
                        res = obj1.symbol.compareTo(obj2.symbol);
                        if (res == 0) {
                            res = obj1.fullName().compareTo(obj2.fullName());
                        }
                    }
                    return res;
                }
            });
        }

        return arr;
    }

    public int customer_id;
    public String symbol;
    public String network_id;
    public String address;
    public String destination_tag;
}
