/*
 * Lists the user's recent account actions for a chosen time range and opens one in a detail
 * screen. The segmented control stores the chosen index in dayIndex and asks the table to refill,
 * which runs fillList through the callback registered with fillParams. fillList requests the log
 * from that start time and fills the table when the response arrives. Tapping a row stores it in
 * selAction and starts the detail segue, and prepareForSegue copies selAction into the detail
 * controller.
 */
package ViewControllers.Security;

import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.Security.ioUserAction;

import Util.DateUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vUserActionsViewController extends coViewController implements pActionButtonDelegate, pComponentDelegate_Segmented {
    icSegmentedControl segDates;
    icTableView tblActions;
    /**
     * Index of the selected segment, from 0 to 3; it starts at 0, so the first load covers one
     * day.
     */
    int dayIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_useractions;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        tblActions = (icTableView) findViewById(R.id.tblActions);
        tblActions.actionDelegate = this;
        segDates = (icSegmentedControl) findViewById(R.id.segDates);
        // The segment order must match the offsets array in fillList, because item i selects
        // offset i.
        segDates.fillItems(Utility.GetSegmentedControlItems(new String[]{"d1","w1","m1","m3"}));
        segDates.delegate = this;
        tblActions.fillParams(this::fillList,true);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController caller) {
        super.prepareForSegue(segue,caller);
        if(segue.identifier.equals(Statics.gotoUserActionDetail)){
            ((vUserActionDetailViewController)segue.destinationViewController).userAction = selAction;
        }
    }
    @Override
    public void segmentedControlItemSelected(int index, Object sender) {
        // Only the date control triggers a refill; any other sender is ignored.
        if(sender.equals(segDates)){
            dayIndex = index;
            tblActions.reFillList();
        }
    }


    ioUserAction selAction;
    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int tag, Object item) {
        // selAction has to be set before gotoController, because prepareForSegue reads it during
        // the transition.
        selAction = (ioUserAction)item;
        gotoController(Statics.gotoUserActionDetail);
    }


    /**
     * Returns Void so it fits fillParams as this::fillList; rows arrive later in the response
     * callback, not on return. The chosen segment (1 day, 1 week, 1 month, 3 months) sets how far
     * back the log goes.
     */
    Void fillList(){
        // Example: dayIndex 2 picks -30, so the start is now minus 30 days, converted to Unix
        // ticks.
        long from = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(new int[]{-1, -7, -30, -90}[dayIndex]));
        M.mnAccount().AccountsLogs(1, 50, from, response -> {
            tblActions.finishDataRetrieve(response.responseArray,false);
        });
        return null;
    }
}
