package Service.NewApi;

import Delegates.pActionListenerCallback;

import Util.Enums;
import Util.M;

/**
 * One fiat or crypto transfer by its id (transfer ids are unique across both). Null results never
 * reach the callback.
 */
public class SrvTransaction {
    //GET {{URL}}/transactions/{id}
    public static void GET_TransactionById(final int id, final pActionListenerCallback callback){
        M.mnNewService().makeRequest(String.format("transactions/%d", id), null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //DELETE {{URL}}/transactions/{id}
    public static void DELETE_TransactionById(final int id, final pActionListenerCallback callback){
        M.mnNewService().makeRequest(String.format("transactions/%d", id), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }
}
