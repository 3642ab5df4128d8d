/*
 * Shows the title of M.mnDashboard().currentAnnouncement, along with a login button that is
 * visible only when logged out. Three buttons each report a distinct index to the delegate: -1 for
 * all announcements, 0 for the current announcement, and 1 for login.
 */
package DraneDor.DashboardCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIButton;

import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDashboardAnnouncementCell extends coBaseTableViewCell {


    icButton btnGotoAllAnnouncement;
    UIButton btnGotoAnnouncement;
    icInfoDarkLabel lblText;
    icLargeButton btnLogin;

    public coDashboardAnnouncementCell() {
        layoutid = R.layout.cell_dashboardannouncement;
    }



    @Override
    public void setupCell() {
        super.setupCell();
        lblText = findViewById(R.id.lblText);
        btnGotoAllAnnouncement = findViewById(R.id.btnGotoAllAnnouncement);
        btnGotoAllAnnouncement.setOnClickListener((s)->btnGotoAllAnnouncement_Clicked());
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener((s)->btnLogin_Clicked());

        btnGotoAnnouncement = findViewById(R.id.btnGotoAnnouncement);
        btnGotoAnnouncement.setOnClickListener((s)->btnGotoAnnouncement_Clicked());
    }

    public coDashboardAnnouncementCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }


    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // Hidden while logged in, so it appears only for logged-out users.
        btnLogin.setHidden(M.LoggedIn());

        btnGotoAllAnnouncement.setImageName("icnAllAnnouncement");

        // With no current announcement the text is empty, which clears the label.
        String txt = "";
        if(M.mnDashboard().currentAnnouncement != null)
            txt = M.mnDashboard().currentAnnouncement.title;
        // The text is set only when it differs, and a null current text counts as different, so
        // repeated fills with the same title skip setDirectText.
        if(lblText.DirectText() == null || !lblText.DirectText().equals(txt))
            lblText.setDirectText(txt);


    }

    void btnGotoAllAnnouncement_Clicked(){
        delegate.actionButton_Clicked(indexPath, -1, null);
    }

    void btnGotoAnnouncement_Clicked(){
        // Gives haptic feedback before forwarding the tap.
        M.HaptichTouch();
        // Passes whatever announcement is current at tap time, which is null if none is set.
        delegate.actionButton_Clicked(indexPath, 0, M.mnDashboard().currentAnnouncement);
    }

    void btnLogin_Clicked(){
        delegate.actionButton_Clicked(indexPath, 1, null);
    }

}
