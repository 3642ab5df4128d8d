/*
 * Holds a whitelisted crypto address with its symbol, network and short name, and builds its
 * display label and a symbol-grouped sort order.
 */
package Objects.Account;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;

import Util.M;

import java.util.Collections;
import java.util.Comparator;

public class ioCryptoWhitelistAddress extends coBaseObject{

    /**
     * Shows the symbol alone unless short_name differs from it ignoring case. Example: USDT with
     * trc20 gives USDT-trc20, BTC with btc gives BTC, and a null short_name gives the symbol.
     */
    public String ComboText()
    {
        String net  = symbol;
        if (symbol != null && short_name != null && !symbol.toLowerCase().equals(short_name.toLowerCase()))
            net = String.format("%s-%s", symbol, short_name);
        return net;
    }
    /**
     * Sorts all entries, grouping by symbol. Within one symbol, entries without
     * network_id get -1, and two known networks compare by networkLabel.
     */
    public static NSMutableArray<ioCryptoWhitelistAddress> compareByName(NSMutableArray<ioCryptoWhitelistAddress> arr) {
        if (arr != null && arr.count() > 0) {
            Collections.sort(arr, new Comparator<ioCryptoWhitelistAddress>() {
                @Override
                public int compare(ioCryptoWhitelistAddress obj1, ioCryptoWhitelistAddress obj2) {
                    int res;
                    // obj1.symbol must be non-null because equals is called on it; different
                    // symbols sort by plain string order.
                    if (obj1.symbol.equals(obj2.symbol)) {
                        //biyi networkname zero yapip diger sona atiyoruz
                        res = 1;
                        // When obj1 has a network_id and obj2 does not, this check fails and res
                        // stays 1.
                        if (obj1.network_id == null || obj2.network_id != null) {
                            if ((obj1.network_id == null) || (obj2.network_id == null)) {
                                // At least one id is null here: both null gives 0, only obj1 null
                                // gives -1.
                                res = (obj2.network_id == null) ? 0 : -1;
                            } else {
                                // The symbol must resolve to a currency, since crp is used without
                                // a null check.
                                ioCurrency crp = M.mnSettings().getCurrencyBySymbol(obj1.symbol);
                                ioNetworkName nt1 = crp.getNetworkById(obj1.network_id);
                                ioNetworkName nt2 = crp.getNetworkById(obj2.network_id);
                                if (nt1 != null && nt2 == null) {
                                    res = 1;
                                } else if (nt1 != null && nt2 != null) {
                                    // A known network without a label compares equal to any other.
                                    if (nt1.networkLabel == null || nt2.networkLabel == null)
                                        return 0;
                                    return nt1.networkLabel.compareTo(nt2.networkLabel);
                                } else {
                                    // nt1 is unknown here: 0 if nt2 is also unknown, else -1.
                                    res = (nt2 == null) ? 0 : -1;
                                }
                            }
                        }
                    } else {
                        res = obj1.symbol.compareTo(obj2.symbol);
                    }
                    return res;
                }
            });
        }

        return arr;
    }

    public String address;
    public String destination_tag;
    public int customer_id;
    public String short_name;
    public String symbol;
    public String network_id;


}
