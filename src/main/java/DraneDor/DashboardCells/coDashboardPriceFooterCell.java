/*
 * Footer row under the dashboard price list with a single button; setupCell binds the button and
 * forwards its clicks to the cell's delegate.
 */
package DraneDor.DashboardCells;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIButton;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDashboardPriceFooterCell extends coBaseTableViewCell {

    UIButton btnAction;

    public coDashboardPriceFooterCell() {
        layoutid = R.layout.cell_dashboardpricefooter;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        btnAction = findViewById(R.id.btnAction);
        btnAction.setOnClickListener(v -> btnAction_Clicked());
    }

    public coDashboardPriceFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void createWithObject(Object obj, NSIndexPath indexPath) {
        super.createWithObject(obj, indexPath);
    }

    void btnAction_Clicked() {
        // Reports the tap as action 0 for this row's indexPath with no payload; delegate must be
        // set before a click, or this throws.
        delegate.actionButton_Clicked(indexPath, 0, null);
    }
}
