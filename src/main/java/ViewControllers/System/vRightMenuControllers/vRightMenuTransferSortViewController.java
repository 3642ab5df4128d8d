/*
 * Offers eight sort choices for transfer lists, applied to the waiting-transfer filter when
 * SortTransferType is 0 and to the transfer history filter when it is 1. rightMenuChanged checks
 * the row whose numeric tag equals the stored sortType, and taps re-check rows through
 * selectRadioIndex. Apply stores the checked row's tag and Reset stores 0; each then posts
 * ntTransferAction and hides the menu. Any other SortTransferType leaves both filters unchanged,
 * though the notification is still posted.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.RadioButtonList.icRadioButtonList;
import CustomComponents.RadioButtonRow.icRadioButtonRow;

import SyvoTo.BaseClass.coMenuViewController;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_RadioButton;

import Objects.CoreObjects.NSMutableArray;

import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vRightMenuTransferSortViewController extends coMenuViewController implements pComponentDelegate_RadioButton {

    /**
     * Rows rd1 to rd8 in layout order; their tags must parse as integers, or Integer.parseInt
     * throws.
     */
    NSMutableArray<icRadioButtonRow> radioButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_rightmenutransfersort;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        radioButtons = new NSMutableArray<>();
        radioButtons.addObject(findViewById(R.id.rd1));
        radioButtons.addObject(findViewById(R.id.rd2));
        radioButtons.addObject(findViewById(R.id.rd3));
        radioButtons.addObject(findViewById(R.id.rd4));
        radioButtons.addObject(findViewById(R.id.rd5));
        radioButtons.addObject(findViewById(R.id.rd6));
        radioButtons.addObject(findViewById(R.id.rd7));
        radioButtons.addObject(findViewById(R.id.rd8));

        for (icRadioButtonRow radio: radioButtons)
            radio.delegate = this;


        rightMenuChanged();
    }

    void rightMenuChanged() {

        if (M.mnApplication().SortTransferType == 0) {

            selectRadioIndex(M.mnApplication().waitingFilter.sortType);

        } else if (M.mnApplication().SortTransferType == 1) {

            selectRadioIndex(M.mnApplication().transferHistoryFilter.sortType);
        }
    }


    public void btnApply_Clicked(View sender) {

        // Read again at apply time, so the value lands in whichever filter the current
        // SortTransferType names.
        if (M.mnApplication().SortTransferType == 0) {

            M.mnApplication().waitingFilter.sortType = getSelectedRaidoIndex();

        } else if (M.mnApplication().SortTransferType == 1) {

            M.mnApplication().transferHistoryFilter.sortType = getSelectedRaidoIndex();

        }

        Utility.PostNotificationCenter(Statics.ntTransferAction, null);


        hideRightViewAnimated();

    }

    public void btnReset_Clicked(View sender) {

        if (M.mnApplication().SortTransferType == 0) {

            M.mnApplication().waitingFilter.sortType = 0;

        } else if (M.mnApplication().SortTransferType == 1) {

            M.mnApplication().transferHistoryFilter.sortType = 0;

        }

        // Checks the row tagged 0, if one exists, so the rows match the reset value.
        selectRadioIndex(0);

        Utility.PostNotificationCenter(Statics.ntTransferAction, null);

        hideRightViewAnimated();
    }


    @Override
    public void radioButtonSelected(icView view) {

        selectRadioIndex(Integer.parseInt(((icRadioButtonRow) view).getTag().toString()));
    }


    @Override
    public void radioButtonListItemSelected(int index, icRadioButtonList view) {

    }

    /**
     * The first checked row's tag wins; with none checked the result is 0, the same value Reset
     * stores.
     */
    int getSelectedRaidoIndex() {

        for (icRadioButtonRow btn: radioButtons)
            if (btn.RadioSelected)
                return Integer.parseInt(btn.getTag().toString());

        return 0;
    }

    /**
     * Example: index 3 checks the row tagged "3" and clears the other seven.
     */
    void selectRadioIndex(int index) {

        for (icRadioButtonRow btn: radioButtons) {

            if (Integer.parseInt(btn.getTag().toString()) == index)
                btn.setRadioSelected(true);
            else
                btn.setRadioSelected(false);
        }
    }

}
