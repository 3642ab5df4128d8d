/*
 * Asset with a symbol, a name and its supported networks as ionAssetNetwork items.
 */
package Objects.NewObjects.Asset;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ionAsset extends coBaseObject {
    public String assetSymbol;
    public String assetName;
    public NSMutableArray<ionAssetNetwork> network;
}
