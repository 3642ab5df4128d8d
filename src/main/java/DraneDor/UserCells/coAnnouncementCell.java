/*
 * Lists one ionAnnouncement by title and formatted time, and forwards a press on its details
 * button to the delegate. setupCell finds the views and hooks the button once, createWithObject
 * rebinds the text for each announcement, and the click handler reports the indexPath and
 * baseObject the cell holds when pressed.
 */
package DraneDor.UserCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.NewObjects.User.ionAnnouncement;

import Util.DateUtility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class coAnnouncementCell extends coBaseTableViewCell {

    icImageView imgDot;
    icInfoDarkLabel lblTitle;
    icInfoDarkLabel lblDate;
    icMiddleButton btnDetails;

    public coAnnouncementCell() {
        layoutid = R.layout.cell_announcement;
    }

    public coAnnouncementCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setupCell()
    {
        super.setupCell();
        imgDot = (icImageView) findViewById(R.id.imgDot);
        lblTitle = (icInfoDarkLabel) findViewById(R.id.lblTitle);
        lblDate = (icInfoDarkLabel) findViewById(R.id.lblDate);
        btnDetails = (icMiddleButton) findViewById(R.id.btnDetails);
        btnDetails.setOnClickListener(view -> btnDetails_Clicked(btnDetails));
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);

        ionAnnouncement _announcement = (ionAnnouncement) baseObject;
        // The dot is always hidden for announcements, unlike the notification cell, which ties it
        // to a read flag.
        imgDot.setHidden(true);
        lblTitle.setDirectText(_announcement.title);
        lblDate.setDirectText(DateUtility.GetLongStringFromLongDateString(_announcement.time));
    }

    void btnDetails_Clicked(View sender) {
        // Action index 0 identifies the details button to the delegate, sent with the bound
        // announcement.
        delegate.actionButton_Clicked(indexPath, 0, baseObject);
    }
}
