/*
 * Pairs a network label with its asset network record, and ioCurrency's network lookups read both.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;
import Objects.NewObjects.Asset.ionAssetNetwork;

public class ioNetworkName extends coBaseObject {
    public String networkLabel;     // Name
    public ionAssetNetwork assetNetwork;
}
