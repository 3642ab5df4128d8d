/*
 * Drives the detail screen for one trading pair: it loads the pair's order book, order history and
 * static details, shows a live chart, and lets the user switch list type, chart type and chart
 * period. fillPair clears every cache and flag, then sends three requests. Each callback drops its
 * reply if the shown pair changed meanwhile, sets its flag, and calls checkRespResult. Live
 * updates arrive later through the pPriceDelegate callbacks, which replace or merge the cached
 * data and reload only section 3 or the chart. The section 0 to 2 header cells are cached in
 * fields and wired back to this controller as delegates, so their taps and segment changes come
 * back here.
 */
package ViewControllers.Prices;

import DraneDor.PriceCells.PriceDetailCells.coPriceActionHistoryCell;
import DraneDor.PriceCells.PriceDetailCells.coPriceDetailBuySellCell;
import DraneDor.PriceCells.PriceDetailCells.coPriceDetailDetailCell;
import DraneDor.PriceCells.PriceDetailCells.coPriceDetailMarketHistory;
import DraneDor.PriceCells.PriceDetailCells.icChartCell;
import DraneDor.PriceCells.PriceDetailCells.icChartListType;
import DraneDor.PriceCells.PriceDetailCells.icChartTopBarCell;
import DraneDor.PriceCells.PriceDetailCells.icPriceDetailListHeaderCell;

import CustomComponents.PriceDetail.icPriceDetail;

import SyvoTo.BaseClass.coTableViewController;
import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_ChartButton;
import Delegates.pComponentDelegate_Segmented;
import Delegates.pConnectionDelegate;
import Delegates.pMenuDelegate;
import Delegates.pPriceDelegate;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderBookBuySellOrder;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;
import Objects.Price.ioPriceDetail;
import Objects.SystemObjects.soCellInfo;

import Service.AppCenterService;

import Util.ConvertUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import java.util.Arrays;
import java.util.List;

/**
 * Detail screen for one trading pair. The table has four sections: section 0 is the chart top bar
 * (periods, chart type, full screen), section 1 is the chart header, section 2 is the list-type
 * selector, and section 3 holds rows chosen by listType (0 order book, 1 order history, 2 static
 * pair details). Sections 0 to 2 have a header and no rows.
 */
public class vPriceDetailViewController extends coTableViewController implements pPriceDelegate, pConnectionDelegate, pComponentDelegate_ChartButton, pComponentDelegate_Segmented, pMenuDelegate {

    /**
     * Section 1 header cell, set the first time the table builds that header; createChart does
     * nothing while it is null.
     */
    icChartCell chartCell;
    /**
     * Section 0 header cell; segmentedControlItemSelected tells period changes apart by comparing
     * the sender with its segDates control.
     */
    icChartTopBarCell chartTop;
    /**
     * Section 2 header cell; its segListType control's selected index becomes listType.
     */
    icChartListType chartListType;

    /**
     * Section 3 header used when listType is 0; it is refilled with the current order book each
     * time the table asks for it.
     */
    icPriceDetailListHeaderCell priceDetailHeader;

    /**
     * Section 3 header used when listType is 1; it is refilled with the pair's symbol text each
     * time the table asks for it.
     */
    coPriceActionHistoryCell priceDetailActionHistoryHeader;

    /**
     * Their labels are formatted with the pair's symbol text in fillPair.
     */
    icLargeButton btnSell, btnBuy;
    /**
     * Options panel that is hidden on creation, on any table scroll and when a period is picked;
     * chart bar tag 1 and btnChartOption_Clicked toggle it.
     */
    icView viChartOptions;

    /**
     * Price summary view, filled by fillPrice and refreshed by pricedataReceived.
     */
    icPriceDetail pdPriceDetail;

    /**
     * Assigned from outside before the screen is created; if it is still null in onCreate, no pair
     * is loaded and no requests are sent.
     */
    public ioPriceData priceData;
    /**
     * 0 draws candles, 1 sticks, 2 a line, going by the update calls in chartDataReceived and
     * chartDataNewReceived; other values draw nothing.
     */
    int chartType;
    /**
     * Picks what section 3 shows: 0 order book, 1 order history, 2 the 13 detail rows; it starts
     * at 0 and changes only through the list-type segment.
     */
    int listType;

    int curTabIndex;
    boolean shouldReturn;

    /**
     * One of the Statics chart event names; chartDataReceived accepts an event only when its name
     * contains this value.
     */
    String currentChartDay;

    /**
     * Each flag turns true once its request's callback has run, whether the request succeeded or
     * not, so checkRespResult can tell when all replies are in.
     */
    boolean currentOrderBookOk;
    boolean currentOrderHistoryOk;
    boolean currentChartDataOk;

