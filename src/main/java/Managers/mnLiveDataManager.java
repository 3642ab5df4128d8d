/*
 * Keeps one WebSocket connection to the live-data server, subscribes it to named channels and
 * turns incoming text frames into price and order-book objects for the delegate. defaultManager
 * creates the single shared instance together with its empty channel list. initialize starts a
 * repeating timer and then baseMethodsforSocket, which builds and connects a client on the main
 * thread only when none exists. On open, every recorded channel is subscribed again; on close, the
 * client reference is dropped and, while the user is logged in, a new client is built. Full order
 * books are cached in lastOrderBook so that later "obd" diff frames for the same pair can be
 * merged into them.
 */
package Managers;

import Delegates.pDoInMainDelegate;
import Delegates.pConnectionDelegate;
import Delegates.pLiveDataDelegate;
import Delegates.pLiveDataPermanentDelegate;
import Delegates.pUserDelegate;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;
import Objects.NewObjects.Orderbook.ionOrderBook;
import Objects.NewObjects.Orderbook.ionOrderbookItem;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioPair;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;
import Util.M;
import Util.Statics;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.gusavila92.websocketclient.WebSocketClient;

public class mnLiveDataManager implements pUserDelegate {
    
    /**
     * Synchronized so that two threads cannot both build an instance. The channel list is created
     * only here, next to the instance, so startHandleEvent relies on the manager having come from
     * this method.
     */
    public static synchronized mnLiveDataManager defaultManager() {
        if (liveDataManager == null)
        {
            liveDataManager = new mnLiveDataManager();
            liveDataManager.listenEventList = new NSMutableArray<String>();
        }
        return liveDataManager;
    }
    /**
     * Does nothing if defaultManager was never called. Otherwise the shared instance stays alive
     * and resetLocal clears its connection state, while the recorded channel names are kept.
     */
    public static void resetManager()
    {
        mnLiveDataManager lmDefaultManager = liveDataManager;
        if (lmDefaultManager != null)
        {
            lmDefaultManager.resetLocal();
        }
    }
    
    /**
     * The socket reference is cleared after close, so baseMethodsforSocket builds a new client on
     * its next call.
     */
    public void resetLocal()
    {
        firstConnected = false;
        tokenRefreshing = false;
        if (socket != null)
        {
            socket.close();
            socket = null;
        }
        if (timerSocket != null)
        {
            // The timer reference is not cleared here, so a later initialize passes the same timer
            // to UA_invalidateTimer again before startAllProcess replaces it.
            M.UA_invalidateTimer(timerSocket);
        }
    }
    
    private static mnLiveDataManager liveDataManager;
    private WebSocketClient socket;
    public pLiveDataDelegate delegate;
    public pConnectionDelegate connectionDelegate;
    public pLiveDataPermanentDelegate permanentDelegate;
    /**
     * Channel names currently wanted; onOpen replays all of them, so subscriptions outlive
     * reconnects and socket rebuilds.
     */
    public NSMutableArray<String> listenEventList;
    
    boolean firstConnected;
    
    /**
     * Set true in onOpen and false in onCloseReceived; IsConnected reports it as is.
     */
    boolean isConnected;
    
    boolean tokenRefreshing;
    
    /**
     * socketCheckTime is in seconds and is multiplied by 1000 for Timer's millisecond period, so
     * 50 gives a run every 50000 ms.
     */
    Timer timerSocket; int socketCheckTime = 50;
    
    int foreGroundState;
    
    /**
     * Any earlier timer is handed to UA_invalidateTimer before startAllProcess assigns a new Timer
     * to timerSocket.
     */
    public void initialize() {
        if (timerSocket != null)
        {
            M.UA_invalidateTimer(timerSocket);
        }
        
        startAllProcess();
    }
    
