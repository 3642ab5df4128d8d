/*
 * Wraps the crypto endpoints: asset lookups, deposit addresses, the withdrawal address white list,
 * transaction history and withdrawals. Each method builds a parameter map or a path, calls
 * makeRequest, and passes only non-null results to the caller's callback. Only the withdrawal adds
 * a header map, which carries the X-TFA value, and only it turns a number into text before
 * sending.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Asset.ionAsset;
import Objects.NewObjects.Crypto.ionCryptoAddress;
import Objects.NewObjects.Crypto.ionCryptoAddressWhiteList;

import Util.Enums;
import Util.M;

import java.math.BigDecimal;

public class SrvCrypto {

    //GET {{URL}}/crypto/assets
    public static void GET_CryptoAssets(pActionListenerCallback callback) {
        M.mnNewService().makeRequest("crypto/assets", ionAsset.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/crypto/assets/<symbol>
    public static void GET_CryptoAssetsBySymbol(String symbol, pActionListenerCallback callback) {
        // The symbol is put into the path with %s, so BTC gives crypto/assets/BTC and null gives
        // crypto/assets/null.
        M.mnNewService().makeRequest(String.format("crypto/assets/%s", symbol), ionAsset.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/crypto/address?asset=BTC
    public static void GET_CryptoAddress(String asset, pActionListenerCallback callback) {
        NSDictionary postParams = new NSDictionary(){{
            put("asset", asset);
        }};

        // GET and POST share the path crypto/address; the GET names ionCryptoAddress.class and the
        // POST passes null.
        M.mnNewService().makeRequest(postParams, "crypto/address", ionCryptoAddress.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }


    //POST {{URL}}/crypto/address
    public static void POST_CryptoAddress(String asset, String networkName, pActionListenerCallback callback) {
        // The key here is networkName, while the white-list POST and the withdrawal send the same
        // kind of value under network.
        NSDictionary postParams = new NSDictionary(){{
            put("asset", asset);
            put("networkName", networkName);
        }};

        M.mnNewService().makeRequest(postParams, "crypto/address", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }


    //GET {{URL}}/crypto/address/white-list?asset=BTC
    public static void GET_CryptoAddressWhiteList(String asset, pActionListenerCallback callback) {
        NSDictionary postParams = new NSDictionary(){{
            put("asset", asset);
        }};

        M.mnNewService().makeRequest(postParams, "crypto/address/white-list",  ionCryptoAddressWhiteList.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //POST {{URL}}/crypto/address/white-list
    public static void POST_CryptoAddressWhiteList(String name, String asset, String network, String address, String memoTag, pActionListenerCallback callback) {
        // All five fields go into the body as given, memoTag included.
        NSDictionary postParams = new NSDictionary(){{
            put("name", name);
            put("asset", asset);
            put("network", network);
            put("address", address);
            put("memoTag", memoTag);
        }};

        M.mnNewService().makeRequest(postParams, "crypto/address/white-list", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }


    //DELETE {{URL}}/crypto/address/white-list/{id}
    public static void DELETE_CryptoAddressWhiteListById(int id, pActionListenerCallback callback) {
        // The int id is formatted with %d, so id 12 gives crypto/address/white-list/12.
        M.mnNewService().makeRequest(String.format("crypto/address/white-list/%d", id), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    
    //GET {{URL}}/crypto/transactions
    public static void GET_CryptoTransactions(int from, int to, String type, String asset, String status, String txId, int page, int limit, pActionListenerCallback callback) {
        // from and to are ints here, unlike the long from in GET_AccountsLogs, so they cannot
        // exceed 2147483647. Every int key, page and limit included, is always sent, while the
        // String filters are put as given.
        NSDictionary postParams = new NSDictionary(){{
            put("from", from);
            put("to", to);
            put("type", type);
            put("asset", asset);
            put("status", status);
            put("txId", txId);
            put("page", page);
            put("limit", limit);
        }};

        M.mnNewService().makeRequest(postParams, "crypto/transactions", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }


    //POST {{URL}}/crypto/withdrawal
    //X-TFA: {{TFA}}
    public static void POST_CryptoWithdrawal(String XTfa, String asset, double quantity, String address, String memoTag, String network, pActionListenerCallback callback) {
        // The TFA value goes in a header of its own, kept apart from the body fields.
        NSDictionary headersParam = new NSDictionary(){{
            put("X-TFA", XTfa);
        }};

        NSDictionary postParams = new NSDictionary(){{
            put("asset", asset);
            // BigDecimal.toPlainString gives "0.5" for 0.5 and never uses scientific notation.
            // For example 0.0001 becomes "0.0001" and 12345678.0 becomes "12345678".
            put("quantity", BigDecimal.valueOf(quantity).toPlainString());
            put("address", address);
            put("memoTag", memoTag);
            put("network", network);
        }};

        // Uses the overload that takes the body map first and then the header map.
        M.mnNewService().makeRequest(postParams, headersParam, "crypto/withdrawal", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }


}
