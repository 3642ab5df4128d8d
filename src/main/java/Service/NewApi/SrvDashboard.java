/*
 * Fetches the dashboard with a single GET through makePreTokenRequest, sending no parameter map
 * and naming ionDashboard.class. The result goes to the caller's callback only when it is
 * non-null.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Dashboard.ionDashboard;

import Util.Enums;
import Util.M;

public class SrvDashboard {

    //GET {{URL}}/dashboard
    public static void GET_Dashboard(pActionListenerCallback callback) {
        M.mnNewService().makePreTokenRequest(null, "dashboard", ionDashboard.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

}
