/*
 * Dashboard row that shows one translated message: the no-argument constructor picks the layout,
 * and setupCell binds the label that createWithObject fills.
 */
package DraneDor.DashboardCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDashboardNoPriceCell extends coBaseTableViewCell {

    icInfoDarkLabel lblText;

    public coDashboardNoPriceCell() {
        layoutid = R.layout.cell_dashboardnoprice;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblText = findViewById(R.id.lblText);
    }

    public coDashboardNoPriceCell(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void createWithObject(Object obj, NSIndexPath indexPath) {
        super.createWithObject(obj, indexPath);
        // The row object goes through toString and is used as a language key, not as literal text,
        // so a null row object throws here.
        lblText.setLangKey(baseObject.toString());
    }
}
