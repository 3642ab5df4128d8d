/*
 * Lets the user choose which channels price alarms are delivered through. Five switches are filled
 * from the server when the screen is created, and their states are sent back when Save is pressed.
 * The read and the write both go through SrvAlarm, with the loader shown until the callback runs.
 * Turning off the mobile channel asks for an extra confirmation before anything is saved.
 */
package ViewControllers.Prices;

import CustomComponents.Alert.icAlert;
import CustomComponents.Switch.icSwitch;

import SyvoTo.BaseClass.coViewController;

import Objects.User.ioAlarmSettings;

import Service.NewApi.SrvAlarm;

import Util.M;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vAlarmSettingsViewController extends coViewController {

    icSwitch swWeb, swMobile, swSms, swEmail, swTelegram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is assigned before the base onCreate runs, and the switches are looked up
        // only after that call.
        layoutid = R.layout.activity_alarmsettings;
        super.onCreate(savedInstanceState);

        swWeb = findViewById(R.id.swWeb);
        swMobile = findViewById(R.id.swMobile);
        swSms = findViewById(R.id.swSms);
        swEmail = findViewById(R.id.swEmail);
        swTelegram = findViewById(R.id.swTelegram);

        hasBackSwipe = true;

        // The switches show the saved channels once they are read.
        M.ShowLoader();
        SrvAlarm.GET_PriceAlarmsSettings(result -> {
            M.HideLoader();
            // On a failed read the switches keep the state the layout gave them, and only the data
            // error is shown.
            if (result.isOk()) {
                ioAlarmSettings settings = (ioAlarmSettings) result.response;
                swWeb.setIsOn(settings.is_web_active);
                swMobile.setIsOn(settings.is_mobile_active);
                swSms.setIsOn(settings.is_sms_active);
                swEmail.setIsOn(settings.is_email_active);
                swTelegram.setIsOn(settings.is_telegram_active);
            } else
                M.alertManager().showErrorOnData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the five switches. On success a confirmation is shown, and the screen closes once the
     * user confirms it.
     */
    void saveSettings() {
        // A fresh object is built from the current switch states, so every channel is sent, not
        // only the ones the user changed.
        ioAlarmSettings settings = new ioAlarmSettings();
        settings.is_web_active = swWeb.IsOn();
        settings.is_mobile_active = swMobile.IsOn();
        settings.is_sms_active = swSms.IsOn();
        settings.is_email_active = swEmail.IsOn();
        settings.is_telegram_active = swTelegram.IsOn();

        M.ShowLoader();
        SrvAlarm.PUT_PriceAlarmsSettings(settings, result -> {
            M.HideLoader();
            if (result.isOk())
                M.alertManager().showSuccessAlert("alarmsettingssaved", () -> dismissViewController(true));
            else
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
        });
    }

    public void btnSave_Clicked(View view) {

        // With the mobile channel still on, saving goes straight through. With it off, the user is
        // asked first, and only confirming that question leads to saveSettings.
        if (swMobile.IsOn())
            saveSettings();
        else {
            M.alertManager().showQuestionAlert("closepushwarning", new icAlert.icAlertActionBlock() {
                @Override
                public void actionBlock() {
                    saveSettings();
                }
            });
        }
    }

}
