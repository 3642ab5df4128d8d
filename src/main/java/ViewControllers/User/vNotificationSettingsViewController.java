package ViewControllers.User;

import CustomComponents.Switch.icSwitch;

import SyvoTo.BaseClass.coViewController;

import Objects.User.ioNotificationSettings;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

/**
 * Notification settings screen that binds its nine switches in onCreate.
 */
public class vNotificationSettingsViewController extends coViewController {

    ioNotificationSettings settings;

    public icSwitch swAccountActivities;
    public icSwitch swUserActivities;
    public icSwitch swPriceAlarms;
    public icSwitch swAnnouncements;
    public icSwitch swTelephone;
    public icSwitch swSms;
    public icSwitch swEmail;
    public icSwitch swTelegram;
    public icSwitch swWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // layoutid is assigned before super.onCreate so the base class already has it when that
        // call runs; the findViewById lookups below come after it.
        this.layoutid = R.layout.activity_notificationsettings;
        super.onCreate(savedInstanceState);
        this.swAccountActivities = (icSwitch)findViewById(R.id.swAccountActivities);
        this.swUserActivities = (icSwitch)findViewById(R.id.swUserActivities);
        this.swPriceAlarms = (icSwitch)findViewById(R.id.swPriceAlarms);
        this.swAnnouncements = (icSwitch)findViewById(R.id.swAnnouncements);
        this.swTelephone = (icSwitch)findViewById(R.id.swTelephone);
        this.swSms = (icSwitch)findViewById(R.id.swSms);
        this.swEmail = (icSwitch)findViewById(R.id.swEmail);
        this.swTelegram = (icSwitch)findViewById(R.id.swTelegram);
        this.swWeb = (icSwitch)findViewById(R.id.swWeb);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void btnSave_Clicked(View sender) {
    }
}
