package Objects.NewObjects.Exchange;

import Objects.CoreObjects.coBaseObject;

/**
 * {
 * "symbol": "String",
 * "blog": "String",
 * "web": "String",
 * "whitePaper": "String",
 * "facebook": "String",
 * "twitter": "String",
 * "telegram": "String",
 * "linkedin": "String",
 * "description": "String",
 * "presentation": "String",
 * "leftTotal": 0.0,
 * "globalVolume": 0.0,
 * "marketCapRank": 0.0,
 * "marketCap": 0.0,
 * "globalPrice": 0.0,
 * "maxSupply": 0.0,
 * "totalMined": 0.0,
 * "circulating": 0.0,
 * "releaseDate": "String"
 * }
 */
public class ionExchangeAssetInfo extends coBaseObject {

    /**
     * Links and text are plain strings, with no URL parsing.
     */
    public String symbol; //string
    public String blog; //string
    public String web; //string
    public String whitePaper; //string
    public String facebook; //string
    public String twitter; //string
    public String telegram; //string
    public String linkedin; //string
    public String description; //string
    public String presentation; //string
    /**
     * A float keeps only about seven significant digits, so large market caps, volumes or supplies
     * get rounded.
     */
    public float leftTotal; //float
    public float globalVolume; //float
    /**
     * The rank is a float, so convert it before using it as a position.
     */
    public float marketCapRank; //float
    public float marketCap; //float
    public float globalPrice; //float
    public float maxSupply; //float
    public float totalMined; //float
    public float circulating; //float
    /**
     * releaseDate stays a raw string.
     */
    public String releaseDate; //string
}
