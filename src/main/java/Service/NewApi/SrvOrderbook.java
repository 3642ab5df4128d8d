/*
 * Fetches the order book for one symbol, sending the symbol in a GET dictionary, parsing the reply
 * as ionOrderBook and passing only non-null results to the callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.NewObjects.Orderbook.ionOrderBook;

import Util.Enums;
import Util.M;

public class SrvOrderbook {
    public static void GET_Orderbook(String symbol, final pActionListenerCallback callback){
        NSDictionary params = new NSDictionary(){{
            put("symbol",symbol);
        }};
        M.mnNewService().makeRequest(params,"orderbook", ionOrderBook.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
