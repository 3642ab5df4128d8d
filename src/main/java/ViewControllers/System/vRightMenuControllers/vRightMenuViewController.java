/*
 * Shows a price list in a side menu, either one of five segment lists or search results, and hands
 * the tapped row to the application's menuDelegate. listType switches fillList between the two
 * sources: 0 follows the segmented control and 1 uses searchPrices with searchInputValue.
 * Searching disables the segmented control, and cancelling or clearing the text restores the
 * segment kept in selectedIndex. fillList picks the data and then updates the table inside
 * doInMain, falling back to a loading state when the needed price data is not ready.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.SearchText.icSearchText;
import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coMenuViewController;

import Delegates.UITableViewDidSelectDelegate;
import Delegates.pComponentDelegate_Segmented;
import Delegates.pTableViewDelegate;
import Delegates.pTextFieldDelegate;
import Delegates.pTextFieldDelegate_Search;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UITableView;
import Objects.Price.ioPriceData;

import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vRightMenuViewController extends coMenuViewController implements
        pTextFieldDelegate,
        pTableViewDelegate,
        pComponentDelegate_Segmented,
        UITableViewDidSelectDelegate, pTextFieldDelegate_Search {

    icTableView tblList;
    icSegmentedControl segType;
    icSearchText txtSearch;

    /**
     * 0 while browsing segments, 1 while showing search results.
     */
    int listType;
    String searchInputValue;
    NSMutableArray searchList;

    /**
     * Segment chosen before a search, so it can be selected again when the search ends.
     */
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_rightmenu;

        super.onCreate(savedInstanceState);

        selectedIndex = 0;

        segType = findViewById(R.id.segType);
        segType.delegate = this;

        tblList = findViewById(R.id.tblPriceList);
        tblList.didSelectDelegate = this;

        txtSearch = findViewById(R.id.txtSearch);
        txtSearch.pTextDelegate = this;
        txtSearch.pTextFieldDelegate_search = this;

        segType.fillItems(Utility.GetSegmentedControlItemsForPriceTop());

        // With favorites loaded but empty, the menu opens on segment 1 instead; the two short
        // doAfter delays set the segment first and fill the list after it.
        if (M.mnPrice().favPricesListOk() && M.mnPrice().favoritePriceList().count() == 0) {

            M.mnApplication().doAfter(0.05, () -> {
                selectedIndex = 1;
                segType.setSelectedItemIndex(1);
                M.mnApplication().doAfter(0.02, () -> fillList());
            });

        } else {

            fillList();
        }
    }


    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView view, NSIndexPath indexPath) {

        M.HaptichTouch();

        // The row is looked up in the table's objectList and cast to ioPriceData, so every list
        // shown here must hold ioPriceData items or the cast throws.
        ioPriceData data = (ioPriceData) tblList.objectList.objectAtIndex(indexPath.row);

        // With no menuDelegate set, a tap only closes the menu.
        if (M.mnApplication().menuDelegate != null)
            M.mnApplication().menuDelegate.menuRowClickedWithObject(indexPath, data);

        hideRightViewAnimated();
    }

    @Override
    public void segmentedControlItemSelected(int index, Object item) {

        Utility.makeKeyboardGoAway();

        selectedIndex = index;
        fillList();
    }


    @Override
    public void searchBarSearched(String text, Object view) {

        listType = 1;
        tblList.setEmptyIconName("Icn_Warning_Circle");
        tblList.setEmptyTextLangKey("searchnotfound");
        tblList.setHidden(false);

        segType.setEnabled(false);

        searchInputValue = txtSearch.searchText();
        // fillList is handed to the table through fillParams before reFillList asks for data.
        tblList.fillParams(this::fillList, false);
        tblList.reFillList();
    }

    @Override
    public void searchBarCanceled(String text, Object view) {

        if (listType == 1) {

            listType = 0;

            segType.selectItem(selectedIndex, true);
            segType.setEnabled(true);

            tblList.reFillList();
            tblList.setEmptyTextLangKey("nofavcoin");
        }
    }

    @Override
    public void textInputDidEndEditing(View view) {

        // Nothing to do when no search has been run and the box is still empty.
        if (Utility.StringIsNullOrEmpty(searchInputValue) && Utility.StringIsNullOrEmpty(((icSearchText) view).searchText()))
            return;

        // Clearing the text after a search returns to segment mode; non-empty text waits for
        // searchBarSearched.
        if (Utility.StringIsNullOrEmpty(((icSearchText) view).searchText())) {

            listType = 0;

            segType.selectItem(selectedIndex, true);
            segType.setEnabled(true);

            searchInputValue = txtSearch.searchText();
            tblList.fillParams(this::fillList, false);
            tblList.reFillList();
        }
    }

    /**
     * Declared Void and returning null so it can be passed as this::fillList. A segment index of 0
     * or below, including no selection, shows favorites; 1 to 4 pick the other lists; any other
     * index leaves priceList null.
     */
    Void fillList() {

        NSMutableArray priceList = null;

        if (listType == 0) {

            if (segType.selectedItemIndex() <= 0) {

                if (M.mnPrice().favPricesListOk())
                    priceList = M.mnPrice().favoritePriceList();

            } else if (segType.selectedItemIndex() == 1) {

                if (M.mnPrice().pricesListOk())
                    priceList = M.mnPrice().tryPriceList();

            } else if (segType.selectedItemIndex() == 2) {

                if (M.mnPrice().pricesListOk())
                    priceList = M.mnPrice().usdPriceList();

            } else if (segType.selectedItemIndex() == 3) {

                if (M.mnPrice().pricesListOk())
                    priceList = M.mnPrice().fanPriceList();

            } else if (segType.selectedItemIndex() == 4) {

                if (M.mnPrice().pricesListOk())
                    priceList = M.mnPrice().allPriceList();
            }

        } else if (listType == 1) {

            if (M.mnPrice().pricesListOk())
                priceList = M.mnPrice().searchPrices(searchInputValue);
        }

        // Copied into an effectively final local so the lambda below can capture it.
        NSMutableArray priceListFinal = priceList;

        M.mnApplication().doInMain(() -> {

            if (priceListFinal != null) {

                tblList.finishDataRetrieve(priceListFinal, false);
            } else {

                // A null list means the source was not ready, so the table is cleared and shows
                // loading instead of an empty result.
                tblList.clearResults(true);
                tblList.showLoading();
            }

        });

        return null;
    }
}
