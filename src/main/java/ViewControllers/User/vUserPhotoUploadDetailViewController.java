/*
 * Shows a static detail screen from its layout with back-swipe enabled, and has no logic of its
 * own.
 */
package ViewControllers.User;

import SyvoTo.BaseClass.coViewController;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vUserPhotoUploadDetailViewController extends coViewController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_userphotouploaddetail;
        super.onCreate(savedInstanceState);

        this.hasBackSwipe = true;
    }
}
