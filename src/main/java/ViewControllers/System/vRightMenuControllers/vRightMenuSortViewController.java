/*
 * Lets the user pick a sort order for one of four order lists, chosen by the application-wide
 * OrderFilterType. onCreate collects five radio rows, makes this controller their delegate and
 * calls rightMenuChanged, which sets the title and checks the row whose tag matches the stored
 * sortType of the active filter. Tapping a row goes through radioButtonSelected to
 * selectRadioIndex, so the tapped row is checked and the others are cleared. Apply reads the
 * checked row's tag back into the same filter and Reset writes 0; both then post ntOrderAction and
 * close the menu.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.RadioButtonList.icRadioButtonList;
import CustomComponents.RadioButtonRow.icRadioButtonRow;

import SyvoTo.BaseClass.coMenuViewController;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_RadioButton;

import Objects.CoreObjects.NSMutableArray;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vRightMenuSortViewController extends coMenuViewController implements pComponentDelegate_RadioButton {

    /**
     * Rows in layout order rd1 to rd5; each row's tag must be a numeric string, as every lookup
     * parses it with Integer.parseInt, which throws on anything else.
     */
    NSMutableArray<icRadioButtonRow> radioButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_rightmenusort;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        radioButtons = new NSMutableArray<>();
        radioButtons.addObject(findViewById(R.id.rd1));
        radioButtons.addObject(findViewById(R.id.rd2));
        radioButtons.addObject(findViewById(R.id.rd3));
        radioButtons.addObject(findViewById(R.id.rd4));
        radioButtons.addObject(findViewById(R.id.rd5));

        for (icRadioButtonRow radio: radioButtons)
            radio.delegate = this;


        rightMenuChanged();
    }

    void rightMenuChanged() {

        // Each branch pairs a title key with one stored filter; an OrderFilterType matching none
        // of the four leaves the title and rows as laid out.
        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue()) {

            this.titleView.setTitleKey("sortorders");

            // The two pair-scoped types hide the fifth row, so only four sort choices are offered
            // for them.
            radioButtons.lastObject().setHidden(true);

            selectRadioIndex(M.mnApplication().pairOpenOrderFilter.sortType);

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue()) {

            this.titleView.setTitleKey("sortallorders");
            selectRadioIndex(M.mnApplication().openOrderFilter.sortType);

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue()) {

            this.titleView.setTitleKey("sortorders");

            radioButtons.lastObject().setHidden(true);

            selectRadioIndex(M.mnApplication().pairOrderHistoryFilter.sortType);

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue()) {

            this.titleView.setTitleKey("sortallorders");
            selectRadioIndex(M.mnApplication().orderHistoryFilter.sortType);

        }
    }

    /**
     * Returns the tag of the first checked row in list order, or 0 when no row is checked, so an
     * empty choice is stored the same as sort type 0.
     */
    int getSelectedRaidoIndex() {

        for (icRadioButtonRow btn: radioButtons)
            if (btn.RadioSelected)
                return Integer.parseInt(btn.getTag().toString());

        return 0;
    }

    /**
     * Checks every row whose tag equals index and clears the rest; for example index 2 checks the
     * row tagged "2", while an index that no tag matches leaves every row cleared.
     */
    void selectRadioIndex(int index) {

        for (icRadioButtonRow btn: radioButtons) {

            if (Integer.parseInt(btn.getTag().toString()) == index)
                btn.setRadioSelected(true);
            else
                btn.setRadioSelected(false);
        }
    }

    /**
     * Writes into the same filter that rightMenuChanged read, picked again from OrderFilterType at
     * the moment of the tap.
     */
    public void btnApply_Clicked(View sender) {

        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue()) {

            M.mnApplication().pairOpenOrderFilter.sortType = getSelectedRaidoIndex();

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue()) {

            M.mnApplication().openOrderFilter.sortType = getSelectedRaidoIndex();

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue()) {

            M.mnApplication().pairOrderHistoryFilter.sortType = getSelectedRaidoIndex();

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue()) {

            M.mnApplication().orderHistoryFilter.sortType = getSelectedRaidoIndex();

        }

        // Posted after the filter is written, so observers of ntOrderAction read the new sort
        // type.
        Utility.PostNotificationCenter(Statics.ntOrderAction, null);

        hideRightViewAnimated();
    }

    public void btnReset_Clicked(View sender) {

        if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue()) {

            M.mnApplication().pairOpenOrderFilter.sortType = 0;

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue()) {

            M.mnApplication().openOrderFilter.sortType = 0;

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue()) {

            M.mnApplication().pairOrderHistoryFilter.sortType = 0;

        } else if (M.mnApplication().OrderFilterType == Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue()) {

            M.mnApplication().orderHistoryFilter.sortType = 0;
        }

        // Brings the rows in line with the reset value before the menu closes.
        selectRadioIndex(0);

        Utility.PostNotificationCenter(Statics.ntOrderAction, null);

        hideRightViewAnimated();
    }


    @Override
    public void radioButtonSelected(icView view) {

        // The delegate passes the tapped row itself, so its tag gives the index to check.
        selectRadioIndex(Integer.parseInt(((icRadioButtonRow) view).getTag().toString()));

    }

    /**
     * Left empty; the single rows on this screen report through radioButtonSelected.
     */
    @Override
    public void radioButtonListItemSelected(int index, icRadioButtonList view) {

    }
}
