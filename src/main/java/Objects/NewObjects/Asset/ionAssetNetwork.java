/*
 * One network of an asset: its name, its label and its ionNetworkSettings.
 */
package Objects.NewObjects.Asset;

import Objects.CoreObjects.coBaseObject;

public class ionAssetNetwork extends coBaseObject {
    public String networkName;
    public String networkLabel;
    public ionNetworkSettings settings;
}
