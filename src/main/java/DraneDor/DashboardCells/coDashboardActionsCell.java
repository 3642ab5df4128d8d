/*
 * Hosts five icDashboardAction components from its layout and makes itself their delegate. When
 * one of them is clicked, the cell forwards that component's ActionIndex to its own delegate with
 * no object. Filling the cell does nothing beyond the base class setup.
 */
package DraneDor.DashboardCells;

import CustomComponents.DashboardAction.icDashboardAction;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.NSIndexPath;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDashboardActionsCell extends coBaseTableViewCell implements pComponentDelegate_Component {

    icDashboardAction action0, action1, action2, action3, action4;

    public coDashboardActionsCell() {
        layoutid = R.layout.cell_dashboardactions;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        action0 = findViewById(R.id.action0);
        action1 = findViewById(R.id.action1);
        action2 = findViewById(R.id.action2);
        action3 = findViewById(R.id.action3);
        action4 = findViewById(R.id.action4);

        // Registering the cell on all five actions routes their clicks into componentClicked
        // below.
        action0.delegate = this;
        action1.delegate = this;
        action2.delegate = this;
        action3.delegate = this;
        action4.delegate = this;
    }

    public coDashboardActionsCell(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

    }

    /////// component delegate
    @Override
    public void componentClicked(Object sender) {
        // Senders that are not icDashboardAction are ignored.
        if(sender instanceof icDashboardAction){
            int index = ((icDashboardAction) sender).ActionIndex;
            // The action's own ActionIndex is passed as the index, and no object is sent.
            delegate.actionButton_Clicked(indexPath, index, null);
        }
    }

    @Override
    public void componentActionClicked(Object sender) {

    }
}
