/*
 * Stateless manager that forwards staking requests to SrvStake and hands each raw result, success
 * or failure, unchanged to the caller's callback. Only the two writes, POST_Staking and
 * EarlyRedemption, show the global loader before the request and hide it when the result arrives;
 * the reads show nothing.
 */
package Managers;

import Delegates.pActionListenerCallback;

import Service.NewApi.SrvStake;

import Util.M;

public class mnStaking {

    private static mnStaking stakeManager;

    public static synchronized mnStaking defaultManager() {
        if (stakeManager == null) {
            stakeManager = new mnStaking();
        }
        return stakeManager;
    }

    public void UserStaking(pActionListenerCallback callback) {
        SrvStake.GET_UserStaking(result -> {
            callback.onActionCompleted(result);
        });
    }

    public void Staking(String productCode, int limit, pActionListenerCallback callback) {
        SrvStake.GET_Staking(productCode, limit, result -> {
            callback.onActionCompleted(result);
        });
    }

    public void UserStakingSummary(pActionListenerCallback callback) {
        SrvStake.GET_UserStakingSummary(result -> {
            callback.onActionCompleted(result);
        });
    }

    public void POST_Staking(String productcode, double quantity, int product_period, int product_asset, int producttermsid, pActionListenerCallback callback) {
        M.ShowLoader();
        // The fifth service argument is always passed as true; callers cannot change it.
        SrvStake.POST_Staking(productcode, quantity,product_period,product_asset,true,producttermsid, result -> {
            M.HideLoader();
            callback.onActionCompleted(result);
        });
    }

    /**
     * Quota is requested per product id, and the result is passed on as is.
     */
    public void UserStakingQuota(int productId, pActionListenerCallback callback) {
        SrvStake.GET_UserStakingQuota(productId, result -> {
            callback.onActionCompleted(result);
        });
    } public void EarlyRedemption(int id, pActionListenerCallback callback) {
        M.ShowLoader();
        SrvStake.POST_EarlyRedemption(id, result -> {
            M.HideLoader();
            callback.onActionCompleted(result);
        });
    }
}
