/*
 * Drives the price search screen, which shows the user's search history when listType is 0 and the
 * matches for the search field's text when listType is 1. fillList takes its rows from the price
 * manager M.mnPrice() and either replaces the table contents or refreshes the visible cells in
 * place. The screen registers itself as the manager's price delegate, so each pricedataReceived
 * callback refreshes the list without a full reload. Row taps and swipe-menu buttons arrive
 * through actionButton_Clicked, which can open the detail or alarm screen or post a buy or sell
 * notification and close this screen.
 */
package ViewControllers.Prices;

import DraneDor.PriceCells.coPriceCell;

import CustomComponents.SearchText.icSearchText;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icLabel;

import Delegates.UITableViewDidSelectDelegate;
import Delegates.pActionButtonDelegate;
import Delegates.pPriceDelegate;
import Delegates.pTextFieldDelegate;
import Delegates.pTextFieldDelegate_Search;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;

import Service.AppCenterService;

import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.mobile.android.icrypex.R;

public class vPriceSearchViewController extends coViewController implements pPriceDelegate, pTextFieldDelegate, UITableViewDidSelectDelegate, pTextFieldDelegate_Search, pActionButtonDelegate {
    icInfoDarkLabel lblInfo;
    icButton btnAction;
    UIView viActionPanel;
    icSearchText txtSearch;
    icTableView tblList;
    icLabel lblResultCount;
    String searchText;
    /**
     * Set when a search result opens the detail screen; onResume reloads the list once and clears
     * it.
     */
    boolean clickedSearchResult;
    /**
     * 0 shows search history and 1 shows search results; the default int value of 0 starts the
     * screen in history mode.
     */
    int listType;
    /**
     * The row chosen for navigation, handed to the destination in prepareForSegue.
     */
    ioPriceData selPriceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the layout id is already set when the base class
        // runs.
        layoutid = R.layout.activity_pricesearch;
        super.onCreate(savedInstanceState);

        M.mnPrice().tempPriceCellLeft = 0;
        M.mnPrice().tempPriceCellButtonWidth = 0;

        lblInfo = findViewById(R.id.lblInfo);
        btnAction = findViewById(R.id.btnAction);
        viActionPanel = findViewById(R.id.viActionPanel);

        tblList = findViewById(R.id.tbSearchlList);
        tblList.actionDelegate = this;
        lblResultCount = findViewById(R.id.lblResultCount);
        txtSearch = findViewById(R.id.txtSearch);
        txtSearch.pTextFieldDelegate_search = this;

        hasBackSwipe = true;
        hasInputAccessory = true;
        this.titleView.setDirectText(String.format("%s - %s", M.LocalizedKey("prices"), M.LocalizedKey("titlesearch")));

        tblList.setEmptyTextLangKey("searchinfotext");
        // Tapping the table outside the keyboard ends editing, and if the search text is empty the
        // screen falls back to history.
        tblList.setOnClickListener(view -> {
            textInputDidEndEditing(null);
        });
        tblList.didSelectDelegate = this;
        lblResultCount.setHidden(true);
        btnAction.setHidden(false);

        // The history panel is shown only when prices are loaded and the history has entries;
        // otherwise the clear-history panel stays hidden.
        if (M.mnPrice().pricesListOk() && M.mnPrice().searchHistoryList().count() > 0) {
            fillList(true);
        } else {
            viActionPanel.setHidden(true);
        }

        // The first fill uses reload false, but the table starts empty, so fillList still replaces
        // its whole contents.
        if (isVisible())
            M.mnPrice().priceDelegate = this;
        pricedataReceived();

        // An enabled callback with an empty body takes over the system back press, so pressing
        // back does nothing on this screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        };

        getOnBackPressedDispatcher().addCallback(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate has already registered the delegate and filled the list, so only the later
        // resumes repeat that work.
        if (!firstLoaded) {
            firstLoaded = true;
        } else {
            if (isVisible())
                M.mnPrice().priceDelegate = this;
            pricedataReceived();
        }

        // Returning from a result's detail screen forces a full reload of the current list, whose
        // stored rows were stale while this screen was away.
        if (clickedSearchResult) {
            fillList(true);
            clickedSearchResult = false;
        }

        txtSearch.focus();
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController destination) {
        super.prepareForSegue(segue, destination);
        // Both destinations receive the same selPriceData, which must be set before gotoController
        // is called.
        if (segue.identifier.equals(Statics.gotoAlarm)) {
            ((vAlarmViewController) segue.destinationViewController).priceData = selPriceData;
        } else if (segue.identifier.equals(Statics.gotoPriceDetail)) {
            ((vPriceDetailViewController) segue.destinationViewController).priceData = selPriceData;
        }
    }

