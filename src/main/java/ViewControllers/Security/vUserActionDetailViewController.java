/*
 * Shows one security log entry as a key/value table and lets the user report it. onCreate turns
 * the userAction handed over by the previous screen into four rows (description, date, device, IP
 * address) and passes them to the table in one call. The inform button opens the help-support
 * screen modally, and prepareForSegue marks that screen with type 2 before it appears.
 */
package ViewControllers.Security;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.DepositWithDraw.soInfoRowKeyValue;
import Objects.Security.ioUserAction;

import Util.Enums;
import Util.Statics;

import ViewControllers.HelpAbout.vHelpSupportDetailViewController;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vUserActionDetailViewController extends coViewController {
    public ioUserAction userAction;
    icTableView tvList;
    icLargeButton btnInform;
    NSMutableArray<soInfoRowKeyValue> keyValueList;
    /**
     * userAction must already be assigned when onCreate runs, because every row below reads its
     * fields directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_useractiondetail;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        tvList = (icTableView) findViewById(R.id.tvList);
        btnInform = (icLargeButton) findViewById(R.id.btnInform);
        btnInform.setOnClickListener(view -> {
            btnInform_Clicked(btnInform);
        });
        keyValueList = new NSMutableArray<>();
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("description",userAction._description));
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("date",userAction.datetime));
        // The device row joins four fields into one value; for example, client "App" "3.1" on os
        // "Android" "14" gives "App 3.1 - Android 14".
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("device",String.format("%s %s - %s %s",userAction.client_name,userAction.client_version,userAction.os,userAction.os_version)));
        keyValueList.addObject(soInfoRowKeyValue.initWithKeyValue("ipaddress",userAction.ip_address));

        // All four rows are built first and handed over together, so the table fills once rather
        // than row by row.
        tvList.finishDataRetrieve(keyValueList,false);
    }

    /**
     * An action the user does not recognise is reported through the support request page (help
     * type 2).
     */
    void btnInform_Clicked(View sender) {
        gotoController(Statics.gotoHelpSupportDetail, Enums.SegueType.SegueTypeModal);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController destinationViewController) {
        super.prepareForSegue(segue, destinationViewController);
        // Only the support-detail segue is adjusted here; any other segue keeps what the base
        // class set up.
        if(segue.identifier.equals(Statics.gotoHelpSupportDetail)){
            ((vHelpSupportDetailViewController)segue.destinationViewController).type = 2;
        }
    }
}