    /**
     * Set by the pair detail callback even when the request fails, for the same reason.
     */
    boolean priceDetailValuesOk;
    ioPriceDetail priceDetail;
    /**
     * Candles kept in CloseTime order; the last object is taken as the newest bar by both chart
     * callbacks.
     */
    NSMutableArray<ioChartData> currentChartData;
    ioOrderBook currentOrderBook;
    NSMutableArray<ioOrderHistory> currentOrderHistory;
    /**
     * Thirteen display strings, read by row index in CreateCell when listType is 2; null until the
     * detail request succeeds.
     */
    NSMutableArray<String> priceDetailValues;

    /**
     * True once fillPair has got past its login check; connectionStatusChanged uses it to decide
     * whether to retry the load.
     */
    boolean isLoaded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout id is assigned ahead of super.onCreate, and the view lookups below come only
        // after that call.
        layoutid = R.layout.activity_pricedetail;

        super.onCreate(savedInstanceState);
        pdPriceDetail = (icPriceDetail) findViewById(R.id.pdPriceDetail);

        viChartOptions = (icView) findViewById(R.id.viChartOptions);
        btnBuy = (icLargeButton) findViewById(R.id.btnBuy);
        btnSell = (icLargeButton) findViewById(R.id.btnSell);

        hasBackSwipe = true;

        curTabIndex = -1;
        shouldReturn = true;

        // With no pair set there is no title, no requests and no period default; only the scroll
        // listener and the chart event below still run.
        if (priceData != null) {
            // selectedCoinDigit is kept in step with the shown pair here, in
            // horizontalScreenClosed and in newPriceSelected.
            M.mnApplication().selectedCoinDigit = priceData.pricePrecision();
            viChartOptions.setHidden(true);
            // The 1d period is index 3 in the list that segmentedControlItemSelected maps segment
            // indexes to.
            currentChartDay = Statics.evChart1d;
            fillPair(false);
        }

