/*
 * Shows a sorted, live-updating list of price entries, with a segmented control that picks which
 * list is shown. onResume builds the views and wiring once, registers this fragment as
 * M.mnPrice()'s price delegate, and subscribes to the prices live event. Incoming price data flows
 * through pricedataReceived into fillList, which copies the chosen list into the table on the main
 * thread. Until a list is ready, a one-second timer restarts the live events every fifth tick. Row
 * taps and swipe-menu actions either open detail or alarm screens through selPrice and
 * prepareForSegue, or post buy/sell notifications.
 */
package ViewControllers.Prices;

import DraneDor.PriceCells.coPriceCell;

import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;
import CustomComponents.TitleText.icTitleTextComponent;

import SyvoTo.BaseClass.coLiveDataFragment;
import SyvoTo.BaseClass.coViewController;
import SyvoTo.Images.icImageView;

import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Segmented;
import Delegates.pComponentDelegate_Title;
import Delegates.pPriceDelegate;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.NSNotification;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.Price.ioChartData;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;

import Service.AppCenterService;

import Util.Enums;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.Main.coTabBarController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mobile.android.icrypex.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as delegate for the title bar, the segmented control, the table's row actions and price
 * updates. The views it binds are only valid after createOperations has run.
 */
public class vPricesFragment extends coLiveDataFragment implements pComponentDelegate_Title, pComponentDelegate_Segmented, pPriceDelegate, pActionButtonDelegate {

    icTableView tblList;
    icTitleTextComponent titleView;
    icSegmentedControl segType;
    icImageView imgProductUp, imgProductDown, imgHacimUp, imgHacimDown, imgPriceUp, imgPriceDown, imgChangeUp, imgChangeDown;
    UIButton btnSortProduct, btnSortHacim, btnSortPrice, btnSortChange;

    /**
     * Set to true by fillList as soon as the selected list reports ready. While it is false,
     * startCheckTimer schedules the check timer. Nothing in this class sets it back to false.
     */
    boolean dataRetrieved;

