/*
 * Wraps the order endpoints: placing one order, listing orders by type, by symbol or by symbol and
 * client id, paging history, reading the trades of one order and cancelling one or many. Each
 * method fills an NSDictionary or formats the path, calls M.mnNewService().makeRequest with the
 * matching HTTP method and forwards the result to the callback. Every method except the trades
 * lookup drops null results without calling back. No state is kept between calls.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.NewObjects.Order.ionOrderTrade;

import Util.Enums;
import Util.M;

public class SrvOrder {
    /**
     * The numeric order fields arrive as strings and are put unchanged, so number formatting is
     * the caller's job; every parameter goes under its own key with no check here.
     */
    public static void POST_Orders(final String symbol,final String quantity, final String side,final String type,final String insertType,
                                   final String clientId,final String price,final String total,final String triggerPrice, final pActionListenerCallback callback){
        NSDictionary body=new NSDictionary(){{
            put("symbol",symbol);
            put("quantity",quantity);
            put("side",side);
            put("type",type);
            put("insertType",insertType);
            put("clientId",clientId);
            put("price",price);
            put("total",total);
            put("triggerPrice",triggerPrice);
        }};
        // No result class is given, unlike the trades lookup, which names ionOrderTrade.
        M.mnNewService().makeRequest(body,"orders", null, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * page and limit are ints, boxed when put; the dictionary fills the same first slot that
     * carries the body in POST_Orders.
     */
    public static void GET_Orders(final String type,final int page,final int limit, final pActionListenerCallback callback){
        NSDictionary param=new NSDictionary(){{
            put("type",type);
            put("page",page);
            put("limit",limit);

        }};
       M.mnNewService().makeRequest(param,"orders", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static  void DELETE_OrdersById(final Object orderId, final pActionListenerCallback callback){
        // orderId is an Object turned into text with toString, so a null id throws
        // NullPointerException before any request is made; an Integer 42 gives "orders/42".
        M.mnNewService().makeRequest(String.format("orders/%s", orderId.toString()), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public  static void DELETE_OrdersCancelAll(final String orderIds,final pActionListenerCallback callback){
        // orderIds is written into the query string as given, with no URL encoding, so the caller
        // must pass it in the form the server expects.
        M.mnNewService().makeRequest(String.format("orders/cancel-all?orders=%s", orderIds), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * symbol goes into the path rather than the dictionary, so "ABC" gives "orders/ABC".
     */
    public static void GET_OrdersBySymbol(String symbol, final int page,final int limit, final pActionListenerCallback callback){
        NSDictionary param=new NSDictionary(){{
            put("page",page);
            put("limit",limit);

        }};
       M.mnNewService().makeRequest(param,String.format("orders/%s", symbol), null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_OrdersBySymbolAndClientId(final String symbol,final String clientId,final String type, final int page, final int limit, final pActionListenerCallback callback){
        NSDictionary param=new NSDictionary(){{
            put("type",type);
            put("page",page);
            put("limit",limit);

        }};
       // Both symbol and clientId are placed in the path, so "ABC" and "9" give
       // "orders/ABC/client/9"; type, page and limit go in the dictionary.
       M.mnNewService().makeRequest(param,String.format("orders/%s/client/%s", symbol, clientId), null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * from and to are longs and page and limit are ints; their units are not set here.
     */
    public static void GET_OrdersHistory(final String symbol,final String side,final String status, final String type, final String clientId,final long from,final long to,final int page,final int limit, final pActionListenerCallback callback){
        NSDictionary param=new NSDictionary(){{
            // Only symbol is guarded: null becomes an empty string, while the other string filters
            // are put as received.
            put("symbol", symbol==null?"":symbol);
            put("side",side);
            put("status",status);
            put("type",type);
            put("clientId",clientId);
            put("from",from);
            put("to",to);
            put("page",page);
            put("limit",limit);
        }};
       M.mnNewService().makeRequest(param,"orders/history", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_OrdersTradesByOrderId(int orderId, final pActionListenerCallback callback){
        // The callback runs for every response, null included, so the receiver must handle a null
        // result; an orderId of 42 gives "orders/trades/42".
        M.mnNewService()
                .makeRequest(String.format("orders/trades/%d", orderId), ionOrderTrade.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> callback.onActionCompleted(result));


    }
}
