/*
 * Groups commissions into first, second and third tiers plus a note for further tiers, but the
 * lookup method reads only the first tier.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

import Util.ConvertUtility;

public class ioCommissionContainer extends coBaseObject {
    public ioCommissionGroup firsttier;
    public ioCommissionGroup secondtier;
    public ioCommissionGroup thirdtier;
    public ioMoreTierCommission moretier;




    // --------------- Classes Standart Functions ---------------
    public double getCommissionByCurrencyAndPrice(String currencyName, double price, String negotiationType){
        if (firsttier!=null){
            // Scans the first-tier commissions for the first match on symbol and parses its maker
            // or taker text. For example, a BTC symbol with negotiationType "taker" returns the
            // parsed taker value. Any other negotiationType, a symbol with no match, or a null
            // first tier all give 0.
            for (ioCommission commission: firsttier.commissions) {
                if (commission.symbol.equals(currencyName)){
                    if (negotiationType.equals("maker")){
                        return ConvertUtility.ConvertMoneyTextToDecimal(commission.maker);
                    }
                    else if (negotiationType.equals("taker")){
                        return ConvertUtility.ConvertMoneyTextToDecimal(commission.taker);
                    }
                }
            }
        }

        return 0;
    }
}