        // Any scroll closes the chart options panel, so it never stays open over moving content.
        tblList.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!viChartOptions.hidden()) {
                viChartOptions.setHidden(true);
            }
        });

        // The live chart event starts even when priceData is null.
        startLiveEvent(Statics.evChartNew);
    }


    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);
        // The full-screen chart gets the same chart list reference, period, chart type and pair;
        // horizontalScreenClosed receives its state back when it closes.
        if (segue.identifier.equals(Statics.gotoHorizontalChart)) {
            vFullPageChartViewController destinationViewController = (vFullPageChartViewController) segue.destinationViewController;
            destinationViewController.chartType = this.chartType;
            destinationViewController.currentChartDay = this.currentChartDay;
            destinationViewController.currentChartData = this.currentChartData;
            destinationViewController.priceData = this.priceData;
        } else if (segue.identifier.equals(Statics.gotoAlarm)) {
            vAlarmViewController destController = (vAlarmViewController) segue.destinationViewController;
            destController.priceData = this.priceData;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers for price callbacks only while visible, so a hidden screen does not take over
        // the delegate when it resumes.
        if (isVisible()) {
            M.mnPrice().priceDelegate = this;
        }
    }

    /**
     * Takes over the full-screen chart's pair, period, type and data, then redraws the chart and
     * price header; unlike newPriceSelected, it does not call fillPair, so the order book, history
     * and details are not reloaded.
     */
    void horizontalScreenClosed(String newCurrentChartDay, int newChartType, NSMutableArray<ioChartData> newChartData, ioPriceData newPriceData) {

        priceData = newPriceData;
        M.mnSettings().getCurrencyBySymbol(priceData.SymbolText());
        M.mnApplication().selectedCoinDigit = priceData.pricePrecision();
        chartType = newChartType;
        currentChartData = newChartData;
        currentChartDay = newCurrentChartDay;
        createChart();
        fillPrice();

    }

    /**
     * Index 0 goes to buy, 2 to sell and 1 opens the alarm screen; any other index is ignored.
     */
    void actionClicked(int index) {
        if (index == 0) {
            gotoBuySell(Statics.stBuy);
        } else if (index == 2) {
            gotoBuySell(Statics.stSell);
        } else if (index == 1) {
            gotoController(Statics.gotoAlarm);
        }

    }

    /**
     * Choosing the pair already shown does nothing. Otherwise all live events stop before the
     * switch, so no event of the old pair feeds the new state, and the chart event is started
     * again afterwards.
     */
    void newPriceSelected(ioPriceData newPriceData) {

        if (!newPriceData._id.equals(this.priceData._id)) {
            stopAllEvents();
            this.priceData = newPriceData;
            M.mnSettings().getCurrencyBySymbol(priceData.SymbolText());
            M.mnApplication().selectedCoinDigit = priceData.pricePrecision();
            fillPair(true);
            createChart();
            startLiveEvent(Statics.evChartNew);
        }

    }

    /**
     * Also sets the title's right button to the favourite or not-favourite icon from the pair's
     * current state.
     */
    void fillPrice() {
        this.pdPriceDetail.fillPriceData(this.priceData);

        if (this.priceData.IsFav()) {
            this.titleView.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeFav.getmValue());
        } else {
            this.titleView.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeUnFav.getmValue());
        }
    }

    /**
     * Returns before isLoaded is set when the user is logged out, which leaves
     * connectionStatusChanged a later retry. The caches and flags are cleared before the requests,
     * so rows of a previous pair are not shown while the new ones load.
     */
    void fillPair(boolean deleteData) {

        if (!M.LoggedIn()) return;
        AppCenterService.trackEventWithEvent("priceDetail", new String[]{"pair"}, new String[]{priceData.symbol});
        titleView.setDirectText(priceData.name);
        btnBuy.setDirectText(String.format(M.LocalizedKey("buycoin"), this.priceData.SymbolText()));
        btnSell.setDirectText(String.format(M.LocalizedKey("sellcoin"), this.priceData.SymbolText()));
        this.fillPrice();
        priceDetailValues = null;
        currentOrderBook = null;
        currentOrderHistory = null;
        currentChartData = null;

        this.priceDetailValuesOk = false;
        this.currentOrderBookOk = false;
        this.currentOrderHistoryOk = false;
        this.currentChartDataOk = false;

        // The table is reloaded through doAfter(0.1) rather than at once, after the caches above
        // are cleared.
        M.mnApplication().doAfter(0.1, () -> {
            this.tblList.reloadData();
        });

        startLiveEvent(Statics.evPrices);

        // Captured so that each callback can check the pair it was sent for. Example: the user
        // switches from pair A to B, then A's order book reply arrives; the _id values differ, so
        // the reply is dropped and no flag or cache of B is touched.
        final ioPriceData requestedPair = priceData;
        M.mnPrice().GetPairDetail(priceData, (result) -> {
            if (!requestedPair._id.equals(this.priceData._id)) return;

            // Set before the result is checked, so a failed request still counts as answered in
            // checkRespResult.
            this.priceDetailValuesOk = true;

            if (result.isOk()) {
                if (result.response != null) {

                    this.priceDetail = (ioPriceDetail) result.response;

                    // These three amounts are reformatted with zero decimals; if the conversion
                    // yields an empty string, the text from the server is kept.
                    if (!Utility.StringIsNullOrEmpty(priceDetail.marketprice)) {
                        String s = ConvertUtility.ConvertPriceWithNumber(ConvertUtility.ConvertMoneyTextToDecimal(priceDetail.marketprice), 0);
                        if (!Utility.StringIsNullOrEmpty(s)) {
                            priceDetail.marketprice = s;
                        }
                    }

                    if (!Utility.StringIsNullOrEmpty(priceDetail.totalincirculation)) {
                        String s = ConvertUtility.ConvertPriceWithNumber(ConvertUtility.ConvertMoneyTextToDecimal(priceDetail.totalincirculation), 0);
                        if (!Utility.StringIsNullOrEmpty(s)) {
                            priceDetail.totalincirculation = s;
                        }
                    }
                    if (!Utility.StringIsNullOrEmpty(priceDetail.totalproduced)) {
                        String s = ConvertUtility.ConvertPriceWithNumber(ConvertUtility.ConvertMoneyTextToDecimal(priceDetail.totalproduced), 0);
                        if (!Utility.StringIsNullOrEmpty(s)) {
                            priceDetail.totalproduced = s;
                        }
                    }

                    // Thirteen entries, the same count as the listType 2 rows; each pairs by
                    // position with the titles array in CreateCell, and the last entry is an empty
                    // string.
                    priceDetailValues = new NSMutableArray<String>().initWithObjects(new String[]{priceDetail.namesymbol,
                            priceDetail.relasedate,
                            priceDetail.marketprice,
                            priceDetail.totalincirculation,
                            priceDetail.totalproduced,
                            priceDetail.minedtotal,
                            priceDetail.mineleft,
                            priceDetail.numberofblocksuntil,
                            priceDetail.dailyproduced,
                            priceDetail.totalnumberofprize,
                            priceDetail.blockproducetime,
                            priceDetail.dailyproducedblocknumber,
                            ""});
                }
            }


            this.checkRespResult();

        });

        // The live order book event is stopped before the initial request and started again only
        // when a non-null book comes back, so live books begin after the initial snapshot.
        stopLiveEvent(priceData.OrderBookEventName());
        M.mnPrice().GetInitialPairOrderBook(priceData, (result) -> {
            if (!requestedPair._id.equals(this.priceData._id)) return;
            this.currentOrderBookOk = true;

            if (result.isOk()) {
                if (result.response != null) {
                    this.currentOrderBook = (ioOrderBook) result.response;
                    startLiveEvent(priceData.OrderBookEventName());
                    // The initial book goes through orderForPriceDetail, as every live book does
                    // in orderBookReceived.
                    currentOrderBook.orderForPriceDetail();
                }
                // Section 3 is reloaded only when it currently shows the order book; after a
                // switch, the list type change reloads it from the cache.
                if (this.listType == 0) {
                    tblList.reloadSection(3);
                }
            }
            this.checkRespResult();
        });

        stopLiveEvent(priceData.OrderHistoryEventName());
        M.mnPrice().GetInitialPairOrderHistory(priceData, (result) -> {
            if (!requestedPair._id.equals(this.priceData._id)) return;
            this.currentOrderHistoryOk = true;
            if (result.isOk()) {
                if (result.responseArray != null) {
                    this.currentOrderHistory = result.responseArray;
                    // History rows are adjusted to the pair's digits before caching, as live
                    // history is in orderHistoryReceived.
                    ioOrderHistory.AdjustDigits(currentOrderHistory, priceData.symbol);
                    startLiveEvent(priceData.OrderHistoryEventName());
                    if (this.listType == 1) {
                        tblList.reloadSection(3);
                    }
                }
            }
            this.checkRespResult();
        });

        // Set as soon as the requests are sent, not when they finish, so a reconnect while replies
        // are pending does not start a second load.
        isLoaded = true;
    }

    /**
     * Acts only after the order book, order history and pair detail flags are all set. It then
     * shows a single error alert if any of the three is still null while the user is logged in.
     */
    void checkRespResult() {
        if (this.currentOrderBookOk
                && this.currentOrderHistoryOk
                && this.priceDetailValuesOk) {
            if ((this.currentOrderBook == null
                    || this.currentOrderHistory == null
                    || this.priceDetailValues == null)
                    && M.LoggedIn()) {
                // Only the last of the three callbacks to run sees all flags true, so one fillPair
                // shows this alert at most once; live events never call checkRespResult.
                M.alertManager().showErrorAlert("errorongetdata");
            }
        }
    }

    /**
     * Posts the pair and the buy or sell type as a notification, then closes this screen; whatever
     * observes the notification opens the trade screen.
     */
    void gotoBuySell(String type) {
        NSDictionary userInfo = new NSDictionary();
        userInfo.put(Statics.stPrice, this.priceData);
        userInfo.put(Statics.stType, type);
        Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, userInfo);
        dismissViewController(false);
    }

    /**
     * Loads the chart by symbol only; while the chart header does not exist yet this is skipped,
     * and the section 1 header builder calls it once the cell is created.
     */
    void createChart() {
        if (this.chartCell != null) {
            this.chartCell.loadChart(this.priceData.symbol);
        }
    }

    public void btnAlarm_Clicked(View sender) {
        gotoController(Statics.gotoAlarm);
    }

    public void btnChartOption_Clicked(View sender) {
        // The button tag holds the chart type as text; for example, tag "2" selects the line
        // chart. A tag that is not a number throws NumberFormatException. The options panel
        // toggles even when the type is unchanged.
        int t = Integer.parseInt(sender.getTag().toString());
        if (t != this.chartType) {
            this.chartType = t;
            this.createChart();
            this.chartTop.changeChartType(this.chartType);
        }
        this.viChartOptions.hideShowWithAnimation();
    }

    public void btnBuy_Clicked(View sender) {
        gotoBuySell(Statics.stBuy);
    }

    public void btnSell_Clicked(View sender) {
        gotoBuySell(Statics.stSell);
    }

    //region pMenuDelegate
    @Override
    public void menuOptionClicked(int index) {

    }
    //endregion

    @Override
    public void connectionConnecting() {

    }

    @Override
    public void connectionReConnected() {

    }

    @Override
    public void connectionSocketProblem() {

    }

    @Override
    public void connectionStatusChanged(boolean isConnected) {
        // Retries the initial load on connect when fillPair never got past its login check.
        // Nothing is loaded while priceData is null.
        if (isConnected && !isLoaded && priceData != null) {
            fillPair(false);
        }
    }

    @Override
    public void chartBarButtonClicked(int tag) {
        // Tag 1 toggles the chart options panel and tag 2 opens the full-screen chart; other tags
        // are ignored.
        if (tag == 1) {
            viChartOptions.hideShowWithAnimation();
        } else if (tag == 2) {
            gotoController(Statics.gotoHorizontalChart);
        }
    }

    @Override
    public void pricedataReceived() {
        // Looks up the refreshed entry by name and fills only the summary view; priceData itself
        // is not replaced, so the favourite icon and title keep the older object.
        if (priceData != null) {
            ioPriceData p = M.mnPrice().GetPriceByName(priceData.name);
            if (p != null) {
                this.pdPriceDetail.fillPriceData(p);
            }
        }
    }

    @Override
    public void orderBookReceived(ioOrderBook newOrderBook, String orderbookKey) {
        // A key matches when it contains the symbol anywhere; a null new book still replaces the
        // cache.
        if (orderbookKey.contains(this.priceData.symbol)) {
            if (currentOrderBook != null && newOrderBook != null) {
                if (currentOrderBook.buyorders.count() == currentOrderBook.sellorders.count() && newOrderBook.buyorders.count() == newOrderBook.sellorders.count() && currentOrderBook.buyorders.count() == newOrderBook.buyorders.count()) {
                    for (int i = 0; i < currentOrderBook.buyorders.count(); i++) {
                        if (currentOrderBook.buyorders.objectAtIndex(i).amount == newOrderBook.buyorders.objectAtIndex(i).amount) {

                        } else {
                            break;
                        }
                    }

                    for (int j = 0; j < currentOrderBook.sellorders.count(); j++) {
                    }
                }
            }

            // Each accepted live book replaces the cache whole and is prepared the same way as the
            // initial one, then shown only if the order book list is visible.
            this.currentOrderBook = newOrderBook;
            this.currentOrderBook.orderForPriceDetail();
            if (this.listType == 0) {
                tblList.reloadSection(3);
            }
        }
    }

    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> newOrderHistory, String orderHistoryKey) {
        // Unlike the order book, history keys must equal the pair's event name exactly.
        if (priceData.OrderHistoryEventName().equals(orderHistoryKey)) {
            this.currentOrderHistory = newOrderHistory;
            ioOrderHistory.AdjustDigits(this.currentOrderHistory, this.priceData.symbol);

            if (listType == 1) {
                tblList.reloadSection(3);
            }
        }
    }

    @Override
    public void chartDataReceived(NSMutableArray<ioChartData> chartData, String eventname) {

        // The event name must contain both the current period and the lower-case symbol. Nothing
        // is merged until currentChartData exists, so events before the first chart data are
        // dropped.
        if (eventname.contains(currentChartDay) && eventname.contains(priceData.symbol.toLowerCase())) {
            if (currentChartData != null) {

                NSMutableArray<ioChartData> updatedArray = new NSMutableArray<>();
                NSMutableArray<ioChartData> newArray = new NSMutableArray<>();
                NSMutableArray<ioChartData> otherArray = new NSMutableArray<>();

                // First pass: each existing bar is replaced by an incoming bar with the same
                // CloseTime, keeping its position. Example: bars at 100, 200, 300 and incoming
                // bars at 300 and 400 give 100, 200, the new 300.
                for (ioChartData cd : currentChartData) {
                    boolean hasOne = false;
                    for (ioChartData newcd : chartData) {
                        if (cd.CloseTime == newcd.CloseTime) {
                            updatedArray.addObject(newcd);
                            hasOne = true;
                            break;
                        }
                    }
                    if (!hasOne) {
                        updatedArray.addObject(cd);
                    }
                }

                // Second pass: an incoming bar with no match that closes after the current last
                // bar is appended and counted as new; example, 400 is appended after 300. Every
                // other incoming bar, matched or older, goes to otherArray, and unmatched older
                // bars are not kept in updatedArray.
                for (ioChartData newcd : chartData) {
                    boolean hasOne = false;
                    for (ioChartData cd : currentChartData) {
                        if (cd.CloseTime == newcd.CloseTime) {
                            hasOne = true;
                        }
                    }
                    if (!hasOne && currentChartData.count() > 0 && M.DecimalIsBiggerThan(newcd.CloseTime, currentChartData.lastObject().CloseTime)) {
                        updatedArray.addObject(newcd);
                        newArray.addObject(newcd);
                    } else {
                        otherArray.addObject(newcd);
                    }
                }

                currentChartData = updatedArray;
                // New bars are drawn with false; only when there are none are the replaced bars
                // drawn with true. So incoming 300 alone is drawn with true, while 300 and 400
                // draw only 400.
                if (newArray.count() > 0) {
                    if (this.chartType == 0) {
                        this.chartCell.updateCandleChart(newArray, false);
                    } else if (this.chartType == 1) {
                        this.chartCell.updateStickChart(newArray, false);
                    } else if (this.chartType == 2) {
                        this.chartCell.updateLineChart(newArray, false);
                    }
                } else {
                    if (otherArray.count() > 0) {
                        if (this.chartType == 0) {
                            this.chartCell.updateCandleChart(otherArray, true);
                        } else if (this.chartType == 1) {
                            this.chartCell.updateStickChart(otherArray, true);
                        } else if (this.chartType == 2) {
                            this.chartCell.updateLineChart(otherArray, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void chartDataNewReceived(NSMutableArray<ioChartDataTick> chartData, String eventname) {

        for (ioChartDataTick tickChart : chartData) {
            if (tickChart.market.equals(priceData.symbol)) {
                // Needs at least three bars, since the spacing between the last two closes gives
                // the bar length.
                if (currentChartData != null && currentChartData.count() > 2) {
                    ioChartData last = currentChartData.lastObject();
                    ioChartData last2 = currentChartData.objectAtIndex(currentChartData.count() - 2);
                    // Example: last2 closes at 100 and last at 160, so openTime is 60 and newTime
                    // is 220; multiply stays 1.
                    float openTime = last.CloseTime - last2.CloseTime;
                    int multiply = 1;
                    float newTime = last.CloseTime + (multiply * openTime);

                    // tick_time is compared against newTime times 100; in the example, a tick time
                    // above 22000 starts a new bar, and any other tick updates the last bar.
                    if (M.DecimalIsBiggerThan(tickChart.tick_time, newTime * 100)) {
                        NSMutableArray<ioChartData> newArray = new NSMutableArray<ioChartData>();
                        ioChartData newChartData = new ioChartData();
                        newChartData.Volume = tickChart.volume;
                        newChartData.QuoteVolume = tickChart.volume;
                        newChartData.HighPrice = tickChart.price;
                        newChartData.LowPrice = tickChart.price;
                        newChartData.ClosePrice = tickChart.price;
                        newChartData.OpenPrice = tickChart.price;

                        if (M.DecimalIsBiggerThan(tickChart.price, last.ClosePrice)) {
                            newChartData.HighLow = 1;
                        } else {
                            newChartData.HighLow = 0;
                        }
                        // The new bar closes one spacing after newTime; in the example 220 + 60
                        // gives 280. All four prices start at the tick price.
                        newChartData.CloseTime = newTime + openTime;

                        newArray.addObject(newChartData);
                        if (this.chartType == 0) {
                            this.chartCell.updateCandleChart(newArray, false);
                        } else if (this.chartType == 1) {
                            this.chartCell.updateStickChart(newArray, false);
                        } else if (this.chartType == 2) {
                            this.chartCell.updateLineChart(newArray, false);
                        }

                        currentChartData.addObject(newChartData);

                    } else {
                        NSMutableArray<ioChartData> newArray = new NSMutableArray<ioChartData>();
                        // Otherwise the tick is folded into the last bar: volume adds up, high or
                        // low stretch, close follows the tick, and HighLow compares the close with
                        // the previous bar's close.
                        last.Volume += tickChart.volume;
                        if (M.DecimalIsBiggerThan(tickChart.price, last.HighPrice)) {
                            last.HighPrice = tickChart.price;
                        } else if (M.DecimalIsBiggerThan(last.LowPrice, tickChart.price)) {
                            last.LowPrice = tickChart.price;
                        }

                        last.ClosePrice = tickChart.price;

                        if (M.DecimalIsBiggerThan(last.ClosePrice, last2.ClosePrice)) {
                            last.HighLow = 1;
                        } else {
                            last.HighLow = 0;
                        }
                        newArray.addObject(last);

                        // last was already changed in place; this writes the same object back at
                        // its own index.
                        currentChartData.replaceObjectAtIndex(currentChartData.indexOfObject(last), last);

                        if (this.chartType == 0) {
                            this.chartCell.updateCandleChart(newArray, true);
                        } else if (this.chartType == 1) {
                            this.chartCell.updateStickChart(newArray, true);
                        } else if (this.chartType == 2) {
                            this.chartCell.updateLineChart(newArray, true);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void openOrdersReceived(NSMutableArray<ioMyOrder> openOrders, String openOrdersEventName) {

    }

    @Override
    public void titleIconClicked() {
        // Becomes the menu delegate first, so a pair picked in the right menu reaches
        // menuRowClickedWithObject and then newPriceSelected.
        M.mnApplication().menuDelegate = this;
        this.showRightViewAnimatedWithControllerName("mainRightMenu");
    }

    @Override
    public void titleRightButtonClicked() {
        // The tracked favState is the target state: "1" when the pair is being added to
        // favourites, "0" when it is being removed.
        AppCenterService.trackEventWithEvent("addRemoveFavOnPriceDetail", new String[]{"favState", "favPair"}, new String[]{(priceData.IsFav() ? "0" : "1"), priceData.symbol});
        M.mnPrice().AddRemovePairtoFavoritesForTitle(priceData, titleView, !priceData.IsFav(), null);
    }

    @Override
    public void segmentedControlItemSelected(int selectedIndex, Object segment) {
        // A list-type change reloads only section 3, where both the rows and the header depend on
        // listType. The list-type header may not be built yet when a period is picked.
        if (chartListType != null && segment.equals(chartListType.segListType)) {
            if (listType != chartListType.segListType.selectedItemIndex()) {
                this.listType = chartListType.segListType.selectedItemIndex();
                this.tblList.reloadSection(3);
            }
        } else if (segment.equals(chartTop.segDates)) {
            viChartOptions.hideWithAnimation();
            // Segment indexes map by position to these six event names; for example, index 0 is
            // 30m and index 3 is 1d.
            String[] a = new String[]{Statics.evChart30m, Statics.evChart1h, Statics.evChart4h, Statics.evChart1d, Statics.evChart1w, Statics.evChart1a};
            List<String> al = Arrays.asList(a);
            String s = al.get(this.chartTop.segDates.selectedItemIndex());
            // Picking the period already shown does nothing; otherwise only the chart reloads.
            if (!s.equals(currentChartDay)) {
                currentChartDay = s;
                createChart();
            }
        }


    }


    //region Table
    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {
        // Always four sections; only section 3 has rows.
        return 4;
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        int count = 0;
        if (section == 3) {

            if (listType == 0) {
                if (currentOrderBook != null && currentOrderBook.buyorders != null && currentOrderBook.sellorders != null) {
                    // Buy and sell sides share rows, so the longer side sets the count; for
                    // example, 20 buys and 15 sells give 20 rows, and CreateCell fills sell rows
                    // 15 to 19 with empty orders.
                    count = Math.max(currentOrderBook.buyorders.count(), currentOrderBook.sellorders.count());
                }
            } else if (listType == 1) {
                count = currentOrderHistory != null ? currentOrderHistory.count() : 0;
            } else if (listType == 2) {
                // Fixed at 13, the number of title entries in CreateCell.
                count = 13;
            }

        }
        return count;
    }

    /**
     * Rows of list type 2 at index 13 or above get no cell type.
     */
    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        soCellInfo info = null;
        if (indexPath.section == 3) {
            if (listType == 0) {
                info = new soCellInfo(coPriceDetailBuySellCell.class.getCanonicalName(), R.layout.cell_pricedetailbuysell);
            } else if (listType == 1) {
                info = new soCellInfo(coPriceDetailMarketHistory.class.getCanonicalName(), R.layout.cell_pricedetailmarkethistory);
            } else if (listType == 2) {
                if (indexPath.row < 13) {
                    info = new soCellInfo(coPriceDetailDetailCell.class.getCanonicalName(), R.layout.cell_pricedetaildetail);
                }
            }
        }
        return info;
    }

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell usableCell) {
        UITableViewCell cell = this.CreateCell(indexPath, usableCell);
        return cell;
    }

    /**
     * Rows are 32 high for the order book, 30 for history and 31 for details; detail rows past 12
     * get -1.
     */
    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        int h = 0;

        if (indexPath.section == 3) {
            if (listType == 0) {
                return 32;
            } else if (listType == 1) {
                return 30;
            } else if (listType == 2) {
                if (indexPath.row < 13) {
                    h = 31;
                } else {
                    h = -1;
                }
            }
        }
        return h;
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell usableCell) {
        if (indexPath.section == 3) {
            if (listType == 0) {
                coPriceDetailBuySellCell detailBuySellCell = (coPriceDetailBuySellCell) usableCell;

                ioOrderBookBuySellOrder buyOrder = new ioOrderBookBuySellOrder();
                ioOrderBookBuySellOrder sellOrder = new ioOrderBookBuySellOrder();

                // Each row gets the buy and sell order at its index, or an empty order where that
                // side is shorter.
                detailBuySellCell.createWithObject(new ioOrderBookBuySellOrder[]{currentOrderBook.buyorders.count() > indexPath.row ? currentOrderBook.buyorders.objectAtIndex(indexPath.row) : buyOrder, currentOrderBook.sellorders.count() > indexPath.row ? currentOrderBook.sellorders.objectAtIndex(indexPath.row) : sellOrder}, indexPath);
                // Every row also receives both full order lists, both totals, the table width and
                // the pair's precision.
                detailBuySellCell.fillSellBuyViews(currentOrderBook.sellorders, currentOrderBook.buyorders, currentOrderBook.selltotal, currentOrderBook.buytotal, this.tblList.getWidth(), priceData.pricePrecision());
                return detailBuySellCell;
            } else if (listType == 1) {

                coPriceDetailMarketHistory detailMarketHistory = (coPriceDetailMarketHistory) usableCell;
                detailMarketHistory.createWithObject(currentOrderHistory.objectAtIndex(indexPath.row), indexPath);
                return detailMarketHistory;
            } else if (listType == 2) {
                if (indexPath.row < 13) {
                    coPriceDetailDetailCell priceDetailDetail = (coPriceDetailDetailCell) usableCell;
                    // Thirteen title keys, matched by row index to priceDetailValues.
                    String[] pricecDatas = new String[]{"namesymbol", "exitdate", "marketvalue", "totalcirculation", "totalproduction", "totalmined", "totalwillmine"
                            , "remainnextmine", "dailyproduct", "remainingtominingaward", "totalawardeachblock", "blockproductiontime",
                            "dailyblockproduction"};

                    String title = pricecDatas[indexPath.row];
                    // values stay null until the pair detail request succeeds
                    String value = priceDetailValues != null && priceDetailValues.count() > indexPath.row ? priceDetailValues.objectAtIndex(indexPath.row) : "";

                    // The cell is created with an empty object and then filled with the title and
                    // value text.
                    priceDetailDetail.createWithObject("", indexPath);
                    priceDetailDetail.fillData(title, value, false);
                    return priceDetailDetail;
                }
            }
        }
        return new UITableViewCell();
    }

    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {
        // With listType 2, section 3 has no header type; it gets height 0.
        soCellInfo info = null;
        if (section == 0) {
            info = new soCellInfo(icChartTopBarCell.class.getCanonicalName(), R.layout.iccharttopbarcell);
        } else if (section == 1) {
            info = new soCellInfo(icChartCell.class.getCanonicalName(), R.layout.icchartcell);
        } else if (section == 2) {
            info = new soCellInfo(icChartListType.class.getCanonicalName(), R.layout.icchartlisttype);
        } else if (section == 3) {
            if (listType == 0) {
                info = new soCellInfo(icPriceDetailListHeaderCell.class.getCanonicalName(), R.layout.icpricedetaillistheadercell);
            } else if (listType == 1) {
                info = new soCellInfo(coPriceActionHistoryCell.class.getCanonicalName(), R.layout.cell_priceactionhistory);
            }
        }
        return info;
    }

    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell usableCell) {
        // Sections 0 to 2 keep their header cells in fields, so delegates are wired only once per
        // cell instance.
        if (section == 0) {
            // The top bar is cached like the chart header. Its period segments and buttons report
            // back through segmentedControlItemSelected and chartBarButtonClicked.
            if (chartTop != usableCell) {
                chartTop = (icChartTopBarCell) usableCell;
                chartTop.segmentedDelegate = this;
                chartTop.componentDelegate = this;
                chartTop.createWithObject(null, NSIndexPath.indexPathForRowInSection(-1, section));
                chartTop.changeChartType(chartType);
            }
            return chartTop;
        } else if (section == 1) {
            // The chart header is cached and built again only when the table hands over another
            // cell (a recycled view); createChart runs as soon as the cell exists.
            if (chartCell != usableCell) {
                chartCell = (icChartCell) usableCell;
                chartCell.delegate = this;
                chartCell.componentDelegate = this;
                chartCell.createWithObject(currentChartData, NSIndexPath.indexPathForRowInSection(-1, section));

                createChart();
            }
            return chartCell;
        } else if (section == 2) {
            if (chartListType != usableCell) {
                chartListType = (icChartListType) usableCell;
                chartListType.componentDelegate = this;
                chartListType.createWithObject(M.InttoString(listType), NSIndexPath.indexPathForRowInSection(-1, section));
            }
            return chartListType;
        } else if (section == 3) {
            // Section 3 headers are refilled on every call, so they follow the latest order book
            // or symbol even when the cell is reused.
            if (listType == 0) {
                if (priceDetailHeader != usableCell) {
                    priceDetailHeader = (icPriceDetailListHeaderCell) usableCell;

                }
                priceDetailHeader.createWithObject(this.currentOrderBook, NSIndexPath.indexPathForRowInSection(-1, section));
                return priceDetailHeader;

            } else if (listType == 1) {
                if (priceDetailActionHistoryHeader != usableCell) {
                    priceDetailActionHistoryHeader = (coPriceActionHistoryCell) usableCell;

                }
                priceDetailActionHistoryHeader.createWithObject(priceData.SymbolText(), NSIndexPath.indexPathForRowInSection(-1, section));
                return priceDetailActionHistoryHeader;
            }
        }
        return new UITableViewCell();
    }

    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {
        // Fixed header heights: 48 for the top bar, 314 for the chart, 50 for the list selector,
        // and 50 or 36 for section 3 by list type; every other case is 0.
        int h = 0;
        if (section == 0) {
            return 48;
        } else if (section == 1) {
            return 314;
        } else if (section == 2) {
            return 50;
        } else if (section == 3) {
            if (listType == 0) {
                return 50;
            } else if (listType == 1) {
                return 36;
            }
        }
        return h;
    }

    //region pMenuDelegate

    @Override
    public void menuRowClickedWithObject(NSIndexPath indexPath, Object object) {
        // The menu row object is cast to ioPriceData and handled like any pair switch, so picking
        // the pair already shown does nothing.
        this.newPriceSelected((ioPriceData) object);
    }

    //endregion
}
