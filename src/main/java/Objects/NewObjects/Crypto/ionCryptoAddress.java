package Objects.NewObjects.Crypto;

import Objects.CoreObjects.coBaseObject;

/**
 * {
 * "assetSymbol": "String",
 * "networkName": "String",
 * "address": "String",
 * "memoTag": "String"
 * }
 */
public class ionCryptoAddress extends coBaseObject {

    /**
     * Address for one asset on one network, with its memo tag.
     */
    public String assetSymbol; //string
    public String networkName; //string
    public String address; //string
    public String memoTag; //string
}
