/*
 * Shows one picker entry from a coBaseObject's name and paints it in one of two color pairs chosen
 * by the object's Selected flag. setupCell applies the unselected pair as the starting look,
 * createWithObject sets the text and repaints, and setSelected writes the new state into the bound
 * object before repainting.
 */
package DraneDor.SystemCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.coBaseObject;

import Util.Enums;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coPickerCell extends coBaseTableViewCell {

    icView viBack;
    icSemiCondensedMediumLabel lblText;

    public coPickerCell() {
        layoutid = R.layout.cell_pickeritem;
    }

    public coPickerCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setupCell()
    {
        super.setupCell();
        lblText = (icSemiCondensedMediumLabel) findViewById(R.id.lblText);
        viBack = (icView) findViewById(R.id.viBack);

        viBack.setViewColorType(Enums.ColorType.ColorTypeDefault.getmValue());
        lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);

        coBaseObject baseObject2 = (coBaseObject) baseObject;

        lblText.setDirectText(baseObject2.name);

        adjustViews();
    }

    /**
     * The flag is stored on the model, so when this object is bound again createWithObject reads
     * it back and the cell keeps its selected colors.
     */
    @Override
    public void setSelected(boolean selected) {
        coBaseObject baseObject2 = (coBaseObject) baseObject;
        baseObject2.Selected = selected;

        adjustViews();
    }

    /**
     * Selected gives a ColorTypeAppLine background with white text; otherwise a ColorTypeDefault
     * background with ColorTypeSubText text, the same pair setupCell starts with.
     */
    void adjustViews() {
        coBaseObject baseObject2 = (coBaseObject) baseObject;

        if (baseObject2.Selected)
        {
            viBack.setViewColorType(Enums.ColorType.ColorTypeAppLine.getmValue());
            lblText.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
        }
        else
        {
            viBack.setViewColorType(Enums.ColorType.ColorTypeDefault.getmValue());
            lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        }
    }
}
