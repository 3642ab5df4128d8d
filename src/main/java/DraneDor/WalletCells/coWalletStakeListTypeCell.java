/*
 * Segmented-control cell offering two choices, open and closed transactions, that relays the
 * user's pick to componentDelegate. setupCell makes the cell the control's delegate;
 * createWithObject refills the items and, after a 0.3 delay passed to doAfter, selects the index
 * parsed from the row object's text.
 */
package DraneDor.WalletCells;

import CustomComponents.SegmentedControl.icSegmentedControl;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWalletStakeListTypeCell extends coBaseTableViewCell implements pComponentDelegate_Segmented
{
    icSegmentedControl segListType;
    public pComponentDelegate_Segmented componentDelegate;

    public coWalletStakeListTypeCell()
    {
        this.layoutid = R.layout.cell_walletstakelisttype;
    }

    public coWalletStakeListTypeCell(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public void setupCell() {
        super.setupCell();
        segListType = (icSegmentedControl)findViewById(R.id.segListType);
        // Registering itself here lets the cell receive the control's selections and forward them.
        segListType.delegate = this;
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        segListType.fillItems(Utility.GetSegmentedControlItems(new String[]{"opentransactions", "closedtransactions"}));
        // The row object's text must parse as an integer: "0" selects opentransactions and "1"
        // selects closedtransactions, while any other text makes parseInt throw inside the delayed
        // callback.
        M.mnApplication().doAfter(0.3, () -> segListType.setSelectedItemIndex(Integer.parseInt(this.baseObject.toString())));
    }

    @Override
    public void segmentedControlItemSelected(int itemIndex, Object itemObject) {

        // Forwards the index but replaces the item object with the fixed tag "seglisttype", so the
        // receiver can tell which control fired; with no delegate set, the selection is dropped.
        if (this.componentDelegate != null)
            this.componentDelegate.segmentedControlItemSelected(itemIndex, "seglisttype");
    }
}
