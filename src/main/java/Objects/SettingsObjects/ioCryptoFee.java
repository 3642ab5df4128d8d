/*
 * Holds a fee amount tied to a currency id and a customer group id, with per-network amounts
 * listed separately.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

import java.util.ArrayList;

public class ioCryptoFee extends coBaseObject {
    public int currencyId;
    public float amount;
    public int customerGroupId;
    public ArrayList<ioCryptoFeeNetwork> networks;
}
