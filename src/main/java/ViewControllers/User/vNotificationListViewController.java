/*
 * Shows the user's notifications in a paged table, with delete, mark-all-read and delete-all
 * actions. The table calls fillNotifications for page 1 and loadMoreNotifications for later pages,
 * each sized by takeCount, and both replies go through notificationsRetrieved. Every change
 * request sends its reply to notificationsChanged, which refills the list from the server on
 * success. A row's open action passes its notification to
 * vWithDrawDepositActivityDetailViewController.
 */
package ViewControllers.User;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icMiddleButton;

import Delegates.pActionButtonDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.User.ionAnnouncement;
import Objects.User.ioNotification;

import Service.NewApi.SrvNotification;

import Util.Enums;
import Util.M;
import Util.Statics;

import ViewControllers.WithDrawDeposit.vWithDrawDepositActivityDetailViewController;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vNotificationListViewController extends coViewController implements pActionButtonDelegate {
    icTableView tvList;
    boolean menuClicked;
    ioNotification selNotification;
    ionAnnouncement selAnnouncement;

    icMiddleButton btnMarkAllRead;
    icMiddleButton btnDeleteAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_notificationlist;
        super.onCreate(savedInstanceState);

        btnMarkAllRead = findViewById(R.id.btnMarkAllRead);
        btnDeleteAll = findViewById(R.id.btnDeleteAll);

        tvList = findViewById(R.id.tvList);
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
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue s, coViewController vc) {
        super.prepareForSegue(s, vc);
        if (s.identifier.equals(Statics.gotoWithDrawDepositActivityDetail)) {
            vWithDrawDepositActivityDetailViewController vg = (vWithDrawDepositActivityDetailViewController) s.destinationViewController;
            // selNotification was set by the row action just before gotoController.
            vg.selNotification = this.selNotification;

        } else if (s.identifier.equals(Statics.gotoAnnouncementDetail)) {
            vNotificationDetailViewController vg = (vNotificationDetailViewController) s.destinationViewController;
            vg.selAnnouncement = this.selAnnouncement;
        }
    }

    @Override
    public void actionButton_Clicked(NSIndexPath ip, int index, Object item) {
        // Action index 0 deletes that one notification by its _id, and index 1 opens its detail.
        // Other indexes do nothing.
        if (index == 0) {
            ioNotification n = (ioNotification) item;
            SrvNotification.DELETE_Notifications(n._id, this::notificationsChanged);
        } else if (index == 1) {
            menuClicked = true;
            selNotification = (ioNotification) item;
            gotoController(Statics.gotoWithDrawDepositActivityDetail);
        }
    }

    @Override
    public void titleRightButtonClicked() {
        // Opens the notification settings screen modally.
        gotoController(Statics.gotoNotificationSettings, Enums.SegueType.SegueTypeModal);
    }


    Void fillNotifications() {
        // Pages count from 1, so the first load asks for page 1 with takeCount items.
        SrvNotification.GET_Notifications(1, tvList.takeCount, lst -> notificationsRetrieved(lst, false));
        return null;
    }


    Void loadMoreNotifications() {
        // getSkipIndex counts the load-more calls, so the first one asks for page 2.
        SrvNotification.GET_Notifications(tvList.getSkipIndex() + 1, tvList.takeCount, lst -> notificationsRetrieved(lst, true));
        return null;
    }

    /**
     * A failed page shows its error, and the list still finishes loading.
     */
    void notificationsRetrieved(coServiceResult lst, boolean subList) {
        if (!lst.isOk()) {
            M.alertManager().showErrorAlertWithDirectText(lst.errormessage);
        }
        tvList.finishDataRetrieve(lst.responseArray, subList);
    }

    public void btnDeleteAll_Clicked(View v) {
        // A null id is sent for delete-all, whereas the single delete passes one notification's
        // _id.
        SrvNotification.DELETE_Notifications(null, this::notificationsChanged);
    }

    public void btnMarkAllRead_Clicked(View v) {
        SrvNotification.PUT_NotificationsReadAll(this::notificationsChanged);
    }

    /**
     * Reloads the list after a change on the server, or shows why the change failed.
     */
    void notificationsChanged(coServiceResult result) {
        if (result.isOk()) {
            // The whole list is refilled instead of removing or updating one row, so the table
            // matches the server after any of the three changes.
            tvList.reFillList();
        } else {
            M.alertManager().showErrorAlertWithDirectText(result.errormessage);
        }
    }

}
