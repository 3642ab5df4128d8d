/*
 * Shows one announcement as styled HTML text and loads its full body from the server. It can be
 * opened with an announcement object from a list, or by an id from a push notification stored on
 * the application object. Either way, onCreate settles on selAnnouncementID and fills from the
 * object at once if there is one. It then requests the announcement by id and fills again with the
 * details from the reply.
 */
package ViewControllers.User;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.TextBoxes.icTextView;

import Objects.CoreObjects.UIColor;
import Objects.NewObjects.User.ionAnnouncement;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.text.Html;

import app.mobile.android.icrypex.R;

public class vNotificationDetailViewController extends coViewController {
    icTextView txtDetail;
    public ionAnnouncement selAnnouncement;
    public int selAnnouncementID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_notificationdetail;
        super.onCreate(savedInstanceState);

        txtDetail = findViewById(R.id.txtDetail);

        this.hasBackSwipe = true;

        // A positive push id is taken and reset to 0, so a later opening from a list does not
        // reuse it. The title then gets a close button.
        if (M.mnApplication().PushAnnouncementID > 0) {
            selAnnouncementID = M.mnApplication().PushAnnouncementID;
            M.mnApplication().PushAnnouncementID = 0;
            titleView.setLeftButtonType(Enums.TitleLeftButtonType.TitleLeftButtonTypeClose.getmValue());

        } else {
            this.hasBackSwipe = true;
        }

        // An object from a list sets the id from its idString and shows the title and date before
        // the details arrive. If both a push id and an object exist, the object's id wins.
        if (selAnnouncement != null) {
            selAnnouncementID = Integer.parseInt(selAnnouncement.idString());
            fillData();
        }

        // On success the body is copied into the same object and it is marked read. Lists that
        // passed this object see the change when they reload. Opened by id, the reply becomes the
        // object.
        M.mnDashboard().AnnouncementById(selAnnouncementID, lst -> {
            if (lst.isOk()) {
                if (selAnnouncement == null) selAnnouncement = (ionAnnouncement) lst.response;
                selAnnouncement.details = ((ionAnnouncement) lst.response).details;
                selAnnouncement.isreaded = 1;
                fillData();
            } else {
                M.alertManager().showErrorAlertWithDirectText(lst.errormessage);
            }
        });
    }

    /**
     * Needs a non-null selAnnouncement. Both callers make sure of it before calling.
     */
    void fillData() {
        String fontName = "BarlowSemiCondensed-Medium";

        String sTitle = String.format("<p style=\"font-family:'%s'; color:%s; font-size: 16px;\">%s</p><br/>",
                fontName,
                ConvertUtility.ConvertColorToHexString(UIColor.appLightTextColor()),
                selAnnouncement.title);

        // The date paragraph is left out when time is empty, and the detail paragraph when details
        // is null. A list object without details therefore shows only its title and date.
        String sDate = Utility.StringIsNullOrEmpty(selAnnouncement.time) ? "" :
                String.format("<p style=\"font-family:'%s'; color:%s; font-size: 16px;\">%s</p><br/>",
                        fontName,
                        ConvertUtility.ConvertColorToHexString(UIColor.appLightBlueTextColor()),
                        DateUtility.GetLongStringFromLongDateString(selAnnouncement.time)


                );

        String sDetail = selAnnouncement.details != null ? String.format("<p>%s</p><br/>", selAnnouncement.details) : "";

        String sFinal = String.format("<body style=\"font-family:'%s'; color:%s; font-size: 16px;\">%s%s%s</body>",
                fontName,
                ConvertUtility.ConvertColorToHexString(UIColor.appDarkBlueTextColor()),
                sTitle, sDate, sDetail);

        // FROM_HTML_MODE_LEGACY turns the built markup into styled text for the text view.
        txtDetail.setText(Html.fromHtml(sFinal, Html.FROM_HTML_MODE_LEGACY));

    }
}
