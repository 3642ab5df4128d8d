/*
 * A static row whose content comes entirely from the cell_commissionfooter layout. It binds no
 * views, so the object given to createWithObject goes only to the base class.
 */
package DraneDor.AccountCells;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Objects.CoreObjects.NSIndexPath;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coCommissionFooterCell extends coBaseTableViewCell {

    public coCommissionFooterCell() {
        layoutid = R.layout.cell_commissionfooter;
    }
    @Override
    public void setupCell() {
        super.setupCell();

    }

    /**
     * Sets no layout id here, unlike the no-argument constructor.
     */
    public coCommissionFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void createWithObject(Object _object, NSIndexPath _ip) {
        super.createWithObject(_object, _ip);

    }
}
