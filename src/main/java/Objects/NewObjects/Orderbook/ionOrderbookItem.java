/*
 * Parses order book price levels from JSON and merges update lists into one side of an existing
 * book. Levels are matched by their exact p string, so 1.0 and 1.00 count as different. The t
 * value decides whether an update keeps a level: 1 or 2 keep it, and any other value removes it.
 */
package Objects.NewObjects.Orderbook;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ionOrderbookItem extends coBaseObject {
    public String p;
    public String q;
    public int t;

    public static ionOrderbookItem createItemFromDictionary(JSONObject dic){
        ionOrderbookItem ionOrderbookItem = new ionOrderbookItem();
        try {
            ionOrderbookItem.p = dic.getString("p");
            ionOrderbookItem.q = dic.getString("q");

            // When t is absent it stays 0, which adjustDiffList treats as a removal.
            if (dic.has("t")){
                ionOrderbookItem.t = dic.getInt("t");
            }
        } catch (JSONException e) {

        }
        return ionOrderbookItem;
    }

    public static NSMutableArray<ionOrderbookItem> createItemListFromArray(JSONArray array){
        NSMutableArray<ionOrderbookItem> ionOrderBookItems = new NSMutableArray<>();
        for (int i = 0; i < array.length(); i++){
            try {
                // Elements that are not objects are skipped. A parse error inside
                // createItemFromDictionary still adds a partly filled item.
                ionOrderBookItems.addObject(createItemFromDictionary(array.getJSONObject(i)));
            } catch (JSONException ignored) {

            }
        }

        return ionOrderBookItems;
    }

    /**
     * Keeps old levels in their order, replacing each with its first matching update or dropping
     * it, then appends unmatched updates whose t is 1 or 2. For example, old prices 10 and 11 with
     * updates 11 (t 0) and 12 (t 1) give 10 then 12, unsorted.
     */
    public static NSMutableArray<ionOrderbookItem> adjustDiffList(NSMutableArray<ionOrderbookItem> oldArray, NSMutableArray<ionOrderbookItem> diffArray){

        NSMutableArray<ionOrderbookItem> tempList = new NSMutableArray<>();
        for (ionOrderbookItem oldItem : oldArray){
            ionOrderbookItem diffItem = null;
            for (ionOrderbookItem diffInnerItem : diffArray){
                if (oldItem.p.equals(diffInnerItem.p)){
                    diffItem = diffInnerItem;
                    break;
                }
            }

            if (diffItem != null){
                if (diffItem.t == 1 || diffItem.t == 2){
                    tempList.addObject(diffItem);
                }
            }else {
                tempList.addObject(oldItem);
            }
        }


        for (ionOrderbookItem diffItem : diffArray){
            ionOrderbookItem oldItem = null;
            for (ionOrderbookItem tempItem : tempList){
                if (tempItem.p.equals(diffItem.p)){
                    // oldItem is only a found flag here, so an update already placed in the first
                    // pass is not added twice.
                    oldItem = diffItem;
                    break;
                }
            }

            if (oldItem == null){
                if (diffItem.t == 1 || diffItem.t == 2){
                    tempList.addObject(diffItem);
                }
            }
        }

        return tempList;
    }
}
