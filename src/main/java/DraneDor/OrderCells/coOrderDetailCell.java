/*
 * Displays one key/value row of order details. The key is shown through a language key, and the
 * value is shown as direct text in its own color. An optional secondary value follows a " - "
 * separator, with its own optional color. The method reads baseObject rather than the object
 * argument, after the super call.
 */
package DraneDor.OrderCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.DepositWithDraw.soInfoRowKeyValue;

import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coOrderDetailCell extends coBaseTableViewCell {
    icInfoDarkLabel lblDescription;
    icMiddleLabel lblSecondValue;
    icMiddleLabel lblTire;
    icMiddleLabel lblValue;

    public coOrderDetailCell(){
        layoutid= R.layout.cell_orderdetail;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblDescription=(icInfoDarkLabel) findViewById(R.id.lblDescription);
        lblValue=(icMiddleLabel)findViewById(R.id.lblValue);
        lblSecondValue=(icMiddleLabel)findViewById(R.id.lblSecondValue);
        lblTire=(icMiddleLabel)findViewById(R.id.lblTire);
    }

    public coOrderDetailCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // Both secondary labels are cleared first, so a row with no SecondaryValue shows nothing
        // after the main value.
        lblTire.setDirectText("");
        lblSecondValue.setLangKey("");
        soInfoRowKeyValue keyValue=(soInfoRowKeyValue)baseObject;
        lblDescription.setLangKey(keyValue.Key);
        lblValue.setDirectText(keyValue.Value);
        // Utility.StringIsNullOrEmpty makes both null and "" skip the separator and the secondary
        // text.
        if(!Utility.StringIsNullOrEmpty(keyValue.SecondaryValue)){
            lblTire.setDirectText(" - ");
            lblSecondValue.setDirectText(keyValue.SecondaryValue);
        }
        // ValueColorType is read without a check, so every row needs one; when
        // SecondaryValueColorType is null the secondary label keeps its current color.
        lblValue.setLabelType(keyValue.ValueColorType.getmValue());
        if(keyValue.SecondaryValueColorType!=null){
            lblSecondValue.setLabelType(keyValue.SecondaryValueColorType.getmValue());
        }

    }

}
