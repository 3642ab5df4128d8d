/*
 * Drives a trading screen for one currency pair. It shows the live order book as separate buy and
 * sell tables, an order form with market, limit and stop variants, and a tabbed list of open
 * orders, order history or the pair's market operations. onResume builds the views once through
 * createOperations and loggedIn, which lead into fillScreen; fillScreen fetches the first order
 * book, and later books, trades and prices replace it through the delegate callbacks near the end.
 * textInputDidChange keeps the two amount boxes in step, walking the book for market orders and
 * checking the result against the balance of the currency being spent. A five-second timer polls
 * this pair's open orders to mark matching book rows, and btnBuySell_Clicked turns the form into
 * one order request.
 */
package ViewControllers.ProBuySell;

import DraneDor.OrderCells.coOrderCell;
import DraneDor.PriceCells.PriceDetailCells.coPriceActionHistoryCell;
import DraneDor.PriceCells.PriceDetailCells.coPriceDetailMarketHistory;
import DraneDor.SellBuyCell.coOrderBookBuyCell;

import CustomComponents.EasyBuy.icEasyBuy;
import CustomComponents.MoneyText.icMoneyTextBox;
import CustomComponents.OrderbookBuySell.icOrderbookBuySell;
import CustomComponents.PanelAction.icPanelAction;
import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coLiveDataFragment;
import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;

import Delegates.pAccountDelegate;
import Delegates.pActionButtonDelegate;
import Delegates.pActionListenerCallback;
import Delegates.pComponentDelegate_Component;
import Delegates.pComponentDelegate_Segmented;
import Delegates.pComponentDelegate_Title;
import Delegates.pDoAfterDelegate;
import Delegates.pMenuDelegate;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.CGPoint;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.CoreObjects.coServiceResult;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderBookBuySellOrder;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioPair;
import Objects.SystemObjects.FilterObjects.soOpenOrderFilterObject;
import Objects.SystemObjects.FilterObjects.soOrderHistoryFilterObject;
import Objects.SystemObjects.FilterObjects.soPairOpenOrderFilterObject;
import Objects.SystemObjects.FilterObjects.soPairOrderHistoryFilterObject;
import Objects.SystemObjects.soCellInfo;

import Service.AppCenterService;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.Main.coTabBarController;
import ViewControllers.Prices.vPriceDetailViewController;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.mobile.android.icrypex.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as data source, row height and selection delegate for all seven tables (the two book
 * tables and the five order lists). It also handles the segmented controls, money boxes, slider,
 * title bar, menu and account updates, so most callbacks below first branch on which sender called
 * them.
 */
public class vProBuySellFragment extends coLiveDataFragment implements pComponentDelegate_Title, pActionButtonDelegate, pComponentDelegate_Segmented, pTextFieldDelegate, pComponentDelegate_Component, pMenuDelegate, pAccountDelegate {

    icButton btnBuySell;
    LinearLayout lnrBuy, lnrSell;
    UITableView tblBuy, tblSell;
    NSMutableArray<icOrderbookBuySell> sellViews, buyViews;
    UIView viRightPart;

    UIView viLeftPart;
    icSegmentedControl segListType;
    icSegmentedControl segBuySell, segMarketTypes;
    UIView viStopPrice, viLimitPrice, viMarketPrice;
    icMiddleLabel lblPrice, lblChange;
    UIImageView imgChange;
    icTableView tvPairOpenOrder, tvOpenOrder, tvPairOrderHistory, tvOrderHistory, tvMarketOperations;
    LinearLayout srcContent;
    icMoneyTextBox mtbStopPrice, mtbLimitPrice, mtbAmountTRY, mtbAmountBTC;
    icSmallLabel lblAvailableAmount, lblMarketPrice, lblTotal, lblCommission;

    UIView srcMainContent;
    LinearLayout viUpperPart;
    UIView viBottomPart;

    icImageView imgHideOthers;
    UIView viHideOthers;
    icInfoDarkLabel lblCancelAllOrders;
    icImageView imgCancelAllOrders;
    UIButton btnCancelAllOrders;
    LinearLayout srcMain;

    icSegmentedControl segOrderListType;
    LinearLayout viOrderBookContainer;

    icButton btnGotoOrders;
    UIButton btnShowHideOthers;

    int listHeight;
    int orderbookContainerHeight;

    /**
     * The pair on screen. It stays null until fillScreen finds one, and the many methods that
     * format text or name live events read it without a check, so it must be set first.
     */
    ioPriceData priceData;
    /**
     * Latest order book for priceData. It is null before the first fetch and again after
     * priceChanged, and both book tables then report zero rows.
     */
    ioOrderBook currentOrderBook;
    /**
     * True from the moment an order request is built until handleResult runs; while it is set,
     * titleIconClicked will not open the pair menu.
     */
    boolean buyingSelling;

    icEasyBuy sldrPercentage;

    icPanelAction panelBuySellAction;

    NSMutableArray<ioOrderHistory> currentOrderHistory;

    /**
     * Wallet balance of the currency this order would spend: the other symbol when buying and the
     * pair's own symbol when selling, as refetched by getRelatedCurrencyBalance. Every
     * over-balance check compares against it.
     */
    double relatedCurrencyBalance;

    /**
     * False when the last check in textInputDidChange found an amount above
     * relatedCurrencyBalance. Together with orderBookIsReady, it decides through ActionIsOk
     * whether the order button is enabled.
     */
    boolean limitIsOk;
    /**
     * Set once the initial order book request succeeds and cleared again by priceChanged.
     */
    boolean orderBookIsReady;
    boolean pricedataIsReady;
    /**
     * True while a money box is being typed into; textInputDidChange then resets the slider to 0
     * so it no longer shows a percentage that the typed amount does not match.
     */
    boolean isEditingText;

    /**
     * Open-order polling timer. It is null whenever polling is stopped, and onResume uses that to
     * decide whether to restart it.
     */
    Timer timer;
    Timer timerSocket;

    /**
     * This pair's open orders from the latest poll or live event, used to mark matching price rows
     * in the book tables.
     */
    NSMutableArray<ioMyOrder> myOpenOrders;
    /**
     * Filters for the four order lists. Before each refill, orderAction resets them and gives the
     * two pair-scoped ones the current pair name.
     */
    soOrderHistoryFilterObject orderHistoryFilter;
    soOpenOrderFilterObject openOrderFilter;
    soPairOpenOrderFilterObject pairOpenOrderFilter;
    soPairOrderHistoryFilterObject pairOrderHistoryFilter;

    /**
     * False until the first successful poll in getOpenOrders, which only sets it; later polls may
     * then refill the order lists.
     */
    boolean firstOpenOrderSelected;

    /**
     * Header view of the market operations table, kept from the first call and rebound on every
     * later one.
     */
    coPriceActionHistoryCell priceDetailActionHistoryHeader;

    /**
     * Order chosen for the detail screen, handed over in prepareForSegue.
     */
    ioMyOrder selOrder;
    /**
     * Height of viUpperPart, measured the first time an order type is chosen. The limit and stop
     * layouts are sized from this base, so switching types back and forth never adds up.
     */
    int upperHeight;

    boolean IsBuy() {
        // Any index of 0 or below counts as buy, so the form behaves as a buy form when segBuySell
        // reports no selection; IsSell needs exactly index 1.
        return segBuySell.selectedItemIndex() <= 0;
    }

    boolean IsSell() {
        return segBuySell.selectedItemIndex() == 1;
    }

