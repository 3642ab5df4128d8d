/*
 * Lists banks, and separately the deposit banks for one currency. Both calls are GETs through
 * makePreTokenRequest, and each hands a non-null result to the caller's callback; a null result is
 * dropped.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Bank.ionBank;
import Objects.NewObjects.Bank.ionDepositBank;

import Util.Enums;
import Util.M;

public class SrvBank {

    //GET {{URL}}/banks
    public static void GET_Banks(pActionListenerCallback callback) {
        // No parameter map is sent, and ionBank.class is the class argument.
        M.mnNewService().makePreTokenRequest(null, "banks", ionBank.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/banks/deposit-banks?currency=USD
    public static void GET_DepositBanks(String currency, pActionListenerCallback callback) {
        // The currency, such as USD in the comment above, is the only entry in the parameter map.
        NSDictionary postParams = new NSDictionary(){{
            put("currency", currency);
        }};

        M.mnNewService().makePreTokenRequest(postParams, "banks/deposit-banks", ionDepositBank.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

}