    /**
     * Chooses rows by listType; the array stays null when prices are not loaded yet, and the table
     * is then cleared and shows loading. With reload, or when the table is empty, the whole list
     * is replaced. Otherwise only visible cells whose symbol appears in the new data are refilled,
     * e.g. rows BTC, ETH, XRP and new data containing ETH refresh only row 1.
     */
    void fillList(boolean reload) {
        NSMutableArray<ioPriceData> array = null;
        if (listType == 0) {
            if (M.mnPrice().pricesListOk()) {
                array = M.mnPrice().searchHistoryList();
                if (array.count() > 0) {
                    viActionPanel.setHidden(false);
                } else {
                    viActionPanel.setHidden(true);
                }
            }
        } else if (listType == 1) {
            if (M.mnPrice().pricesListOk()) {
                array = M.mnPrice().searchPrices(txtSearch.searchText());
                // The localized format string gets the match count; with zero matches the count
                // label and clear button are hidden, but the panel stays visible.
                lblResultCount.setDirectText(String.format(M.LocalizedKey("totalsearchresult"), array.count()));
                viActionPanel.setHidden(false);
                if (array.count() == 0) {
                    lblResultCount.setHidden(true);
                    btnAction.setHidden(true);
                }
            }
        }

        NSMutableArray<ioPriceData> finalArray = array;
        M.mnApplication().doInBackground(() -> {
            if (finalArray != null) {
                // Without reload and with rows already present, the row order is kept and cells
                // are not recreated, so price updates do not reset scrolling.
                if (tblList.objectList.count() == 0 || reload) {
                    tblList.finishDataRetrieve(finalArray, false);
                } else {
                    // Update only the visible cells whose symbol is in the new data
                    for (ioPriceData priceData : finalArray) {
                        for (ioPriceData data : (NSMutableArray<ioPriceData>) tblList.objectList) {
                            if (priceData.symbol.equals(data.symbol)) {
                                // Rows whose cell is off screen get a null cell and are skipped;
                                // the inner loop breaks after the first symbol match.
                                coPriceCell cell = (coPriceCell) tblList.tblList.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(tblList.objectList.indexOfObject(data), 0));
                                if (cell != null)
                                    cell.fillPriceData(data);
                                break;
                            }
                        }
                    }

                    // After 0.2 seconds the manager's change states are reset, once the refreshed
                    // cells have been filled.
                    M.mnApplication().doAfter(0.2, () -> M.mnPrice().resetAllChangeStates());
                }
            } else {
                tblList.clearResults(true);
                tblList.showLoading();
            }
        });
    }

    public void btnAction_Clicked(View sender) {
        // History is cleared only after the user confirms, and the list reloads in the clear
        // callback, once clearing has completed.
        M.alertManager().showQuestionAlert("clearhistorywarning", () -> {
            M.mnPrice().clearSearchHistory(() -> {
                fillList(true);
                viActionPanel.setHidden(true);
            });
        });
    }

    @Override
    public void textInputDidEndEditing(View sender) {
        // Only an empty field cancels the search; non-empty text keeps the current results.
        if (txtSearch.searchText().length() == 0)
            searchBarCanceled("", txtSearch);
    }

    @Override
    public void chartDataNewReceived(NSMutableArray<ioChartDataTick> chartData, String symbol) {

    }

    @Override
    public void pricedataReceived() {
        // Price pushes use reload false, so existing rows are updated in place rather than
        // rebuilt.
        fillList(false);
    }

    @Override
    public void searchBarCanceled(String searchText, Object sender) {
        // Cancelling only acts in results mode and restores the history labels, empty text and
        // clear button before reloading.
        if (listType == 1) {
            listType = 0;
            lblResultCount.setHidden(true);
            btnAction.setHidden(false);
            tblList.setEmptyTextLangKey("searchinfotext");
            lblInfo.setLangKey("searchhistory");
            fillList(true);
        }
    }

    @Override
    public void searchBarSearched(String searchText, Object sender) {
        // Switches to results mode; the count label is emptied here and refilled by fillList with
        // the match count.
        listType = 1;
        lblResultCount.setHidden(false);
        btnAction.setHidden(true);
        lblInfo.setLangKey("searchresults");
        lblResultCount.setDirectText("");
        tblList.setEmptyIconName("Icn_Warning_Circle");
        tblList.setEmptyTextLangKey("searchnotfound");
        tblList.setHidden(false);
        // Every submitted search is sent to analytics with the raw search text.
        AppCenterService.trackEventWithEvent("priceSearched", new String[]{"searchText"}, new String[]{txtSearch.searchText()});
        fillList(true);
    }

    @Override
    public void chartDataReceived(NSMutableArray<ioChartData> chartData, String symbol) {

    }

    @Override
    public void openOrdersReceived(NSMutableArray<ioMyOrder> myOrders, String symbol) {

    }

    @Override
    public void orderBookReceived(ioOrderBook orderBook, String symbol) {

    }

    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> orderHistory, String symbol) {

    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int buttonIndex, Object identifier) {
        // Swipe-state identifiers: while a menu is being swiped, table scrolling is disabled, and
        // any other state enables it again.
        if (identifier != null && (identifier.equals("menuopened") || identifier.equals("menuopening") || identifier.equals("menuclosed") || identifier.equals("menuswiping"))) {
            if (identifier.equals("menuswiping")) {
                tblList.scrollEnabled(false);
            } else {
                tblList.scrollEnabled(true);
            }

            // Close the swipe menus of all other cells
            for (int i = 0; i < tblList.tblList.numberOfRowsInSection(0); i++) {
                UITableViewCell v = tblList.tblList.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(i, 0));
                if (v != null) {
                    coPriceCell priceCell = (coPriceCell) v;
                    if (priceCell.indexPath.row != indexPath.row)
                        ((coPriceCell) v).closeSwipeManuel();
                }
            }

        } else if (identifier != null && identifier.equals("clicked")) {
            // A plain row tap only navigates in results mode, and the row index is checked against
            // the list size first. The symbol is added to history and clickedSearchResult is set,
            // so this screen reloads on return.
            if (listType == 1) {
                clickedSearchResult = true;
                if (tblList.objectList.count() > indexPath.row) {
                    String symbol = ((ioPriceData) tblList.objectList.objectAtIndex(indexPath.row)).symbol;
                    M.mnPrice().addSymboltoSearchHistory(symbol);
                    this.selPriceData = (ioPriceData) tblList.objectList.objectAtIndex(indexPath.row);
                    gotoController(Statics.gotoPriceDetail);
                }
            }
        } else if (identifier == null) {
            // A null identifier means a swipe-menu button: 1 opens the alarm screen, 2 sends a buy
            // request and 3 a sell request.
            ioPriceData selectedPrice = (ioPriceData) tblList.objectList.objectAtIndex(indexPath.row);
            if (selectedPrice != null) {
                if (buttonIndex == 1) {
                    selPriceData = selectedPrice;
                    gotoController(Statics.gotoAlarm);
                    AppCenterService.trackEventWithEvent("gotoAlarmFromPriceListSwipe", new String[]{"pair"}, new String[]{selectedPrice.symbol});
                } else if (buttonIndex == 2 || buttonIndex == 3) {
                    // The notification carries the selected price and the buy or sell type, and
                    // this screen is then dismissed with false passed.
                    NSDictionary dic = new NSDictionary();
                    dic.put(Statics.stPrice, selectedPrice);
                    if (buttonIndex == 2) {
                        dic.put(Statics.stType, Statics.stBuy);
                        Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, dic);
                        dismissViewController(false);
                        AppCenterService.trackEventWithEvent("buyFromPriceListSwipe", new String[]{"pair"}, new String[]{selectedPrice.symbol});
                    } else if (buttonIndex == 3) {
                        dic.put(Statics.stType, Statics.stSell);
                        Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, dic);
                        dismissViewController(false);
                        AppCenterService.trackEventWithEvent("sellFromPriceListSwipe", new String[]{"pair"}, new String[]{selectedPrice.symbol});

                    }
                }
            }
        }
    }

    /**
     * Left empty; row selection is handled in actionButton_Clicked through the clicked identifier.
     */
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tv, NSIndexPath indexPath) {

    }
}
