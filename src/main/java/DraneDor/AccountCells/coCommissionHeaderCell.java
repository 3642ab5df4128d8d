/*
 * A static row whose content comes entirely from the cell_commissionheader layout. No views are
 * bound, and createWithObject only passes its object on to the base class.
 */
package DraneDor.AccountCells;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Objects.CoreObjects.NSIndexPath;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coCommissionHeaderCell extends coBaseTableViewCell {

    public coCommissionHeaderCell() {
        layoutid = R.layout.cell_commissionheader;
    }

    @Override
    public void setupCell() {
        super.setupCell();
    }

    /**
     * Sets no layout id here, unlike the no-argument constructor.
     */
    public coCommissionHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void createWithObject(Object _object, NSIndexPath _ip) {
        super.createWithObject(_object, _ip);

    }
}
