/*
 * Draws a key/value info row from an soInfoRowKeyValue. The key goes through the label's language
 * lookup, the value is shown as given in a color taken from ValueColorType, and the action button
 * is either sized in or collapsed. setupCell assigns the three view fields that createWithObject
 * then uses.
 */
package DraneDor.SystemCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.DepositWithDraw.soInfoRowKeyValue;

import Util.DesignUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coInfoRowCell extends coBaseTableViewCell {

    icButton btnAction;
    icInfoDarkLabel lblKey;
    icMiddleLabel lblValue;

    public coInfoRowCell() {
        layoutid = R.layout.cell_inforow;
    }

    public coInfoRowCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setupCell()
    {
        super.setupCell();
        btnAction = (icButton) findViewById(R.id.btnAction);
        lblKey = (icInfoDarkLabel) findViewById(R.id.lblKey);
        lblValue = (icMiddleLabel) findViewById(R.id.lblValue);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);

        soInfoRowKeyValue keyValue = (soInfoRowKeyValue) baseObject;

        // Key is passed as a language key, while Value below is shown as direct text.
        lblKey.setLangKey(keyValue.Key);
        lblValue.setDirectText(keyValue.Value);
        lblValue.setLabelType(keyValue.ValueColorType.getmValue());

        // HasAction true gives the button width 26 with margins 4 and 5; false sets all three to
        // 0, so the button takes no room.
        if (keyValue.HasAction) {
            DesignUtility.ChangeLeftMargin(btnAction, 4);
            DesignUtility.ChangeWidth(btnAction, 26);
            DesignUtility.ChangeRightMargin(btnAction, 5);
        }
        else {
            DesignUtility.ChangeLeftMargin(btnAction, 0);
            DesignUtility.ChangeWidth(btnAction, 0);
            DesignUtility.ChangeRightMargin(btnAction, 0);
        }
    }
}
