/*
 * Shows one logged user action: a title from client and OS details, its description, IP address
 * and formatted date. setupCell finds the views by id and wires the details button, and
 * createWithObject fills them from the bound ioUserAction. A tap reports the index path and bound
 * object to the delegate with action index 0. Unlike the device cell, it has no current-device
 * marker.
 */
package DraneDor.SecurityCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icSmallButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.Security.ioUserAction;

import Util.DateUtility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class coUserActionCell extends coBaseTableViewCell {

    public coUserActionCell() {
        this.layoutid = R.layout.cell_useraction;
    }

    icInfoDarkLabel lblDeviceName;
    icMiddleLabel lblDescription;
    icMiddleLabel lblIpAddress;
    icSmallLabel lblDate;

    icImageView imgDeviceType;

    icSmallButton btnDetails;

    @Override
    public void setupCell() {
        super.setupCell();

        lblDeviceName = (icInfoDarkLabel) this.findViewById(R.id.lblDeviceName);
        lblDescription = (icMiddleLabel) this.findViewById(R.id.lblDescription);
        lblIpAddress = (icMiddleLabel) this.findViewById(R.id.lblIpAddress);
        lblDate = (icSmallLabel) this.findViewById(R.id.lblDate);
        imgDeviceType = (icImageView) this.findViewById(R.id.imgDeviceType);

        btnDetails = (icSmallButton) this.findViewById(R.id.btnDetails);
        btnDetails.setOnClickListener(view -> btnDetails_Clicked(view));
    }

    public coUserActionCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object baseObjects, NSIndexPath index) {
        super.createWithObject(baseObjects, index);

        // The variable is named device but holds the ioUserAction; the title uses the same "client
        // version - os version" format as the device cell.
        ioUserAction device = (ioUserAction) this.baseObject;
        lblDeviceName.setDirectText(String.format("%s %s - %s %s", device.client_name, device.client_version, device.os, device.os_version));
        lblDescription.setDirectText(device._description);
        lblIpAddress.setDirectText(device.ip_address);
        lblDate.setDirectText(DateUtility.GetLongStringFromLongDateString(device.datetime));
    }

    /**
     * Skips the call when no delegate is set, matching the device cell's button handler.
     */
    public void btnDetails_Clicked(View view) {
        if (this.delegate != null) {
            delegate.actionButton_Clicked(this.indexPath, 0, this.baseObject);
        }
    }
}
