/*
 * Shows a blocking screen that either asks the user to update the app or, when isJailbreak is set,
 * shows a jailbreak warning with the update button hidden. The splash controller sets isJailbreak
 * in prepareForSegue, before this screen's onCreate reads it.
 */
package ViewControllers.SplashLoginSingup;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icInputInfoLabel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vUpdateAppViewController extends coViewController  {
    icInputInfoLabel lblTitle;
    icInfoDarkLabel lblDescription;
    icLargeButton btnUpdateApp;
    public boolean isJailbreak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_updateapp;
        super.onCreate(savedInstanceState);

        lblTitle = (icInputInfoLabel) findViewById(R.id.lblTitle);
        lblDescription = (icInfoDarkLabel) findViewById(R.id.lblDescription);
        btnUpdateApp = (icLargeButton) findViewById(R.id.btnUpdateApp);
        // Without the flag, the labels keep whatever text the layout gives them.
        if(isJailbreak) {
            lblTitle.setLangKey("jailbreaktitle");
            lblDescription.setLangKey("jailbreakdescription");
            btnUpdateApp.setHidden(true);
        }
    }


    public void btnUpdateApp_Clicked(View view) {
        // Opens the app's store listing with ACTION_VIEW, and the system picks the app that
        // handles it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.mobile.android.icrypex"));
        startActivity(browserIntent);
    }
}
