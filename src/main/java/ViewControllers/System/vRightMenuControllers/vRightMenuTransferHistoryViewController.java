/*
 * Edits the transfer history filter held on M.mnApplication(): a date range, a period chosen from
 * two radio lists, an operation type and a state. onCreate fills each list with three items, hides
 * the last item of the second, and calls rightMenuChanged to load the stored values into the
 * controls. radioButtonListItemSelected keeps the two lists from both holding a selection, which
 * the period encoding in btnApply_Clicked depends on. Apply and Reset both close the menu and post
 * ntTransferAction so listeners reload.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.DateText.icDateText;
import CustomComponents.RadioButtonList.icRadioButtonList;
import CustomComponents.TwoSwitch.icTwoSwitch;

import SyvoTo.BaseClass.coMenuViewController;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_RadioButton;

import Objects.CoreObjects.NSMutableArray;
import Objects.SettingsObjects.ioCurrency;
import Objects.SystemObjects.soRadioButtonListItem;

import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vRightMenuTransferHistoryViewController extends coMenuViewController implements pComponentDelegate_RadioButton {


    icTwoSwitch twOperationType;
    icTwoSwitch twState;

    icRadioButtonList rbDayList1;
    icRadioButtonList rbDayList2;

    icDateText dtStart;
    icDateText dtEnd;

    NSMutableArray<ioCurrency> curList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_rightmenutransferhistory;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        rbDayList1 = findViewById(R.id.rbDayList1);
        rbDayList1.delegate = this;

        rbDayList2 = findViewById(R.id.rbDayList2);
        rbDayList2.delegate = this;

        dtStart = findViewById(R.id.dtStart);
        dtEnd = findViewById(R.id.dtEnd);

        twOperationType = findViewById(R.id.twOperationType);
        twState = findViewById(R.id.twState);

        NSMutableArray<soRadioButtonListItem> itemList = new NSMutableArray<>();
        // Values 0 to 2 in this list line up directly with periodby 0 to 2.
        itemList.addObject(soRadioButtonListItem.initWithText("d1", 0));
        itemList.addObject(soRadioButtonListItem.initWithText("w1", 1));
        itemList.addObject(soRadioButtonListItem.initWithText("w2", 2));

        rbDayList1.fillItems(itemList);

        itemList = new NSMutableArray<>();
        // These items stand for periodby 3 to 5, offset by 3 from their list index.
        itemList.addObject(soRadioButtonListItem.initWithText("m1", 0));
        itemList.addObject(soRadioButtonListItem.initWithText("m3", 1));
        itemList.addObject(soRadioButtonListItem.initWithText("m6", 2));
        // The third item of the second list is hidden, so only two choices show in that list.
        itemList.lastObject().isHidden = true;
        rbDayList2.fillItems(itemList);


        rightMenuChanged();
    }

    void rightMenuChanged() {

        dtStart.setSelectedDate(M.mnApplication().transferHistoryFilter.startDate);
        dtEnd.setSelectedDate(M.mnApplication().transferHistoryFilter.endDate);

        // A periodby above 2 belongs to the second list: for example 4 selects rbDayList2 index 1
        // and clears rbDayList1 with -1, while 0 to 2 select in rbDayList1 directly.
        if (M.mnApplication().transferHistoryFilter.periodby > 2) {
            rbDayList1.setSelectedItemIndex(-1);
            rbDayList2.setSelectedItemIndex(M.mnApplication().transferHistoryFilter.periodby - 3);
        } else {
            rbDayList1.setSelectedItemIndex(M.mnApplication().transferHistoryFilter.periodby);
            rbDayList2.setSelectedItemIndex(-1);
        }

        twOperationType.setSelectedIndex(M.mnApplication().transferHistoryFilter.operationType);
        twState.setSelectedIndex(M.mnApplication().transferHistoryFilter.state);
    }

    @Override
    public void radioButtonListItemSelected(int index, icRadioButtonList view) {

        // Selecting in one list clears the other, so the two do not both hold a choice; otherwise
        // Apply would take rbDayList1 and ignore the second list.
        if (view.equals(rbDayList1))
            rbDayList2.selectItem(-1);
        else if (view.equals(rbDayList2))
            rbDayList1.selectItem(-1);
    }

    NSMutableArray<String> getCoinIdList() {

        NSMutableArray<String> lst = new NSMutableArray<>();
        for (ioCurrency currency: curList)
            if (currency.Selected)lst.addObject(currency.idString());

        return lst;
    }

    public void btnApply_Clicked(View sender) {

        M.mnApplication().transferHistoryFilter.startDate = dtStart.SelectedDate();
        M.mnApplication().transferHistoryFilter.endDate = dtEnd.SelectedDate();

        // rbDayList1 wins when it has a selection. Otherwise rbDayList2's index is offset by 3;
        // with no period chosen the default period 4 is kept.
        if (rbDayList1.selectedItemIndex() > -1 )
            M.mnApplication().transferHistoryFilter.periodby = rbDayList1.selectedItemIndex();
        else
            M.mnApplication().transferHistoryFilter.periodby = rbDayList2.selectedItemIndex() > -1 ? rbDayList2.selectedItemIndex() + 3 : 4;

        // Switch indexes are stored as they are, matching what rightMenuChanged feeds back through
        // setSelectedIndex.
        M.mnApplication().transferHistoryFilter.operationType = twOperationType.SelectedIndex();
        M.mnApplication().transferHistoryFilter.state = twState.SelectedIndex();


        hideRightViewAnimated();

        Utility.PostNotificationCenter(Statics.ntTransferAction, null);

    }

    public void btnReset_Clicked(View sender) {

        // The default values come from resetFilter; the controls are not updated here because the
        // menu closes right after.
        M.mnApplication().transferHistoryFilter.resetFilter();

        hideRightViewAnimated();

        Utility.PostNotificationCenter(Statics.ntTransferAction, null);
    }


    @Override
    public void radioButtonSelected(icView view) {

    }

}
