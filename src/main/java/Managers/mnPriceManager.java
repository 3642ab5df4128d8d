/*
 * Keeps the app's market data in memory. It turns ticker and exchange-info responses into
 * currency, pair and price lists, merges pushed price updates into the price list, and serves
 * filtered views of that list to screens. At startup, defaultManager builds the singleton and
 * loads exchange info cached on disk. Then initialize fetches tickers, then exchange info,
 * rebuilds the lists and reports to priceDelegate. createPairTickerAssetLists is the shared
 * rebuild step: it overwrites the currency and pair lists held in settings and replaces prices, so
 * tickers and exchangeInfo must be set before it runs. Favorites and search history are kept in
 * local storage as comma-separated strings and mirrored in memory, while order, trade and
 * order-book methods wrap service calls and reshape their JSON into screen objects.
 */
package Managers;

import CustomComponents.TitleText.icTitleTextComponent;

import Delegates.pActionEmptyCallBack;
import Delegates.pActionListenerCallback;
import Delegates.pLiveDataDelegate;
import Delegates.pPriceDelegate;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;
import Objects.NewObjects.Asset.ionAsset;
import Objects.NewObjects.Exchange.ionExchangeAsset;
import Objects.NewObjects.Exchange.ionExchangeAssetInfo;
import Objects.NewObjects.Exchange.ionExchangeInfo;
import Objects.NewObjects.Exchange.ionPair;
import Objects.NewObjects.Order.ionOrder;
import Objects.NewObjects.Order.ionOrderHistory;
import Objects.NewObjects.Order.ionTrade;
import Objects.NewObjects.Orderbook.ionOrderBook;
import Objects.NewObjects.Orderbook.ionOrderbookItem;
import Objects.NewObjects.Presale.ionTokenPreSale;
import Objects.NewObjects.Tickers.ionTicker;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioFavoritePair;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderBookBuySellOrder;
import Objects.Price.ioOrderDetail;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;
import Objects.Price.ioPriceDetail;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioPair;
import Objects.SystemObjects.FilterObjects.soOpenOrderFilterObject;
import Objects.SystemObjects.FilterObjects.soOrderHistoryFilterObject;
import Objects.SystemObjects.FilterObjects.soPairOpenOrderFilterObject;
import Objects.SystemObjects.FilterObjects.soPairOrderHistoryFilterObject;

import Service.NewApi.SrvExchange;
import Service.NewApi.SrvOrder;
import Service.NewApi.SrvOrderbook;
import Service.NewApi.SrvPresale;
import Service.NewApi.SrvTickers;
import Service.NewApi.SrvTrade;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;
import Util.FileUtility;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that is also the live-data delegate. Pushed prices are merged into prices. Order book,
 * order history, chart and open-order pushes are passed unchanged to priceDelegate when one is
 * set.
 */
public class mnPriceManager implements pLiveDataDelegate {

    /**
     * Sole instance, created lazily by defaultManager; favPricesListOk reads it directly.
     */
    private static mnPriceManager priceManager;
    /**
     * Favorite pair ids with only _id filled; loaded by callFavoritePairs and written back by
     * writeFavorites after each change.
     */
    NSMutableArray<ioFavoritePair> favorites;
    /**
     * Symbols from the stored search history, reloaded from storage by createSearchHistoryList
     * every time searchHistoryList runs.
     */
    NSMutableArray<String> searchHistory;
    /**
     * Pairs built from exchange info and replaced through setAllPairList; getPairByName and
     * getPairBySymbol search it.
     */
    NSMutableArray<ioPair> allPairs;
    /**
     * Price rows, one per ticker. Rebuilt by createPairTickerAssetLists and updated in place by
     * priceDataReceived, so a screen holding a row object sees later price changes on it.
     */
    NSMutableArray<ioPriceData> prices;
    /**
     * Last non-empty ticker response. createPairTickerAssetLists iterates it, so it must not be
     * null when that runs.
     */
    NSMutableArray<ionTicker> tickers;
    NSMutableArray<ionAsset> assets;
    /**
     * Parsed exchange info, taken from the cached file or from the latest response; its asset and
     * pair lists feed createPairTickerAssetLists.
     */
    ionExchangeInfo exchangeInfo;
    /**
     * Single screen listener. Every notification checks it for null first, so no screen has to be
     * attached.
     */
    public pPriceDelegate priceDelegate;
    public int tempWalletCellButtonWidth;
    public int tempWalletCellButtonWidthShort;
    public int tempPriceCellButtonWidth;
    public int tempPriceCellLeft;
    public int tempWalletCellLeft;
    public int tempWalletCellLeftShort;
    /**
     * Set by callFavoritePairs and cleared by resetLocal; favPricesListOk returns true only after
     * favorites have been loaded.
     */
    boolean firstCallFinished;
    long lastPriceLowHighDate;

