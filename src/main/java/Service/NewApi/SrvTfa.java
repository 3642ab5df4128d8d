/*
 * Asks for a two-factor code by SMS or by email, each a GET with no dictionary or result class,
 * and forwards only non-null results to the callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Util.Enums;
import Util.M;

public class SrvTfa {
    public static void GET_TfaSms(final pActionListenerCallback callback){
      M.mnNewService().makeRequest(null,"tfa/sms", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
           if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_TfaEmail(final pActionListenerCallback callback){
      M.mnNewService().makeRequest(null,"tfa/email", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
