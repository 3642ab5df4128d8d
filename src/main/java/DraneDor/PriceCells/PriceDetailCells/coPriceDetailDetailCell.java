/*
 * Two-column detail row with a description on the left, a value on the right and an optional
 * coloured secondary value. Callers fill it through one of the two fillData overloads after
 * setupCell; createWithObject sets nothing of its own.
 */
package DraneDor.PriceCells.PriceDetailCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icLabel;

import Objects.CoreObjects.NSIndexPath;

import Util.DesignUtility;
import Util.Enums;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coPriceDetailDetailCell extends coBaseTableViewCell {

    icInfoDarkLabel lblDescription;
    icLabel lblValue;
    icLabel lblSecondaryValue;

    public coPriceDetailDetailCell(){
        layoutid = R.layout.cell_pricedetaildetail;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblDescription = (icInfoDarkLabel) findViewById(R.id.lblDescription);
        lblValue = (icLabel) findViewById(R.id.lblValue);
        lblSecondaryValue = (icLabel) findViewById(R.id.lblSecondaryValue);
    }

    public coPriceDetailDetailCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);


    }

    /**
     * The plain overload clears the secondary value and its left margin, so a cell last filled by
     * the five-argument overload shows no leftover text or gap.
     */
    public void fillData(String description, String value, boolean directText){
        lblSecondaryValue.setDirectText("");
        DesignUtility.ChangeLeftMargin(lblSecondaryValue, 0);

        // When directText is false the description is treated as a localization key; otherwise it
        // is shown as given.
        if(directText == false){
            lblDescription.setLangKey(description);
        }
        else lblDescription.setDirectText(description);

        lblValue.setDirectText(value);
    }
    public void fillData(String description, String value, boolean directText, String secValue, boolean isGreater){

        // A left margin of 2 separates the secondary value from the main value; the plain overload
        // resets it to 0.
        DesignUtility.ChangeLeftMargin(lblSecondaryValue, 2);

        if(directText == false){
            lblDescription.setLangKey(description);
        }
        else lblDescription.setDirectText(description);

        lblSecondaryValue.setDirectText(secValue);
        // When isGreater is true the secondary value is painted in the success colour; when it is
        // false it is painted in the danger colour.
        if(isGreater){
            lblSecondaryValue.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
        }
        else {
            lblSecondaryValue.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
        }

        lblValue.setDirectText(value);
    }
}
