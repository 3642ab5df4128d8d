/*
 * Builds an order book snapshot from a socket JSON message, taking the pair symbol from ps and the
 * ask and bid levels from a and b.
 */
package Objects.NewObjects.Orderbook;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ionOrderBook extends coBaseObject {
    public NSMutableArray<ionOrderbookItem> bids;
    public NSMutableArray<ionOrderbookItem> asks;
    public String pairSymbol;

    public static ionOrderBook createFromSocket(JSONObject jsonObject){
        ionOrderBook ionOrderBook = new ionOrderBook();
        // Keys are read in this order and any JSONException is swallowed, so a missing key leaves
        // that field and every later one null.
        try {
            ionOrderBook.pairSymbol = jsonObject.getString("ps");
            ionOrderBook.asks = ionOrderbookItem.createItemListFromArray(jsonObject.getJSONArray("a"));
            ionOrderBook.bids = ionOrderbookItem.createItemListFromArray(jsonObject.getJSONArray("b"));
        } catch (JSONException e) {

        }
        return ionOrderBook;
    }
}
