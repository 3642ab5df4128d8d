/*
 * Cell holding a segmented control that switches the price detail list between its order book,
 * action history and details views. The cell acts as the control's delegate and relays each
 * selection to its own componentDelegate, so a screen can listen without reaching into the
 * control.
 */
package DraneDor.PriceCells.PriceDetailCells;

import CustomComponents.SegmentedControl.icSegmentedControl;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;

import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icChartListType extends coBaseTableViewCell implements pComponentDelegate_Segmented {

    public icSegmentedControl segListType;
    public pComponentDelegate_Segmented componentDelegate;

    public icChartListType(){
        layoutid = R.layout.icchartlisttype;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        segListType = findViewById(R.id.segListType);
        segListType.delegate = this;
    }

    public icChartListType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);

        segListType.fillItems(Utility.GetSegmentedControlItems(new String[]{"pricedetailorderbook", "pricedetailactionhistory", "pricedetaildetails"}));
        // The row object's text must parse as an int index, for example "1" for the second item;
        // any other text throws NumberFormatException.
        segListType.selectItem(Integer.parseInt(data.toString()), false);
    }

    @Override
    public void segmentedControlItemSelected(int index, Object data) {

        if (componentDelegate != null){
            componentDelegate.segmentedControlItemSelected(index, data);
        }
    }
}
