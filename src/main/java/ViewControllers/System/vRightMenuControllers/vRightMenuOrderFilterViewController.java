/*
 * Edits one of four order filters held on the application object, chosen by
 * M.mnApplication().OrderFilterType. onCreate binds the views and delegates. onResume fills the
 * pair combo and the two period radio lists once, then calls rightMenuChanged, which shows only
 * the sections that filter type uses and loads the stored filter values into them.
 * btnApply_Clicked writes the controls back into that same filter object and btnReset_Clicked
 * resets it; both then close the menu and post ntOrderAction.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.DateText.icDateText;
import CustomComponents.RadioButtonList.icRadioButtonList;
import CustomComponents.TwoSwitch.icTwoSwitch;

import SyvoTo.BaseClass.coMenuViewController;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_RadioButton;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIView;
import Objects.SettingsObjects.ioPair;
import Objects.SystemObjects.soRadioButtonListItem;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vRightMenuOrderFilterViewController extends coMenuViewController implements pComponentDelegate_RadioButton {

    /**
     * The periods are split over two lists: rbDayList1 maps to periodby 0 to 2 and rbDayList2 maps
     * to periodby 3 to 5. The code clears one list whenever the other gets a selection.
     */
    icRadioButtonList rbDayList1;
    icRadioButtonList rbDayList2;
    icDateText dtStart;
    icDateText dtEnd;
    icTwoSwitch twBuySellType;
    icTwoSwitch twOrderStateType;
    icComboWithAction cmbCurrency;
    UIView vDate;
    UIView vPeriod;
    UIView vCoinList;
    /**
     * Pair last chosen in the combo, set by pickerSelected and by rightMenuChanged when a saved
     * pair name is restored; it is null for combo index 0.
     */
    ioPair selPair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_rightmenuorderfilter;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        rbDayList1 = findViewById(R.id.rbDayList1);
        rbDayList1.delegate = this;
        rbDayList2 = findViewById(R.id.rbDayList2);
        rbDayList2.delegate = this;
        dtStart = findViewById(R.id.dtStart);
        dtEnd = findViewById(R.id.dtEnd);

        twBuySellType = findViewById(R.id.twBuySellType);
        twOrderStateType = findViewById(R.id.twOrderStateType);

        vDate = findViewById(R.id.vDate);
        vPeriod = findViewById(R.id.vPeriod);
        vCoinList = findViewById(R.id.vCoinList);
        cmbCurrency = findViewById(R.id.cmbCurrency);
        // pickerDelegate routes combo picks to pickerSelected, which keeps selPair in step with
        // the combo.
        cmbCurrency.delegate = this;
        cmbCurrency.pickerDelegate = this;
    }

    /**
     * Guards onResume so the lists are filled and the saved filter is loaded only on the first
     * resume; later resumes keep whatever the user has already changed on screen.
     */
    boolean isLoaded;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoaded) {
            isLoaded = true;
            // btnApply_Clicked and pickerSelected treat combo index 0 as "no pair", so the first
            // entry of this list is never stored as a filter pair.
            NSMutableArray<ioPair> tempObjectList = M.mnPrice().allPairList();
            cmbCurrency.setItemList(tempObjectList);

            {
                NSMutableArray<soRadioButtonListItem> items = new NSMutableArray<>();
                items.addObject(soRadioButtonListItem.initWithText("d1", 0));
                items.addObject(soRadioButtonListItem.initWithText("w1", 1));
                items.addObject(soRadioButtonListItem.initWithText("w2", 2));
                rbDayList1.fillItems(items);
            }
            {
                NSMutableArray<soRadioButtonListItem> items = new NSMutableArray<>();
                items.addObject(soRadioButtonListItem.initWithText("m1", 0));
                items.addObject(soRadioButtonListItem.initWithText("m3", 1));
                items.addObject(soRadioButtonListItem.initWithText("m6", 2));
                // The last item of the second list (index 2, periodby 5) is hidden from the user,
                // leaving periodby 3 and 4 as the visible choices in that list.
                items.lastObject().isHidden = true;
                rbDayList2.fillItems(items);
            }
            // Called only after both radio lists are filled, because it selects items in them by
            // index.
            rightMenuChanged();
        }
    }

    /**
     * Collapses every optional section to height 0 and then restores the heights the current
     * filter type needs, so sections belonging to another type never stay visible; twBuySellType
     * is never collapsed. Afterwards the stored values of that type's filter are copied into the
     * controls.
     */
    void rightMenuChanged() {
        DesignUtility.ChangeHeight(vDate, 0);
        DesignUtility.ChangeHeight(vPeriod, 0);
        DesignUtility.ChangeHeight(vCoinList, 0);
        DesignUtility.ChangeHeight(twOrderStateType, 0);

        // Pair open orders show only the buy/sell switch. All open orders add the coin list. Both
        // history types add the period, dates and order state, and the all-pairs history also adds
        // the coin list.
        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue()) {
            titleView.setTitleKey("openorderfilter");
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue()) {
            titleView.setTitleKey("allopenorderfilter");
            DesignUtility.ChangeHeight(vCoinList, 91);
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue()) {
            titleView.setTitleKey("orderhistoryfilter");
            DesignUtility.ChangeHeight(vPeriod, 135);
            DesignUtility.ChangeHeight(vDate, 151);
            DesignUtility.ChangeHeight(twOrderStateType, 140);
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue()) {
            titleView.setTitleKey("allorderhistoryfilter");
            DesignUtility.ChangeHeight(vPeriod, 135);
            DesignUtility.ChangeHeight(vDate, 151);
            DesignUtility.ChangeHeight(vCoinList, 91);
            DesignUtility.ChangeHeight(twOrderStateType, 140);
        }
        // For pair open orders only the buy/sell type is restored, which matches the single
        // section shown for that type.
        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue()) {
            twBuySellType.setSelectedIndex(M.mnApplication().pairOpenOrderFilter.buySellType);
        }

        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue()) {
            twBuySellType.setSelectedIndex(M.mnApplication().openOrderFilter.buySellType);
            // An empty or null saved pair name leaves the combo unchanged; otherwise the pair is
            // looked up by symbol, kept in selPair and selected in the combo.
            if (!Utility.StringIsNullOrEmpty(M.mnApplication().openOrderFilter.pairName)) {
                ioPair selPair = M.mnPrice().getPairBySymbol(M.mnApplication().openOrderFilter.pairName);
                this.selPair = selPair;
                cmbCurrency.setSelectedValue(selPair.symbol);
            }
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue()) {
            twBuySellType.setSelectedIndex(M.mnApplication().pairOrderHistoryFilter.buySellType);
            dtStart.setSelectedDate(M.mnApplication().pairOrderHistoryFilter.startdate);
            dtEnd.setSelectedDate(M.mnApplication().pairOrderHistoryFilter.enddate);
            // periods above 2 belong to the second radio list
            if (M.mnApplication().pairOrderHistoryFilter.periodby > 2) {
                rbDayList1.setSelectedItemIndex(-1);
                rbDayList2.setSelectedItemIndex(M.mnApplication().pairOrderHistoryFilter.periodby - 3);
            } else {
                rbDayList1.setSelectedItemIndex(M.mnApplication().pairOrderHistoryFilter.periodby);
                rbDayList2.setSelectedItemIndex(-1);
            }
            twOrderStateType.setSelectedIndex(M.mnApplication().pairOrderHistoryFilter.orderStateType);
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue()) {
            twBuySellType.setSelectedIndex(M.mnApplication().orderHistoryFilter.buySellType);
            if (!Utility.StringIsNullOrEmpty(M.mnApplication().orderHistoryFilter.pairName)) {
                ioPair selPair = M.mnPrice().getPairBySymbol(M.mnApplication().orderHistoryFilter.pairName);
                this.selPair = selPair;
                cmbCurrency.setSelectedValue(selPair.symbol);
            }
            dtStart.setSelectedDate(M.mnApplication().orderHistoryFilter.startdate);
            dtEnd.setSelectedDate(M.mnApplication().orderHistoryFilter.enddate);

            // Uses the same split as the pair history above. For example, periodby 4 clears
            // rbDayList1 and selects 4 - 3 = 1 in rbDayList2, while periodby 1 selects index 1 in
            // rbDayList1 and clears rbDayList2.
            if (M.mnApplication().orderHistoryFilter.periodby > 2) {
                rbDayList1.setSelectedItemIndex(-1);
                rbDayList2.setSelectedItemIndex(M.mnApplication().orderHistoryFilter.periodby - 3);
            } else {
                rbDayList1.setSelectedItemIndex(M.mnApplication().orderHistoryFilter.periodby);
                rbDayList2.setSelectedItemIndex(-1);
            }
            twOrderStateType.setSelectedIndex(M.mnApplication().orderHistoryFilter.orderStateType);
        }
    }

    //region Delegates
    @Override
    public void radioButtonListItemSelected(int SelectedIndex, icRadioButtonList rbButtonList) {
        // Choosing in one period list clears the other, keeping a single period choice that
        // btnApply_Clicked can map back to one periodby value.
        if (rbButtonList.equals(rbDayList1)) {
            rbDayList2.selectItem(-1);
        } else if (rbButtonList.equals(rbDayList2)) {
            rbDayList1.selectItem(-1);
        }
    }

    //endregion

    //region UIEvents
    public void btnApply_Clicked(View v) {

        // Writes only the fields of the filter that matches OrderFilterType; the other three
        // filters keep their values.
        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue()) {
            M.mnApplication().pairOpenOrderFilter.buySellType = twBuySellType.SelectedIndex();
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue()) {
            M.mnApplication().openOrderFilter.buySellType = twBuySellType.SelectedIndex();
            // Combo index 0 means no pair and is stored as null, which rightMenuChanged later
            // reads as an empty name and skips.
            if (cmbCurrency.SelectedIndex() == 0) {
                M.mnApplication().openOrderFilter.pairName = null;
            } else {
                M.mnApplication().openOrderFilter.pairName = cmbCurrency.SelectedValue();
            }
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue()) {
            M.mnApplication().pairOrderHistoryFilter.startdate = dtStart.SelectedDate();
            M.mnApplication().pairOrderHistoryFilter.enddate = dtEnd.SelectedDate();
            // This is the inverse of the split in rightMenuChanged: rbDayList1 index 2 gives
            // periodby 2, and rbDayList2 index 1 gives 1 + 3 = 4.
            if (rbDayList1.selectedItemIndex() > -1) {
                M.mnApplication().pairOrderHistoryFilter.periodby = rbDayList1.selectedItemIndex();
            } else {
                M.mnApplication().pairOrderHistoryFilter.periodby = rbDayList2.selectedItemIndex() + 3;
            }
            M.mnApplication().pairOrderHistoryFilter.buySellType = twBuySellType.SelectedIndex();
            M.mnApplication().pairOrderHistoryFilter.orderStateType = twOrderStateType.SelectedIndex();
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue()) {
            M.mnApplication().orderHistoryFilter.startdate = dtStart.SelectedDate();
            M.mnApplication().orderHistoryFilter.enddate = dtEnd.SelectedDate();
            if (cmbCurrency.SelectedIndex() == 0) {
                M.mnApplication().orderHistoryFilter.pairName = null;
            } else {
                M.mnApplication().orderHistoryFilter.pairName = cmbCurrency.SelectedValue();
            }
            if (rbDayList1.selectedItemIndex() > -1) {
                M.mnApplication().orderHistoryFilter.periodby = rbDayList1.selectedItemIndex();
            } else {
                M.mnApplication().orderHistoryFilter.periodby = rbDayList2.selectedItemIndex() + 3;
            }
            M.mnApplication().orderHistoryFilter.buySellType = twBuySellType.SelectedIndex();
            M.mnApplication().orderHistoryFilter.orderStateType = twOrderStateType.SelectedIndex();
        }


        // The filter is fully written before ntOrderAction is posted, so anything reacting to
        // it sees the new values.
        this.hideRightViewAnimated();
        Utility.PostNotificationCenter(Statics.ntOrderAction, null);
    }

    /**
     * Resets only the filter for the current type, then closes the menu and posts the same
     * ntOrderAction notification as apply.
     */
    public void btnReset_Clicked(View v) {
        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue()) {
            M.mnApplication().pairOpenOrderFilter.resetFilter();
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue()) {
            M.mnApplication().openOrderFilter.resetFilter();
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue()) {
            M.mnApplication().pairOrderHistoryFilter.resetFilter();
        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue()) {
            M.mnApplication().orderHistoryFilter.resetFilter();
        }
        this.hideRightViewAnimated();
        Utility.PostNotificationCenter(Statics.ntOrderAction, null);
    }
    //endregion

    @Override
    public void radioButtonSelected(icView radioButton) {

    }

    /**
     * Index 0 clears selPair; any other index takes the ioPair at that position in the combo's
     * item list.
     */
    @Override
    public void pickerSelected(Object object, int index) {
        if (index == 0) {
            selPair = null;
        } else {
            selPair = (ioPair) cmbCurrency.ItemList().objectAtIndex(index);
        }
    }
}
