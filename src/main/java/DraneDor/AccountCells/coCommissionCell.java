/*
 * Shows one commission entry as three labels: currency, maker and taker, each copied straight from
 * an ioCommission without formatting. setupCell binds the views from cell_commission,
 * createWithObject fills them, and the cell sends nothing back to a delegate.
 */
package DraneDor.AccountCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.SettingsObjects.ioCommission;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coCommissionCell extends coBaseTableViewCell {


    icMiddleLabel lblSymbol, lblMaker, lblTaker;

    /**
     * Public so code outside the cell can reach the line view; the cell itself only binds it and
     * never changes it.
     */
    public icLineView lineView;

    icView viBack;

    public coCommissionCell() {
        layoutid = R.layout.cell_commission;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblSymbol = findViewById(R.id.lblSymbol);
        lblMaker = findViewById(R.id.lblMaker);
        lblTaker = findViewById(R.id.lblTaker);
        lineView = findViewById(R.id.lineView);
        viBack = findViewById(R.id.viBack);

    }

    public coCommissionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object _object, NSIndexPath _ip) {
        super.createWithObject(_object, _ip);
        ioCommission commission = (ioCommission)baseObject;
        lblSymbol.setDirectText(commission.currency);
        lblMaker.setDirectText(commission.maker);
        lblTaker.setDirectText(commission.taker);
    }

}