    /**
     * Synchronized so that concurrent first calls create only one instance. preinit runs before
     * the instance is returned, so callers never see its lists null.
     */
    public static synchronized mnPriceManager defaultManager(){
        if(priceManager == null){
            priceManager = new mnPriceManager();
            priceManager.preinit();
        }
        return priceManager;
    }
    /**
     * Acts on the singleton, not on the object it is called on, and does nothing while no
     * singleton exists.
     */
    public void resetManager()
    {
        if(priceManager != null) {
            priceManager.resetLocal();
        }
    }
    /**
     * Empties favorites, search history, pairs and prices, then rebuilds pairs and prices from the
     * cached exchange info. tickers is not reset here, so the rebuilt prices come from the tickers
     * still held.
     */
    public void resetLocal(){
        favorites = new NSMutableArray<>();
        searchHistory = new NSMutableArray<>();
        allPairs = new NSMutableArray<>();
        prices = new NSMutableArray<>();
        readExchangeInfoFromLocal();
        firstCallFinished = false;
        // Detaches from live data, so pushes stop being merged into prices until initialize
        // registers this object again.
        M.mnLiveData().delegate = null;
    }
    /**
     * Every list is created before readExchangeInfoFromLocal because that call may run
     * createPairTickerAssetLists, which iterates tickers and writes into allPairs and prices.
     * tickers is still empty here, so prices ends up empty and only currencies and pairs are
     * filled.
     */
    public void preinit(){
        exchangeInfo = new ionExchangeInfo();
        favorites = new NSMutableArray<>();
        searchHistory = new NSMutableArray<>();
        allPairs = new NSMutableArray<>();
        prices = new NSMutableArray<>();
        tickers = new NSMutableArray<>();
        assets = new NSMutableArray<>();
        readExchangeInfoFromLocal();
    }
    /**
     * Startup fetch chain: exchange info is requested only after the ticker request succeeds.
     * priceDelegate is notified when the exchange-info call returns, whether or not that call
     * succeeded.
     */
    public void initialize(){
        NSDate startDate = NSDate.date();
        // If the ticker request fails, nothing inside this callback runs, so both the splash
        // removal and the delegate notice are skipped.
        M.mnPrice().Tickers(resultTickers -> {
            if(resultTickers.isOk()){
                M.mnPrice().ExchangeInfo(resultInfo -> {
                    // ExchangeInfo nulls the response on failure and rebuilds the lists itself on
                    // success. A null response therefore means no rebuild has happened yet, so the
                    // lists are rebuilt here from the cached info and the new tickers.
                    if(resultInfo.response == null) {
                        createPairTickerAssetLists();
                    }
                    // Keeps the splash up for at least two seconds from the start of initialize.
                    // For example, 500 ms elapsed gives a delay of 1500 ms, passed as 1.5 seconds;
                    // 2300 ms elapsed gives 0.
                    int timeDiff = DateUtility.GetMiliSecondsBetweenTwoDates(startDate, NSDate.date());
                    int delay =2000;
                    if(timeDiff < delay)
                        delay = 2000 - timeDiff;
                    else
                        delay = 0;
                    M.mnApplication().doAfter(delay / 1000.0f, () -> M.icSplash().remove());
                    if(priceDelegate != null)
                        priceDelegate.pricedataReceived();
                });
            }
        });
        // Registered right after the fetch chain is started, not when it finishes, so pushes can
        // arrive before prices are first rebuilt.
        M.mnLiveData().delegate = this;
        createSearchHistoryList();
    }
    @Override
    public void priceDataReceived(NSMutableArray<ioPriceData> data) {

        // Only the rows that ioPriceData.compare returns are merged. A null or empty result leaves
        // prices untouched and sends no notice.
        NSMutableArray<ioPriceData> retList = ioPriceData.compare(data);

        if(retList != null && retList.count() > 0)
        {
            // Known symbols are updated in place so existing row objects keep their identity;
            // unknown symbols are appended as new rows.
            for(ioPriceData item : retList)
            {
                ioPriceData listItem = GetPriceDataBySymbol(item.symbol);

                if(listItem != null)
                {
                    copyPriceDataToAnother(listItem, item);
                }
                else
                    prices.addObject(item);
            }

            if(priceDelegate != null)
                priceDelegate.pricedataReceived();
        }
    }
    /**
     * Forwarded unchanged with its symbol; nothing from order-book pushes is cached here.
     */
    @Override
    public void orderBookReceived(ioOrderBook data, String symbol) {
        if(priceDelegate != null)
            priceDelegate.orderBookReceived(data, symbol);
    }

