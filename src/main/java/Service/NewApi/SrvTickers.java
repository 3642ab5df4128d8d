/*
 * Fetches all tickers with one GET that gives no dictionary, parses the reply as ionTicker and
 * hands only non-null results to the callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.NewObjects.Tickers.ionTicker;

import Util.Enums;
import Util.M;

public class SrvTickers {
    public static void GET_Tickers(final pActionListenerCallback callback){
       M.mnNewService().makeRequest(null,"tickers", ionTicker.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
