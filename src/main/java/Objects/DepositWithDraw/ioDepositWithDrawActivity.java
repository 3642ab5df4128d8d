/*
 * Maps JSON transaction objects to deposit or withdrawal activity rows, one per array element via
 * createListFromNewObjects. Along the way it turns the transaction type into a numeric id and cuts
 * the timestamp to minutes.
 */
package Objects.DepositWithDraw;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

import Util.M;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ioDepositWithDrawActivity extends coBaseObject {

    public int request_type_id;
    public int requst_method_id;
    public double amount;
    public int status;
    public String currencysymbol;
    public String datetime;
    public String requstmethod;
    public String requesttype;
    public boolean isWaiting = false;


    /**
     * All reads share one try, so a missing or mistyped key stops at that read and every later
     * field keeps its default. Method id, status, method name and isWaiting are not set here.
     */
    public ioDepositWithDrawActivity(JSONObject response) {
        try {
            _id = response.opt("transactionId");
            amount = M.DecimalWithString(response.get("quantity").toString());
            // Only the exact string Deposit yields 1; any other type yields 2.
            if (response.getString("transactionType").equals("Deposit")) {
                request_type_id = 1;
            } else {
                request_type_id = 2;
            }
            currencysymbol = response.getString("currency");
            datetime = response.getString("createdDate");
            // Every T becomes a space, then the first 16 characters are kept, so
            // YYYY-MM-DDThh:mm:ss becomes YYYY-MM-DD hh:mm. Shorter text stays whole.
            datetime = datetime.replace("T", " ");
            if (datetime.length() >= 16) {
                datetime = datetime.substring(0, 16);
            }
            requesttype = response.getString("transactionType");
        } catch (JSONException e) {
        }
    }

    /**
     * Skips elements that are not JSON objects and keeps the order of the rest; an empty array
     * yields an empty list.
     */
    public static NSMutableArray<ioDepositWithDrawActivity> createListFromNewObjects(JSONArray responseListJSON) {
        NSMutableArray<ioDepositWithDrawActivity> mutableArray = new NSMutableArray<>();
        JSONObject responseJSON;
        for (int i = 0; i < responseListJSON.length(); i++) {
            try {
                responseJSON = responseListJSON.getJSONObject(i);
                mutableArray.addObject(new ioDepositWithDrawActivity(responseJSON));
            } catch (JSONException e) {

            }
        }
        return mutableArray;
    }
}
