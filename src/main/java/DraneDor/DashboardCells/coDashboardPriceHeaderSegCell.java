/*
 * Header row whose segmented control picks which dashboard price list is shown. In setupCell the
 * cell makes itself the control's delegate, createWithObject fills the four segments once and
 * restores the stored selection, and each selection is relayed to the cell's own delegate.
 */
package DraneDor.DashboardCells;

import CustomComponents.SegmentedControl.icSegmentedControl;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDashboardPriceHeaderSegCell  extends coBaseTableViewCell  implements pComponentDelegate_Segmented {

    icSegmentedControl segType;

    public coDashboardPriceHeaderSegCell() {
        layoutid = R.layout.cell_dashboardpriceheaderseg;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        segType = findViewById(R.id.segType);
        segType.delegate = this;
    }

    public coDashboardPriceHeaderSegCell(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void createWithObject(Object obj, NSIndexPath indexPath) {
        super.createWithObject(obj, indexPath);
        // Items are added only while the control is empty, so binding a reused cell again does not
        // add the four segments a second time.
        if (segType.itemCount() == 0) {
            segType.fillItems(Utility.GetSegmentedControlItems(new String[]{
                    "favorites",
                    "popular",
                    "risens",
                    "fallens",
            }));
        }

        // The stored value is a position in the list above; for example, 2 selects "risens".
        segType.setSelectedItemIndex(M.mnDashboard().selectedDashboardPriceListType);
    }

    @Override
    public void segmentedControlItemSelected(int selectedItemIndex, Object obj) {
        // The chosen segment index is passed as the action argument, where the footer passes 0.
        delegate.actionButton_Clicked(indexPath, selectedItemIndex, null);
    }
}
