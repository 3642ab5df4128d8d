package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import Objects.CoreObjects.NSDictionary;
import Util.ConvertUtility;
import Util.Enums;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import Util.Utility;
import ViewControllers.Main.coTabBarController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import app.mobile.android.icrypex.R;

/** J12: pro trade (tab 2) places limit, stop and market orders that the stand-in's book fills. */
public class J12ProTradeTest extends AppTest {
    // ---- helpers shared by the J12-J16 tests

    /**
     * Signs in, leaves the app as its sign-in screens do after the codes and the PIN (fresh login,
     * dashboard loaded, so live data flows), opens the tab bar from the splash and switches to the
     * tab whose button has the id.
     */
    static coTabBarController openTab(int tabButtonId) throws Exception {
        signIn();
        M.mnApplication().newLogged = true;
        M.mnApplication().DashboardLoaded = true;
        Robolectric.buildActivity(vSplashViewController.class).setup();
        coTabBarController tabs = next(coTabBarController.class);
        tabs.findViewById(tabButtonId).performClick();
        return tabs;
    }

    /** Taps segment i of the segmented control with the id, then lets its delayed handler run. */
    static void tapSegment(View root, int segId, int i) {
        ViewGroup items = root.findViewById(segId).findViewById(R.id.viContainerSub);
        waitUntil(() -> items.getChildCount() > i);
        items.getChildAt(i).performClick();
        idle(400);
    }

    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Types the text into the money or amount field with the id, as the keyboard would. */
    static void type(View root, int fieldId, String text) {
        editText(root.findViewById(fieldId)).setText(text);
    }

    static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    static String field(View root, int fieldId) {
        return editText(root.findViewById(fieldId)).getText().toString();
    }

    /** Waits for the app's alert to show the message, then returns the alert. */
    static View alertShows(String message) {
        View alert = M.alertManager();
        waitUntil(() -> alert.getParent() != null && alert.getAlpha() == 1f && text(alert, R.id.lblMessage).equals(message));
        return alert;
    }

    /** Answers the alert showing the message with OK. */
    static void confirm(String message) {
        alertShows(message).findViewById(R.id.btnOk).performClick();
    }

    /** Reads a route of the stand-in server as the signed-in user (what the server now holds). */
    static JsonNode asUser(String path) {
        return asUser("GET", path, null);
    }