    /**
     * Forwarded unchanged; trade history is not stored by this class.
     */
    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> data, String symbol) {
        if(priceDelegate != null)
            priceDelegate.orderHistoryReceived(data, symbol);
    }

    /**
     * Forwarded unchanged; chart data is not stored by this class.
     */
    @Override
    public void chartDataReceived(NSMutableArray<ioChartData> data, String symbol) {
        if(priceDelegate != null)
            priceDelegate.chartDataReceived(data, symbol);
    }

    /**
     * Pushes of this kind are accepted and dropped; nothing is forwarded.
     */
    @Override
    public void chartDataNewReceived(NSMutableArray<ioChartDataTick> data, String symbol) {
    }

    /**
     * Forwarded unchanged; open orders are not stored by this class.
     */
    @Override
    public void openOrdersReceived(NSMutableArray<ioMyOrder> data, String symbol) {
        if(priceDelegate != null)
            priceDelegate.openOrdersReceived(data, symbol);
    }

    /**
     * Replaces tickers only on a successful, non-empty response, so a failed or empty fetch keeps
     * the previous list. The listener always receives the raw service result.
     */
    public void Tickers(pActionListenerCallback listener){
        SrvTickers.GET_Tickers(res -> {
            if(res.isOk()){
                if(res.isOk() && M.ArrayIsNotEmpty(res.responseArray))
                    tickers = new NSMutableArray<ionTicker>().initWithArray(res.responseArray);
            }
            listener.onActionCompleted(res);
        });
    }

    /**
     * Sends the stored exchange-info version, or "0" when none has been saved yet.
     */
    public void ExchangeInfo(pActionListenerCallback listener) {
        String exchangeVersion = LocalDataUtility.getUserFavorite(Statics.stExchangeInfoVersion);
        if(exchangeVersion == null)
            exchangeVersion = "0";
        SrvExchange.GET_ExchangeInfo(exchangeVersion, result -> {
            if(result.isOk()){
                // Runs only on success with a body: the new info replaces exchangeInfo and the
                // lists are rebuilt before the raw JSON is cached.
                if(result.response != null ){
                    ionExchangeInfo item = (ionExchangeInfo)result.response;
                    if(item != null)
                        exchangeInfo = item;
                    createPairTickerAssetLists();
                    // The raw JSON goes to the same file that readExchangeInfoFromLocal loads at
                    // startup. saveExchangeInfo returns true in every case shown, so the version
                    // is recorded after each save.
                    boolean saved = saveExchangeInfo(result.rawValue.toString());
                    if(saved)
                        LocalDataUtility.overrideUserFavorite(Statics.stExchangeInfoVersion, item.version, null);
                }
            }else{
                // Nulled so that callers can tell no fresh exchange info was applied; initialize
                // relies on this to rebuild from the cache.
                result.response = null;
            }
            // Called on success and on failure alike.
            listener.onActionCompleted(result);
        });
    }

    /**
     * Looks up asset info for pair.SymbolText() and, when a body is present, replaces the response
     * with an ioPriceDetail. On failure or an empty body, the listener gets the service result
     * unchanged.
     */
    public void GetPairDetail(ioPriceData pair, pActionListenerCallback listener){
        SrvExchange.GET_ExchangeAssetInfoBySymbol(pair.SymbolText(), result ->
        {
            if(result.isOk())
            {
                if(result.response != null){
                    ionExchangeAssetInfo item = (ionExchangeAssetInfo)result.response;
                    ioPriceDetail detail = new ioPriceDetail();
                    // Both name fields take the symbol; the service object's own name is not used
                    // here.
                    detail.name = item.symbol;
                    detail.namesymbol = item.symbol;
                    detail.blogurl = item.blog;
                    detail.facebookurl = item.facebook;
                    detail.linkedinurl = item.linkedin;
                    detail.whitepaperurl = item.whitePaper;
                    detail.twitterurl = item.twitter;
                    detail.websiteurl = item.web;
                    detail.telegramurl = item.telegram;
                    detail.presentationurl = item.presentation;
                    detail._description = item.description;
                    detail.relasedate = item.releaseDate;
                    // %f prints six decimals using the default locale, so 21000000 becomes
                    // "21000000.000000".
                    detail.totalproduced = String.format("%f" , item.totalMined);
                    result.response = detail;
                }
            }
            listener.onActionCompleted(result);
        });
    }

    /**
     * On success, stores the presale list in settings, replacing null with an empty list so later
     * readers can iterate without a null check. The listener is optional.
     */
    public void PresalesMenuInfo(pActionListenerCallback listener){
        SrvPresale.GET_PresalesMenuInfo(result -> {
            if(result.isOk()) {
                ionTokenPreSale item = (ionTokenPreSale)result.response;

                M.mnSettings().settings.settings.tokenPreSale = item.tokenPreSale;

                if(M.mnSettings().settings.settings.tokenPreSale == null){
                    M.mnSettings().settings.settings.tokenPreSale = new ArrayList<>();
                }
            }
            if(listener != null)
                listener.onActionCompleted(result);
        });
    }

    /**
     * Shows the loader for the length of the request and hides it before the optional listener
     * runs.
     */
    public void PresalesPageInfo(int pageId, pActionListenerCallback listener){
        M.ShowLoader();
        SrvPresale.GET_PresalesPageInfoId(pageId, result -> {
            M.HideLoader();
            if(listener != null)
                listener.onActionCompleted(result);
        });
    }

    /**
     * Rebuilds favorites from the stored comma-separated id list. Empty pieces are skipped, which
     * matters because writeFavorites stores a leading comma: ",A,B" splits into "", "A" and "B"
     * and yields two favorites.
     */
    public void callFavoritePairs(){
        favorites = new NSMutableArray<>();
        String favList = LocalDataUtility.getUserFavorite(Statics.stFavList);
        if(!Utility.StringIsNullOrEmpty(favList))
        {
            for(String itemFav : favList.split(",")){
                if(!Utility.StringIsNullOrEmpty(itemFav))
                {
                    ioFavoritePair pair = new ioFavoritePair();
                    pair._id = itemFav;
                    favorites.addObject(pair);
                }
            }
        }
        // Marked as loaded even when no favorites are stored, so favPricesListOk can become true
        // once prices also exist.
        firstCallFinished = true;
        if(priceDelegate != null)
            priceDelegate.pricedataReceived();
    }

    /**
     * Toggles a pair's favorite state from a title bar. The right button is set from IsFav before
     * the change, then set again from IsFav after the toggle completes, using the opposite
     * mapping.
     */
    public void AddRemovePairtoFavoritesForTitle(ioPriceData pair, icTitleTextComponent title, boolean needToAddDirect, pActionListenerCallback listener){
        if(pair.IsFav()) {
            title.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeUnFav.getmValue());
        }else {
            title.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeFav.getmValue());
        }
        // Passing !pair.IsFav() as needToAddDirect always asks for the opposite of the current
        // state, so this call never takes the no-op branch.
        M.mnPrice().AddRemovePairtoFavorites(pair, !pair.IsFav(), true, result ->
        {
            if(pair.IsFav()) {
                title.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeFav.getmValue());
            }else {
                title.setRightButtonType(Enums.TitleRightButtonType.TitleRightButtonTypeUnFav.getmValue());
            }
        });
    }

    /**
     * needToAddDirect true means add and false means remove. Every branch calls the listener with
     * null, so the listener must be non-null. A request that already matches the current state
     * returns at once without touching storage.
     */
    public void AddRemovePairtoFavorites(ioPriceData pair, boolean needToAddDirect, boolean showNotify, pActionListenerCallback listener){

        if((pair.IsFav() && needToAddDirect) || (!pair.IsFav() && !needToAddDirect)) {
            listener.onActionCompleted(null);
        }
        else if(pair.IsFav() && needToAddDirect == false)
        {
            // Builds a new list instead of removing during iteration; every entry carrying the
            // pair's id is dropped.
            NSMutableArray<ioFavoritePair> tmpFavorites = new NSMutableArray<ioFavoritePair>();
            for(ioFavoritePair item : favorites){
                if(!item._id.equals(pair._id))
                    tmpFavorites.addObject(item);
            }
            favorites = tmpFavorites;
            writeFavorites();
            if(showNotify)
                M.SystemNotify().showNotifyWithLangKey(Enums.NotifyType.NotifyTypeSuccess.getmValue(), "removedfav", true);
            listener.onActionCompleted(null);
        }
        else if(!pair.IsFav() && needToAddDirect == true)
        {
            // The id is added only if it is not already present, so this path never creates a
            // duplicate entry.
            boolean priceExist = false;
            for(ioFavoritePair item : favorites){
                if(item._id.equals(pair._id)){
                    priceExist = true;
                    break;
                }
            }
            if(priceExist == false)
            {
                ioFavoritePair favPair = new ioFavoritePair();
                favPair._id = pair._id;
                favorites.addObject(favPair);
            }
            // Storage is rewritten even when the id was already present.
            writeFavorites();
            if(showNotify)
                M.SystemNotify().showNotifyWithLangKey(Enums.NotifyType.NotifyTypeSuccess.getmValue(), "addedfav", true);

            listener.onActionCompleted(null);
        }
    }

    /**
     * Fetches the order book for pair.symbol. On success with a body, replaces the response with
     * an ioOrderBook built from the ask and bid strings.
     */
    public void GetInitialPairOrderBook(ioPriceData pair, pActionListenerCallback listener){
        SrvOrderbook.GET_Orderbook(pair.symbol, result -> {

            if(result.isOk()){
                if(result.response != null){
                    ionOrderBook order = (ionOrderBook)result.response;

                    ioOrderBook orderBook = new ioOrderBook();
                    // Asks become sell orders, kept in the order the service sent them.
                    for(ionOrderbookItem item : order.asks){
                        ioOrderBookBuySellOrder buyOrSellOrder = new ioOrderBookBuySellOrder();
                        buyOrSellOrder.amount = M.DecimalWithString(item.q);
                        buyOrSellOrder.price = M.DecimalWithString(item.p);
                        // For example, q "2" and p "5" give amount 2, price 5 and total 10.
                        buyOrSellOrder.total = buyOrSellOrder.amount * buyOrSellOrder.price;
                        orderBook.sellorders.addObject(buyOrSellOrder);
                        // selllowestprice is seeded by the first ask while it is zero; after that,
                        // the smaller price is kept.
                        if(M.DecimalIsZero(orderBook.selllowestprice))
                            orderBook.selllowestprice = buyOrSellOrder.price;
                        if(M.DecimalIsBiggerThan(orderBook.selllowestprice, buyOrSellOrder.price))
                            orderBook.selllowestprice = buyOrSellOrder.price;
                        orderBook.selltotal = orderBook.selltotal + buyOrSellOrder.price;
                        // Set inside the loops, so the id becomes "-1" only when at least one ask
                        // or bid exists.
                        orderBook._id = "-1";
                    }
                    for(ionOrderbookItem item : order.bids){
                        ioOrderBookBuySellOrder buyOrSellOrder = new ioOrderBookBuySellOrder();
                        buyOrSellOrder.amount = M.DecimalWithString(item.q);
                        buyOrSellOrder.price = M.DecimalWithString(item.p);
                        buyOrSellOrder.total = buyOrSellOrder.amount * buyOrSellOrder.price;
                        orderBook.buyorders.addObject(buyOrSellOrder);
                        // buyhighestprice keeps the largest bid price seen so far.
                        if(M.DecimalIsBiggerThan(buyOrSellOrder.price, orderBook.buyhighestprice))
                            orderBook.buyhighestprice = buyOrSellOrder.price;
                        orderBook.buytotal = orderBook.buytotal + buyOrSellOrder.price;
                        orderBook._id = "-1";
                    }
                    // Spread between the best ask and the best bid; for example, a lowest ask of
                    // 101 and a highest bid of 99 give 2.
                    orderBook.difference = orderBook.selllowestprice - orderBook.buyhighestprice;
                    result.response = orderBook;
                }
            }
            listener.onActionCompleted(result);
        });
    }

    /**
     * Requests up to 100 of the pair's trades from time 0 to now, on page 1, and converts the
     * trades array into ioOrderHistory rows in responseArray.
     */
    public void GetInitialPairOrderHistory(ioPriceData pair, pActionListenerCallback listener){
        SrvTrade.GET_Trades(pair.symbol, "", Statics.stClientId, 0, DateUtility.ConvertDateToUnixTicks(NSDate.date()), 1, 100, result -> {
            if(result.isOk()){
                if(result.response != null){
                    try {
                        JSONObject tradeData= (JSONObject) result.response;
                        NSMutableArray<ionTrade> tradeData_trades= ionTrade.createObjectList(tradeData.getJSONArray("trades"), ionTrade.class);
                        NSMutableArray<ioOrderHistory> trades = ionOrderHistory.createOrderHistoryListLastTrades(tradeData_trades);
                        result.responseArray = trades;
                    } catch (JSONException e) {
                    }
                }
            }
            listener.onActionCompleted(result);
        });
    }

    /**
     * filter.pairname must be a pair name as built in createPairTickerAssetLists, in the form
     * "BASE / QUOTE". It is resolved to that pair's symbol before the request is sent.
     */
    public void GetPairOpenOrders(soPairOpenOrderFilterObject filter, int page, int pageSize, pActionListenerCallback listener){
        // buySellType 0 requests BUY, 1 requests SELL, and any other value sends an empty side.
        // page is zero-based here and is sent one-based, so page 0 asks for page 1.
        SrvOrder.GET_OrdersHistory(M.mnPrice().getPairByName(filter.pairname).symbol, filter.buySellType == 0 ? "BUY" : (filter.buySellType == 1 ? "SELL" : ""), "OPEN", "", Statics.stClientId, 0, DateUtility.ConvertDateToUnixTicks(NSDate.date()), page + 1, pageSize, result -> {
            if(result.isOk()){
                if(result.response != null){
                    try {
                        JSONObject orderData= (JSONObject) result.response;
                        NSMutableArray<ionOrder> orderData_items= ionOrder.createObjectList(orderData.getJSONArray("items"), ionOrder.class);
                        // Items are converted to ioMyOrder rows, then reordered by SortOrders
                        // using the filter's sort type.
                        result.responseArray = SortOrders(ionOrder.createOrderList(orderData_items), filter.sortType);
                    } catch (JSONException e) {
                    }
                }
            }
            listener.onActionCompleted(result);
        });
    }

    /**
     * Same request and conversion as GetPairOpenOrders, except that filter.pairName is passed to
     * the service as given instead of being looked up.
     */
    public void GetOpenOrders(soOpenOrderFilterObject filter, int page, int pageSize, pActionListenerCallback listener){
        SrvOrder.GET_OrdersHistory(filter.pairName, filter.buySellType == 0 ? "BUY" : (filter.buySellType == 1 ? "SELL" : ""), "OPEN", "", Statics.stClientId, 0, DateUtility.ConvertDateToUnixTicks(NSDate.date()), page + 1, pageSize, result -> {
            if(result.isOk()){
                if(result.response != null){
                    try {
                        JSONObject orderData= (JSONObject) result.response;
                        NSMutableArray<ionOrder> orderData_items= ionOrder.createObjectList(orderData.getJSONArray("items"), ionOrder.class);
                        result.responseArray = SortOrders(ionOrder.createOrderList(orderData_items), filter.sortType);
                    } catch (JSONException e) {
                    }
                }
            }
            listener.onActionCompleted(result);
        });
    }

    /**
     * Builds a time window, then requests the pair's order history. A start date with no end date
     * sets filterObj.enddate to the current date, and that change stays on the caller's filter.
     * Explicit dates are parsed as yyyy-MM-dd.
     */
    public void GetPairOrderHistory(soPairOrderHistoryFilterObject filterObj, int page, int pageSize, pActionListenerCallback listener){

        if(!Utility.StringIsNullOrEmpty((filterObj.startdate)) && Utility.StringIsNullOrEmpty(filterObj.enddate))
            filterObj.enddate = DateUtility.ConvertDateToServiceString(NSDate.date());
        // End defaults to now and start to 0; the branches below may override either one.
        long endDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date());
        long startDateUnix = 0;

        if(!Utility.StringIsNullOrEmpty(filterObj.startdate))
            startDateUnix = DateUtility.ConvertDateToUnixTicks(DateUtility.ConvertStringToDate("yyyy-MM-dd", filterObj.startdate));
        if(!Utility.StringIsNullOrEmpty(filterObj.enddate))
            endDateUnix = DateUtility.ConvertDateToUnixTicks(DateUtility.ConvertStringToDate("yyyy-MM-dd", filterObj.enddate));

        // With no dates at all, periodby 0 to 4 sets the start to 1, 7, 14, 30 or 90 days back.
        // For example, periodby 1 sends start = now minus 7 days and end = now. Any other periodby
        // keeps start 0.
        if(Utility.StringIsNullOrEmpty((filterObj.startdate)) && Utility.StringIsNullOrEmpty(filterObj.enddate)) {
            if (filterObj.periodby == 0)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-1));
            else if (filterObj.periodby == 1)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-7));
            else if (filterObj.periodby == 2)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-14));
            else if (filterObj.periodby == 3)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-30));
            else if (filterObj.periodby == 4)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-90));
        }
        // orderStateType 2 sends no state, 0 sends FILLED and any other value sends CANCELED; side
        // and paging map as in GetPairOpenOrders.
        SrvOrder.GET_OrdersHistory(M.mnPrice().getPairByName(filterObj.pairname).symbol, filterObj.buySellType == 0 ? "BUY" : (filterObj.buySellType == 1 ? "SELL" : ""), filterObj.orderStateType == 2 ? "" : (filterObj.orderStateType == 0 ? "FILLED" : "CANCELED"), "", Statics.stClientId, startDateUnix, endDateUnix, page + 1, pageSize, result -> {

            if(result.isOk()){
                if(result.response != null){
                    try {
                        JSONObject orderData= (JSONObject) result.response;
                        NSMutableArray<ionOrder> orderData_items= ionOrder.createObjectList(orderData.getJSONArray("items"), ionOrder.class);
                        result.responseArray = SortOrders(ionOrder.createOrderList(orderData_items), filterObj.sortType);
                    } catch (JSONException e) {
                    }
                }
            }

            listener.onActionCompleted(result);
        });
    }

    /**
     * Same window and state rules as GetPairOrderHistory, but filterObj.pairName is sent as given
     * instead of being resolved to a pair symbol.
     */
    public void GetOrderHistory(soOrderHistoryFilterObject filterObj, int page, int pageSize, pActionListenerCallback listener){

        if(!Utility.StringIsNullOrEmpty((filterObj.startdate)) && Utility.StringIsNullOrEmpty(filterObj.enddate))
            filterObj.enddate = DateUtility.ConvertDateToServiceString(NSDate.date());
        long endDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date());
        long startDateUnix = 0;

        if(!Utility.StringIsNullOrEmpty(filterObj.startdate))
            startDateUnix = DateUtility.ConvertDateToUnixTicks(DateUtility.ConvertStringToDate("yyyy-MM-dd", filterObj.startdate));
        if(!Utility.StringIsNullOrEmpty(filterObj.enddate))
            endDateUnix = DateUtility.ConvertDateToUnixTicks(DateUtility.ConvertStringToDate("yyyy-MM-dd", filterObj.enddate));

        if(Utility.StringIsNullOrEmpty((filterObj.startdate)) && Utility.StringIsNullOrEmpty(filterObj.enddate)) {
            if (filterObj.periodby == 0)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-1));
            else if (filterObj.periodby == 1)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-7));
            else if (filterObj.periodby == 2)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-14));
            else if (filterObj.periodby == 3)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-30));
            else if (filterObj.periodby == 4)
                startDateUnix = DateUtility.ConvertDateToUnixTicks(NSDate.date().dateByAddingDays(-90));
        }
        SrvOrder.GET_OrdersHistory(filterObj.pairName, filterObj.buySellType == 0 ? "BUY" : (filterObj.buySellType == 1 ? "SELL" : ""), filterObj.orderStateType == 2 ? "" : (filterObj.orderStateType == 0 ? "FILLED" : "CANCELED"), "", Statics.stClientId, startDateUnix, endDateUnix, page + 1, pageSize, result -> {

            if(result.isOk()){
                if(result.response != null){
                    try {
                        JSONObject orderData= (JSONObject) result.response;
                        NSMutableArray<ionOrder> orderData_items= ionOrder.createObjectList(orderData.getJSONArray("items"), ionOrder.class);
                        result.responseArray = SortOrders(ionOrder.createOrderList(orderData_items), filterObj.sortType);
                    } catch (JSONException e) {
                    }
                }
            }

            listener.onActionCompleted(result);
        });
    }

    /**
     * Applies the order sort panel's choice to a page of orders: 0 keeps the server's order (newest
     * first), 1 oldest first, 2 largest amount first, 3 smallest amount first, 4 by pair name.
     */
    static NSMutableArray<ioMyOrder> SortOrders(NSMutableArray<ioMyOrder> orders, int sortType){
        // Reorders the given list in place and returns that same instance. sortType values outside
        // 1 to 4 leave it as received, and sort 4 compares pairname case-sensitively.
        if (sortType == 1)
            java.util.Collections.reverse(orders);
        else if (sortType == 2)
            orders.sort((a, b) -> Double.compare(b.buying_amount, a.buying_amount));
        else if (sortType == 3)
            orders.sort((a, b) -> Double.compare(a.buying_amount, b.buying_amount));
        else if (sortType == 4)
            orders.sort((a, b) -> a.pairname.compareTo(b.pairname));
        return orders;
    }

    /**
     * Shows the loader, then converts the trade list into ioOrderDetail rows. The listener runs
     * only on success with a non-null responseArray; otherwise it is never called.
     */
    public void GetOrdersTradesByOrderId(int orderId, pActionListenerCallback listener){
        M.ShowLoader();
        SrvOrder.GET_OrdersTradesByOrderId(orderId, result -> {
            M.HideLoader();
            if(result.isOk()) {
                if(result.responseArray != null) {
                    result.responseArray = ioOrderDetail.ConvertFromNewObject(result.responseArray);
                    listener.onActionCompleted(result);
                }
            }
        });
    }
    /**
     * Removes the stored history. The in-memory searchHistory is left as it is, but
     * searchHistoryList reloads from storage on every call.
     */
    public void clearSearchHistory(pActionEmptyCallBack cb){
        LocalDataUtility.removeUserFavorite(Statics.stSearchHistory, () -> {
            if(cb!= null)
                cb.onAction();
        });
    }
    /**
     * Moves the symbol to the front of the stored history and removes any earlier copy. From
     * empty, BTC gives ",BTC,"; adding ETH gives ",ETH,,BTC,"; adding BTC again strips ",BTC," and
     * gives ",BTC,,ETH,". The doubled commas create empty pieces, which createSearchHistoryList
     * skips.
     */
    public void addSymboltoSearchHistory(String symbol) {
        String historyText = LocalDataUtility.getUserFavorite(Statics.stSearchHistory);
        if(!Utility.StringIsNullOrEmpty(historyText)) {
            if(historyText.contains(String.format(",%s,", symbol)))
                historyText = historyText.replace(String.format(",%s,", symbol), "");
        }else{
            historyText = "";
        }

        historyText = String.format(",%s,%s", symbol, historyText);

        LocalDataUtility.overrideUserFavorite(Statics.stSearchHistory, historyText, null);
    }

    /**
     * Stores favorites as a comma list with a leading comma: ids A and B give ",A,B", and an empty
     * list stores "".
     */
    public void writeFavorites(){
        String favoritePairs = "";
        for(ioFavoritePair item : favorites)
        {
            favoritePairs = String.format("%s,%s", favoritePairs, item.idString());
        }
        LocalDataUtility.overrideUserFavorite(Statics.stFavList, favoritePairs, null);
    }

    /**
     * Returns rows whose SymbolText, OtherSymbolText or currency name starts with the search text,
     * ignoring case. Rows whose SymbolText currency has type 1 (assigned to Fiat assets) are
     * always left out, and null or empty search text yields an empty list.
     */
    public NSMutableArray<ioPriceData> searchPrices(String searchText){
        NSMutableArray<ioPriceData> searchedPrices = new NSMutableArray<ioPriceData>();

        if(!Utility.StringIsNullOrEmpty(searchText)) {
            for (ioPriceData item : prices) {
                ioCurrency currency = M.mnSettings().getCurrencyBySymbol(item.SymbolText());
                if ((currency != null && currency.type == 1) ||
                    (!(item.SymbolText().toLowerCase().startsWith(searchText.toLowerCase()) ||
                       item.OtherSymbolText().toLowerCase().startsWith(searchText.toLowerCase()) ||
                       (currency != null && currency.name.toLowerCase().startsWith(searchText.toLowerCase())))))
                    continue;

                searchedPrices.add(item);
            }
        }

        return searchedPrices;
    }

    /**
     * Linear scan of favorites; true as soon as any stored _id equals the row's _id.
     */
    public boolean priceIsFavorite(ioPriceData cPriceData){

        boolean ret = false;
        for(ioFavoritePair item : favorites){
            if(cPriceData._id.equals(item._id)){
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Marks listItem as falling, rising or unchanged by comparing its current price with the
     * incoming price, then takes the incoming price when it is positive. For example, 10 then 12
     * gives High and price 12. A zero on either side gives Default, and an incoming 0 keeps the
     * old price.
     */
    public void copyPriceDataToAnother(ioPriceData listItem, ioPriceData item){
        if(listItem.price == 0 || item.price == 0)
            listItem.ChangeState = Enums.PriceChangeStateDefault;
        else{
            if(listItem.price > item.price)
                listItem.ChangeState = Enums.PriceChangeStateLow;
            else if(item.price > listItem.price)
                listItem.ChangeState = Enums.PriceChangeStateHigh;
            else
                listItem.ChangeState = Enums.PriceChangeStateDefault;
        }
        if(item.price > 0)
            listItem.price = item.price;
    }

    /**
     * Returns the first row whose symbol exactly equals the argument, or null; priceDataReceived
     * uses it to decide between updating and appending.
     */
    public ioPriceData GetPriceDataBySymbol(String symbol){
        ioPriceData retPrice = null;
        for(ioPriceData item : prices)
        {
            if(item.symbol.equals(symbol))
            {
                retPrice = item;
                break;
            }
        }
        return retPrice;
    }

    /**
     * Same exact-symbol lookup as GetPriceDataBySymbol; null when no row matches.
     */
    public ioPriceData GetPriceBySymbol(String symbol){

        ioPriceData retPrice = null;
        for(ioPriceData item : prices){
            if(item.symbol.equals(symbol)){
                retPrice = item;
                break;
            }
        }
        return retPrice;
    }

    /**
     * Finds the row whose SymbolText equals symbol and whose OtherSymbolText equals
     * M.TRYCurrencyText(); null when none matches.
     */
    public ioPriceData GetPriceTRYPariteBySymbol(String symbol){
        ioPriceData retPrice = null;
        for(ioPriceData item : prices){
            if(item.SymbolText().equals(symbol) && item.OtherSymbolText().equals(M.TRYCurrencyText())){
                retPrice = item;
                break;
            }
        }
        return retPrice;
    }

    /**
     * As above, except that OtherSymbolText must equal M.USDTCurrencyText().
     */
    public ioPriceData GetPriceUSDPariteBySymbol(String symbol){
        ioPriceData retPrice = null;
        for(ioPriceData item : prices){
            if(item.SymbolText().equals(symbol) && item.OtherSymbolText().equals(M.USDTCurrencyText())){
                retPrice = item;
                break;
            }
        }
        return retPrice;
    }

    /**
     * Sets every row's ChangeState back to default; copyPriceDataToAnother sets it again on the
     * next update.
     */
    public void resetAllChangeStates(){
        for(ioPriceData item : prices){
            item.ChangeState = Enums.PriceChangeStateDefault;
        }
    }

    /**
     * Reloads searchHistory from storage, skipping the empty pieces that the stored format
     * produces.
     */
    public void createSearchHistoryList(){

        searchHistory = new NSMutableArray<>();
        String historyStr = LocalDataUtility.getUserFavorite(Statics.stSearchHistory);
        if(!Utility.StringIsNullOrEmpty(historyStr)){
            for(String itemS : historyStr.split(",")){
                if(!Utility.StringIsNullOrEmpty(itemS))
                    searchHistory.addObject(itemS);
            }
        }
    }

    /**
     * Matches the display name, which is "BASE / QUOTE" built from the pair, or "" when the ticker
     * had no matching pair.
     */
    public ioPriceData GetPriceByName(String name){
        ioPriceData retPrice = null;
        for(ioPriceData item : prices){
            if(item.name.equals(name)){
                retPrice = item;
                break;
            }

        }
        return retPrice;
    }

    /**
     * Checks that both sides are non-empty and that the last buy price and the first sell price
     * are positive. It then returns the mean of the first buy price and the last sell price; for
     * example, 99 and 101 give 100. Any failed check returns 0.
     */
    public double GetOrderbookAveragePrice(ioOrderBook orderBook){

        double min = 0;
        double max = 0;

        if(orderBook != null && M.ArrayIsNotEmpty(orderBook.buyorders) && M.ArrayIsNotEmpty(orderBook.sellorders))
        {
            if(orderBook.buyorders.lastObject().price > 0 && orderBook.sellorders.firstObject().price > 0)
            {
                min = orderBook.buyorders.firstObject().price;
                max = orderBook.sellorders.lastObject().price;
            }
        }
        if(min > 0 && max > 0)
            return (min + max) / 2;
        else
            return 0;
    }

    /**
     * Returns the last sell order's price when the first sell order's price is positive, otherwise
     * 0.
     */
    public double GetOrderBookBuyMarketPrice(ioOrderBook orderBook){
        double ret = 0;
        if(orderBook != null && M.ArrayIsNotEmpty(orderBook.sellorders))
        {
            if(orderBook.sellorders.firstObject().price > 0)
            {
                ret = orderBook.sellorders.lastObject().price;
            }
        }
        return ret;
    }

    /**
     * Returns the first buy order's price when the last buy order's price is non-zero, otherwise
     * 0.
     */
    public double GetOrderBookSellMarketPrice(ioOrderBook orderBook){
        double ret = 0;
        if(orderBook != null && M.ArrayIsNotEmpty(orderBook.buyorders))
        {
            if(orderBook.buyorders.lastObject().price != 0)
            {
                ret = orderBook.buyorders.firstObject().price;
            }
        }
        return ret;
    }

    /**
     * Writes the JSON to exchangeinfo.txt, the file readExchangeInfoFromLocal reads; the result is
     * true in every case shown.
     */
    public boolean saveExchangeInfo(String jsonData) {
        FileUtility.SetTextDataToDocuments("exchangeinfo.txt", jsonData);
        return true;
    }

    /**
     * Loads the exchange info cached by saveExchangeInfo. A missing file or a parse error leaves
     * exchangeInfo and the lists untouched; only a successfully parsed object replaces
     * exchangeInfo and triggers a rebuild.
     */
    public void readExchangeInfoFromLocal() {

        String exchangeInfoStr = FileUtility.GetFileFromDocuments("exchangeinfo.txt");

        try {
            if (exchangeInfoStr != null) {
                JSONObject newData = new JSONObject(exchangeInfoStr);
                ionExchangeInfo newExchangeInfo = ionExchangeInfo.CreateObject(newData, ionExchangeInfo.class);
                if (newExchangeInfo != null) {
                    exchangeInfo = newExchangeInfo;
                    createPairTickerAssetLists();
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Rebuilds the settings currency and pair lists from exchangeInfo, then the price list from
     * tickers. The order matters: currencies must exist before each pair looks up its base
     * currency, and the pair list goes to setAllPairList before getPairBySymbol is used to name
     * the price rows.
     */
    public void createPairTickerAssetLists(){
        //Assets
        M.mnSettings().settings.settings.currencies = new ArrayList<ioCurrency>();
        for(ionExchangeAsset asset : exchangeInfo.assets){
            ioCurrency currency = new ioCurrency();
            currency._id = asset.symbol;
            // sort_order is the asset's position in exchangeInfo.assets; for example, the third
            // asset gets 2.
            currency.sort_order = exchangeInfo.assets.indexOf(asset);
            // Fiat maps to 1 and Crypto to 2; other type strings leave the field at its default.
            if(asset.type.equals("Fiat"))
                currency.type = 1;
            else if(asset.type.equals("Crypto"))
                currency.type = 2;
            currency.digit = asset.precision;
            currency.digit_show = asset.displayPrecision;

            // A null category list counts as not a fan token.
            if(asset.categories != null && asset.categories.contains("FAN_TOKEN"))
                currency.is_fan_token = 1;
            else
                currency.is_fan_token = 0;

            currency.symbol = asset.symbol;
            currency.withdraw_limit = asset.minWithdrawal;
            currency.icon_path = String.format("https://www.exchange.example/assets/icons/crypto/%s.png", currency.symbol.toLowerCase(Locale.ENGLISH));
            currency.name = asset.name;
            currency.network_names = new ArrayList<>();
            currency.apiCurrency = asset;

            M.mnSettings().settings.settings.currencies.add(currency);
        }
        M.mnSettings().settings.settings.pairs = new ArrayList<ioPair>(); // >> allpairs

        for(ionPair pair : exchangeInfo.pairs){
            ioPair newPair = new ioPair();
            newPair._id = pair.symbol;
            newPair.name = String.format("%s / %s", pair.base, pair.quote);
            newPair.symbol = pair.symbol;
            newPair.first_currency_id = pair.base;
            newPair.second_currency_id = pair.quote;
            newPair.quantityPrecision = pair.quantityPrecision;
            newPair.pricePrecision = pair.pricePrecision;
            newPair.commissionPrecision = pair.commissionPrecision;
            // Copies the pair's commission precision onto its base currency, so the base must be
            // listed among the assets. When several pairs share a base, the last pair processed
            // sets the value.
            M.mnSettings().getCurrencyBySymbol(pair.base).commissionPrecision = pair.commissionPrecision;
            newPair.apiPair = pair;
            M.mnSettings().settings.settings.pairs.add(newPair);
        }

        if(M.mnSettings().settings.settings.pairs != null)
            M.mnPrice().setAllPairList(M.mnSettings().settings.settings.pairs);

        //tickers
        prices = new NSMutableArray<>();
        // prices is replaced rather than merged, so row objects held from before the rebuild no
        // longer receive updates.
        for(ionTicker ticker : tickers) {
            ioPriceData priceData= new ioPriceData();
            priceData._id = ticker.symbol;
            priceData.name = "";
            // Rows whose ticker has no known pair keep an empty name.
            ioPair newPair = getPairBySymbol(ticker.symbol);
            if(newPair != null)
                priceData.name = String.format("%s / %s", newPair.first_currency_id, newPair.second_currency_id);
            priceData.price = ConvertUtility.ConvertMoneyTextToDecimal(ticker.last);
            priceData.pricechange = M.ZeroDecimal();
            priceData.changepercent = ConvertUtility.ConvertMoneyTextToDecimal(ticker.change);
            priceData.high = ConvertUtility.ConvertMoneyTextToDecimal(ticker.high);
            priceData.low = ConvertUtility.ConvertMoneyTextToDecimal(ticker.low);
            priceData.volume = ConvertUtility.ConvertMoneyTextToDecimal(ticker.volume);
            priceData.avarage24hour = ConvertUtility.ConvertMoneyTextToDecimal(ticker.avg);
            // The same change value fills both the change field and the seven-day change field,
            // and high, low and volume are also copied into their 24-hour fields.
            priceData.changepercent7day = ConvertUtility.ConvertMoneyTextToDecimal(ticker.change);
            priceData.high24hour = ConvertUtility.ConvertMoneyTextToDecimal(ticker.high);
            priceData.low24hour = ConvertUtility.ConvertMoneyTextToDecimal(ticker.low);
            priceData.volume24hour = ConvertUtility.ConvertMoneyTextToDecimal(ticker.volume);
            priceData.symbol = ticker.symbol;
            // The first 15 tickers get a dashboard index and the first 12 a popular index, based
            // on their position in the ticker response; later rows keep the default value.
            if(tickers.indexOfObject(ticker) < 15)
                priceData.dashboardindex = tickers.indexOfObject(ticker);
            if(tickers.indexOfObject(ticker) < 12)
                priceData.popularindex = tickers.indexOfObject(ticker);

            prices.addObject(priceData);
        }
    }

    /**
     * For names containing the marker text (matched case-insensitively), shows a warning alert
     * unless the stored "pitwarning" flag is non-zero. The second callback sets that flag to 1, so
     * the alert no longer appears.
     */
    public void checkPitWarning(String name){
        if(name != null && name.toLowerCase().contains("1mpit")) {
            int hidePitWarining = LocalDataUtility.getUserFavoriteInt("pitwarning");
            if(hidePitWarining == 0) {
                M.alertManager().showAlert(Enums.AlertType.AlertTypeWarning.getmValue(), "pitbullwarning", null, "ok", "donotshowagain", "", null, null, null, null, () -> {

                }, () -> {
                    LocalDataUtility.overrideUserFavoriteInt("pitwarning", 1, null);
                });
            }
        }
    }

    /**
     * Reloads the history from storage first, then keeps the rows whose symbol appears in it;
     * results follow the order of prices, not the history order.
     */
    public NSMutableArray<ioPriceData> searchHistoryList(){
        createSearchHistoryList();
        NSMutableArray<ioPriceData> searchHistoryPrices = new NSMutableArray<>();
        for(ioPriceData item : prices){
            if(searchHistory.contains(item.symbol))
                searchHistoryPrices.addObject(item);
        }
        return searchHistoryPrices;
    }

    /**
     * Collects rows with a non-negative dashboard index in the order of prices, stopping at 15.
     */
    public NSMutableArray<ioPriceData> dashboardPriceList(){
        NSMutableArray<ioPriceData> dashboardPrices = new NSMutableArray<>();
        for(ioPriceData item : prices){
            if(item.dashboardindex >= 0)
                dashboardPrices.addObject(item);
            if(dashboardPrices.count() == 15)
                break;
        }
        return dashboardPrices;
    }

    /**
     * Collects rows with a non-negative popular index in the order of prices, stopping at 12.
     */
    public NSMutableArray<ioPriceData> popularPriceList(){
        NSMutableArray<ioPriceData> popularPrices = new NSMutableArray<>();
        for(ioPriceData item : prices){
            if(item.popularindex >= 0)
                popularPrices.addObject(item);
            if(popularPrices.count() == 12)
                break;
        }
        return popularPrices;
    }

    /**
     * Rows quoted in M.TRYCurrencyText(), excluding those whose currency has type 1, passed
     * through ioPriceData.compare before being returned.
     */
    public NSMutableArray<ioPriceData> tryPriceList(){
        NSMutableArray<ioPriceData> tryPricesNew = new NSMutableArray<>();

        for(ioPriceData item : prices){
            if(item.OtherSymbolText().equals(M.TRYCurrencyText()))
            {
                ioCurrency cur = M.mnSettings().getCurrencyBySymbol(item.SymbolText());
                if(cur != null && cur.type == 1)
                    continue;
                tryPricesNew.addObject(item);
            }
        }

        return ioPriceData.compare(tryPricesNew);
    }

    /**
     * Returns the price of the first row quoted in M.TRYCurrencyText() whose currency _id equals
     * symbol, or M.ZeroDecimal() when none matches; rows without a known currency are skipped.
     */
    public double getTRYPriceData(String symbol){
        double ret = M.ZeroDecimal();
        for(ioPriceData item : prices){
            if(item.OtherSymbolText().equals(M.TRYCurrencyText())) {
                ioCurrency cur = M.mnSettings().getCurrencyBySymbol(item.SymbolText());
                if (cur == null)
                    continue;
                if (cur._id.equals(symbol)) {
                    ret = item.price;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Same lookup as getTRYPriceData, but the quote must be M.USDCurrencyText().
     */
    public double getUSDPriceData(String symbol){
        double ret = M.ZeroDecimal();
        for(ioPriceData item : prices){
            if(item.OtherSymbolText().equals(M.USDCurrencyText())) {
                ioCurrency cur = M.mnSettings().getCurrencyBySymbol(item.SymbolText());
                if(cur == null)
                    continue;
                if(cur._id.equals(symbol)) {
                    ret = item.price;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Rows quoted in M.USDTCurrencyText(), excluding currencies of type 1, passed through
     * ioPriceData.compare.
     */
    public NSMutableArray<ioPriceData> usdPriceList() {
        NSMutableArray<ioPriceData> usdPricesNew = new NSMutableArray<>();
        for(ioPriceData item : prices){

            if(item.OtherSymbolText().equals(M.USDTCurrencyText()))
            {
                ioCurrency cur = M.mnSettings().getCurrencyBySymbol(item.SymbolText());
                if(cur != null && cur.type == 1)
                    continue;
                usdPricesNew.addObject(item);
            }
        }
        return ioPriceData.compare(usdPricesNew);

    }
    /**
     * Rows whose currency was flagged as a fan token in createPairTickerAssetLists, passed through
     * ioPriceData.compare.
     */
    public NSMutableArray<ioPriceData> fanPriceList() {

        NSMutableArray<ioPriceData> fanPricesNew = new NSMutableArray<ioPriceData>();

        for(ioPriceData item : prices){

            ioCurrency cur = M.mnSettings().getCurrencyBySymbol(item.SymbolText());
            if(cur != null && cur.is_fan_token == 1){
                fanPricesNew.addObject(item);
            }
        }

        return ioPriceData.compare(fanPricesNew);
    }

    /**
     * Every row except those whose currency has type 1; rows with no known currency are kept.
     */
    public NSMutableArray<ioPriceData> allPriceList(){
        NSMutableArray<ioPriceData> tryPrices = new NSMutableArray<>();
        for(ioPriceData item : prices){

            ioCurrency cur = M.mnSettings().getCurrencyBySymbol(item.SymbolText());
            if(cur != null && cur.type == 1)
                continue;

            tryPrices.addObject(item);
        }
        return ioPriceData.compare(tryPrices);
    }

    /**
     * Returns a new list holding the same pair objects, so callers can add or remove entries
     * without changing allPairs.
     */
    public NSMutableArray<ioPair> allPairList(){
        NSMutableArray<ioPair> newPairs = new NSMutableArray<>();
        for(ioPair item : allPairs)
        {
            newPairs.addObject(item);
        }
        return newPairs;
    }

    /**
     * Exact match on the "BASE / QUOTE" name; returns null when no pair matches.
     */
    public ioPair getPairByName(String name){
        ioPair pair = null;
        for(ioPair item : allPairs){
            if(item.name.equals(name)) {
                pair = item;
                break;
            }
        }
        return pair;
    }

    /**
     * Exact match on symbol, used while naming price rows; null when no pair matches.
     */
    public ioPair getPairBySymbol(String symbol){
        ioPair pair = null;
        for(ioPair item : allPairs){
            if(item.symbol.equals(symbol)) {
                pair = item;
                break;
            }
        }
        return pair;
    }

    /**
     * Replaces the contents in place and keeps the same list object. A null or empty argument is
     * ignored, so prices cannot be emptied through this method.
     */
    public void setAllPriceList(NSMutableArray<ioPriceData> priceList){
        if(M.ArrayIsNotEmpty(priceList)){
            prices.removeAllObjects();
            prices.addObjectsFromArray(priceList);
        }
    }

    /**
     * Same rule as setAllPriceList: a null or empty list leaves allPairs as it was.
     */
    public void setAllPairList(ArrayList<ioPair> pairList){
        if(pairList != null && pairList.size() > 0){
            allPairs.removeAllObjects();
            allPairs.addObjectsFromArray(pairList);
        }
    }

    /**
     * Rows for which IsFav() is true, passed through ioPriceData.compare.
     */
    public NSMutableArray<ioPriceData> favoritePriceList(){

        NSMutableArray<ioPriceData> favoritePricesNew = new NSMutableArray<>();

        for(ioPriceData item : prices){
            if(item.IsFav())
                favoritePricesNew.addObject(item);
        }
        return ioPriceData.compare(favoritePricesNew);
    }

    /**
     * True once prices holds at least one row.
     */
    public  boolean pricesListOk(){
        boolean ret = false;

        if(M.ArrayIsNotEmpty(prices))
            ret = true;

        return ret;
    }

    /**
     * Checks the singleton's prices rather than this object's, and also requires that
     * callFavoritePairs has run since the last reset.
     */
    public boolean favPricesListOk(){
        boolean ret = false;

        if(priceManager.pricesListOk()){
            if(firstCallFinished)
                ret = true;
        }

        return ret;
    }
}
