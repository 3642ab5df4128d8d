/*
 * Chart top bar cell with a time range segmented control and two icon buttons, one for chart type
 * and one for full screen. Segment selections are relayed to segmentedDelegate. Button taps go to
 * componentDelegate with the action id read from each button's tag. createWithObject fills the six
 * range keys and selects d1; fillCell and changeChartType let the screen restore a range and swap
 * the chart type icon later.
 */
package DraneDor.PriceCells.PriceDetailCells;

import CustomComponents.SegmentedControl.icSegmentedControl;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;

import Delegates.pComponentDelegate_ChartButton;
import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;

import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

import java.util.Arrays;

public class icChartTopBarCell extends coBaseTableViewCell implements pComponentDelegate_Segmented {

    public icSegmentedControl segDates;

    public pComponentDelegate_Segmented segmentedDelegate;
    public pComponentDelegate_ChartButton componentDelegate;

    icButton btnChartType, btnFullScreen;

    @Override
    public void setupCell() {
        super.setupCell();

        segDates = findViewById(R.id.segDates);
        segDates.delegate = this;

        btnChartType = findViewById(R.id.btnChartType);
        btnChartType.setOnClickListener((v) -> btnButtonClicked(btnChartType));

        btnFullScreen = findViewById(R.id.btnFullScreen);
        btnFullScreen.setOnClickListener((v) -> btnButtonClicked(btnFullScreen));
    }

    public icChartTopBarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public icChartTopBarCell(){
        layoutid = R.layout.iccharttopbarcell;
    }

    @Override
    public void createWithObject(Object data, NSIndexPath indexPath) {
        super.createWithObject(data, indexPath);

        segDates.fillItems(Utility.GetSegmentedControlItems(new String[]{"m30", "h1", "h4", "d1", "w1", "m1"}));

        // Index 3 is d1 in the list just filled.
        segDates.selectItem(3, false);
    }

    public void fillCell(String dateText){

        this.baseObject = dateText;

        if(baseObject != null){
            // This list must keep the same order as the one in createWithObject, since the indexes
            // are shared; text not in the list gives -1 from indexOf, which is passed on as it is.
            segDates.setSelectedItemIndex(Arrays.asList("m30", "h1", "h4", "d1", "w1", "m1").indexOf(baseObject.toString()));
        }
    }

    public void changeChartType(int type){

        NSMutableArray array = new NSMutableArray<>().initWithObjects(new String[]{"Icn_Candle_View","Icn_Stick_View","Icn_Line_View"});

        // The type value indexes the three names: 0 is the candle icon, 1 the stick icon and 2 the
        // line icon.
        String imgName = (String) array.objectAtIndex(type);

        btnChartType.setImageName(imgName);
    }

    @Override
    public void segmentedControlItemSelected(int index, Object data) {
        if(segmentedDelegate != null){
            segmentedDelegate.segmentedControlItemSelected(index, data);
        }
    }

    // The button's tag holds the action id passed to the delegate
    void btnButtonClicked(View btn){
        // A button with a null tag throws NullPointerException here, and one with a non-numeric
        // tag throws NumberFormatException.
        int tag = Integer.parseInt(btn.getTag().toString());

        if(componentDelegate != null){
            componentDelegate.chartBarButtonClicked(tag);
        }
    }
}