    /** Calls a route of the stand-in server as the signed-in user (to set up orders for a test). */
    static JsonNode asUser(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("icrypex.server") + "/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + M.AccessToken());
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new ObjectMapper().readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String available(String asset) {
        return asUser("wallet?asset=" + asset).get(0).path("available").asText();
    }

    /** Places an order for the signed-in user directly on the server and returns its id. */
    static String placeOrder(String symbol, String side, String type, String quantity, String price, String total) {
        return asUser("POST", "orders", String.format("{\"symbol\":\"%s\",\"side\":\"%s\",\"type\":\"%s\",\"quantity\":\"%s\",\"price\":\"%s\",\"total\":\"%s\",\"clientId\":\"android\"}",
                symbol, side, type, quantity, price, total)).path("id").asText();
    }

    /** The user's orders with the status on the server, newest first. */
    static JsonNode orders(String status) {
        return asUser("orders/history?status=" + status).path("items");
    }

    /** The table with the id, or the table inside the list (icTableView) with the id. */
    static ViewGroup table(View root, int id) {
        View inner = root.findViewById(id).findViewById(R.id.tblList);
        return (ViewGroup) (inner != null ? inner : root.findViewById(id));
    }

    /** The visible rows' texts of the list (icTableView) with the id. */
    static String rows(View root, int listId) {
        StringBuilder sb = new StringBuilder();
        collect(table(root, listId), sb);
        return sb.toString();
    }

    /** The visible row of the list (icTableView) with the id whose texts include the text. */
    static View row(View root, int listId, String text) {
        ViewGroup table = table(root, listId);
        for (int i = 0; i < table.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(table.getChildAt(i), sb);
            if (sb.toString().contains(text)) return table.getChildAt(i);
        }
        return null;
    }

    /** Taps a table row as a finger does (touch down, then up, on the cell). */
    static void tapRow(View cell) {
        View table = (View) cell.getParent();
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the button showing the text (buttons wired with android:onClick and no id). */
    static void tap(View root, String text) {
        View button = withText(root, text);
        if (button == null) throw new AssertionError("no button " + text);
        button.performClick();
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts of the first visible row of the list (icTableView) with the id. */
    static String firstRow(View root, int listId) {
        ViewGroup table = table(root, listId);
        StringBuilder sb = new StringBuilder();
        if (table.getChildCount() > 0) collect(table.getChildAt(0), sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    // ---- J12

    View pro;

    @Before
    public void openProTrade() throws Exception {
        pro = openTab(R.id.btnProAlSat).currentFragment().getView();
        waitUntil(() -> text(pro, R.id.lblAvailableAmount).equals(money(available("TRY"), "TRY")) && text(pro, R.id.lblMarketPrice).equals("3,005,000 TRY"));
    }

    @After
    public void reset() throws Exception {
        server("POST", "_test/reset", "{}");
    }

    /** A balance as the screens show it, e.g. "221,000.00 TRY". */
    static String money(String amount, String currency) {
        return ConvertUtility.GetCurrencyBalanceWithDigit(Double.parseDouble(amount), currency, currency.equals("TRY") ? 2 : -1);
    }

    static BigDecimal dec(String s) {
        return new BigDecimal(s);
    }

    @Test
    public void limitBuyRestsInOpenOrdersAndMarketBuyFillsAgainstTheBook() {
        BigDecimal try0 = dec(available("TRY")), btc0 = dec(available("BTC"));
        tapSegment(pro, R.id.segMarketTypes, 1);
        type(pro, R.id.mtbLimitPrice, "2999000");
        type(pro, R.id.mtbAmountTRY, "29990");
        assertEquals("0.01000000", field(pro, R.id.mtbAmountBTC));
        // the fee line: 0.01 BTC x the server's 0.1 % maker rate x the screen's 1.18f, cut to 8 digits
        assertEquals("0.00001179 BTC", text(pro, R.id.lblCommission));
        pro.findViewById(R.id.btnBuySell).performClick();
        waitUntil(() -> text(pro, R.id.lblAvailableAmount).equals(money(try0.subtract(dec("29990")).toPlainString(), "TRY"))
                && rows(pro, R.id.tvPairOpenOrder).contains("29,990.00 TRY"));
        assertEquals("2999000", orders("OPEN").get(0).path("price").asText());
        // the live book shows the new best bid
        waitUntil(() -> firstRow(pro, R.id.tblBuy).contains("2,999,000|0.01000000"));

        tapSegment(pro, R.id.segMarketTypes, 0);
        type(pro, R.id.mtbAmountTRY, "30050");
        assertEquals("0.01000000", field(pro, R.id.mtbAmountBTC));
        // a market order pays the 0.2 % taker rate
        assertEquals("0.00002359 BTC", text(pro, R.id.lblCommission));
        pro.findViewById(R.id.btnBuySell).performClick();
        waitUntil(() -> text(pro, R.id.lblAvailableAmount).equals(money(try0.subtract(dec("60040")).toPlainString(), "TRY")));
        // 0.01 BTC at the best ask, 3,005,000, less the 0.2 % taker fee
        assertEquals(0, btc0.add(dec("0.00998")).compareTo(dec(available("BTC"))));
        JsonNode filled = orders("FILLED").get(0);
        assertEquals("MARKET 3005000", filled.path("type").asText() + " " + filled.path("price").asText());

        tapSegment(pro, R.id.segOrderListType, 1);
        waitUntil(() -> rows(pro, R.id.tvPairOrderHistory).contains("Market"));
        tapSegment(pro, R.id.segOrderListType, 0);
    }

    @Test
    public void stopSellIsPlacedAsStopLimitThatWaitsForItsPrice() {
        BigDecimal btc0 = dec(available("BTC"));
        tapSegment(pro, R.id.segBuySell, 1);
        waitUntil(() -> text(pro, R.id.lblAvailableAmount).equals(money(btc0.toPlainString(), "BTC")));
        tapSegment(pro, R.id.segMarketTypes, 2);
        type(pro, R.id.mtbStopPrice, "2950000");
        type(pro, R.id.mtbLimitPrice, "2940000");
        type(pro, R.id.mtbAmountBTC, "0.02");
        assertEquals("58,800", field(pro, R.id.mtbAmountTRY));
        pro.findViewById(R.id.btnBuySell).performClick();
        waitUntil(() -> orders("OPEN").size() > 0 && orders("OPEN").get(0).path("side").asText().equals("SELL"));
        JsonNode stop = orders("OPEN").get(0);
        assertEquals("STOP_LIMIT 2950000 2940000 0.02", stop.path("type").asText() + " " + stop.path("triggerPrice").asText() + " "
                + stop.path("price").asText() + " " + stop.path("quantity").asText());
        assertEquals(0, btc0.subtract(dec("0.02")).compareTo(dec(available("BTC"))));
    }

    @Test
    public void emptyAmountShowsAlertAndAmountAboveBalanceDisablesBuy() {
        pro.findViewById(R.id.btnBuySell).performClick();
        confirm("Please enter a valid amount.");
        type(pro, R.id.mtbAmountTRY, "900000");
        assertFalse(pro.findViewById(R.id.btnBuySell).isEnabled());
        type(pro, R.id.mtbAmountTRY, "");
    }

    @Test
    public void cancelOneOrderThenCancelAll() {
        int open0 = orders("OPEN").size(), canceled0 = orders("CANCELED").size();
        tapSegment(pro, R.id.segMarketTypes, 1);
        for (String price : new String[]{"2800000", "2700000"}) {
            type(pro, R.id.mtbLimitPrice, price);
            type(pro, R.id.mtbAmountBTC, "0.01");
            pro.findViewById(R.id.btnBuySell).performClick();
            waitUntil(() -> rows(pro, R.id.tvPairOpenOrder).contains(price.substring(0, 1) + "," + price.substring(1, 4) + ",000"));
        }
        assertEquals(open0 + 2, orders("OPEN").size());
        pro.findViewById(R.id.tvPairOpenOrder).findViewById(R.id.btnCancel).performClick();
        confirm("Cancel this order?");
        waitUntil(() -> orders("CANCELED").size() == canceled0 + 1);

        pro.findViewById(R.id.btnCancelAllOrders).performClick();
        confirm("Cancel all open orders?");
        waitUntil(() -> orders("OPEN").size() == 0 && rows(pro, R.id.tvPairOpenOrder).isEmpty());
        waitUntil(() -> text(pro, R.id.lblAvailableAmount).equals(money(available("TRY"), "TRY")));
    }

    @Test
    public void showingOtherPairsIsStoredAndListsEveryPair() {
        pro.findViewById(R.id.btnShowHideOthers).performClick();
        idle(300);
        assertEquals(Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersShow.getmValue(), LocalDataUtility.getUserFavoriteInt(Statics.stProOrderTypeHideOthers));
        assertEquals(View.VISIBLE, pro.findViewById(R.id.tvOpenOrder).getVisibility());
        assertNotEquals(View.VISIBLE, pro.findViewById(R.id.tvPairOpenOrder).getVisibility());
        pro.findViewById(R.id.btnShowHideOthers).performClick();
        idle(300);
        assertEquals(Enums.ProOrderTypeHideOthers.ProOrderTypeHideOthersHide.getmValue(), LocalDataUtility.getUserFavoriteInt(Statics.stProOrderTypeHideOthers));
    }

    @Test
    public void sellFromAnotherScreenSwitchesPairAndSide() {
        select("ETH / TRY", Statics.stSell);
        waitUntil(() -> text(pro, R.id.btnBuySell).equals("Sell ETH") && text(pro, R.id.lblMarketPrice).equals("109,800 TRY"));
        assertEquals("ETH / TRY", text(pro.findViewById(R.id.titleView), R.id.lblTitle));
        idle(500);
        select("BTC / TRY", Statics.stBuy);
        waitUntil(() -> text(pro, R.id.btnBuySell).equals("Buy BTC"));
    }

    /** What a swipe on the prices list posts to open pro trade on a pair and side. */
    static void select(String pair, String side) {
        NSDictionary selection = new NSDictionary();
        selection.put(Statics.stPrice, M.mnPrice().GetPriceByName(pair));
        selection.put(Statics.stType, side);
        Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, selection);
        idle(500);
    }
}