    public void startAllProcess() {
        timerSocket = new Timer();
        // Delay 0 runs checkSocketTime at once, then once per period. An exception escaping a
        // TimerTask ends the Timer's thread and cancels all later runs, which is why each run
        // catches everything.
        timerSocket.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    checkSocketTime();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }, 0, socketCheckTime*1000);
        
        baseMethodsforSocket();
        
        // Registers this manager as the user delegate; the completion lambda ignores its result.
        M.mnUser().setUserDelegate(this, (success, infoReturn) -> {});
    }
    
    public boolean IsConnected() {
        return isConnected;
    }
    /**
     * Returns false in every state; callers cannot use it to tell a pending connection apart from
     * none.
     */
    public boolean IsConnecting() {
        return false;
    }
    
    @Override
    public void userInfoRetrieved() {
    
    }
    
    /**
     * Read only by disconnected, where true makes it rebuild the client.
     */
    boolean restartSocket;
    
    /**
     * All the work runs inside doInMain, so socket is tested and assigned on the main thread. The
     * null test makes a repeat call a no-op while a client exists.
     */
    void baseMethodsforSocket() {
        
        M.mnApplication().doInMain(new pDoInMainDelegate() {
            @Override
            public void doAction() {
    
                URI uri = null;
                try {
                    uri = new URI(Statics.asSocketUrl);
                } catch (URISyntaxException ignored) {
        
                }
    
                if (socket == null)
                {
                    socket = new WebSocketClient(uri) {
                        @Override
                        public void onOpen() {
                            isConnected = true;
        
                            // Each name is already in listenEventList, so startHandleEvent never
                            // adds to the list while this loop iterates it; it only sends the
                            // subscribe frame again through sendInMain.
                            M.mnApplication().doInMain(() -> {
                                for (String item : listenEventList) {
                                    startHandleEvent(item);
                                }
                            });
                        }
        
                        @Override
                        public void onTextReceived(String message) {
                            // Frames that arrive before the dashboard is loaded are dropped, not
                            // queued.
                            if (!M.mnApplication().DashboardLoaded)
                            {
                                return;
                            }

                            M.mnApplication().doInMain(() -> {
                                if (message.startsWith("tickers")) {
                                    // Frames have the form prefix|json. replace removes every
                                    // "tickers|" in the string, not only the leading one;
                                    // "tickers|{"t":[...]}" leaves a JSON object whose "t" array
                                    // holds the ticker entries.
                                    String resultString = message.replace("tickers|", "");
                                    JSONArray fullArray = null;
                                    try {
                                        // Price updates are handled at most once every 3 seconds
                                        if (lastPriceTick > 0) {
                                            // Trace: lastPriceTick 100 and now 102 gives 2 < 3, so
                                            // the frame is dropped; at 103 it passes and
                                            // lastPriceTick becomes 103. A value of 0 means no
                                            // frame has been handled yet, so the first frame
                                            // always passes.
                                            if (DateUtility.ConvertDateToUnixTicks(NSDate.date()) - lastPriceTick < 3) {
                                                return;
                                            }
                                        }
                                        // The timestamp is stored before parsing, so a frame with
                                        // bad JSON still opens a new 3-second window.
                                        lastPriceTick = DateUtility.ConvertDateToUnixTicks(NSDate.date());
                                        fullArray = (new JSONObject(resultString)).getJSONArray("t");

                                        processPricesData(fullArray);
                                    } catch (JSONException ignored) {
                                    }
                                } else if (message.startsWith("orderbook")) {
                                    String resultString = message.replace("orderbook|", "");

                                    try {
                                        // The parsed book is converted to the older ioOrderBook
                                        // type for the delegate, and the newer form is cached for
                                        // diff merging. Full books are not throttled, and the raw
                                        // message goes to the delegate as the second argument.
                                        ionOrderBook newOrderBook = ionOrderBook.createFromSocket(new JSONObject(resultString));
                                        ioOrderBook oldOrderBook = ioOrderBook.createFromNewObject(newOrderBook);

                                        lastOrderBook = newOrderBook;

                                        if (delegate != null) {
                                            delegate.orderBookReceived(oldOrderBook, message);
                                        }
                                    } catch (JSONException ignored) {
                                    }
                                } else if (message.startsWith("obd")) {
                                    // Order book diff: merged into the last full order book of the same pair
                                    String resultString = message.replace("obd|", "");

                                    try {
                                        ionOrderBook newOrderbook = ionOrderBook.createFromSocket(new JSONObject(resultString));

                                        // Diffs that arrive before any full book, or that belong
                                        // to a different pair, are dropped.
                                        if (lastOrderBook != null && lastOrderBook.pairSymbol.equals(newOrderbook.pairSymbol)) {

                                            NSMutableArray<ionOrderbookItem> newAsks = ionOrderbookItem.adjustDiffList(lastOrderBook.asks, newOrderbook.asks);
                                            NSMutableArray<ionOrderbookItem> newBids = ionOrderbookItem.adjustDiffList(lastOrderBook.bids, newOrderbook.bids);

                                            // The cache is updated before the delegate and
                                            // throttle checks, so lastOrderBook stays current even
                                            // when no callback is made.
                                            lastOrderBook.asks = newAsks;
                                            lastOrderBook.bids = newBids;

                                            ioOrderBook newOrderbookOld = ioOrderBook.createFromNewObject(lastOrderBook);

                                            if (delegate != null) {

                                                if (lastOrderbookTick > 0) {
                                                    // One-second throttle on diff callbacks: last 200
                                                    // and now 200 gives 0 < 1, so the frame is dropped;
                                                    // at 201 the frame passes.
                                                    if (DateUtility.ConvertDateToUnixTicks(NSDate.date()) - lastOrderbookTick < 1) {
                                                        return;
                                                    }
                                                }

                                                lastOrderbookTick = DateUtility.ConvertDateToUnixTicks(NSDate.date());
                                                delegate.orderBookReceived(newOrderbookOld, message);
                                            }

                                        }

                                    } catch (JSONException ignored) {
                                    }
                                }
                            });
                        }
        
                        @Override
                        public void onBinaryReceived(byte[] data) {
                
                        }
        
                        @Override
                        public void onPingReceived(byte[] data) {
                
                        }
        
                        @Override
                        public void onPongReceived(byte[] data) {
                
                        }
        
                        @Override
                        public void onException(Exception e) {
                            // Errors are only printed. A new connection comes from the client's
                            // automatic reconnection or from onCloseReceived.
                            System.out.println(e.getMessage());
                        }
        
                        @Override
                        public void onCloseReceived() {
                            // The closed client is discarded. If the user is still logged in, a
                            // new one is built after 1.2.
                            isConnected = false;
                            socket = null;
                            if (M.LoggedIn())
                            {
                                M.mnApplication().doAfter(1.2, () -> baseMethodsforSocket());
                            }
                        }
                    };
    
                    // Timeouts are in milliseconds: 10 s to connect and 60 s for reads. Automatic
                    // reconnection waits 1000 ms between attempts.
                    socket.setConnectTimeout(10000);
                    socket.setReadTimeout(60000);
                    socket.enableAutomaticReconnection(1000);
    
                    // connect is called after the timeouts and the reconnection delay are set, so
                    // they apply to this connection.
                    socket.connect();

                } }
        });
    }
    
    void disconnected() {

        if (restartSocket)
        {
            baseMethodsforSocket();
        }
    }
    
    void errorOccured(JSONArray array) {
    }

    /**
     * Unix-tick timestamps of the last order-book callback and the last handled price frame; 0
     * means none yet.
     */
    int lastOrderbookTick = 0;
    int lastPriceTick = 0;
    /**
     * Last full order book from an "orderbook" frame, updated in place by each merged diff for the
     * same pair.
     */
    ionOrderBook lastOrderBook;
    
    /**
     * Each ticker entry maps ps, p, cq, cp, h, l and v to fields. getString throws on a missing
     * key, so that entry alone is skipped. The 7-day and 24-hour fields are read from the same cp,
     * h, l and v keys as the plain ones. The delegate is called only if at least one entry parsed.
     */
    void processPricesData(JSONArray array){
        
        NSMutableArray<ioPriceData> prices = new NSMutableArray<>();
        
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject data = array.getJSONObject(i);
                
                ioPriceData priceData = new ioPriceData();
                priceData._id = data.getString("ps");
                priceData.name = "";
                ioPair pp = M.mnPrice().getPairBySymbol(priceData.idString());
                if (pp != null)
                {
                    // Name becomes "first / second" from the known pair; it stays "" when the
                    // symbol matches no pair.
                    priceData.name = String.format("%s / %s", pp.first_currency_id, pp.second_currency_id);
                }
                priceData.price = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("p"));
                priceData.pricechange = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("cq"));
                priceData.changepercent = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("cp"));
                priceData.high = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("h"));
                priceData.low = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("l"));
                priceData.volume = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("v"));
                priceData.changepercent7day = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("cp"));
                priceData.high24hour = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("h"));
                priceData.low24hour = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("l"));
                priceData.volume24hour = ConvertUtility.ConvertMoneyTextToDecimal(data.getString("v"));
                priceData.symbol = priceData.idString();
                
                prices.addObject((priceData));
            } catch (JSONException ignored) {}
        }
        
        if (M.ArrayIsNotEmpty(prices))
        {
            if (delegate != null)
            {
                delegate.priceDataReceived(prices);
            }
        }
    }
    
    public void createDummyPriceData() {
    
    }
    
    /**
     * Only the first element of the array is converted; null or empty input makes no callback.
     */
    void processOrderbookData(JSONArray array, String symbol){
        
        if (array == null) { return; }
        if (array.length() == 0) { return; }
        
        try {
            
            ioOrderBook orderBook = ioOrderBook.CreateObject(array.getJSONObject(0), ioOrderBook.class);
            if (orderBook != null)
            {
                if (delegate != null)
                {
                    delegate.orderBookReceived(orderBook, symbol);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    void processOrderHistoryData(JSONArray array, String symbol){

        if (array == null) { return; }
        if (array.length() == 0) { return; }

        try {

            // The first element must itself be an array of orders; an empty list makes no
            // callback.
            NSMutableArray<ioOrderHistory> orderhistory = ioOrderHistory.createObjectList(array.getJSONArray(0), ioOrderHistory.class);
            if (orderhistory != null)
            {
                if(orderhistory.size() > 0){
                
                    if (delegate != null)
                    {
                        delegate.orderHistoryReceived(orderhistory, symbol);
                    }
                }
            }
        } catch (JSONException ignored) {}
    }
    
    void processChartData(JSONArray array, String symbol){
        
        if (array == null) { return; }
        if (array.length() == 0) { return; }
        
        // Unlike the order and history methods, this converts the whole array, not its first
        // element.
        NSMutableArray<ioChartData> chartdata = ioChartData.createObjectList(array, ioChartData.class);
        
        if (chartdata != null)
        {
            if (chartdata.size() > 0)
            {
                if (delegate != null)
                {
                    delegate.chartDataReceived(chartdata, symbol);
                }
            }
        }
    }
    
    void processChartDataNew(JSONArray array, String symbol){

        if (array == null) { return; }

        // There is no length check; an empty array yields an empty list, and the count test stops
        // the callback.
        NSMutableArray<ioChartDataTick> chartDataTick = ioChartData.createObjectList(array, ioChartDataTick.class);

        if (chartDataTick != null)
        {
            if (chartDataTick.count() > 0)
            {
                if (delegate != null)
                {
                    delegate.chartDataNewReceived(chartDataTick, symbol);
                }
            }
        }
    }
    
    void processOpenOrdersData(JSONArray array, String symbol){

        if (array == null) { return; }
        if (array.length() == 0) { return; }

        try {

            // The first element must be an array of orders; the list is passed only when it is
            // non-empty.
            NSMutableArray<ioMyOrder> myorders = ioMyOrder.createObjectList(array.getJSONArray(0), ioMyOrder.class);
            if (myorders != null)
            {
                if (myorders.size() > 0) {
                    if (delegate != null)
                    {
                        delegate.openOrdersReceived(myorders, symbol);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The array's contents are not read; this only notifies permanentDelegate.
     */
    void processAllOpenOrdersData(JSONArray array){

        if (permanentDelegate != null)
        {
            permanentDelegate.allopenOrderReceived();
        }
    }
    
    /**
     * The name is recorded once, but the subscribe frame is sent on every call. Name "x" gives
     * subscribe|{"c":"x","s":true}. While socket is null the frame is skipped; the recorded name
     * is sent on the next open.
     */
    public void startHandleEvent(String name) {
        if (!listenEventList.contains(name)) {
            listenEventList.addObject(name);
        }
        
        String finalEventName = name;
        
        String str = String.format("subscribe|{\"c\":\"%s\",\"s\":true}", finalEventName);
        
        sendInMain(str);
    }
    
    /**
     * Sends a subscribe frame for each recorded name without changing the list.
     */
    public void startAllEvents() {
        if (listenEventList != null)
        {

            for (String item : listenEventList)
            {
                String str = String.format("subscribe|{\"c\":\"%s\",\"s\":true}", item);

                sendInMain(str);

            }
        }
    }

    public void stopHendleEvent(String name){
        stopHendleEvent(name, Enums.SocketType.SocketTypeDefault);
    }
    /**
     * The name is removed first, so the next onOpen does not subscribe it again. Name "x" sends
     * subscribe|{"c":"x","s":false}.
     */
    public void stopHendleEvent(String name, Enums.SocketType type) {
        
        if (listenEventList.contains(name)) {
            listenEventList.removeObject(name);
        }
        
        String str = String.format("subscribe|{\"c\":\"%s\",\"s\":false}", name);
        
        sendInMain(str);
    }
    
    /**
     * Unsubscribes every name but keeps them all in the list, so a later open or startAllEvents
     * subscribes them again.
     */
    public void stopAllEvents() {
        if (listenEventList != null)
        {

            for (String item : listenEventList)
            {
                String str = String.format("subscribe|{\"c\":\"%s\",\"s\":false}", item);

                sendInMain(str);

            }
        }
    }

    /**
     * Sends the frame on the main thread. While socket is null the frame is skipped.
     */
    void sendInMain(String str) {
        M.mnApplication().doInMain(() -> {
            // socket is read once into a local, so the null test and send use the same client even
            // if the field changes.
            WebSocketClient currentSocket = socket;
            if (currentSocket != null) {
                currentSocket.send(str);
            }
        });
    }

    void checkSocketTime(){
        
    }
}
