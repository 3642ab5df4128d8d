package Objects.NewObjects.Exchange;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

/**
 * {
 * "symbol": "String",
 * "quote": "String",
 * "base": "String",
 * "status": "String",
 * "displayOrder": 0,
 * "tickSize": "String",
 * "quantityPrecision": 0,
 * "pricePrecision": 0,
 * "commissionPrecision": 0,
 * "minPrice": "String",
 * "maxPrice": "String",
 * "minExchangeValue": "String",
 * "totalPrecision": 0,
 * "isEnabled": false,
 * "marketTypes": [
 * "String"
 * ],
 * "orderTypes": [
 * "String"
 * ]
 * }
 */
public class ionPair extends coBaseObject {

    public String symbol; //string
    public String quote; //string
    public String base; //string
    public String status; //string
    public int displayOrder; //integer
    /**
     * tickSize and the price and value limits are strings, so parse them before arithmetic.
     */
    public String tickSize; //string
    public int quantityPrecision; //integer
    public int pricePrecision; //integer
    public int commissionPrecision; //integer
    public String minPrice; //string
    public String maxPrice; //string
    public String minExchangeValue; //string
    public int totalPrecision; //integer
    /**
     * isEnabled is separate from the status string. Check both if either can block trading.
     */
    public boolean isEnabled; //bool

    /**
     * Raw list. The sample above shows string elements, but nothing enforces that type.
     */
    public NSMutableArray marketTypes; //[]

    public NSMutableArray orderTypes; //[]
}
