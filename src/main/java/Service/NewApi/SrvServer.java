/*
 * Calls the server time and ping endpoints through makePreTokenRequest with no body or result
 * class, passing non-null results to the callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Util.Enums;
import Util.M;

public class SrvServer {
    /**
     * Requests "server/time", not an SMS endpoint, with no result class.
     */
    public static void GET_RegisterSendSms(final pActionListenerCallback callback){
        M.mnNewService()
                .makePreTokenRequest(null,"server/time", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
                    if (result != null){
                        callback.onActionCompleted(result);
                    }


                });

    }
    public static void GET_ServerPing(final pActionListenerCallback callback){
        M.mnNewService()
                .makePreTokenRequest(null,"server/ping", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
                    if (result != null){
                        callback.onActionCompleted(result);
                    }


                });

    }
}
