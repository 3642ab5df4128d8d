/*
 * Describes a currency with its display precision, network list, sort order, colours and linked
 * exchange asset. fullName joins the symbol and the name, and both sorting helpers use it as their
 * alphabetical key. The network lookups need network_names to be non-null, and the deposit and
 * withdraw flags need apiCurrency to be non-null.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;
import Objects.NewObjects.Exchange.ionExchangeAsset;

import java.util.ArrayList;
import java.util.Collections;

public class ioCurrency extends coBaseObject {
    public String symbol;
    public String icon_path;
    public int digit;
    public int digit_show;
    public int commissionPrecision;
    public String withdraw_limit;
    public int is_fan_token;
    public ArrayList<ioNetworkName> network_names;
    public int type;
    public int sort_order;
    public ioCurrencyColor icon_colors;
    public ionExchangeAsset apiCurrency;


    public boolean Selected;



    // --------------- Classes Standart Functions ---------------
    public String fullName(){
        // For example, symbol BTC and name Bitcoin give "BTC - Bitcoin".
        return String.format("%s - %s", symbol, name);
    }

    public static NSMutableArray<ioCurrency> compare(NSMutableArray<ioCurrency> itemList) {

        if (itemList != null && itemList.size() > 0)
            Collections.sort(itemList.subList(0, itemList.size() - 1), (currency1, currency2) -> {
                // A higher sort_order comes first, so 5 goes before 2. When two orders are equal,
                // the sort falls back to alphabetical fullName.
                if(currency1.sort_order < currency2.sort_order)
                    return(1);
                if(currency1.sort_order > currency2.sort_order)
                    return(-1);
                return currency1.fullName().compareTo(currency2.fullName());
            });

        return itemList;
    }

    public static NSMutableArray<ioCurrency> compareByName(NSMutableArray<ioCurrency> itemList) {

        if (itemList != null && itemList.size() > 0)
            Collections.sort(itemList, (currency1, currency2) -> currency1.fullName().compareTo(currency2.fullName()));

        return itemList;
    }

    public ioNetworkName getNetworkById(String networkId){

        // Returns the first network whose _id matches. When none matches it returns a new, empty
        // ioNetworkName, so callers never receive null.
        for (ioNetworkName network:network_names) {
            if (network._id.equals(networkId)){
                return network;
            }
        }

        return new ioNetworkName();
    }

    public boolean hasDestination(){
        // Returns true as soon as any network's asset settings have hasMemoTag set. A missing
        // assetNetwork or missing settings counts as false for that network.
        for (ioNetworkName network:network_names) {
            if (network.assetNetwork!=null && network.assetNetwork.settings!=null && network.assetNetwork.settings.hasMemoTag){
                return true;
            }
        }
        return false;
    }

    public boolean depositEnabled(){
        // Reads apiCurrency directly with no null check.
        return apiCurrency.isDepositEnabled;
    }

    public boolean withdrawEnabled(){
        return apiCurrency.isWithdrawalEnabled;
    }
}