    /**
     * Repeating check timer and its tick counter, which checkData reads and resets.
     */
    Timer timerCheck;
    int                timerCount;
    /**
     * Price entry chosen from a row, a swipe action or a notification pair. prepareForSegue hands
     * it to the alarm or detail screen, so it must be set before gotoController is called.
     */
    ioPriceData         selPrice;
    boolean             isLockCell;
    boolean inlineChartRetrieved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // layoutid is assigned before the base onCreateView runs, so that call already sees the
        // prices layout.
        layoutid = R.layout.activity_prices;
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Binds every view and hooks up the delegates and sort-button handlers. onResume calls it
     * once, guarded by isLoaded. fillList, fillSorting and the segment callback all dereference
     * the views bound here, so it has to run before any of them.
     */
    void createOperations()
    {
        titleView = rootView.findViewById(R.id.titleView);
        titleView.delegate = this;
        titleView.setDirectText(String.format("%s - %s", M.LocalizedKey("prices"), M.LocalizedKey("titletry")));

        segType = rootView.findViewById(R.id.segType);
        segType.fillItems(Utility.GetSegmentedControlItemsForPriceTop());
        segType.delegate = this;
        // Index 1 matches the TRY title set just above, so the first screen shows the TRY list.
        segType.setSelectedItemIndex(1);

        imgProductUp = rootView.findViewById(R.id.imgProductUp);
        imgProductDown = rootView.findViewById(R.id.imgProductDown);
        imgHacimUp = rootView.findViewById(R.id.imgHacimUp);
        imgHacimDown = rootView.findViewById(R.id.imgHacimDown);
        imgPriceUp = rootView.findViewById(R.id.imgPriceUp);
        imgPriceDown = rootView.findViewById(R.id.imgPriceDown);
        imgChangeUp = rootView.findViewById(R.id.imgChangeUp);
        imgChangeDown = rootView.findViewById(R.id.imgChangeDown);

        btnSortProduct = rootView.findViewById(R.id.btnSortProduct);
        btnSortProduct.setOnClickListener(v -> btnSortProduct_Clicked());

        btnSortHacim = rootView.findViewById(R.id.btnSortHacim);
        btnSortHacim.setOnClickListener(v -> btnSortHacim_Clicked());

        btnSortPrice = rootView.findViewById(R.id.btnSortPrice);
        btnSortPrice.setOnClickListener(v -> btnSortPrice_Clicked());

        btnSortChange = rootView.findViewById(R.id.btnSortChange);
        btnSortChange.setOnClickListener(v -> btnSortChange_Clicked());

        tblList = rootView.findViewById(R.id.tblPriceList);
        tblList.didSelectDelegate = this;

        tblList.actionDelegate = this;
        // The loading indicator stays until fillList gets a non-null list; fillList also shows it
        // again when the list is not ready.
        tblList.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFragVisible() && M.LoggedIn()) {
            // If the tab bar already records this tab (index 2) as current, a repeated resume
            // returns here. The check timer stopped at pause is started again, but the delegate
            // is not set again.
            if (((coTabBarController)getActivity()).curIndex == 2) {
                startCheckTimer();
                return;
            }

            ((coTabBarController)getActivity()).curIndex = 2;

            // The first visible, logged-in resume builds the views and subscribes to live events;
            // later resumes skip this.
            if (!isLoaded) {
                isLoaded = true;
                createOperations();
                loggedIn();
            }

            // Restarts the check timer that onPause cancelled. It only schedules ticks while no
            // data has arrived yet.
            startCheckTimer();

            if (isFragVisible()) {
                M.mnPrice().priceDelegate = this;
            }

            // After half a second, pulls the current prices through the normal delegate path. On
            // the favorites tab it also does a full refresh, so the favorite list is rebuilt and
            // not just updated in place.
            M.mnApplication().doAfter(0.5, ()->{
                pricedataReceived();
                if (segType.selectedItemIndex() == 0) {
                    fillList(true, false);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerCheck != null) {
            // Stops the check ticks while the fragment is not in front; onResume starts them
            // again.
            M.UA_invalidateTimer(timerCheck);
        }
    }

    /**
     * Resets the tick count and cancels any earlier timer, so two timers never run at once.
     * checkData then runs on the timer's own thread, first at once and then every 1000 ms.
     */
    private void startCheckTimer() {
        timerCount = 0;
        if (timerCheck != null) {
            M.UA_invalidateTimer(timerCheck);
        }
        if (!dataRetrieved) {
            timerCheck = new Timer();
            timerCheck.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkData();
                }
            }, 0, 1000);
        }
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController controller) {
        super.prepareForSegue(segue, controller);

        // Both destinations receive selPrice. Other segue identifiers only get the base class
        // handling.
        if (segue.identifier.equals(Statics.gotoAlarm)) {
            vAlarmViewController dest = (vAlarmViewController)segue.destinationViewController;
            dest.priceData = selPrice;
        }
        else if (segue.identifier.equals(Statics.gotoPriceDetail)) {
            vPriceDetailViewController dest = (vPriceDetailViewController) segue.destinationViewController;
            dest.priceData = selPrice;
        }
    }

    /**
     * Used as a method reference by tblList.fillParams in loggedIn. The Void return type with null
     * lets it fit that callback shape while doing a full-refresh fillList.
     */
    Void getData() {
        fillList(true, false);
        return null;
    }

    /**
     * Ticks arrive at 0, 1, 2, 3 and 4 seconds, so timerCount reaches 5 about four seconds after
     * the timer starts. At that point the live events are stopped and started again and the count
     * goes back to 0. The cycle repeats until fillList cancels the timer.
     */
    void checkData() {
        timerCount++;
        if (timerCount >= 5) {
            stopAllEvents();
            startAllEvents();

            timerCount = 0;
        }
    }

    /**
     * Rebuilds the list for the current sort, resets all eight arrows to inactive, then lights the
     * single arrow that matches PriceSortType_2. PriceSortTypeDefault matches no branch, so every
     * arrow stays inactive.
     */
    void fillSorting() {
        fillList(true, false);

        imgProductUp.setImageName("sortup_inactive");
        imgProductDown.setImageName("sortbottom_inactive");
        imgHacimUp.setImageName("sortup_inactive");
        imgHacimDown.setImageName("sortbottom_inactive");
        imgPriceUp.setImageName("sortup_inactive");
        imgPriceDown.setImageName("sortbottom_inactive");
        imgChangeUp.setImageName("sortup_inactive");
        imgChangeDown.setImageName("sortbottom_inactive");

        if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeProductAsc) {
            imgProductUp.setImageName("sortup_active");
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeProductDesc) {
            imgProductDown.setImageName("sortbottom_active");
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeVolumeAsc) {
            imgHacimUp.setImageName("sortup_active");
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeVolumeDesc) {
            imgHacimDown.setImageName("sortbottom_active");
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypePriceAsc) {
            imgPriceUp.setImageName("sortup_active");
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypePriceDesc) {
            imgPriceDown.setImageName("sortbottom_active");
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeChangeAsc) {
            imgChangeUp.setImageName("sortup_active");
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeChangeDesc) {
            imgChangeDown.setImageName("sortbottom_active");
        }
    }

    /**
     * Picks the source list from the segment index: 0 is favorites and uses favPricesListOk; 1
     * through 4 use pricesListOk. An index of -1 (no selection) is treated like 1. Any other
     * index, or a list that is not ready, leaves array null, which sends the table back to
     * loading. refresh chooses between a full reload and an in-place update.
     */
    void fillList(boolean refresh, boolean notify) {
        NSMutableArray<ioPriceData> array = null;
        if (segType.selectedItemIndex() == 0) {
            if (M.mnPrice().favPricesListOk()) {
                array = M.mnPrice().favoritePriceList();
                dataRetrieved = true;
            }
        }
        else if (segType.selectedItemIndex() == 1 || segType.selectedItemIndex() == -1) {
            if (M.mnPrice().pricesListOk()) {
                array = M.mnPrice().tryPriceList();
                dataRetrieved = true;
            }
        }
        else if (segType.selectedItemIndex() == 2) {
            if (M.mnPrice().pricesListOk()) {
                array = M.mnPrice().usdPriceList();
                dataRetrieved = true;
            }
        }
        else if (segType.selectedItemIndex() == 3) {
            if (M.mnPrice().pricesListOk()) {
                array = M.mnPrice().fanPriceList();
                dataRetrieved = true;
            }
        }
        else if (segType.selectedItemIndex() == 4) {
            if (M.mnPrice().pricesListOk()) {
                array = M.mnPrice().allPriceList();
                dataRetrieved = true;
            }
        }

        // The first time any list is ready, the check timer is cancelled, so checkData stops
        // restarting events.
        if (dataRetrieved) {
            M.UA_invalidateTimer(timerCheck);
        }

        // The table is given a new array filled from the selected list, not the list object
        // itself. It stays null while that list is not ready.
        NSMutableArray array2 = array == null ? null : new NSMutableArray<ioPriceData>().initWithArray(array);

        // All table and cell work runs on the main thread, whichever thread called fillList.
        M.mnApplication().doInMain(()->{
            if (array2 != null) {
                if (M.ArrayIsNotEmpty(array2)) {
                    // One-time swipe hint. The in-memory flag is set to 1 at once, so later fills
                    // do not schedule it again. After 0.25 s the first row's menu opens, and 1.5 s
                    // later it closes and the shown state is saved. If row 0 has no cell yet, the
                    // hint is skipped, but the flag stays 1.
                    if (M.mnSettings().swipeMenuShown == 0) {
                        M.mnSettings().swipeMenuShown = 1;
                        M.mnApplication().doAfter(0.25, () -> {
                            coPriceCell optionCell = (coPriceCell) tblList.tblList.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(0, 0));
                            if (optionCell != null) {
                                optionCell.openSwipeSlow();

                                M.mnApplication().doAfter(1.5, () -> {
                                    optionCell.closeSwipeSlow();
                                    LocalDataUtility.overrideUserFavorite(Statics.stSwipeMenuShown, M.InttoString(1), null);
                                });
                            }
                        });
                    }
                }

                if (array2 != null && refresh) {
                    try {
                        for (ioPriceData data : (NSMutableArray<ioPriceData>) array2) {
                            for (Object obj : tblList.objectList) {
                                try {
                                    if (data != null && obj != null) {
                                        if (data.symbol.equals(((ioPriceData) obj).symbol)) {
                                            break;
                                        }
                                    }
                                } catch (Exception ee) { }
                            }
                        }
                    } catch (Exception ee) { }
                }

                try {
                    // When the table already has rows and this is not a refresh, the update goes
                    // through the four-argument finishDataRetrieve. After 0.2 s the price change
                    // states are reset. An empty table or a refresh uses the two-argument form.
                    // Exceptions from either call are swallowed.
                    if (tblList.objectList.count() != 0 && !refresh) {
                        tblList.finishDataRetrieve(array2, false, false);

                        M.mnApplication().doAfter(0.2, () -> {
                            M.mnPrice().resetAllChangeStates();
                        });
                    } else {
                        tblList.finishDataRetrieve(array2, false);
                    }
                } catch (Exception ee) {
                }

                // A pending notification jump to a pair's detail runs only once a list has loaded
                // and the fragment is visible. Both flags are cleared afterwards so it happens
                // once.
                if (M.mnApplication().gotoPriceDetail && isFragVisible()) {
                    gotoNotificationPairDetail(M.mnApplication().notificationPairName);
                    M.mnApplication().gotoPriceDetail = false;
                    M.mnApplication().notificationPairName = null;
                }
            }
            else {
                tblList.clearResults(true);
                tblList.showLoading();
            }
        });
    }

    /**
     * Looks up the notified pair by symbol. An unknown symbol leaves selPrice null and no screen
     * is opened.
     */
    void gotoNotificationPairDetail(String pair) {
        selPrice = M.mnPrice().GetPriceDataBySymbol(pair);
        if (selPrice != null)
            gotoController(Statics.gotoPriceDetail);
    }

    /**
     * One-time setup after login. It pulls the prices once, subscribes to the prices live event,
     * paints the sort arrows and registers getData with the table.
     */
    void loggedIn()
    {
        pricedataReceived();

        String[] evList = new String[1];
        evList[0] = Statics.evPrices;
        this.setLiveEventList(evList, false);

        fillSorting();
        tblList.fillParams(this::getData, false);
    }

    /*pComponentDelegate_Title Delegates*/
    @Override
    public void titleIconClicked() {}
    /**
     * The left title button is handled by the hosting tab bar controller.
     */
    @Override
    public void titleLeftButtonClicked() {
        ((coTabBarController)getActivity()).titleLeftButtonClicked();
    }
    @Override
    public void titleRightButtonClicked() {
        gotoController(Statics.gotoPriceSearch);
    }
    /*pComponentDelegate_Title Delegates*/

    /*pComponentDelegate_Segmented Delegates*/
    @Override
    public void segmentedControlItemSelected(int index, Object item) {
        // Reloads the list for the new segment, then sets the empty text and the title. The
        // generic "nocoin" text is set first, and only the favorites tab replaces it with
        // "nofavcoin".
        fillList(true, false);

        tblList.setEmptyTextLangKey("nocoin");

        if (index == 0) {
            tblList.setEmptyTextLangKey("nofavcoin");
            titleView.setDirectText(String.format("%s - %s", M.LocalizedKey("prices"), M.LocalizedKey("titlefavs")));
        }
        else if (index == 1) {
            titleView.setDirectText(String.format("%s - %s", M.LocalizedKey("prices"), M.LocalizedKey("titletry")));
        }
        else if (index == 2) {
            titleView.setDirectText(String.format("%s - %s", M.LocalizedKey("prices"), M.LocalizedKey("titleusdt")));
        }
        else if (index == 3) {
            titleView.setDirectText(String.format("%s - %s", M.LocalizedKey("prices"), M.LocalizedKey("titlefan")));
        }
        else if (index == 4) {
            titleView.setDirectText(String.format("%s - %s", M.LocalizedKey("prices"), M.LocalizedKey("titleall")));
        }
    }
    /*pComponentDelegate_Segmented Delegates*/

    /*pPriceDelegate Delegates*/
    void notificationHandled(NSNotification notification) {
    }

    /**
     * Live price pushes take the non-refresh path, so a table that already has rows is updated in
     * place instead of reloaded.
     */
    @Override
    public void pricedataReceived() {
        fillList(false, true);
    }
    @Override
    public void chartDataReceived(NSMutableArray<ioChartData> array, String symbol) { }
    @Override
    public void orderBookReceived(ioOrderBook array, String symbol) { }
    @Override
    public void openOrdersReceived(NSMutableArray<ioMyOrder> array, String symbol) { }
    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> array, String symbol) { }
    /*pPriceDelegate Delegates*/

    /*pActionButtonDelegate Delegate*/
    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int action, Object obj) {
        // Swipe-state messages from a cell. Scrolling is disabled only while a row is actively
        // swiping and enabled for the opened, opening and closed states.
        if (obj != null && (obj.equals("menuopened") || obj.equals("menuopening") || obj.equals("menuclosed") || obj.equals("menuswiping"))) {
            if (obj.equals("menuswiping")) {
                tblList.scrollEnabled(false);
            }
            else {
                tblList.scrollEnabled(true);
            }

            // close the swipe menus of all other visible rows
            for (int i=0; i<tblList.tblList.numberOfRowsInSection(0); i++) {
                UITableViewCell cell0 = tblList.tblList.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(i, 0));
                if (cell0 != null) {
                    coPriceCell cell1 = (coPriceCell) cell0;
                    // Every visible cell is assumed to be a coPriceCell; the one that sent the
                    // message is compared by row and left alone.
                    if (cell1.indexPath.row != indexPath.row) {
                        cell1.closeSwipeManuel();
                    }
                }
            }
        }
        else if (obj != null && obj.equals("clicked")) {
            // A tap opens the detail screen only when that row's swipe menu is not open. With the
            // menu open, the tap does nothing here.
            coPriceCell cell0 = (coPriceCell)tblList.tblList.cellForRowAtIndexPath(indexPath);
            if (!cell0.isMenuOpened()) {
                cell0.closeSwipeManuel();

                selPrice = (ioPriceData) tblList.objectList.objectAtIndex(indexPath.row);
                gotoController(Statics.gotoPriceDetail);
            }
        }
        else {
            // A null obj carries a swipe-menu action code for the row's entry: 0 refreshes the
            // list but only on the favorites tab, 1 opens the alarm screen, 2 posts a buy
            // selection and 3 posts a sell selection.
            if (obj == null) {
                ioPriceData data = (ioPriceData) tblList.objectList.objectAtIndex(indexPath.row);
                if (data != null) {
                    if (action == 0) {
                        if (segType.selectedItemIndex() == 0) {
                            fillList(true, false);
                        }
                    } else if (action == 1) {
                        selPrice = data;
                        gotoController(Statics.gotoAlarm);
                        AppCenterService.trackEventWithEvent("gotoAlarmFromPriceListSwipe", new String[]{"pair"}, new String[]{data.symbol});
                    } else if (action == 2 || action == 3) {
                        // The notification carries the price entry under stPrice and the side
                        // under stType. An event is also recorded with the pair symbol.
                        NSDictionary dict = new NSDictionary();
                        dict.put(Statics.stPrice, data);
                        if (action == 2) {
                            dict.put(Statics.stType, Statics.stBuy);
                            Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, dict);
                            AppCenterService.trackEventWithEvent("buyFromPriceListSwipe", new String[]{"pair"}, new String[]{data.symbol});
                        } else if (action == 3) {
                            dict.put(Statics.stType, Statics.stSell);
                            Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, dict);
                            AppCenterService.trackEventWithEvent("sellFromPriceListSwipe", new String[]{"pair"}, new String[]{data.symbol});
                        }
                    }
                }
            }
        }
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) { }
    /*pActionButtonDelegate*/

    void btnSortProduct_Clicked() {
        // Each sort button cycles through its own ascending, descending and default states. For
        // example, ProductAsc goes to ProductDesc, ProductDesc goes to Default, and any other
        // state, including another column's sort, goes to ProductAsc. fillSorting then reloads and
        // repaints the arrows.
        if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeProductAsc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeProductDesc);
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeProductDesc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeDefault);
        }
        else {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeProductAsc);
        }
        fillSorting();
    }
    /**
     * Same three-step cycle as the product button, for the volume sort types.
     */
    void btnSortHacim_Clicked() {
        if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeVolumeAsc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeVolumeDesc);
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeVolumeDesc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeDefault);
        }
        else {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeVolumeAsc);
        }
        fillSorting();
    }
    /**
     * Same three-step cycle, for the price sort types.
     */
    void btnSortPrice_Clicked() {
        if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypePriceAsc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypePriceDesc);
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypePriceDesc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeDefault);
        }
        else {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypePriceAsc);
        }
        fillSorting();
    }
    /**
     * Same three-step cycle, for the change sort types.
     */
    void btnSortChange_Clicked() {
        if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeChangeAsc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeChangeDesc);
        }
        else if (M.mnUser().PriceSortType_2 == Enums.PriceSortType.PriceSortTypeChangeDesc) {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeDefault);
        }
        else {
            M.mnUser().setPriceSortType(Enums.PriceSortType.PriceSortTypeChangeAsc);
        }
        fillSorting();
    }
}
