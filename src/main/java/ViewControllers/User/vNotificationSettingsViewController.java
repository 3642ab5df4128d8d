/*
 * Shows nine on/off switches, each tied one-to-one to a boolean field of ioNotificationSettings.
 * onCreate binds the switches. Every onResume loads the stored settings through SrvNotification
 * and sets the switches from them. The save button reads the switches back into a new object and
 * sends it with a PUT. The settings field holds the last object the server returned or accepted.
 */
package ViewControllers.User;

import CustomComponents.Switch.icSwitch;

import SyvoTo.BaseClass.coViewController;

import Objects.User.ioNotificationSettings;

import Service.NewApi.SrvNotification;

import Util.M;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vNotificationSettingsViewController extends coViewController {

    /**
     * Null until the first successful GET; it is replaced by a GET response or by the object a
     * successful PUT sent.
     */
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
        // layoutid is assigned before super.onCreate runs, so the base class has it when it
        // starts; the views are looked up only after that call.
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
        // The stored settings set the switches each time the screen shows.
        SrvNotification.GET_NotificationSettings(result -> {
            // The switches are set only on an OK result with a response. Otherwise they keep their
            // current state and the server's error text is shown.
            if (result.isOk() && result.response != null) {
                settings = (ioNotificationSettings) result.response;
                swAccountActivities.setIsOn(settings.is_balance_action_active);
                swUserActivities.setIsOn(settings.is_user_action_active);
                swPriceAlarms.setIsOn(settings.is_price_action_active);
                swAnnouncements.setIsOn(settings.is_announcement_action_active);
                swTelephone.setIsOn(settings.is_mobile_active);
                swSms.setIsOn(settings.is_sms_active);
                swEmail.setIsOn(settings.is_email_active);
                swTelegram.setIsOn(settings.is_telegram_active);
                swWeb.setIsOn(settings.is_web_active);
            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
            }
        });
    }

    /**
     * Sends all nine switches; on success the screen closes after the confirmation.
     */
    public void btnSave_Clicked(View sender) {
        // A new object is built from the switches instead of editing settings, so a failed PUT
        // leaves settings as it was.
        ioNotificationSettings s = new ioNotificationSettings();
        s.is_balance_action_active = swAccountActivities.IsOn();
        s.is_user_action_active = swUserActivities.IsOn();
        s.is_price_action_active = swPriceAlarms.IsOn();
        s.is_announcement_action_active = swAnnouncements.IsOn();
        s.is_mobile_active = swTelephone.IsOn();
        s.is_sms_active = swSms.IsOn();
        s.is_email_active = swEmail.IsOn();
        s.is_telegram_active = swTelegram.IsOn();
        s.is_web_active = swWeb.IsOn();
        M.ShowLoader();
        SrvNotification.PUT_NotificationSettings(s, result -> {
            // The loader is hidden before the branch, so it closes on both success and failure.
            M.HideLoader();
            if (result.isOk()) {
                // settings changes only after the server accepts the object.
                settings = s;
                M.alertManager().showSuccessAlert("notificationsettingssaved", () -> dismissViewController(false));
            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
            }
        });
    }
}
