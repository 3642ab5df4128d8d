/*
 * Whitelisted crypto address: asset symbol, network name, address and memo tag.
 */
package Objects.NewObjects.Crypto;

import Objects.CoreObjects.coBaseObject;

public class ionCryptoAddressWhiteList extends coBaseObject {

    public String assetSymbol; //string
    public String networkName; //string
    public String address; //string
    public String memoTag; //string
}
