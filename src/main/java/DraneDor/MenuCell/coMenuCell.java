/*
 * Renders one menu row. setupCell binds three child views from cell_menu. createWithObject shows
 * the item's text through a language key over the app-background color, and setHighlighted
 * switches that background between the menu color and the app color. setupCell has to run before
 * createWithObject, which uses viBack and lblText with no null check.
 */
package DraneDor.MenuCell;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.SystemObjects.soStringBaseObject;

import Util.Enums;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coMenuCell extends coBaseTableViewCell {

    icLineView bottomLine;
    icInfoDarkLabel lblText;
    icView viBack;

    public coMenuCell() {
        // Only the no-argument constructor records which layout this cell uses; the (Context,
        // AttributeSet) constructor leaves layoutid alone.
        layoutid=R.layout.cell_menu;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        viBack=findViewById(R.id.viBack);
        bottomLine= findViewById(R.id.bottomLine);
        lblText=findViewById(R.id.lblText);
    }

    public coMenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // The cast throws ClassCastException if the row object is not a soStringBaseObject; its
        // toString() is the key passed to setLangKey.
        soStringBaseObject menuItem=(soStringBaseObject) object;
        viBack.setViewColorType(Enums.ColorType.ColorTypeAppBackground.getmValue());
        lblText.setLangKey(menuItem.toString());

    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // The null check skips the color change when setupCell has not yet bound viBack.
        if(viBack!=null){
            if(highlighted){
                viBack.setViewColorType(Enums.ColorType.ColorTypeMenuBackColor.getmValue());
            }else{
                viBack.setViewColorType(Enums.ColorType.ColorTypeAppBackground.getmValue());
            }
        }
    }
}
