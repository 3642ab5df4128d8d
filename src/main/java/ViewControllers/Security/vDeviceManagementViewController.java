/*
 * Lists the user's devices from Devices. A row's action button opens the detail screen for that
 * device, which prepareForSegue passes on through selDevice.
 */
package ViewControllers.Security;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.pActionButtonDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.Security.ioDevice;

import Util.M;
import Util.Statics;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vDeviceManagementViewController extends coViewController implements pActionButtonDelegate {

    //region Variables
    ioDevice selDevice;
    //endregion

    //region Outlets
    icTableView tblDevices;
    //endregion

    //region ViewConroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_devicemanagement;
        super.onCreate(savedInstanceState);

        hasBackSwipe = true;
        tblDevices= findViewById(R.id.tblDevices);
        tblDevices.actionDelegate = this;

        // fillList is handed over as a method reference, and the table calls it to load its rows.
        tblDevices.fillParams(this::fillList, true);
    }
    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController destinationViewController) {
        super.prepareForSegue(segue, destinationViewController);

        if(segue.identifier.equals(Statics.gotoDeviceDetail))
        {
            vDeviceDetailManagementViewController vc = (vDeviceDetailManagementViewController) segue.destinationViewController;
            vc.device = selDevice;
        }
    }
    //endregion

    //region Get Data Source
    Void fillList()
    {
        M.mnAccount().Devices(response -> {
            tblDevices.finishDataRetrieve(response.responseArray, false);
        });
        // Null is returned at once to satisfy the Void return type; the rows arrive later in the
        // callback.
        return null;
    }
    //endregion

    //region Events
    @Override
    public void actionButton_Clicked(NSIndexPath index, int tag, Object value) {
        // The row's value is taken as an ioDevice and stored before navigating, because
        // prepareForSegue reads selDevice.
        selDevice = (ioDevice) value;
        gotoController(Statics.gotoDeviceDetail);
    }
    //endregion
}
