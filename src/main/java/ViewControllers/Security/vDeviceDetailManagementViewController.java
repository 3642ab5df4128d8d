/*
 * Shows one device's client and OS line, marks it when it is the current device, and fills
 * tblActions from DeviceDetail. device must be set before onCreate, as
 * vDeviceManagementViewController does in prepareForSegue, because onCreate reads it straight
 * away.
 */
package ViewControllers.Security;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Objects.Security.ioDevice;

import Util.DesignUtility;
import Util.M;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vDeviceDetailManagementViewController extends coViewController {

    //region Variables
    public ioDevice device;
    //endregion

    //region Outlets
    icInfoDarkLabel lblDeviceName;
    icImageView imgDeviceType;
    icMiddleLabel lblThisDevice;
    icImageView imgThisDeviceIcon;
    icTableView tblActions;
    //endregion

    //region ViewConroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_devicedetailmanagement;
        super.onCreate(savedInstanceState);

        lblDeviceName= findViewById(R.id.lblDeviceName);
        imgDeviceType= findViewById(R.id.imgDeviceType);
        lblThisDevice= findViewById(R.id.lblThisDevice);
        imgThisDeviceIcon= findViewById(R.id.imgThisDeviceIcon);
        tblActions= findViewById(R.id.tblActions);

        hasBackSwipe = true;

        // Reads as client_name client_version - os os_version.
        lblDeviceName.setDirectText(String.format("%s %s - %s %s", device.client_name, device.client_version, device.os, device.os_version));
        // For another device, the marker icon shrinks to zero width and margin and its label is
        // cleared; for the current device, the icon is 7 wide with a margin of 8.
        if(!device.iscurrent)
        {
            DesignUtility.ChangeLeftMargin(imgThisDeviceIcon, 0);
            DesignUtility.ChangeWidth(imgThisDeviceIcon, 0);
            lblThisDevice.setLangKey("");
        }
        else
        {
            DesignUtility.ChangeLeftMargin(imgThisDeviceIcon, 8);
            DesignUtility.ChangeWidth(imgThisDeviceIcon, 7);
            lblThisDevice.setLangKey("thisdevice");
        }
        tblActions.fillParams(this::fillList, true);
    }
    //endregion

    //region Get Data Source
    /**
     * The sign-ins (date, location, IP) of this device.
     */
    Void fillList()
    {
        M.mnAccount().DeviceDetail(device._id, response -> {
            tblActions.finishDataRetrieve(response.responseArray, false);
        });
        // Returns at once; the table is filled when the request's callback runs.
        return null;
    }
    //endregion
}
