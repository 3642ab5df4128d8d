/*
 * Binds an soSettingRow to a settings line. Its Text fills the label, its Selected flag both
 * lightens the label and opens the check image, and an optional ImageName decides whether a left
 * icon is shown. setupCell must have run, since it assigns the three view fields used here.
 */
package DraneDor.SystemCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.SystemObjects.soSettingRow;

import Util.DesignUtility;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coSettingRowCell extends coBaseTableViewCell {

    icImageView imgCheck;
    UIImageView imgLeftIcon;
    icInfoDarkLabel lblText;

    public coSettingRowCell() {
        layoutid = R.layout.cell_settingrow;
    }

    public coSettingRowCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setupCell()
    {
        super.setupCell();
        imgLeftIcon = (UIImageView) findViewById(R.id.imgLeftIcon);
        imgCheck = (icImageView) findViewById(R.id.imgCheck);
        lblText = (icInfoDarkLabel) findViewById(R.id.lblText);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);

        soSettingRow keyValue = (soSettingRow) baseObject;

        lblText.setDirectText(keyValue.Text);
        lblText.setIsLightText(keyValue.Selected);

        // The check image is 26 wide for a selected row and 0 wide, so not visible, otherwise.
        if (keyValue.Selected)
            DesignUtility.ChangeWidth(imgCheck, 26);
        else
            DesignUtility.ChangeWidth(imgCheck, 0);

        // With an icon name the icon is 26 wide with right margin 5 and gets that image; without
        // one its width drops to 0 but a right margin of 3 stays.
        if (!Utility.StringIsNullOrEmpty(keyValue.ImageName))
        {
            DesignUtility.ChangeRightMargin(imgLeftIcon, 5);
            DesignUtility.ChangeWidth(imgLeftIcon, 26);
            imgLeftIcon.setImage(keyValue.ImageName);
        }
        else
        {
            DesignUtility.ChangeRightMargin(imgLeftIcon, 3);
            DesignUtility.ChangeWidth(imgLeftIcon, 0);
        }
    }
}
