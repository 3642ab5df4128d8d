/*
 * Reads exchange status, info, commissions and per-asset info, all through GET requests. Status
 * and commissions use the makeRequest overload with no parameter map and a null class. Info and
 * asset info use makePreTokenRequest with typed classes. Every method forwards a result only when
 * it is non-null.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Exchange.ionExchangeAssetInfo;
import Objects.NewObjects.Exchange.ionExchangeInfo;

import Util.Enums;
import Util.M;

public class SrvExchange {

    //GET {{URL}}/exchange/status
    public static void GET_ExchangeStatus(pActionListenerCallback callback) {
        // No parameter map and a null class argument; GET_ExchangeCommissions is built the same
        // way.
        M.mnNewService().makeRequest("exchange/status", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/exchange/info?version=1
    public static void GET_ExchangeInfo(String version, pActionListenerCallback callback) {
        // version is a String, so a caller passes "1" rather than the number 1 to match the query
        // in the comment above.
        NSDictionary postParams = new NSDictionary(){{
            put("version", version);
        }};

        M.mnNewService().makePreTokenRequest(postParams, "exchange/info", ionExchangeInfo.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {

            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/exchange/commissions
    public static void GET_ExchangeCommissions(pActionListenerCallback callback) {
        M.mnNewService().makeRequest("exchange/commissions", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/exchange/asset-info/<symbol>
    public static void GET_ExchangeAssetInfoBySymbol(String symbol, pActionListenerCallback callback) {
        // The symbol is joined to exchange/asset-info/ with M.AppendString, and the class argument
        // is ionExchangeAssetInfo.class.
        M.mnNewService().makePreTokenRequest(null, M.AppendString("exchange/asset-info/", symbol), ionExchangeAssetInfo.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {

            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

}
