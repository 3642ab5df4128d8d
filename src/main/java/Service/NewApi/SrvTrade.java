/*
 * Fetches a pair's trades, filtered by side, client, time range and paging. All seven values go as
 * query parameters, and only a non-null result is forwarded to the callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;

import Util.Enums;
import Util.M;

/**
 * Market trades of a pair. The raw reply object ({"trades":[...]}) is left in result.response.
 */
public class SrvTrade {
    //GET {{URL}}/trades?symbol=BTCTRY&side=&clientId=..&from=0&to=..&page=1&limit=100
    public static void GET_Trades(final String symbol, final String side, final String clientId, final long from, final long to, final int page, final int limit, final pActionListenerCallback callback){
        // Every filter is put in the dictionary even when it is empty or zero, as the empty side=
        // in the example shows.
        NSDictionary param=new NSDictionary(){{
            put("symbol",symbol);
            put("side",side);
            put("clientId",clientId);
            put("from",from);
            put("to",to);
            put("page",page);
            put("limit",limit);
        }};
        M.mnNewService().makeRequest(param,"trades", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
