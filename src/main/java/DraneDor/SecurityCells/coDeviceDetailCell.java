/*
 * Shows the date, location and IP address of an ioDeviceDetail, each as the value of an info row.
 * setupCell looks up the three rows by id, and createWithObject casts the bound object and fills
 * them, so setupCell must have run first.
 */
package DraneDor.SecurityCells;

import CustomComponents.InfoRow.icInfoRow;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Objects.CoreObjects.NSIndexPath;
import Objects.Security.ioDeviceDetail;

import Util.DateUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDeviceDetailCell extends coBaseTableViewCell {

    public coDeviceDetailCell() {
        this.layoutid = R.layout.cell_devicedetail;
    }

    icInfoRow infoDate;
    icInfoRow infoLokasyon;
    icInfoRow infoIpAddress;

    @Override
    public void setupCell() {
        super.setupCell();

        infoDate = (icInfoRow) this.findViewById(R.id.infoDate);
        infoLokasyon = (icInfoRow) this.findViewById(R.id.infoLokasyon);
        infoIpAddress = (icInfoRow) this.findViewById(R.id.infoIpAddress);
    }

    public coDeviceDetailCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object baseObjects, NSIndexPath index) {
        super.createWithObject(baseObjects, index);

        ioDeviceDetail deviceDetail = (ioDeviceDetail) this.baseObject;

        // The date goes through the same DateUtility conversion as the device and user action list
        // cells, so all of them show it in one format.
        infoDate.setValueDirectText(DateUtility.GetLongStringFromLongDateString(deviceDetail.datetime));
        infoLokasyon.setValueDirectText(deviceDetail.location);
        infoIpAddress.setValueDirectText(deviceDetail.ip_address);
    }
}
