/*
 * Holds the fee amount for one network as a float.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioCryptoFeeNetwork extends coBaseObject {
    public float amount;
}
