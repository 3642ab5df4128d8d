/*
 * Shows the announcements in a table and opens the detail screen for a tapped row. The table calls
 * fillNotifications to load and loadMoreNotifications when more rows are wanted, and both hand
 * their rows back through finishDataRetrieve. A tap stores the row in selAnnouncement, and
 * prepareForSegue passes that same object to the detail screen. Once a row has been opened,
 * onResume redraws the table so changes made to that object show.
 */
package ViewControllers.User;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icMiddleButton;

import Delegates.pActionButtonDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.NewObjects.User.ionAnnouncement;

import Service.NewApi.SrvAnnouncement;

import Util.M;
import Util.Statics;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vAnnouncementListViewController extends coViewController implements pActionButtonDelegate {
    icTableView tvList;
    boolean menuClicked;
    ionAnnouncement selAnnouncement;
    icMiddleButton btnMarkAllRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_announcementlist;
        super.onCreate(savedInstanceState);

        btnMarkAllRead = findViewById(R.id.btnMarkAllRead);

        tvList = findViewById(R.id.tvList);
        // Row action taps come back to this class through actionButton_Clicked.
        tvList.actionDelegate = this;
        this.hasBackSwipe = true;

        tvList.fillParams(this::fillNotifications, this::loadMoreNotifications, true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (menuClicked) {
            menuClicked = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        menuClicked = false;
        if (selAnnouncement != null) {
            // Only the current rows are redrawn. Nothing is fetched again, and nothing happens
            // before the first row has been opened.
            tvList.tblList.reloadData();
        }
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue s, coViewController vc) {
        super.prepareForSegue(s, vc);

        // selAnnouncement was set by the tap just before gotoController, so it is the row being
        // opened.
        if (s.identifier.equals(Statics.gotoAnnouncementDetail)) {
            vNotificationDetailViewController vg = (vNotificationDetailViewController) s.destinationViewController;
            vg.selAnnouncement = this.selAnnouncement;
        }
    }

    @Override
    public void actionButton_Clicked(NSIndexPath ip, int index, Object item) {
        // Only action index 0 opens the detail. Other indexes are ignored.
        if (index == 0) {
            menuClicked = true;
            selAnnouncement = (ionAnnouncement) item;
            gotoController(Statics.gotoAnnouncementDetail);
        }
    }


    /**
     * Returns null of type Void only to fit the callback form that fillParams takes. The rows
     * arrive later, in the reply.
     */
    Void fillNotifications() {
        M.mnDashboard().Announcements(lst -> tvList.finishDataRetrieve(lst.responseArray, false));
        return null;
    }

    Void loadMoreNotifications() {
        // Announcements come in one reply, so there is never a further page.
        tvList.finishDataRetrieve(null, true);
        return null;
    }

    public void btnMarkAllRead_Clicked(View v) {
        // The server marks every announcement read and answers with the list, which replaces the
        // rows.
        SrvAnnouncement.POST_AnnouncementsReadAll(lst -> {
            if (lst.isOk()) {
                tvList.finishDataRetrieve(lst.responseArray, false);
            } else {
                M.alertManager().showErrorAlertWithDirectText(lst.errormessage);
            }
        });
    }

}
