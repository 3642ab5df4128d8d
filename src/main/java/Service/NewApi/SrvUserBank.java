/*
 * Wraps the four user-bank endpoints as static calls that keep no state between them. Each call
 * builds a path, plus a four-field body for POST and PUT, and hands it with an HTTP method to the
 * shared service from M.mnNewService(). A non-null result is passed on to the caller's callback. A
 * null result is dropped, so the callback is then never called at all.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.NewObjects.Bank.ionUserBank;

import Util.Enums;
import Util.M;

/**
 * The user's own bank accounts. Null results never reach the callback.
 */
public class SrvUserBank {
    //GET {{URL}}/user-banks
    public static void GET_UserBanks(final pActionListenerCallback callback){
        // Only the listing names a result class, ionUserBank; the write calls below pass null
        // there. The first argument holds a body or parameters, and the list needs neither.
        M.mnNewService().makeRequest(null,"user-banks", ionUserBank.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }

    //POST {{URL}}/user-banks
    public static void POST_UserBanks(final String label, final String iban, final String currency, final int bankId, final pActionListenerCallback callback){
        // The four fields are put in a double-brace anonymous NSDictionary subclass, so the map is
        // filled as it is created.
        NSDictionary body=new NSDictionary(){{
            put("label",label);
            put("iban",iban);
            put("currency",currency);
            put("bankId",bankId);
        }};
        M.mnNewService().makeRequest(body,"user-banks", null, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }

    //PUT {{URL}}/user-banks/{id}
    public static void PUT_UserBanks(final int id, final String label, final String iban, final String currency, final int bankId, final pActionListenerCallback callback){
        // Same four keys as POST, so an update always sends the whole record, not only the fields
        // that changed.
        NSDictionary body=new NSDictionary(){{
            put("label",label);
            put("iban",iban);
            put("currency",currency);
            put("bankId",bankId);
        }};
        M.mnNewService().makeRequest(body,String.format("user-banks/%d", id), null, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }

    //DELETE {{URL}}/user-banks/{id}
    public static void DELETE_UserBanks(final int id, final pActionListenerCallback callback){
        // Delete uses the overload that takes the path first, with no body and no result class.
        // The int id goes in through %d, so a negative id gives a path such as user-banks/-5.
        M.mnNewService().makeRequest(String.format("user-banks/%d", id), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
