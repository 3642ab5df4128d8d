/*
 * Shows one ioNotification with title, message and formatted date, marks unread ones with a dot,
 * and offers trash and details buttons whose presses go to the delegate. setupCell assigns the
 * views and attaches both listeners once, createWithObject refills them on each bind, and the
 * handlers report the indexPath and baseObject the cell holds at press time.
 */
package DraneDor.UserCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.User.ioNotification;

import Util.DateUtility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class coNotificationCell extends coBaseTableViewCell {

    icImageView imgDot;
    icInfoDarkLabel lblTitle;
    icInfoDarkLabel lblMessage;
    icInfoDarkLabel lblDate;
    icMiddleButton btnTrash;
    icMiddleButton btnDetails;

    public coNotificationCell() {
        layoutid = R.layout.cell_notification;
    }

    public coNotificationCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setupCell()
    {
        super.setupCell();
        imgDot = (icImageView) findViewById(R.id.imgDot);
        lblTitle = (icInfoDarkLabel) findViewById(R.id.lblTitle);
        lblMessage = (icInfoDarkLabel) findViewById(R.id.lblMessage);
        lblDate = (icInfoDarkLabel) findViewById(R.id.lblDate);
        btnTrash = (icMiddleButton) findViewById(R.id.btnTrash);
        btnDetails = (icMiddleButton) findViewById(R.id.btnDetails);
        btnTrash.setOnClickListener(view -> btnTrash_Clicked(btnTrash));
        btnDetails.setOnClickListener(view -> btnDetails_Clicked(btnDetails));
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);

        ioNotification _notification = (ioNotification) baseObject;
        // isreaded true hides the dot, so only unread notifications show it.
        imgDot.setHidden(_notification.isreaded);
        lblTitle.setDirectText(_notification.title);
        lblMessage.setDirectText(_notification.message);
        // The datetime string goes through the same DateUtility formatting the announcement cell
        // uses for its time.
        lblDate.setDirectText(DateUtility.GetLongStringFromLongDateString(_notification.datetime));
    }

    /**
     * The delegate tells the buttons apart by action index: 0 for trash here, 1 for details below;
     * both pass the bound notification.
     */
    void btnTrash_Clicked(View sender) {
        delegate.actionButton_Clicked(indexPath, 0, baseObject);
    }

    void btnDetails_Clicked(View sender) {
        delegate.actionButton_Clicked(indexPath, 1, baseObject);
    }
}
