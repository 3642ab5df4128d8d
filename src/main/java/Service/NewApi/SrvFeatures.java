/*
 * Fetches the feature list with one GET through the makeRequest overload that takes no parameter
 * map, naming ionFeatureContainer.class. A non-null result is passed on to the caller's callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.coServiceResult;
import Objects.Features.ionFeatureContainer;

import Util.Enums;
import Util.M;

public class SrvFeatures {

    //GET {{URL}}/features
    public static void GET_Features(pActionListenerCallback callback) {
        M.mnNewService().makeRequest("features", ionFeatureContainer.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

}
