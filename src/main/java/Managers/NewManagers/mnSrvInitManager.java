/*
 * Supplies the country list, serving the copy cached on the application object and fetching from
 * the service only while that copy is empty.
 */
package Managers.NewManagers;

import Delegates.pActionListenerCallback;
import Delegates.pActionOkCallBack;

import Objects.CoreObjects.coServiceResult;

import Service.NewApi.SrvInit;

import Util.M;

public class mnSrvInitManager {
    private static mnSrvInitManager srvInit = null;

    public static synchronized mnSrvInitManager defaultManager() {
        if(srvInit == null) {
            srvInit = new mnSrvInitManager();
        }
        return srvInit;
    }

    public void GET_InitCountries(final pActionOkCallBack completionHandler) {
        // A non-empty cache answers true at once; completionHandler is called directly, so it must
        // be non-null.
        if(M.ArrayIsNotEmpty(M.mnApplication().countryList)) {
            completionHandler.onActionOk(true ,null);
        }
        else {
            SrvInit.GET_InitCountries(new pActionListenerCallback() {
                @Override
                public void onActionCompleted(coServiceResult rst) {

                    // Only an ok result with an array is cached, so a failure keeps the list empty
                    // and the next call retries.
                    if (rst.isOk() && rst.responseArray != null) {
                        M.mnApplication().countryList = rst.responseArray;
                        completionHandler.onActionOk(true, null);
                    } else {
                        completionHandler.onActionOk(false, null);
                    }
                }
            });
        }

    }




}
