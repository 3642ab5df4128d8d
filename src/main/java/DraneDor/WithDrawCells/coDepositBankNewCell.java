/*
 * Bank list row that shows the bank's name and tints a side strip with the bank's hex colour.
 */
package DraneDor.WithDrawCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icMiddleLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIView;
import Objects.SettingsObjects.ioBank;

import Util.ConvertUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDepositBankNewCell extends coBaseTableViewCell {
    icMiddleLabel lblBankName;
    UIView viLeft;

    public coDepositBankNewCell() {
        this.layoutid = R.layout.cell_depositbanknew;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblBankName = (icMiddleLabel)findViewById(R.id.lblBankName);
        viLeft = (UIView)findViewById(R.id.viLeft);
    }

    public coDepositBankNewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        // Reads the passed object rather than this.baseObject; it must be an ioBank.
        ioBank baseObject = (ioBank)object;
        lblBankName.setDirectText(baseObject.name);

        // icon_colors must be non-null, and its hex string is converted to a colour by
        // ConvertHexStringToColor.
        viLeft.setBackgroundColor(ConvertUtility.ConvertHexStringToColor(baseObject.icon_colors.hex));
    }
}
