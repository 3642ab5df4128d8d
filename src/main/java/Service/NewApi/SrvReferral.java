/*
 * Creates a referral entry and reads the referral profit total, the profit list and the profit for
 * one code. Each method calls makeRequest with no result class and only passes non-null results to
 * the callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;

import Util.Enums;
import Util.M;

public class SrvReferral {
    /**
     * userRate and friendRate are sent as ints with no range check here; label is put as given.
     */
    public static void POST_Referral(final int userRate,final int friendRate,final String label, final pActionListenerCallback callback){
        NSDictionary body=new NSDictionary(){{
            put("userRate",userRate);
            put("friendRate",friendRate);
            put("label",label);
        }};
       M.mnNewService().makeRequest(body,"referral", null, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_ReferralProfitTotal(final pActionListenerCallback callback){
       // The path-only makeRequest form is used, since no dictionary is needed for this GET.
       M.mnNewService().makeRequest("referral/profit/total", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_ReferralProfit(final pActionListenerCallback callback){
       M.mnNewService().makeRequest("referral/profit", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * code is placed into the path unencoded through %s, so "abc" gives "referral/profit/abc" and
     * a null code gives "referral/profit/null".
     */
    public static void GET_ReferralProfitByCode(String code, final pActionListenerCallback callback){
       M.mnNewService().makeRequest(String.format("referral/profit/%s",code), null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
