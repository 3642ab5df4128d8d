package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.NewObjects.Wallet.ionWallet;

import Util.Enums;
import Util.M;

/**
 * Balances. An empty asset asks for every asset; a symbol such as "BTC" for that one only.
 */
public class SrvWallet {
    //GET {{URL}}/wallet?asset=BTC
    public static void GET_Wallet(final String asset, final pActionListenerCallback callback){
        NSDictionary param=new NSDictionary(){{
            put("asset", asset==null?"":asset);
        }};
        M.mnNewService().makeRequest(param,"wallet", ionWallet.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
