/*
 * Lists fiat transactions, requests a bank withdrawal and reads fiat limits, each through
 * makeRequest. A result is forwarded to the caller's callback only when it is non-null.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Fiat.ionFiatLimit;

import Util.Enums;
import Util.M;

public class SrvFiat {

    //GET {{URL}}/fiat/transactions
    public static void GET_FiatTransactions(int from, int to, int pageSize, int pageNumber, String type, String currency, String provider, String paymentServiceType, int status, pActionListenerCallback callback) {
        // All five int fields, status included, are always sent, so 0 goes out as a value. Paging
        // here uses pageSize and pageNumber rather than the page and limit keys of the crypto
        // transaction call.
        NSDictionary postParams = new NSDictionary(){{
            put("from", from);
            put("to", to);
            put("pageSize", pageSize);
            put("pageNumber", pageNumber);
            put("type", type);
            put("currency", currency);
            put("provider", provider);
            put("paymentServiceType", paymentServiceType);
            put("status", status);
        }};

        M.mnNewService().makeRequest(postParams, "fiat/transactions", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }


    //POST {{URL}}/fiat/withdrawal/bank
    public static void POST_FiatWithdrawalBank(String iban, double quantity, String currency, pActionListenerCallback callback) {

        // quantity is put as a double, not turned into a plain string the way SrvCrypto's
        // withdrawal does with BigDecimal. No TFA header is attached to this request.
        NSDictionary postParams = new NSDictionary(){{
            put("iban", iban);
            put("quantity", quantity);
            put("currency", currency);
        }};

        M.mnNewService().makeRequest(postParams, "fiat/withdrawal/bank", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }


    //GET {{URL}}/fiat/limits
    public static void GET_FiatLimits(pActionListenerCallback callback) {
        // Passes an explicit null parameter map to the five-argument overload, with
        // ionFiatLimit.class as the class argument.
        M.mnNewService().makeRequest(null, "fiat/limits", ionFiatLimit.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {

            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

}
