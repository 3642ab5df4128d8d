/*
 * Renders one choice of a combo list: createWithObject casts the bound object to soKeyValue, shows
 * its key as the label text and shows the tick button only for a selected entry. setupCell must
 * run first, because the label and tick fields are assigned only there.
 */
package DraneDor.SystemCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icMiddleLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.SystemObjects.soKeyValue;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coComboItemCell extends coBaseTableViewCell {

    icButton imgTick;
    icMiddleLabel lblText;

    public coComboItemCell() {
        layoutid = R.layout.cell_comboitem;
    }

    public coComboItemCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setupCell()
    {
        super.setupCell();
        imgTick = (icButton) findViewById(R.id.imgTick);
        lblText = (icMiddleLabel) findViewById(R.id.lblText);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);

        soKeyValue keyValue = (soKeyValue) baseObject;

        if (baseObject != null)
            lblText.setDirectText(keyValue.key);

        // Selected true gives setHidden(false), so the tick shows.
        imgTick.setHidden(!keyValue.Selected);
    }
}
