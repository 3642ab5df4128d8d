/*
 * Reads presale listings and details and submits a presale purchase, each through one makeRequest
 * call whose reply is parsed as the named presale model class. The two GET calls forward only
 * non-null results, while the purchase forwards whatever comes back.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.NewObjects.Presale.ionTokenPreSale;
import Objects.Price.TokenPreSaleObjects.ioPresaleResult;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleDetail;

import Util.Enums;
import Util.M;

public class SrvPresale {
    public static void GET_PresalesMenuInfo(final pActionListenerCallback callback){
      M.mnNewService().makeRequest("presales/menu-info", ionTokenPreSale.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
           if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_PresalesPageInfoId(int id, final pActionListenerCallback callback){
      // The integer id is formatted into the path with %d, so 7 gives "presales/page-info/7".
      M.mnNewService().makeRequest(String.format("presales/page-info/%d", id), ioTokenPreSaleDetail.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void POST_Presale(int _id, final String quantity, final String  asset,final String purchaseSymbol, final pActionListenerCallback callback) {
        NSDictionary body = new NSDictionary() {{
            // The id parameter is sent under the key "id"; quantity stays a string, so its format
            // is set by the caller.
            put("id", _id);
            put("asset", asset);
            put("quantity", quantity);
            put("purchaseSymbol", purchaseSymbol);
        }};
        M.mnNewService().makeRequest(body,"presales", ioPresaleResult.class, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            // Here the check is on the callback, not the result: a null callback is skipped, and a
            // null result is still delivered.
            if (callback != null) {
                callback.onActionCompleted(result);
            }
        });
    }
}
