/*
 * Lists staking products and the user's stakes, reads a stake summary and a quota, opens a stake
 * and asks for early redemption. Every call goes through makeRequest, with a model class given
 * where the reply is parsed into one. All but the summary call drop null results.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.Staking.ionStake;
import Objects.Staking.ionUserStake;
import Objects.Staking.ionUserStakeQuota;
import Objects.Staking.ionUserStakeSummary;

import Util.Enums;
import Util.M;

public class SrvStake {
    public static void GET_UserStaking(final pActionListenerCallback callback){
       // The first argument is null, so no dictionary is given with this GET; the reply is parsed
       // as ionUserStake.
       M.mnNewService().makeRequest(null,"user-staking", ionUserStake.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_Staking(final String assetSymbol,final int stakingId, final pActionListenerCallback callback){
      M.mnNewService().makeRequest(null,"staking", ionStake.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    public static void GET_UserStakingSummary(final pActionListenerCallback callback){
      // The summary callback fires for every response, a null result included.
      M.mnNewService().makeRequest("user-staking/summary", ionUserStakeSummary.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> callback.onActionCompleted(result));

    }

    /**
     * quantity is boxed as a Double, and the ids, lockedDuration and isRenewActive as Integer or
     * Boolean; none of them are checked here.
     */
    public static void POST_Staking(final String assetSymbol,final double quantity,final int stakingOptionsId,final int stakingId,final boolean isRenewActive,final int lockedDuration, final pActionListenerCallback callback){
        NSDictionary body=new NSDictionary(){{
            put("assetSymbol",assetSymbol);
            put("quantity",quantity);
            put("stakingOptionsId",stakingOptionsId);
            put("stakingId",stakingId);
            put("isRenewActive",isRenewActive);
            put("lockedDuration",lockedDuration);
        }};
       M.mnNewService().makeRequest(body,"staking", null, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * stakingOptionsId is the only entry in the GET dictionary, and the reply is parsed as
     * ionUserStakeQuota.
     */
    public static void GET_UserStakingQuota(final int stakingOptionsId,final pActionListenerCallback callback){
        NSDictionary params = new NSDictionary(){{
            put("stakingOptionsId",stakingOptionsId);
        }};
       M.mnNewService().makeRequest(params,"user-staking/quota", ionUserStakeQuota.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * Only userStakingId goes in the body, and the result class is null.
     */
    public static void POST_EarlyRedemption(final int userStakingId,final pActionListenerCallback callback){
        NSDictionary body=new NSDictionary(){{
            put("userStakingId",userStakingId);
        }};
        M.mnNewService().makeRequest(body,"user-staking/early-redemption", null, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
