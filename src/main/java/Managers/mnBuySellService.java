/*
 * Shared instance that sends order and presale requests and cancels open orders. After a
 * successful order or cancellation it reloads the wallet so the stored balances match, and it
 * keeps the loader up until that reload answers.
 */
package Managers;

import Delegates.pActionListenerCallback;

import Service.NewApi.SrvOrder;
import Service.NewApi.SrvPresale;

import Util.M;

public class mnBuySellService {
    private static mnBuySellService buySellManager;

    public static synchronized mnBuySellService defaultManager() {
        if (buySellManager == null) {
            buySellManager = new mnBuySellService();
        }
        return buySellManager;
    }

    void initialize() {

    }

    /**
     * On success the callback gets the wallet reload's result, not the order's, so the order
     * response is not passed on. The callback must be non-null, and showLoader false skips both
     * showing and hiding.
     */
    public void Orders(String pair, String type, String side, String amount, String price, String total, String stopPrice, String clientOrderId, String timeInForce, boolean showLoader, pActionListenerCallback callback) {
        if (showLoader) {
            M.ShowLoader();
        }
        SrvOrder.POST_Orders(pair, type, side, amount, price, total, stopPrice, clientOrderId, timeInForce, result -> {
            if (result.isOk()) {
                M.mnAccount().Wallet("", result1 -> {
                    if (showLoader) {
                        M.HideLoader();
                    }
                    callback.onActionCompleted(result1);
                });
            } else {
                if (showLoader) {
                    M.HideLoader();
                }
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * No loader and no wallet reload; a null callback is allowed.
     */
    public void Presale(int poolId, String amount, String symbol, String network, pActionListenerCallback callback) {
        SrvPresale.POST_Presale(poolId, amount, symbol, network, result -> {
            if (callback != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * The delete's answer: on success the assets are reloaded and the callback receives that
     * result; on failure it receives the delete result.
     */
    private pActionListenerCallback reloadAssetsAfter(pActionListenerCallback callback) {
        return result -> {
            if (result.isOk()) {
                M.mnAccount().GetAssets(result1 -> {
                    M.HideLoader();
                    callback.onActionCompleted(result1);
                });
            } else {
                M.HideLoader();
                callback.onActionCompleted(result);
            }
        };
    }

    /**
     * Cancels the open orders whose ids are given, joined with commas. Like Deleteopenorder, the
     * assets are reloaded on success.
     */
    public void DeleteAllOpenOrders(String orderIds, pActionListenerCallback callback) {
        M.ShowLoader();

        SrvOrder.DELETE_OrdersCancelAll(orderIds, reloadAssetsAfter(callback));
    }

    /**
     * orderId goes to the service as given, without parsing.
     */
    public void Deleteopenorder(Object orderId, pActionListenerCallback callback) {
        M.ShowLoader();

        SrvOrder.DELETE_OrdersById(orderId, reloadAssetsAfter(callback));
    }
}
