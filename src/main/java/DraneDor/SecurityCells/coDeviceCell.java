/*
 * Shows one device session: a title built from client and OS details, its location, IP address and
 * formatted date, plus a "this device" marker only for the current device. setupCell finds the
 * views by id and wires the details button. createWithObject fills them from the bound ioDevice. A
 * tap on the button reports the cell's index path and bound object to the delegate with action
 * index 0.
 */
package DraneDor.SecurityCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icSmallButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.Security.ioDevice;

import Util.DateUtility;
import Util.DesignUtility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class coDeviceCell extends coBaseTableViewCell {

    public coDeviceCell() {
        this.layoutid = R.layout.cell_device;
    }

    icInfoDarkLabel lblDeviceName;
    icMiddleLabel lblLocation;
    icMiddleLabel lblIpAddress;
    icSmallLabel lblDate;

    icImageView imgDeviceType;

    icMiddleLabel lblThisDevice;
    icImageView imgThisDeviceIcon;

    icSmallButton btnDetails;

    @Override
    public void setupCell() {
        super.setupCell();

        lblDeviceName = (icInfoDarkLabel) this.findViewById(R.id.lblDeviceName);
        lblLocation = (icMiddleLabel) this.findViewById(R.id.lblLocation);
        lblIpAddress = (icMiddleLabel) this.findViewById(R.id.lblIpAddress);
        lblDate = (icSmallLabel) this.findViewById(R.id.lblDate);
        imgDeviceType = (icImageView) this.findViewById(R.id.imgDeviceType);

        lblThisDevice = (icMiddleLabel) this.findViewById(R.id.lblThisDevice);
        imgThisDeviceIcon = (icImageView) this.findViewById(R.id.imgThisDeviceIcon);

        btnDetails = (icSmallButton) this.findViewById(R.id.btnDetails);
        // The listener calls btnDetails_Clicked, which reads indexPath and baseObject when tapped,
        // so it reports whatever object is bound at that moment.
        btnDetails.setOnClickListener(view -> btnDetails_Clicked(view));
    }

    public coDeviceCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object baseObjects, NSIndexPath index) {
        super.createWithObject(baseObjects, index);

        ioDevice device = (ioDevice) this.baseObject;
        // For example, client "App" "2.1" on "Android" "13" gives "App 2.1 - Android 13"; a null
        // field prints as "null" through String.format.
        lblDeviceName.setDirectText(String.format("%s %s - %s %s", device.client_name, device.client_version, device.os, device.os_version));
        lblLocation.setDirectText(device.location);
        lblIpAddress.setDirectText(device.ip_address);
        lblDate.setDirectText(DateUtility.GetLongStringFromLongDateString(device.datetime));

        // The marker is hidden by collapsing the icon's width and left margin to 0 and clearing
        // the label key, not by changing visibility. Both branches set all three values, so a cell
        // bound again shows nothing left over from its previous object.
        if (!device.iscurrent) {
            DesignUtility.ChangeLeftMargin(imgThisDeviceIcon, 0);
            DesignUtility.ChangeWidth(imgThisDeviceIcon, 0);
            lblThisDevice.setLangKey("");
        } else {
            DesignUtility.ChangeLeftMargin(imgThisDeviceIcon, 8);
            DesignUtility.ChangeWidth(imgThisDeviceIcon, 7);
            lblThisDevice.setLangKey("thisdevice");
        }
    }

    /**
     * Does nothing when no delegate is set; the fixed 0 is the action index passed on.
     */
    public void btnDetails_Clicked(View view) {
        if (this.delegate != null) {
            delegate.actionButton_Clicked(this.indexPath, 0, this.baseObject);
        }
    }
}