    boolean IsMarket() {
        // Index 0 of segMarketTypes is the market item of the three filled in createOperations;
        // index 1 is limit and 2 is stop.
        return segMarketTypes.selectedItemIndex() == 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before super.onCreateView, so that call sees it when it builds
        // rootView.
        this.layoutid = R.layout.activity_probuysell;
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    /**
     * Looks up every view once, makes this fragment their delegate and fills the segmented
     * controls. onResume calls it a single time, on the first qualifying resume, just before
     * loggedIn.
     */
    void createOperations() {
        sellViews = new NSMutableArray<>();
        buyViews = new NSMutableArray<>();

        titleView = rootView.findViewById(R.id.titleView);
        titleView.delegate = this;

        viLeftPart = rootView.findViewById(R.id.viLeftPart);
        segListType = rootView.findViewById(R.id.segListType);
        segListType.delegate = this;

        tblSell = rootView.findViewById(R.id.tblSell);
        tblSell.setItemViewCacheSize(100);
        // Both book tables let touches through by returning false, and only hook the down and up
        // events to the height helpers, so scrolling and row selection still work.
        tblSell.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        resetBottomContentHeight();
                        break;
                    case MotionEvent.ACTION_UP:
                        calculateContentHeights();
                        break;
                }
                return false;
            }
        });
        tblSell.dataSource = this;
        tblSell.delegate = this;
        tblSell.didSelectDelegate = this;

        tblBuy = rootView.findViewById(R.id.tblBuy);
        tblBuy.setItemViewCacheSize(100);
        tblBuy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        resetBottomContentHeight();
                        break;
                    case MotionEvent.ACTION_UP:
                        calculateContentHeights();
                        break;
                }
                return false;
            }
        });
        tblBuy.dataSource = this;
        tblBuy.delegate = this;
        tblBuy.didSelectDelegate = this;

        segBuySell = rootView.findViewById(R.id.segBuySell);
        segBuySell.delegate = this;

        segMarketTypes = rootView.findViewById(R.id.segMarketTypes);
        segMarketTypes.delegate = this;

        lblPrice = rootView.findViewById(R.id.lblPrice);
        lblChange = rootView.findViewById(R.id.lblChange);
        imgChange = rootView.findViewById(R.id.imgChange);

        tvPairOpenOrder = rootView.findViewById(R.id.tvPairOpenOrder);
        tvPairOpenOrder.delegate = this;
        tvPairOpenOrder.dataSource = this;
        tvPairOpenOrder.actionDelegate = this;

        tvOpenOrder = rootView.findViewById(R.id.tvOpenOrder);
        tvOpenOrder.delegate = this;
        tvOpenOrder.dataSource = this;
        tvOpenOrder.actionDelegate = this;

        tvPairOrderHistory = rootView.findViewById(R.id.tvPairOrderHistory);
        tvPairOrderHistory.delegate = this;
        tvPairOrderHistory.dataSource = this;
        tvPairOrderHistory.actionDelegate = this;

        tvOrderHistory = rootView.findViewById(R.id.tvOrderHistory);
        tvOrderHistory.delegate = this;
        tvOrderHistory.dataSource = this;
        tvOrderHistory.actionDelegate = this;

        tvMarketOperations = rootView.findViewById(R.id.tvMarketOperations);
        tvMarketOperations.delegate = this;
        tvMarketOperations.dataSource = this;

        srcContent = rootView.findViewById(R.id.srcContent);

        mtbStopPrice = rootView.findViewById(R.id.mtbStopPrice);
        mtbStopPrice.pTextDelegate = this;
        mtbLimitPrice = rootView.findViewById(R.id.mtbLimitPrice);
        mtbLimitPrice.pTextDelegate = this;
        mtbAmountTRY = rootView.findViewById(R.id.mtbAmountTRY);
        mtbAmountTRY.pTextDelegate = this;
        mtbAmountBTC = rootView.findViewById(R.id.mtbAmountBTC);
        mtbAmountBTC.pTextDelegate = this;

        sldrPercentage = rootView.findViewById(R.id.sldrPercentage);
        sldrPercentage.delegate = this;

        lblTotal = rootView.findViewById(R.id.lblTotal);
        lblCommission = rootView.findViewById(R.id.lblCommission);

        imgHideOthers = rootView.findViewById(R.id.imgHideOthers);
        viRightPart = rootView.findViewById(R.id.viRightPart);
        viHideOthers = rootView.findViewById(R.id.viHideOthers);
        lblCancelAllOrders = rootView.findViewById(R.id.lblCancelAllOrders);
        imgCancelAllOrders = rootView.findViewById(R.id.imgCancelAllOrders);
        btnCancelAllOrders = rootView.findViewById(R.id.btnCancelAllOrders);
        btnCancelAllOrders.setOnClickListener(v -> {
            btnCancelAllOrders_Clicked();
        });

        srcMain = rootView.findViewById(R.id.srcMain);

        segOrderListType = rootView.findViewById(R.id.segOrderListType);
        segOrderListType.delegate = this;

        lblAvailableAmount = rootView.findViewById(R.id.lblAvailableAmount);

        btnBuySell = rootView.findViewById(R.id.btnBuySell);
        btnBuySell.setOnClickListener(v -> {
            btnBuySell_Clicked();
        });

        lblMarketPrice = rootView.findViewById(R.id.lblMarketPrice);
        viOrderBookContainer = rootView.findViewById(R.id.viOrderBookContainer);
        viMarketPrice = rootView.findViewById(R.id.viMarketPrice);
        viStopPrice = rootView.findViewById(R.id.viStopPrice);
        viLimitPrice = rootView.findViewById(R.id.viLimitPrice);

        srcMainContent = rootView.findViewById(R.id.srcMainContent);
        viBottomPart = rootView.findViewById(R.id.viBottomPart);
        viUpperPart = rootView.findViewById(R.id.viUpperPart);
        btnGotoOrders = rootView.findViewById(R.id.btnGotoOrders);
        btnGotoOrders.setOnClickListener(v -> {
            btnGotoOrders_Clicked();
        });

        btnShowHideOthers = rootView.findViewById(R.id.btnShowHideOthers);
        btnShowHideOthers.setOnClickListener(v -> {
            btnShowHideOthers_Clicked();
        });

        // The form starts out valid; only textInputDidChange clears this flag.
        limitIsOk = true;

        myOpenOrders = new NSMutableArray<>();

        //ORDER FILTER START
        orderHistoryFilter = new soOrderHistoryFilterObject();
        openOrderFilter = new soOpenOrderFilterObject();
        pairOpenOrderFilter = new soPairOpenOrderFilterObject();
        pairOrderHistoryFilter = new soPairOrderHistoryFilterObject();
        //ORDER FILTER END

        segListType.fillItems(Utility.GetSegmentedControlItemsForOrderListTypes());

        segBuySell.fillItems(Utility.GetSegmentedControlItemsForBuySell());
        segMarketTypes.fillItems(Utility.GetSegmentedControlItems(new String[]{"market", "limit", "stop"}));

        // Index 0 is open orders, 1 order history and 2 market operations. orderAction,
        // fillOrders, getOpenOrders and the visibility rules all rely on this order.
        segOrderListType.fillItems(Utility.GetSegmentedControlItems(new String[]{"openorders", "orderhistory", "pricedetailactionhistory"}));

        // After a 0.11 s delay, selects item 2 of segListType, the layout in which both book
        // tables share the height.
        M.mnApplication().doAfter(0.11, () -> {
            segListType.selectItem(2, false);
        });

        // The icon follows the stored hide-others preference, with the empty icon when orders of
        // all pairs are shown.
        if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
            imgHideOthers.setImageName("Icn_Show_Hide_Empty");
        } else {
            imgHideOthers.setImageName("Icn_Show_Hide");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full setup runs only when the fragment is visible, the user is logged in and the tab
        // bar's curIndex is not already 3. Setting curIndex to 3 sends a repeated resume on the
        // same tab into the else branch, which only restarts polling if it had stopped.
        if (isFragVisible() && M.LoggedIn() && ((coTabBarController) getActivity()).curIndex != 3) {
            ((coTabBarController) getActivity()).curIndex = 3;

            // initNeeded stays false on the very first resume, because loggedIn already calls
            // fillScreen.
            boolean initNeeded = true;
            if (!isLoaded) {
                isLoaded = true;
                initNeeded = false;
                createOperations();
                loggedIn();
            }

            startOpenOrdersTimer();

            if (isFragVisible())
                M.mnPrice().priceDelegate = this;

            // If the book never loaded or the last balance check failed, the screen is rebuilt;
            // otherwise only the balance is refetched.
            if (!ActionIsOk()) {
                if (initNeeded)
                    fillScreen();
            } else {
                getRelatedCurrencyBalance();
            }

            // Account updates are routed to assetRetrieved, which refetches the balance for the
            // current side.
            M.mnAccount().setAccountDelegate(this, (owner, object) -> assetRetrieved());

            M.mnApplication().doAfter(0.3, new pDoAfterDelegate() {
                @Override
                public void timeElapsed() throws Exception {
                    resetBottomContentHeight();
                }
            });

            calculateContentHeights();
        } else if (isLoaded && timer == null && isFragVisible() && M.LoggedIn()) {
            startOpenOrdersTimer();
        }
    }

    /**
     * Polls this pair's open orders every 5 seconds. The old timer is cancelled first so only one
     * poll runs. onPause and onStop cancel it too.
     */
    void startOpenOrdersTimer() {
        resetTimer();
        timer = new Timer();
        // The first poll runs at once (delay 0), then every 5000 ms on the timer's own background
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getOpenOrders();
            }
        }, 0, 5000);
    }

    /**
     * A copy of the book's sell orders, lowest price first, the order a market buy fills them in.
     */
    NSMutableArray<ioOrderBookBuySellOrder> sellOrdersLowestFirst() {
        NSMutableArray<ioOrderBookBuySellOrder> tempArray = new NSMutableArray<>();
        tempArray.addObjectsFromArray(currentOrderBook.sellorders);
        ioOrderBookBuySellOrder.compare(tempArray);
        return tempArray;
    }

    void resetTimer() {
        if (timer != null) {
            // The field is cleared so that the timer == null test in onResume can restart polling
            // later.
            M.UA_invalidateTimer(timer);
            timer = null;
        }
    }

    void resetBottomContentHeight() {
        srcMainContent.getHeight();
        viUpperPart.getHeight();
    }

    private void updateContentHeights() throws Exception {
        int mainHeight = srcMainContent.getHeight();
        int upperHeight = viUpperPart.getHeight();
        int otherHeight = DesignUtility.ConvertDpToInt(84);

        int rowHeight = 0, rowCount = 0;

        //OPEN ORDERS
        if (segOrderListType.selectedItemIndex() <= 0) {
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                rowCount = tvPairOpenOrder.objectList.count();
                rowHeight = DesignUtility.ConvertDpToInt(97);
            } else if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
                rowCount = tvOpenOrder.objectList.count();
                rowHeight = DesignUtility.ConvertDpToInt(97);
            }

            otherHeight += rowCount * rowHeight;
        }
        //ORDER HISTORY
        else if (segOrderListType.selectedItemIndex() == 1) {
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                rowCount = tvPairOrderHistory.objectList.count();
                rowHeight = DesignUtility.ConvertDpToInt(97);
            } else if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
                rowCount = tvOrderHistory.objectList.count();
                rowHeight = DesignUtility.ConvertDpToInt(97);
            }

            otherHeight += rowCount * rowHeight;
        }
        //MARKET OPERATIONS
        else if (segOrderListType.selectedItemIndex() == 2) {
            otherHeight = DesignUtility.ConvertDpToInt(80);

            rowCount = tvMarketOperations.objectList.count();
            rowHeight = DesignUtility.ConvertDpToInt(30);
            otherHeight += rowCount * rowHeight;
        }

        if (otherHeight >= mainHeight - upperHeight - DesignUtility.ConvertDpToInt(10)) {
            DesignUtility.ConvertDpToInt(10);
        }
    }

    void getRelatedCurrencyBalance() {
        // Buying spends the other symbol and selling spends the pair's own symbol, so the balance
        // of that currency is requested. Only a successful result updates relatedCurrencyBalance;
        // a failure keeps the old value. The response text goes through Double.parseDouble, which
        // throws on text that is not a number.
        String symbol;
        if (IsBuy()) {
            symbol = priceData.OtherSymbolText();
        } else {
            symbol = priceData.SymbolText();
        }

        M.mnAccount().Wallet(symbol, result -> {
            if (result.isOk()) {
                relatedCurrencyBalance = Double.parseDouble(result.response.toString());
                fillBalance();
            }
        });
    }

    void fillBalance() {
        // Buying shows the other-symbol balance with 2 digits. Selling passes -1 as the digit
        // count and leaves the formatting choice to GetCurrencyBalanceWithDigit.
        if (IsBuy()) {
            lblAvailableAmount.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(relatedCurrencyBalance, priceData.OtherSymbolText(), 2));
        } else {
            lblAvailableAmount.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(relatedCurrencyBalance, priceData.SymbolText(), -1));
        }
    }

    void fillScreen() {
        // With no pair chosen yet, a fixed default pair is looked up by name. If that lookup also
        // yields null, the method stops after clearing any result panel.
        if (priceData == null)
            priceData = M.mnPrice().GetPriceByName("BTC / TRY");

        // One-element array holding the lowercase symbol for checkPitWarning. Its initial value is
        // always replaced before use, since the null-pair case returns early.
        final String[] convertSymbol = {"btc"};

        if (priceData != null) {
            convertSymbol[0] = priceData.symbol.toLowerCase();

            fillPrice();
            // Subscribes to the live order book event named for this pair; orderBookReceived then
            // filters incoming books by the pair's symbol.
            startLiveEvent(priceData.OrderBookEventName());
        }

        // Removes a success panel left over from an earlier order before the screen is rebuilt.
        if (panelBuySellAction != null) {
            panelBuySellAction.removePanel();
        }

        if (priceData == null)
            return;

        titleView.setDirectText(priceData.name);

        mtbStopPrice.setCoinText(priceData.OtherSymbolText());
        mtbLimitPrice.setCoinText(priceData.OtherSymbolText());
        mtbAmountTRY.setCoinText(priceData.OtherSymbolText());
        mtbAmountBTC.setCoinText(priceData.SymbolText());

        mtbAmountBTC.setDigitCount(priceData.quantityPrecision());
        mtbLimitPrice.setDigitCount(priceData.pricePrecision());
        mtbStopPrice.setDigitCount(priceData.pricePrecision());

        if (IsBuy()) {
            btnBuySell.setDirectText(String.format(M.LocalizedKey("buycoin"), priceData != null ? priceData.SymbolText() : ""));
        } else {
            btnBuySell.setDirectText(String.format(M.LocalizedKey("sellcoin"), priceData != null ? priceData.SymbolText() : ""));
        }

        // Both book tables stay hidden until the initial book has loaded and the sell table has
        // been scrolled, so they are not shown mid-scroll.
        if (currentOrderBook == null) {
            tblBuy.setHidden(true);

            tblSell.setHidden(true);
        }

        //FILL MY OPEN ORDERS AND ORDER BOOK
        if (priceData != null) {
            M.mnPrice().checkPitWarning(convertSymbol[0]);

            // Open-order marks start empty for the new pair; the next poll fills them again.
            myOpenOrders = new NSMutableArray<ioMyOrder>();
            // On success, the book is stored, ordered with orderForProBuySell and both tables
            // reloaded, and the button is enabled only if limitIsOk also holds. A failed fetch
            // leaves orderBookIsReady false, so a later connectionStatusChanged or onResume
            // rebuilds the screen.
            M.mnPrice().GetInitialPairOrderBook(priceData, result -> {
                if (result.isOk()) {
                    orderBookIsReady = true;
                    btnBuySell.setDisabled(!ActionIsOk());
                    currentOrderBook = (ioOrderBook) result.response;
                    if (currentOrderBook != null) {
                        currentOrderBook.orderForProBuySell();
                    }

                    fillPrice();

                    tblBuy.reloadData();
                    tblSell.reloadData();

                    // After 0.1 s, the sell table scrolls to its last row, or to the top when it
                    // is empty. After a further 0.25 s, both tables are shown and each visible
                    // sell cell is bound again with the sell tag -1 and the whole sell list.
                    M.mnApplication().doAfter(0.1, () -> {
                        if (currentOrderBook.sellorders != null && currentOrderBook.sellorders.count() > 0)
                            tblSell.scrollToRowAtIndexPath(NSIndexPath.indexPathForRowInSection(currentOrderBook.sellorders.count() - 1, 0));
                        else
                            tblSell.setContentOffset(CGPoint.Make(0, 0));

                        M.mnApplication().doAfter(0.25, () -> {
                            tblSell.setHidden(false);

                            tblBuy.setHidden(false);

                            int firstPos = tblSell.findFirstVisibleItemPosition();
                            int lastPos = tblSell.findLastVisibleItemPosition();

                            if (firstPos > -1 && lastPos > -1) {
                                for (int a = firstPos; a <= lastPos; a++) {
                                    coOrderBookBuyCell cell = (coOrderBookBuyCell) tblSell.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(a, 0));
                                    if (cell != null) {
                                        // Skips a visible position beyond the current sell list,
                                        // which can occur when a live update replaced the book
                                        // with a shorter one in the meantime.
                                        if (currentOrderBook.sellorders.count() > a) {
                                            ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) currentOrderBook.sellorders.objectAtIndex(a);
                                            order._id = "-1";
                                            cell.createWithObject(order, NSIndexPath.indexPathForRowInSection(a, 0));
                                            cell.fillSellBuyViews(currentOrderBook.sellorders, tblBuy.getWidth() - DesignUtility.ConvertDpToInt(16), priceData.pricePrecision(), priceData.quantityPrecision());
                                        }
                                    }
                                }
                            }
                        });
                    });
                }
            });

            // Refills the order list for the current tab with the new pair name; fillAmounts then
            // redraws the total and commission labels.
            orderAction();

            fillAmounts();
        }

        // Replays the buy/sell selection so the button label, slider type, balance and order type
        // match the pair; that handler also zeroes the amounts.
        segmentedControlItemSelected(segBuySell.selectedItemIndex(), segBuySell);
    }

    void fillPrice() {
        // Writes the last price, the market price for the current side taken from the order book,
        // and the change label with its colour and arrow. These labels are filled only when
        // settings know the pair's symbol, while the balance and button state are refreshed
        // regardless.
        if (priceData != null) {
            if (M.mnSettings().getCurrencyBySymbol(priceData.SymbolText()) != null) {
                lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(priceData.price, priceData.pricePrecision()));

                if (IsBuy()) {
                    double marketBuyPrice = M.mnPrice().GetOrderBookBuyMarketPrice(currentOrderBook);
                    lblMarketPrice.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(marketBuyPrice, priceData.OtherSymbolText(), priceData.pricePrecision()));
                } else if (IsSell()) {
                    double marketSellPrice = M.mnPrice().GetOrderBookSellMarketPrice(currentOrderBook);
                    lblMarketPrice.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(marketSellPrice, priceData.OtherSymbolText(), priceData.pricePrecision()));
                }

                lblChange.setDirectText(priceData.ChangePercentage());

                // Zero price change gives a white label and no arrow. Otherwise a positive
                // changepercent picks green with an up arrow, and anything else red with a down
                // arrow.
                if (priceData.pricechange == 0) {
                    lblChange.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
                    imgChange.setImage(null);
                } else if (priceData.changepercent > 0) {
                    lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
                    imgChange.setImage(UIImage.imageFromBundle("Price_Up"));
                } else {
                    lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
                    imgChange.setImage(UIImage.imageFromBundle("Price_Down"));
                }
            }

            fillBalance();
        }
        else {
            lblPrice.setDirectText("");
            lblChange.setDirectText("");
            imgChange.setImage(null);
        }

        btnBuySell.setDisabled(!ActionIsOk());
    }

    void resetAmounts() {
        // fillPrice runs first so the market price and button reflect the current book. Then all
        // four boxes are zeroed, their over-balance highlight and the slider cleared, and the
        // total and commission labels redrawn.
        fillPrice();
        mtbLimitPrice.setAmount(0);
        mtbStopPrice.setAmount(0);
        mtbAmountTRY.setAmount(0);
        mtbAmountBTC.setAmount(0);

        mtbAmountTRY.setIsHighAmount(false);
        mtbAmountBTC.setIsHighAmount(false);

        sldrPercentage.setSelectedPercentage(0);

        fillAmounts();
    }

    @Override
    public void onStop() {
        // Polling stops whenever the fragment stops or pauses (onPause does the same); onResume
        // restarts it.
        resetTimer();
        super.onStop();
    }

    @Override
    public void onPause() {
        resetTimer();
        super.onPause();
    }

    boolean ActionIsOk() {
        // Both the loaded book and a passed balance check are needed; the callers apply the result
        // to btnBuySell right after changing either flag.
        return (orderBookIsReady && limitIsOk);
    }

    // Marks the order book rows whose price matches one of my open orders on that side
    void fillMyOpenOrders() {
        // This runs only once the buy table shows rows and is not invisible. Flags
        // are recomputed from scratch, and a row is reloaded only when its flag flipped.
        if (tblBuy.getChildCount() > 0 && tblBuy.getVisibility() != View.INVISIBLE && myOpenOrders != null) {
            if (currentOrderBook != null && currentOrderBook.buyorders != null) {
                for (ioOrderBookBuySellOrder order2 : currentOrderBook.buyorders) {
                    boolean orgVal = order2.isMyOrder;
                    order2.isMyOrder = false;
                    boolean newVal = false;

                    for (ioMyOrder order : myOpenOrders) {
                        // An order on the other side maps to 0, so it can match only a book row
                        // priced exactly 0. Prices are compared with exact double equality, so a
                        // level is marked only when it carries the very same value as the order.
                        double val = order.order_side_id == 1 && order.price != 0 ? order.price : 0;

                        if (order2.price == val) {
                            order2.isMyOrder = true;
                            newVal = true;
                        }
                    }

                    // Only a flipped flag costs a row reload; the row is found with indexOfObject
                    // in the same buy list.
                    if (orgVal != newVal)
                        tblBuy.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(currentOrderBook.buyorders.indexOfObject(order2), 0));
                }

                for (ioOrderBookBuySellOrder order2 : currentOrderBook.sellorders) {
                    boolean orgVal = order2.isMyOrder;
                    order2.isMyOrder = false;
                    boolean newVal = false;

                    for (ioMyOrder order : myOpenOrders) {
                        // Sell rows match orders with order_side_id 2, mirroring the buy loop
                        // above.
                        double val = order.order_side_id == 2 && order.price != 0 ? order.price : 0;

                        if (order2.price == val) {
                            order2.isMyOrder = true;
                            newVal = true;
                        }
                    }

                    if (orgVal != newVal)
                        tblSell.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(currentOrderBook.sellorders.indexOfObject(order2), 0));
                }
            }
        }
    }

    @Override
    public void connectionStatusChanged(boolean isConnected) {
        // On reconnect, the screen is rebuilt if the book never loaded or the form failed its
        // check; the button state is reapplied either way.
        if (isConnected) {
            if (!ActionIsOk())
                fillScreen();
        }

        btnBuySell.setDisabled(!ActionIsOk());
    }

    @Override
    public void connectionSocketProblem() {
        // A socket problem disables ordering outright, whatever ActionIsOk says.
        btnBuySell.setDisabled(true);
    }

    @Override
    public void connectionReConnected() {
        btnBuySell.setDisabled(!ActionIsOk());
    }

    @Override
    public void connectionConnecting() {
        btnBuySell.setDisabled(!ActionIsOk());
    }

    void priceChanged(ioPriceData newPriceData) {
        // Unsubscribes using the old pair's event names, so this must run before priceData is
        // replaced.
        stopLiveEvent(priceData.OrderBookEventName());
        stopLiveEvent(priceData.OrderHistoryEventName());

        // Book state and marks are cleared and both tables hidden before fillScreen loads the new
        // pair, so the old book is not shown under the new pair's title.
        currentOrderBook = null;
        orderBookIsReady = false;
        myOpenOrders = new NSMutableArray<>();

        tblBuy.setHidden(true);

        tblSell.setHidden(true);

        btnBuySell.setDisabled(!ActionIsOk());

        priceData = newPriceData;
        fillScreen();

        resetAmounts();
    }

    public void priceSelectedForBuySell(Intent intent) {
        // Reads the pair and the requested side from the intent extras. The pair is switched only
        // when its id differs, and segBuySell moves only when it shows the opposite side.
        ioPriceData newPriceData = (ioPriceData) Utility.GetNotificationObject(intent, Statics.stPrice);
        String operationType = (String) Utility.GetNotificationObject(intent, Statics.stType);

        if (!newPriceData.idString().equals(priceData.idString())) {
            priceChanged(newPriceData);
        }
        if (operationType.equals(Statics.stBuy) && IsSell()) {
            // The selection handler is called directly after setting the index. It relabels the
            // button, refetches the balance for the new side and resets the form.
            segBuySell.setSelectedItemIndex(0);
            segmentedControlItemSelected(0, segBuySell);
        } else if (operationType.equals(Statics.stSell) && IsBuy()) {
            segBuySell.setSelectedItemIndex(1);
            segmentedControlItemSelected(1, segBuySell);
        }
    }

    // Amount of coin bought for the given total when filling the orders in sequence
    double calculateAmount(double total, NSMutableArray<ioOrderBookBuySellOrder> array) {
        // Walks the orders in list order, spending total on each level's amount * price until it
        // runs out; the level where it runs out is filled in part at its own price. For total 150
        // over (price 100, amount 1) then (price 200, amount 1), the first level takes 100 and
        // gives 1, and the remaining 50 buys 50 / 200 = 0.25, so 1.25 is returned. A total of 0
        // returns 0, and a total beyond the whole list returns the sum of all amounts.
        double betweenAmount = 0,
                betweenPrice = 0;

        for (ioOrderBookBuySellOrder order : array) {
            if (!(total > betweenPrice))
                break;

            double nextPrice = order.amount * order.price + betweenPrice;

            if (!(total > nextPrice)) {
                betweenAmount += (total - betweenPrice) / order.price;
                break;
            }

            betweenAmount += order.amount;
            betweenPrice = nextPrice;
        }

        return betweenAmount;
    }

    // Total price of the given coin amount when filling the orders in sequence
    double calculatePrice(double total, NSMutableArray<ioOrderBookBuySellOrder> array) {
        // The inverse walk: takes each level's amount until total coins are covered, paying price
        // * amount for each full level and price times the remainder for the last one. For 1.5
        // coins over (100, 1) then (200, 1), the first level costs 100; on the second,
        // betweenAmount becomes 2, so 1.5 - (2 - 1) = 0.5 coins cost 100 and 200 is returned.
        // Asking for more than the list holds returns the cost of the whole list.
        double betweenAmount = 0,
                betweenPrice = 0;

        for (ioOrderBookBuySellOrder order : array) {
            if (!(total > betweenAmount))
                break;

            double order_price = order.price * order.amount;

            // betweenAmount is increased inside the test itself, so the partial step subtracts
            // order.amount again to get the amount taken before this level.
            if (!(total > (betweenAmount += order.amount))) {
                betweenPrice += (total - (betweenAmount - order.amount)) * order.price;
                break;
            }

            betweenPrice += order_price;
        }

        return betweenPrice;
    }

    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        // Both book tables share one cell class and layout, and the four order lists share
        // another. tableViewCellForRowAtIndexPath tells the two book sides apart by setting _id to
        // 1 or -1 before binding. Any other table gets null.
        if (tableView.equals(tblBuy))
            return new soCellInfo(coOrderBookBuyCell.class.getCanonicalName(), R.layout.cell_orderbookbuy);
        else if (tableView.equals(tblSell))
            return new soCellInfo(coOrderBookBuyCell.class.getCanonicalName(), R.layout.cell_orderbookbuy);
        else if (tableView.equals(tvOpenOrder.tblList))
            return new soCellInfo(coOrderCell.class.getCanonicalName(), R.layout.cell_order);
        else if (tableView.equals(tvOrderHistory.tblList))
            return new soCellInfo(coOrderCell.class.getCanonicalName(), R.layout.cell_order);
        else if (tableView.equals(tvPairOpenOrder.tblList))
            return new soCellInfo(coOrderCell.class.getCanonicalName(), R.layout.cell_order);
        else if (tableView.equals(tvPairOrderHistory.tblList))
            return new soCellInfo(coOrderCell.class.getCanonicalName(), R.layout.cell_order);
        else if (tableView.equals(tvMarketOperations.tblList))
            return new soCellInfo(coPriceDetailMarketHistory.class.getCanonicalName(), R.layout.cell_pricedetailmarkethistory);
        return null;
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        // Book rows are 27 high, market operation rows take that list's own rowHeight, and every
        // other list row is 97.
        if (tableView.equals(tblBuy) || tableView.equals(tblSell))
            return 27;
        else if (tableView.equals(tvMarketOperations.tblList))
            return tvMarketOperations.rowHeight;

        return 97;
    }

    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {
        // Only the market operations table has a section header, 30 high; every other table
        // reports no header type and height 0.
        if (tableView.equals(tvMarketOperations.tblList))
            return new soCellInfo(coPriceActionHistoryCell.class.getCanonicalName(), R.layout.cell_priceactionhistory);

        return null;
    }

    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {
        if (tableView.equals(tvMarketOperations.tblList))
            return 30;

        return 0;
    }

    @Override
    public int tableViewHeightForFooterInSection(UITableView tableView, int section) {
        // Book tables have no footer; every other table gets a footer 10 high.
        if (tableView.equals(tblBuy) || tableView.equals(tblSell))
            return 0;

        return 10;
    }

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cellView) {
        // Book cells read currentOrderBook without a null check. This path is reached only when
        // rows exist, and the row count is 0 while the book is null. Each cell receives the whole
        // side list and the table width less 16 dp.
        if (tableView.equals(tblBuy)) {
            coOrderBookBuyCell cell = (coOrderBookBuyCell) cellView;
            ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) currentOrderBook.buyorders.objectAtIndex(indexPath.row);
            order._id = "1";
            cell.createWithObject(order, indexPath);
            cell.fillSellBuyViews(currentOrderBook.buyorders, tblBuy.getWidth() - DesignUtility.ConvertDpToInt(16), priceData.pricePrecision(), priceData.quantityPrecision());

            return cell;
        } else if (tableView.equals(tblSell)) {
            coOrderBookBuyCell cell = (coOrderBookBuyCell) cellView;
            ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) currentOrderBook.sellorders.objectAtIndex(indexPath.row);
            order._id = "-1";
            cell.createWithObject(order, indexPath);
            cell.fillSellBuyViews(currentOrderBook.sellorders, tblSell.getWidth() - DesignUtility.ConvertDpToInt(16), priceData.pricePrecision(), priceData.quantityPrecision());

            return cell;
        } else if (tableView.equals(tvOpenOrder.tblList)) {
            return tvOpenOrder.CreateCell(indexPath, cellView);
        } else if (tableView.equals(tvOrderHistory.tblList)) {
            return tvOrderHistory.CreateCell(indexPath, cellView);
        } else if (tableView.equals(tvPairOpenOrder.tblList)) {
            return tvPairOpenOrder.CreateCell(indexPath, cellView);
        } else if (tableView.equals(tvPairOrderHistory.tblList)) {
            return tvPairOrderHistory.CreateCell(indexPath, cellView);
        } else if (tableView.equals(tvMarketOperations.tblList)) {
            return tvMarketOperations.CreateCell(indexPath, cellView);
        }
        return null;
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        // Book tables report 0 rows until a book is loaded; each order list reports the size of
        // its own objectList.
        if (tableView.equals(tblBuy)) {
            return currentOrderBook != null ? currentOrderBook.buyorders.count() : 0;
        } else if (tableView.equals(tblSell)) {
            return currentOrderBook != null ? currentOrderBook.sellorders.count() : 0;
        } else if (tableView.equals(tvOpenOrder.tblList)) {
            return tvOpenOrder.objectList.count();
        } else if (tableView.equals(tvOrderHistory.tblList)) {
            return tvOrderHistory.objectList.count();
        } else if (tableView.equals(tvPairOpenOrder.tblList)) {
            return tvPairOpenOrder.objectList.count();
        } else if (tableView.equals(tvPairOrderHistory.tblList)) {
            return tvPairOrderHistory.objectList.count();
        } else if (tableView.equals(tvMarketOperations.tblList)) {
            return tvMarketOperations.objectList.count();
        }
        return 0;
    }

    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {
        return 1;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        super.tableViewDidSelectRowAtIndexPath(tableView, indexPath);

        // Tapping a book row copies that level's total, amount and price into the form, capped by
        // the balance being spent. Buying with balance 500 from a row of total 1000 at price 250
        // caps the total at 500 and the amount at 500 / 250 = 2. Selling with balance 1.5 from a
        // row of amount 3 at price 200 gives 1.5 and 300.
        if (tableView.equals(tblBuy) || tableView.equals(tblSell)) {
            double amountBTC = 0, amountTRY = 0, limitPrice = 0;
            boolean isBuyTable = tableView.equals(tblBuy);
            if (isBuyTable) {
                ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) currentOrderBook.buyorders.objectAtIndex(indexPath.row);
                amountTRY = order.total;
                amountBTC = order.amount;
                limitPrice = order.price;
            } else if (tableView.equals(tblSell)) {
                ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) currentOrderBook.sellorders.objectAtIndex(indexPath.row);
                amountTRY = order.total;
                amountBTC = order.amount;
                limitPrice = order.price;
            }

            if (IsBuy()) {
                if (amountTRY > relatedCurrencyBalance) {
                    amountTRY = relatedCurrencyBalance;
                    amountBTC = limitPrice > 0 ? amountTRY / limitPrice : 0;
                }
            } else if (IsSell()) {
                if (amountBTC > relatedCurrencyBalance) {
                    amountBTC = relatedCurrencyBalance;
                    amountTRY = amountBTC * limitPrice;
                }
            }

            // The price lands in the limit box even in market mode. The final textInputDidChange
            // on the total box then revalidates and recomputes the amount box, from the book walk
            // in market mode or as total / limit price otherwise.
            mtbAmountTRY.setAmount(amountTRY);
            mtbAmountBTC.setAmount(amountBTC);
            mtbLimitPrice.setAmount(limitPrice);

            fillAmounts();

            textInputDidChange(mtbAmountTRY);
        }
    }

    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell headerView) {
        if (tableView.equals(tvMarketOperations.tblList)) {
            // The first header view offered is kept and, on every call, rebound with the pair
            // symbol and row -1. Every other table gets a new empty cell.
            if (priceDetailActionHistoryHeader == null)
                priceDetailActionHistoryHeader = (coPriceActionHistoryCell) headerView;

            priceDetailActionHistoryHeader.createWithObject(priceData.SymbolText(), NSIndexPath.indexPathForRowInSection(-1, section));
            return priceDetailActionHistoryHeader;
        }

        return new UITableViewCell();
    }

    void fillSellBuy() {
        if (currentOrderBook != null && currentOrderBook.sellorders != null) {
            // The table is fully reloaded when the row count changed or it shows no rows yet.
            // Otherwise only the visible cells are rebound in place, which avoids a full
            // reload on every live update.
            if (tblSell.numberOfRowsInSection(0) != currentOrderBook.sellorders.count()
                    || tblSell.getChildCount() == 0) {
                tblSell.reloadData();
            } else {
                int firstPos = tblSell.findFirstVisibleItemPosition();
                int lastPos = tblSell.findLastVisibleItemPosition();

                if (firstPos > -1 && lastPos > -1) {
                    for (int a = firstPos; a <= lastPos; a++) {
                        coOrderBookBuyCell cell = (coOrderBookBuyCell) tblSell.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(a, 0));
                        if (cell != null) {
                            if (currentOrderBook.sellorders.count() > a) {
                                ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) currentOrderBook.sellorders.objectAtIndex(a);
                                order._id = "-1";
                                cell.createWithObject(order, NSIndexPath.indexPathForRowInSection(a, 0));

                                cell.fillSellBuyViews(currentOrderBook.sellorders, tblBuy.getWidth() - DesignUtility.ConvertDpToInt(16), priceData.pricePrecision(), priceData.quantityPrecision());
                            }
                        }
                    }
                }
            }
        }

        // The buy table follows the same rule as the sell table above and tags its rows with 1.
        if (currentOrderBook != null && currentOrderBook.buyorders != null) {
            if (tblBuy.numberOfRowsInSection(0) != currentOrderBook.buyorders.count()
                    || tblBuy.getChildCount() == 0) {
                tblBuy.reloadData();
            } else {
                int firstPos = tblBuy.findFirstVisibleItemPosition();
                int lastPos = tblBuy.findLastVisibleItemPosition();

                if (firstPos > -1 && lastPos > -1) {
                    for (int a = firstPos; a <= lastPos; a++) {
                        coOrderBookBuyCell cell = (coOrderBookBuyCell) tblBuy.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(a, 0));
                        if (cell != null) {
                            if (currentOrderBook.buyorders.count() > a) {
                                ioOrderBookBuySellOrder order = (ioOrderBookBuySellOrder) currentOrderBook.buyorders.objectAtIndex(a);
                                order._id = "1";
                                cell.createWithObject(order, NSIndexPath.indexPathForRowInSection(a, 0));

                                cell.fillSellBuyViews(currentOrderBook.buyorders, tblBuy.getWidth() - DesignUtility.ConvertDpToInt(16), priceData.pricePrecision(), priceData.quantityPrecision());
                            }
                        }
                    }
                }
            }
        }
    }

    void fillBuySellItem(icOrderbookBuySell view, int finalI, NSMutableArray<ioOrderBookBuySellOrder> array, String buyOrSell) {
        ioOrderBookBuySellOrder price = (ioOrderBookBuySellOrder) array.objectAtIndex(finalI);
        price._id = "1";

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DesignUtility.ConvertDpToInt(27));
        view.setX(0);
        DesignUtility.ChangeWidth(view, -1);
        DesignUtility.ChangeHeight(view, 27);
        view.setLayoutParams(layoutParams);

        view.fillSellBuyViews(price, buyOrSell, array, lnrSell.getWidth() - DesignUtility.ConvertDpToInt(16), priceData.pricePrecision(), priceData.quantityPrecision());
    }

    void fillAmounts() {
        if (priceData != null) {
            // Only the amount box feeds lblTotal, shown with 8 digits in the pair's own symbol.
            double totalPrice = mtbAmountTRY.Amount();
            double price = mtbAmountTRY.Amount();
            double amount = mtbAmountBTC.Amount();

            lblTotal.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(amount, priceData.SymbolText(), 8));

            double commission = 0;
            if (priceData != null) {
                // The commission rate is looked up by symbol and the total box amount, as taker
                // for market orders and maker otherwise. It is then multiplied by the constant
                // factor and by the amount box on a buy, or by the total box on a sell.
                commission = M.mnAccount().commissionContainer.getCommissionByCurrencyAndPrice(priceData.SymbolText(), price, IsMarket() ? "taker" : "maker");

                if (IsBuy()) {
                    commission = amount * commission * 1.18f;
                } else if (IsSell()) {
                    commission = totalPrice * commission * 1.18f;
                }
            }

            // The commission is labelled in the pair's symbol when buying and in the other symbol
            // when selling, matching the box it was multiplied by.
            if (IsBuy()) {
                lblCommission.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(commission, priceData.SymbolText(), 8));
            } else if (IsSell()) {
                lblCommission.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(commission, priceData.OtherSymbolText(), 8));
            }
        }
    }

    void orderAction() {
        // Off the market operations tab, every filter is reset and the two pair-scoped filters get
        // the pair name, and then the list for the current tab and hide-others mode is refilled.
        // On that tab, only the market operations list is refilled.
        if (segOrderListType.selectedItemIndex() != 2) {
            orderHistoryFilter.resetFilter();
            openOrderFilter.resetFilter();
            pairOpenOrderFilter.resetFilter();
            pairOpenOrderFilter.pairname = priceData.name;
            pairOrderHistoryFilter.resetFilter();
            pairOrderHistoryFilter.pairname = priceData.name;
        } else {
            tvMarketOperations.reFillList();
        }

        if (segOrderListType.selectedItemIndex() <= 0 && M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
            tvPairOpenOrder.reFillListWithNoLoading();
        } else if (segOrderListType.selectedItemIndex() <= 0 && M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
            tvOpenOrder.reFillListWithNoLoading();
        } else if (segOrderListType.selectedItemIndex() == 1 && M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
            tvPairOrderHistory.reFillListWithNoLoading();
        } else if (segOrderListType.selectedItemIndex() == 1 && M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
            tvOrderHistory.reFillListWithNoLoading();
        }

        // Each list is visible only for its own tab and mode: the pair lists in hide mode, the
        // all-pairs lists in show mode, and market operations on tab 2 whatever the mode.
        tvPairOpenOrder.setHidden(segOrderListType.selectedItemIndex() > 0 || M.mnUser().ProOrderTypeHideOthers != Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide);
        tvOpenOrder.setHidden(segOrderListType.selectedItemIndex() > 0 || M.mnUser().ProOrderTypeHideOthers != Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow);
        tvPairOrderHistory.setHidden(segOrderListType.selectedItemIndex() != 1 || M.mnUser().ProOrderTypeHideOthers != Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide);
        tvOrderHistory.setHidden(segOrderListType.selectedItemIndex() != 1 || M.mnUser().ProOrderTypeHideOthers != Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow);
        tvMarketOperations.setHidden(segOrderListType.selectedItemIndex() != 2);
    }

    @Override
    public boolean textInputShouldReturn(View textInput) {
        // Return closes the keyboard for that box and reports false.
        icMoneyTextBox textField = (icMoneyTextBox) textInput;
        textField.resignFirstResponder();
        return false;
    }

    @Override
    public void textInputDidBeginEditing(View textInput) {
        isEditingText = true;
    }

    @Override
    public void textInputDidEndEditing(View textInput) {
        isEditingText = false;
    }

    @Override
    public void textInputDidChange(View textInput) {
        // Recomputes the counterpart of the edited box and revalidates it against the balance.
        // Each call starts with the form marked valid and the highlights cleared; only an
        // over-balance case below clears limitIsOk and highlights the edited box.
        double limitPrice = mtbLimitPrice.Amount();
        double totalTRY = mtbAmountTRY.Amount();
        double totalBTC = mtbAmountBTC.Amount();

        limitIsOk = true;
        btnBuySell.setDisabled(!ActionIsOk());

        mtbAmountTRY.setIsHighAmount(false);
        mtbAmountBTC.setIsHighAmount(false);

        // A new limit price rederives the amount from the total: limit 250 with total 1000 gives
        // 1000 / 250 = 4, while a zero price or zero total gives zero.
        if (textInput.equals(mtbLimitPrice)) {
            if (M.DecimalIsZero(limitPrice)) {
                totalBTC = M.ZeroDecimal();
            } else if (M.DecimalIsZero(totalTRY)) {
                totalBTC = M.ZeroDecimal();
            } else {
                totalBTC = totalTRY / limitPrice;
            }

            mtbAmountBTC.setAmount(totalBTC);

            if ((IsBuy() && M.DecimalIsBiggerThan(totalTRY, relatedCurrencyBalance)) || (IsSell() && M.DecimalIsBiggerThan(totalBTC, relatedCurrencyBalance))) {
                limitIsOk = false;
                btnBuySell.setDisabled(!ActionIsOk());
            }
        } else if (textInput.equals(mtbAmountTRY)) {
            // A total can be converted only when a market order has opposing orders in the book or
            // a limit price is set; otherwise totalBTC keeps the amount box's current value.
            boolean canTransaction = false;

            if (IsMarket()) {
                if (currentOrderBook != null) {
                    if (IsBuy() && currentOrderBook.sellorders.count() > 0) {
                        canTransaction = true;
                    } else if (IsSell() && currentOrderBook.buyorders.count() > 0) {
                        canTransaction = true;
                    }
                }
            } else {
                if (!M.DecimalIsZero(limitPrice)) {
                    canTransaction = true;
                }
            }

            if (canTransaction) {
                if (IsBuy() && M.DecimalIsBiggerThan(totalTRY, relatedCurrencyBalance)) {
                    limitIsOk = false;
                    btnBuySell.setDisabled(!ActionIsOk());
                    ((icMoneyTextBox) textInput).setIsHighAmount(true);
                }

                // Market buys fill sell orders lowest price first; market sells walk the buy list
                // in its stored order.
                if (IsMarket()) {
                    if (IsBuy()) {
                        totalBTC = calculateAmount(totalTRY, sellOrdersLowestFirst());
                    } else if (IsSell()) {
                        totalBTC = calculateAmount(totalTRY, currentOrderBook.buyorders);
                    }
                } else {
                    totalBTC = totalTRY / limitPrice;
                }

                if (IsSell() && M.DecimalIsBiggerThan(totalBTC, relatedCurrencyBalance)) {
                    limitIsOk = false;
                    btnBuySell.setDisabled(!ActionIsOk());

                    ((icMoneyTextBox) textInput).setIsHighAmount(true);
                }
            }
        } else if (textInput.equals(mtbAmountBTC)) {
            // An amount becomes a total through the book walk in market mode, or as amount * limit
            // price otherwise. With a market order and an empty opposing side, totalTRY keeps the
            // total box's value.
            if (IsMarket()) {
                if (currentOrderBook != null) {
                    if (IsBuy() && currentOrderBook.sellorders.count() > 0) {
                        totalTRY = calculatePrice(totalBTC, sellOrdersLowestFirst());
                    } else if (IsSell() && currentOrderBook.buyorders.count() > 0) {
                        totalTRY = calculatePrice(totalBTC, currentOrderBook.buyorders);
                    }
                }
            } else {
                totalTRY = totalBTC * limitPrice;
            }

            if ((IsBuy() && M.DecimalIsBiggerThan(totalTRY, relatedCurrencyBalance)) || (IsSell() && M.DecimalIsBiggerThan(totalBTC, relatedCurrencyBalance))) {
                if (IsBuy()) {
                    limitIsOk = false;
                    btnBuySell.setDisabled(!ActionIsOk());
                    ((icMoneyTextBox) textInput).setIsHighAmount(true);
                } else {
                    limitIsOk = false;
                    btnBuySell.setDisabled(!ActionIsOk());
                    ((icMoneyTextBox) textInput).setIsHighAmount(true);
                }
            }
        }

        if (!M.DecimalIsZero(relatedCurrencyBalance)) {
            IsBuy();
        }

        // A slider-driven call arrives with isEditingText false, because componentClicked clears
        // it, so the slider keeps its position; a typed change resets the slider to 0.
        if (isEditingText)
            sldrPercentage.setSelectedPercentage(0);

        // Only the derived box is written, so the box being typed into is never overwritten; a
        // limit price change already wrote the amount box above.
        if (textInput.equals(mtbAmountTRY)) {
            mtbAmountBTC.setAmount(totalBTC);
        } else if (textInput.equals(mtbAmountBTC)) {
            mtbAmountTRY.setAmount(totalTRY);
        }

        fillAmounts();
    }

    void getOpenOrders() {
        // Runs from the polling timer. It fetches up to 1000 open orders of this pair with a fresh
        // filter, so the filters used by the visible lists are not touched.
        if (priceData == null)
            return;

        soPairOpenOrderFilterObject filter = new soPairOpenOrderFilterObject();
        filter.resetFilter();
        filter.pairname = priceData.name;

        M.mnPrice().GetPairOpenOrders(filter, 0, 1000, result -> {
            if (result.isOk()) {
                // The new list is compared with the previous poll before myOpenOrders is replaced.
                // The first successful poll only sets firstOpenOrderSelected, as fillScreen has
                // just refilled the lists. Later polls refill them when the ids changed, or on
                // every poll in show mode on the open orders tab, but never on the market
                // operations tab.
                boolean isDifferent = compareOrders(result.responseArray, myOpenOrders);
                myOpenOrders = (NSMutableArray<ioMyOrder>) result.responseArray;
                fillMyOpenOrders();
                if (firstOpenOrderSelected) {
                    if ((isDifferent || (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow && segOrderListType.selectedItemIndex() == 0)) && segOrderListType.selectedItemIndex() != 2)
                        orderAction();
                } else {
                    firstOpenOrderSelected = true;
                }
            }
        });
    }

    // Returns true when the two order lists differ by at least one id
    boolean compareOrders(NSMutableArray<ioMyOrder> oldArray, NSMutableArray<ioMyOrder> newArray) {
        // Both null counts as equal and one null as different. Order and duplicates are ignored:
        // old {a, b} against new {b, c} differs because a is missing, while {a, a} against {a} is
        // equal. Each check is a nested scan, so its cost grows with the product of the two sizes.
        if (oldArray == null && newArray != null)
            return true;
        if (oldArray != null && newArray == null)
            return true;
        if (oldArray == null && newArray == null)
            return false;

        boolean result = false;

        for (ioMyOrder object : oldArray) {
            boolean contains = false;
            for (ioMyOrder object2 : newArray) {
                if (object2.idString().equals(object.idString())) {
                    contains = true;
                }
            }

            if (!contains)
                return true;
        }

        for (ioMyOrder object : newArray) {
            boolean contains = false;
            for (ioMyOrder object2 : oldArray) {
                if (object2.idString().equals(object.idString())) {
                    contains = true;
                }
            }

            if (!contains)
                return true;
        }

        return result;
    }

    Void fillOrders() {
        // Loads the first page (skip 0, takeCount rows) of the list for the current tab and mode,
        // with the append flag false. It returns Void so it can be handed to fillParams as a
        // callback. Tab 2 is served by fillMarketOperations instead, and a failure shows the
        // server message and leaves the list as it was.
        if (segOrderListType.selectedItemIndex() <= 0) {
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                M.mnPrice().GetPairOpenOrders(pairOpenOrderFilter, 0, tvPairOpenOrder.takeCount, result -> {
                    if (result.isOk()) {
                        tvPairOpenOrder.finishDataRetrieve(result.responseArray, false, false);
                        calculateContentHeights();
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            } else if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
                M.mnPrice().GetOpenOrders(openOrderFilter, 0, tvOpenOrder.takeCount, result -> {
                    if (result.isOk()) {
                        tvOpenOrder.finishDataRetrieve(result.responseArray, false, false);
                        calculateContentHeights();
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            }
        } else if (segOrderListType.selectedItemIndex() == 1) {
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                M.mnPrice().GetPairOrderHistory(pairOrderHistoryFilter, 0, tvPairOrderHistory.takeCount, result -> {
                    if (result.isOk()) {
                        tvPairOrderHistory.finishDataRetrieve(result.responseArray, false, false);
                        calculateContentHeights();
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            } else if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
                M.mnPrice().GetOrderHistory(orderHistoryFilter, 0, tvOrderHistory.takeCount, result -> {
                    if (result.isOk()) {
                        tvOrderHistory.finishDataRetrieve(result.responseArray, false, false);
                        calculateContentHeights();
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            }
        }
        return null;
    }

    Void loadMoreOrderList() {
        // Requests the next page, starting at the list's getSkipIndex, and passes the reply with
        // the append flag true. The reply goes to the list even on failure, and the error is shown
        // afterwards.
        if (segOrderListType.selectedItemIndex() == 0) {
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                M.mnPrice().GetPairOpenOrders(pairOpenOrderFilter, tvPairOpenOrder.getSkipIndex(), tvPairOpenOrder.takeCount, result -> {
                    tvPairOpenOrder.finishDataRetrieve(result.responseArray, true, false);
                    calculateContentHeights();

                    if (!result.isOk())
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            } else if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
                M.mnPrice().GetOpenOrders(openOrderFilter, tvOpenOrder.getSkipIndex(), tvOpenOrder.takeCount, result -> {
                    tvOpenOrder.finishDataRetrieve(result.responseArray, true, false);
                    calculateContentHeights();

                    if (!result.isOk())
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            }
        } else if (segOrderListType.selectedItemIndex() == 1) {
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                M.mnPrice().GetPairOrderHistory(pairOrderHistoryFilter, tvPairOrderHistory.getSkipIndex(), tvPairOrderHistory.takeCount, result -> {
                    tvPairOrderHistory.finishDataRetrieve(result.responseArray, true, false);
                    calculateContentHeights();

                    if (!result.isOk())
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            } else if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
                M.mnPrice().GetOrderHistory(orderHistoryFilter, tvOrderHistory.getSkipIndex(), tvOrderHistory.takeCount, result -> {
                    tvOrderHistory.finishDataRetrieve(result.responseArray, true, false);
                    calculateContentHeights();

                    if (!result.isOk())
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            }
        }

        return null;
    }

    Void fillMarketOperations() {
        // Fetches the pair's initial market operations, adjusts their digits to the symbol and
        // subscribes to the live feed only after this first load. The list is shown only if tab 2
        // is still selected when the reply arrives, and a failure shows an empty list.
        M.mnPrice().GetInitialPairOrderHistory(priceData, result -> {
            if (result.isOk() && result.responseArray != null) {
                currentOrderHistory = (NSMutableArray<ioOrderHistory>) result.responseArray;
                ioOrderHistory.AdjustDigits(currentOrderHistory, priceData.symbol);
                startLiveEvent(priceData.OrderHistoryEventName());

                if (segOrderListType.selectedItemIndex() == 2) {
                    tvMarketOperations.finishDataRetrieve(currentOrderHistory, false, false);
                    calculateContentHeights();
                }
            } else {
                tvMarketOperations.finishDataRetrieve(new NSMutableArray(), false, false);
            }
        });
        return null;
    }

    public void loggedIn() {
        // Subscribes to the general price event, builds the screen, and then hands each order list
        // its first-page and next-page loaders.
        setLiveEventList(new String[]{Statics.evPrices}, false);
        fillScreen();
        btnBuySell.setDisabled(!ActionIsOk());

        tvPairOpenOrder.fillParams(this::fillOrders, this::loadMoreOrderList, false);
        tvOpenOrder.fillParams(this::fillOrders, this::loadMoreOrderList, false);
        tvPairOrderHistory.fillParams(this::fillOrders, this::loadMoreOrderList, false);
        tvOrderHistory.fillParams(this::fillOrders, this::loadMoreOrderList, false);
        tvMarketOperations.fillParams(this::fillMarketOperations, false);

        calculateContentHeights();
    }

    @Override
    public void componentClicked(Object object) {
        // The slider ends keyboard editing and clears isEditingText before applying its
        // percentage, so textInputDidChange does not reset the slider the change came from.
        if (object.equals(sldrPercentage)) {
            isEditingText = false;
            ((coTabBarController) getActivity()).view.endEditing(true);
            sliderPercentageChanged(sldrPercentage.SelectedPercentage());
        }
    }

    void btnBuySell_Clicked() {
        ((coTabBarController) getActivity()).view.endEditing(true);
        // Message key for the progress panel, chosen by market versus resting order and by side.
        String buyMessage = IsMarket() ? (IsSell() ? "prosellingoperation" : "probuyingoperation") : (IsSell() ? "prosellordercreating" : "probuyordercreating");

        boolean isBuyMarketWorks = false,
                isSellMarketWorks = false;

        // A market order needs the opposing side: the last entry of that list must carry a
        // positive price. A market sell without such a buy order, or a market buy without such a
        // sell order, stops with an alert.
        if (M.ArrayIsNotEmpty(currentOrderBook.buyorders)) {
            if (currentOrderBook.buyorders.lastObject().price > 0)
                isBuyMarketWorks = true;
        }

        if (M.ArrayIsNotEmpty(currentOrderBook.sellorders)) {
            if (currentOrderBook.sellorders.lastObject().price > 0)
                isSellMarketWorks = true;
        }

        if (IsSell() && IsMarket() && !isBuyMarketWorks) {
            M.alertManager().showErrorAlert("noenoughbuyorder");
            return;
        } else if (IsBuy() && IsMarket() && !isSellMarketWorks) {
            M.alertManager().showErrorAlert("noenoughsellorder");
            return;
        }

        // Both amount boxes must be nonzero, as must the limit price unless the order is market,
        // and the stop price for stop orders.
        if (M.DecimalIsZero(mtbAmountTRY.Amount()) || M.DecimalIsZero(mtbAmountBTC.Amount()) || ((IsMarket() ? false : M.DecimalIsZero(mtbLimitPrice.Amount())) || (segMarketTypes.selectedItemIndex() == 2 ? M.DecimalIsZero(mtbStopPrice.Amount()) : false))) {
            M.alertManager().showErrorAlert("entervalidamounts");
            return;
        }

        // A progress panel covers the right part until handleResult removes it.
        icPanelAction panelAction = icPanelAction.showPanelWithParentView(viRightPart, 0, 0, "", "", buyMessage, null, "Icn_Logout_Circle", true, null, null, null);

        ioPair pair = M.mnPrice().getPairByName(priceData.name);
        if (pair == null)
            return;

        // From here, buyingSelling stays true until handleResult runs, which blocks the pair menu.
        buyingSelling = true;
        String pairName = pair.symbol;
        String amountTry = mtbAmountTRY.Text();
        String tryBuyingSelling = IsBuy() ? "BUY" : "SELL";
        String amountBuyingSelling = "0";
        String orderType = "";
        String price = "0";
        String stopPrice = "0";

        // The side is copied into a variable that is never reassigned, because the request
        // callback below needs an effectively final value and tryBuyingSelling is reassigned in
        // the market-buy branch.
        String finalTryBuyingSelling = tryBuyingSelling;
        // Request fields by case: a market buy sends amount 0 and relies on the total text, and a
        // market sell sends the amount. Limit orders add the limit price, and stop-limit orders
        // the stop price too. The total text is sent in every case, and each case records an
        // analytics event named for its side and type.
        if (IsBuy()) {
            if (IsMarket()) {
                tryBuyingSelling = "BUY";
                orderType = "MARKET";
                amountBuyingSelling = "0";
                price = "0";
                stopPrice = "0";

                AppCenterService.trackEventWithEvent("proBuyMarket", new String[]{"pair"}, new String[]{pair.symbol});
            } else {
                if (segMarketTypes.selectedItemIndex() == 1) {
                    amountBuyingSelling = mtbAmountBTC.Text();
                    orderType = "LIMIT";
                    stopPrice = "0";
                    price = mtbLimitPrice.Text();

                    AppCenterService.trackEventWithEvent("proBuyLimit", new String[]{"pair"}, new String[]{pair.symbol});
                } else if (segMarketTypes.selectedItemIndex() == 2) {
                    amountBuyingSelling = mtbAmountBTC.Text();
                    orderType = "STOP_LIMIT";
                    stopPrice = mtbStopPrice.Text();
                    price = mtbLimitPrice.Text();

                    AppCenterService.trackEventWithEvent("proBuyStop", new String[]{"pair"}, new String[]{pair.symbol});
                }
            }
        } else {
            if (IsMarket()) {
                amountBuyingSelling = mtbAmountBTC.Text();
                orderType = "MARKET";
                price = "0";
                stopPrice = "0";

                AppCenterService.trackEventWithEvent("proSellMarket", new String[]{"pair"}, new String[]{pair.symbol});
            } else {
                if (segMarketTypes.selectedItemIndex() == 1) {
                    amountBuyingSelling = mtbAmountBTC.Text();
                    price = mtbLimitPrice.Text();
                    orderType = "LIMIT";
                    stopPrice = "0";

                    AppCenterService.trackEventWithEvent("proSellLimit", new String[]{"pair"}, new String[]{pair.symbol});
                } else if (segMarketTypes.selectedItemIndex() == 2) {
                    amountBuyingSelling = mtbAmountBTC.Text();
                    price = mtbLimitPrice.Text();
                    orderType = "STOP_LIMIT";
                    stopPrice = mtbStopPrice.Text();

                    AppCenterService.trackEventWithEvent("proSellStop", new String[]{"pair"}, new String[]{pair.symbol});
                }
            }
        }

        // The callback tracks the trade, hands the result to handleResult and refetches the
        // balance whether or not the order succeeded.
        M.mnBuySell().Orders(pairName, amountBuyingSelling, tryBuyingSelling, orderType, "Default", Statics.stClientId, price, amountTry, stopPrice, false, result -> {
            M.mnApplication().trackAdjustBuySellEvent(priceData, finalTryBuyingSelling.equals("BUY"));
            M.mnApplication().trackAdjustEvent("ADJUST_EVENT_TOKEN");
            handleResult(result, panelAction);

            getRelatedCurrencyBalance();
        });
    }

    void handleResult(coServiceResult result, icPanelAction panelAction) {
        // The progress panel is removed and buyingSelling cleared before the outcome is checked,
        // so both also happen on failure.
        panelAction.removePanel();
        buyingSelling = false;
        if (result.isOk()) {
            // After 0.4 s, a success panel appears with a message chosen by order type. It removes
            // itself after 3 s unless dismissed first; in that case its callback nulls
            // panelBuySellAction and the timed removal does nothing.
            String message = IsMarket() ? (IsBuy() ? "probuyingoperationcompleted" : "prosellingoperationcompleted") : "proordercreated";

            M.mnApplication().doInBackground(() -> {

                M.mnApplication().doAfter(0.4, () -> {
                    panelBuySellAction = icPanelAction.showPanelWithParentView(viRightPart, Enums.ButtonType.ButtonTypeLightAppLine.getmValue(), 0, "ok", "", message, "", "Icn_Success", false, null, null, () -> {
                        this.panelBuySellAction = null;
                    });

                    M.mnApplication().doInBackground(() -> {
                        M.mnApplication().doAfter(3, () -> {
                            if (panelBuySellAction != null)
                                panelBuySellAction.removePanel();
                        });
                    });
                });
            });

            // Success zeroes the form; a failure keeps the entered values and shows the server
            // message.
            resetAmounts();
        }
        else {
            M.alertManager().showErrorAlertWithDirectText(result.errormessage);
        }
    }

    void calculateContentHeights() {
    }

    void sliderPercentageChanged(int percentage) {
        // A value of 1 percent is treated as 0, 100 uses the whole balance, and other values take
        // that share: 50 with balance 2000 gives 0.5 * 2000 = 1000. Buying puts the figure in the
        // total box and selling in the amount box, and textInputDidChange then derives the other
        // box.
        if (percentage == 1)
            percentage = 0;

        double newAmount = percentage / 100.0;

        if (percentage == 100) {
            newAmount = relatedCurrencyBalance;
        } else if (percentage == 0) {
            newAmount = M.ZeroDecimal();
        } else {
            newAmount *= relatedCurrencyBalance;
        }

        if (IsBuy()) {
            mtbAmountTRY.setAmount(newAmount);
            textInputDidChange(mtbAmountTRY);
        } else {
            mtbAmountBTC.setAmount(newAmount);
            textInputDidChange(mtbAmountBTC);
        }

        fillAmounts();
    }

    @Override
    public void segmentedControlItemSelected(int selectedIndex, Object sender) {
        // segListType splits the height between the book tables by layout weight. Item 0 shows
        // only buys (weights 0 and 2), 1 only sells (2 and 0) and 2 both halves (1 and 1); any
        // other index gives both tables weight 0.
        if (sender.equals(segListType)) {
            LinearLayout.LayoutParams sellParams, buyParams;
            int sellWeight = 1,
                    buyWeight = 1;

            if (selectedIndex == 0) {
                tblSell.setHidden(true);

                tblBuy.setHidden(false);

                sellWeight = 0;
                buyWeight = 2;
            } else if (selectedIndex == 1) {
                tblSell.setHidden(false);

                tblBuy.setHidden(true);

                sellWeight = 2;
                buyWeight = 0;
            } else if (selectedIndex == 2) {
                tblSell.setHidden(false);

                tblBuy.setHidden(false);

                sellWeight = 1;
                buyWeight = 1;
            } else {
                sellWeight = 0;
                buyWeight = 0;
            }

            sellParams = new LinearLayout.LayoutParams(-1, 0, sellWeight);
            buyParams = new LinearLayout.LayoutParams(-1, 0, buyWeight);
            tblSell.setLayoutParams(sellParams);
            tblBuy.setLayoutParams(buyParams);

            // After 0.1 s, the sell table is scrolled to its last row, or to the top when it is
            // empty, and the buy table to its top.
            M.mnApplication().doAfter(0.1, () -> {
                if (currentOrderBook != null && currentOrderBook.sellorders != null && currentOrderBook.sellorders.count() > 0) {
                    tblSell.scrollToRowAtIndexPath(NSIndexPath.indexPathForRowInSection(currentOrderBook.sellorders.count() - 1, 0));
                } else {
                    tblSell.setContentOffset(CGPoint.Make(0, 0));
                }

                tblBuy.setContentOffset(CGPoint.Make(0, 0));
            });
        } else if (sender.equals(segMarketTypes)) {
            if (upperHeight == 0)
                upperHeight = viUpperPart.getHeight();

            // Market shows the 28-high market price row. Limit shows the 46-high limit row and
            // adds 18 dp to viUpperPart, and stop shows both stop and limit rows and adds 66 dp.
            // Each height is measured from the cached upperHeight.
            int otherHeight = 0;
            if (selectedIndex == 0) {
                otherHeight = 28;

                DesignUtility.ChangeHeight(viMarketPrice, otherHeight, true);
                DesignUtility.ChangeHeight(viStopPrice, 0, true);
                DesignUtility.ChangeHeight(viLimitPrice, 0, true);

                fillAmounts();
                textInputDidEndEditing(mtbAmountTRY);

                DesignUtility.ChangeHeightRaw(viUpperPart, upperHeight, true);
            } else if (selectedIndex == 1) {
                otherHeight = 46;

                DesignUtility.ChangeHeight(viMarketPrice, 0, true);
                DesignUtility.ChangeHeight(viStopPrice, 0, true);
                DesignUtility.ChangeHeight(viLimitPrice, otherHeight, true);

                fillAmounts();
                textInputDidEndEditing(mtbAmountTRY);

                DesignUtility.ChangeHeightRaw(viUpperPart, upperHeight + DesignUtility.ConvertDpToInt(18), true);
            } else if (selectedIndex == 2) {
                otherHeight = 46;

                DesignUtility.ChangeHeight(viMarketPrice, 0, true);
                DesignUtility.ChangeHeight(viStopPrice, otherHeight, true);
                DesignUtility.ChangeHeight(viLimitPrice, otherHeight, true);

                fillAmounts();
                textInputDidEndEditing(mtbAmountTRY);

                DesignUtility.ChangeHeightRaw(viUpperPart, upperHeight + DesignUtility.ConvertDpToInt(66), true);
            }

            // The total is run through textInputDidChange again so the amount matches the new
            // order type.
            textInputDidChange(mtbAmountTRY);
        } else if (sender.equals(segBuySell)) {
            // On a side change, the button turns green for buy or red for sell and the slider gets
            // type 0 or 1. The balance is then refetched for the newly spent currency and the
            // order type reverts to market.
            if (selectedIndex <= 0) {
                btnBuySell.setDirectText(String.format(M.LocalizedKey("buycoin"), priceData.SymbolText()));
                btnBuySell.setButtonType(Enums.ButtonType.ButtonTypeGreen.getmValue());

                sldrPercentage.setSelectType(0);
            } else if (selectedIndex == 1) {
                btnBuySell.setDirectText(String.format(M.LocalizedKey("sellcoin"), priceData.SymbolText()));
                btnBuySell.setButtonType(Enums.ButtonType.ButtonTypeRed.getmValue());

                sldrPercentage.setSelectType(1);
            }

            getRelatedCurrencyBalance();

            // Market is selected at once, and its layout is applied 0.25 s later through this same
            // handler.
            segMarketTypes.selectItem(0, true);

            M.mnApplication().doAfter(0.25, () -> {
                segmentedControlItemSelected(0, segMarketTypes);
            });

            resetAmounts();
        } else if (sender.equals(segOrderListType)) {
            // The 36-high hide-others row is shown for the order tabs and collapsed for market
            // operations; the list swap follows 0.25 s later in orderAction.
            if (selectedIndex != 2)
                DesignUtility.ChangeHeight(viHideOthers, 36);
            else
                DesignUtility.ChangeHeight(viHideOthers, 0);

            M.mnApplication().doAfter(0.25, () -> {
                orderAction();
            });
        }
    }

    @Override
    public void titleLeftButtonClicked() {
        ((coTabBarController) getActivity()).titleLeftButtonClicked();
    }

    @Override
    public void componentActionClicked(Object actionItem) {
    }

    @Override
    public void titleRightButtonClicked() {
        // Opens the price detail screen only once a pair is set.
        if (priceData != null)
            gotoController(Statics.gotoPriceDetail);
    }

    @Override
    public void titleIconClicked() {
        // The pair menu is blocked while an order is in flight. menuDelegate is set first so a
        // chosen row comes back through menuRowClickedWithObject.
        if (!buyingSelling) {
            M.mnApplication().menuDelegate = this;
            ((coTabBarController) getActivity()).showRightViewAnimatedWithControllerName("mainRightMenu");
        }
    }

    void btnMarketOperations_Clicked() {
        gotoController(Statics.gotoMarketOperations);
    }

    void btnOrders_Clicked() {
        gotoController(Statics.gotoOrders);
    }

    void btnGotoOrders_Clicked() {
        // Tab 2 leads to the market operations screen and any other tab to the orders screen,
        // which prepareForSegue tells which tab and mode to open.
        if (segOrderListType.selectedItemIndex() == 2) {
            gotoController(Statics.gotoMarketOperations);
        } else {
            gotoController(Statics.gotoOrders);
        }
    }

    void btnShowHideOthers_Clicked() {
        // Flips the stored preference between show and hide, updates the icon to match and reruns
        // orderAction to swap the visible list.
        if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
            M.mnUser().setProOrderTypeHideOthers(Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide);
        } else {
            M.mnUser().setProOrderTypeHideOthers(Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow);
        }

        if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
            imgHideOthers.setImageName("Icn_Show_Hide_Empty");
        } else {
            imgHideOthers.setImageName("Icn_Show_Hide");
        }

        orderAction();
    }

    /**
     * After a confirmation, fetches the open orders of this pair (hide mode) or of all pairs (show
     * mode) and cancels them in one request.
     */
    void btnCancelAllOrders_Clicked() {
        M.alertManager().showQuestionAlert("cancelallorderswarning", () -> {
            // Shared callback for both fetches below; a failed or empty list stops before any
            // cancel request is sent.
            pActionListenerCallback cancelAll = result -> {
                if (!result.isOk()) {
                    M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    return;
                }
                NSMutableArray<ioMyOrder> orders = (NSMutableArray<ioMyOrder>) result.responseArray;
                if (!M.ArrayIsNotEmpty(orders))
                    return;

                // Ids are joined with commas and no leading or trailing separator, so orders a, b
                // and c give "a,b,c".
                StringBuilder orderIds = new StringBuilder();
                for (ioMyOrder order : orders)
                    orderIds.append(orderIds.length() > 0 ? "," : "").append(order.idString());

                M.mnBuySell().DeleteAllOpenOrders(orderIds.toString(), result2 -> {
                    if (result2.isOk()) {
                        // After a successful cancel, the book marks are cleared at once rather
                        // than on the next poll, and then the lists and the form are refreshed.
                        myOpenOrders = new NSMutableArray<>();
                        fillMyOpenOrders();
                        orderAction();
                        resetAmounts();
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(result2.errormessage);
                    }
                });
            };

            // Hide mode cancels only this pair's orders and show mode those of every pair; either
            // fetch takes at most 1000 orders.
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                soPairOpenOrderFilterObject filter = new soPairOpenOrderFilterObject();
                filter.resetFilter();
                filter.pairname = priceData.name;
                M.mnPrice().GetPairOpenOrders(filter, 0, 1000, cancelAll);
            } else {
                soOpenOrderFilterObject filter = new soOpenOrderFilterObject();
                filter.resetFilter();
                M.mnPrice().GetOpenOrders(filter, 0, 1000, cancelAll);
            }
        });
    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int buttonType, Object tag) {
        // Button type 1 cancels one order after a confirmation; type 2 opens its detail screen.
        if (buttonType == 1) {
            ioMyOrder order = (ioMyOrder) tag;

            M.alertManager().showQuestionAlert("cancelorderwarning", () -> {
                M.mnBuySell().Deleteopenorder(order._id, result -> {
                    if (result.isOk()) {
                        // The order is dropped from myOpenOrders by id, while the visible list
                        // removes the same object only on the open orders tab. The book marks
                        // follow on the next poll through fillMyOpenOrders.
                        NSMutableArray<ioMyOrder> temp = new NSMutableArray<>();
                        for (ioMyOrder temp2 : myOpenOrders) {
                            if (!temp2.idString().equals(order.idString())) {
                                temp.addObject(temp2);
                            }
                        }

                        myOpenOrders = temp;

                        if (segOrderListType.selectedItemIndex() == 0 && M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                            tvPairOpenOrder.objectList.removeObject(order);
                            tvPairOpenOrder.tblList.reloadData();
                        } else if (segOrderListType.selectedItemIndex() == 0 && M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow) {
                            tvOpenOrder.objectList.removeObject(order);
                            tvOpenOrder.tblList.reloadData();
                        }

                        resetAmounts();
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            });
        } else if (buttonType == 2) {
            selOrder = (ioMyOrder) tag;
            gotoController(Statics.gotoOrderDetail, Enums.SegueType.SegueTypeModal);
        }
    }

    @Override
    public void pricedataReceived() {
        // Before a pair is chosen, a price update triggers the full build. Afterwards, the pair is
        // looked up again by name and only the price area refreshed, keeping the old object when
        // the name is not found.
        if (priceData == null) {
            fillScreen();
        } else {
            ioPriceData updatedPriceData = M.mnPrice().GetPriceByName(priceData.name);
            if (updatedPriceData != null) {
                priceData = updatedPriceData;
                fillPrice();
            }
        }
    }

    @Override
    public void orderBookReceived(ioOrderBook orderBook, String eventName) {
        // Books for other pairs are skipped by a substring test on the event name. The incoming
        // book is ordered first so that it is in the same order as the stored one when
        // checkOrderBookIsSame compares them; an identical book changes nothing.
        if (eventName.contains(priceData.symbol) && orderBook != null) {
            orderBook.orderForProBuySell();
            if (currentOrderBook == null || !currentOrderBook.checkOrderBookIsSame(orderBook)) {
                // The tables count their rows from currentOrderBook, so a book with another number
                // of levels is reloaded in full.
                boolean sameLevels = currentOrderBook != null && currentOrderBook.buyorders.count() == orderBook.buyorders.count()
                        && currentOrderBook.sellorders.count() == orderBook.sellorders.count();
                currentOrderBook = orderBook;
                orderBook.orderForProBuySell();
                if (!sameLevels) {
                    tblBuy.reloadData();
                    tblSell.reloadData();
                }
                // Marks are recomputed before fillSellBuy rebinds the visible rows, so the rebound
                // cells carry the current isMyOrder flags.
                fillMyOpenOrders();
                fillSellBuy();
            }
        }
    }

    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> orderHistory, String eventName) {
        // Only this pair's exact event name counts. The history is always stored but shown only
        // while tab 2 is selected.
        if (eventName.equals(priceData.OrderHistoryEventName())) {
            currentOrderHistory = orderHistory;
            ioOrderHistory.AdjustDigits(orderHistory, priceData.symbol);
            if (segOrderListType.selectedItemIndex() == 2) {
                tvMarketOperations.finishDataRetrieve(currentOrderHistory, false, false);
                calculateContentHeights();
            }
        }
    }

    @Override
    public void openOrdersReceived(NSMutableArray<ioMyOrder> openOrders, String eventName) {
        // A null list is ignored, which keeps the marks from the last poll.
        if (openOrders != null) {
            myOpenOrders = openOrders;
            fillMyOpenOrders();
        }
    }

    @Override
    public void assetRetrieved() {
        // New balances (after an order or a cancel) refresh the available amount.
        if (priceData != null)
            getRelatedCurrencyBalance();
    }

    @Override
    public void commissionsRetrieved() {
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);

        // Hands the pair or the selected order to the next screen. The orders screen also gets the
        // current tab, plus AllOrdersType 0 in hide mode or 1 in show mode.
        if (segue.identifier.equals(Statics.gotoMarketOperations)) {
            ((vMarketOperationsViewController) segue.destinationViewController).priceData = priceData;
        } else if (segue.identifier.equals(Statics.gotoOrders)) {
            vOrderViewController destCont = (vOrderViewController) segue.destinationViewController;
            destCont.pairName = priceData.name;
            destCont.SelectedType = segOrderListType.selectedItemIndex();
            if (M.mnUser().ProOrderTypeHideOthers == Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide) {
                destCont.AllOrdersType = 0;
            } else {
                destCont.AllOrdersType = 1;
            }
        } else if (segue.identifier.equals(Statics.gotoPriceDetail)) {
            ((vPriceDetailViewController) segue.destinationViewController).priceData = priceData;
        } else if (segue.identifier.equals(Statics.gotoOrderDetail)) {
            ((vOrderDetailViewController) segue.destinationViewController).order = selOrder;
        }
    }

    @Override
    public void menuRowClickedWithObject(NSIndexPath indexPath, Object object) {
        newPriceSelected((ioPriceData) object);
    }

    void newPriceSelected(ioPriceData newPriceData) {
        // Picking the pair already on screen does nothing.
        if (!newPriceData.idString().equals(priceData.idString())) {
            priceChanged(newPriceData);
        }
    }

    @Override
    public void menuOptionClicked(int optionType) {

    }
}
