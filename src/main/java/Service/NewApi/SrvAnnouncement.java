/*
 * Fetches all announcements, fetches one by numeric id, and marks all as read. Each call goes
 * through makePreTokenRequest with no parameter map and ionAnnouncement.class as the class
 * argument. The caller's callback runs only for a non-null result.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.User.ionAnnouncement;

import Util.Enums;
import Util.M;

public class SrvAnnouncement {

    //GET {{URL}}/announcements
    public static void GET_Announcements(pActionListenerCallback callback) {
        M.mnNewService().makePreTokenRequest(null, "announcements", ionAnnouncement.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/announcements/<id>
    public static void GET_AnnouncementById(int id, pActionListenerCallback callback) {
        // The path joins the text announcements/ with the id passed through M.InttoString; nothing
        // here checks that id is positive.
        M.mnNewService().makePreTokenRequest(null, M.AppendString("announcements/", M.InttoString(id)), ionAnnouncement.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //POST {{URL}}/announcements/read-all
    public static void POST_AnnouncementsReadAll(pActionListenerCallback callback) {
        // The POST carries no body (a null map) yet still names ionAnnouncement.class.
        M.mnNewService().makePreTokenRequest(null, "announcements/read-all", ionAnnouncement.class, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }
}
