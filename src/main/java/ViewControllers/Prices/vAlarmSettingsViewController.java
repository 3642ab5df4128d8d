package ViewControllers.Prices;

import CustomComponents.Alert.icAlert;
import CustomComponents.Switch.icSwitch;

import SyvoTo.BaseClass.coViewController;

import Util.M;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vAlarmSettingsViewController extends coViewController {

    icSwitch swWeb, swMobile, swSms, swEmail, swTelegram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, because the switches are looked up right
        // after that call and need the layout to be in place already.
        layoutid = R.layout.activity_alarmsettings;
        super.onCreate(savedInstanceState);

        swWeb = findViewById(R.id.swWeb);
        swMobile = findViewById(R.id.swMobile);
        swSms = findViewById(R.id.swSms);
        swEmail = findViewById(R.id.swEmail);
        swTelegram = findViewById(R.id.swTelegram);

        hasBackSwipe = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void saveSettings() {

    }

    /**
     * Saving with the mobile switch on goes straight through. With it off, the user is warned
     * first and the settings are saved only if they confirm.
     */
    public void btnSave_Clicked(View view) {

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
