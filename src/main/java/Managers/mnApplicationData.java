/*
 * Holds app-wide UI state in one shared instance: the selected coin and currency, sort and filter
 * settings, navigation flags, delegates, fonts, theme, and cached color and resource maps. preinit
 * builds the filter objects and lists once, when the instance is created. resetManager restores
 * selections and flags without touching the filters. It also offers helpers that run code on the
 * main thread, after a delay or on a new thread, and that send Adjust events, including buy and
 * sell events for a fixed set of coins.
 */
package Managers;

import Delegates.pControllerDelegate;
import Delegates.pDoAfterDelegate;
import Delegates.pDoInBackgroundDelegate;
import Delegates.pDoInMainDelegate;
import Delegates.pLeftMenuDelegate;
import Delegates.pMenuDelegate;
import Delegates.pSegueDelegate;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UITextField;
import Objects.NewObjects.Settings.ionCountry;
import Objects.Price.ioPriceData;
import Objects.SystemObjects.FilterObjects.soOpenOrderFilterObject;
import Objects.SystemObjects.FilterObjects.soOrderHistoryFilterObject;
import Objects.SystemObjects.FilterObjects.soPairOpenOrderFilterObject;
import Objects.SystemObjects.FilterObjects.soPairOrderHistoryFilterObject;
import Objects.SystemObjects.FilterObjects.soTransferHistoryFilterObject;
import Objects.SystemObjects.FilterObjects.soWaitingTransferFilterObject;
import Objects.SystemObjects.soDataConsume;

import Util.DesignUtility;
import Util.LocalDataUtility;
import Util.M;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class mnApplicationData {
    /**
     * Created and preinitialized by defaultManager; resetManager must only be called after that
     * has happened.
     */
    private static mnApplicationData applicationDataManager;

    public HashMap<String, Integer> colors;
    public HashMap<String, Integer> resList;

    public int OrderFilterType, OrderEditType, SelectedCoinCurrencyType, SortTransferType, PushAnnouncementID;
    public String SelectedCurrencyID, SelectedCoinID, segueName, notificationPairName, lastNotificationHandleGuid;
    public boolean LoggedIn, NotShowTabbarWhenRightMenuClose, gotoWallet, gotoPriceDetail, ThemeChanged, LanguageChanged, IsTestUser, DashboardLoaded, IsDebug;

    public int SortOrderType;
    public int selectedCoinDigit;

    public pLeftMenuDelegate leftMenuDelegate;
    public pMenuDelegate menuDelegate;
    public pControllerDelegate delegate;
    public pSegueDelegate segueDelegate;

    public UITextField focusedTextBox;

    public Typeface BarlowCondensed_Regular, BarlowSemiCondensed_Regular, BarlowSemiCondensed_Medium;

    public int onePxWidth;

    public Resources.Theme theme;

    public soTransferHistoryFilterObject transferHistoryFilter;

    public soWaitingTransferFilterObject waitingFilter;

    public soOrderHistoryFilterObject orderHistoryFilter;
    public soOpenOrderFilterObject openOrderFilter;

    public soPairOpenOrderFilterObject pairOpenOrderFilter;

    public soPairOrderHistoryFilterObject pairOrderHistoryFilter;

    public NSMutableArray<soDataConsume> DataConsumeList;

    public NSMutableArray<String> CurrencyIdList;

    public NSMutableArray<ionCountry> countryList;

    public boolean newLogged, LogoutStarted;

    private Context context;

    private Vibrator hapticTouchMedium;

    /**
     * The field is assigned before preinit runs, and the lock is reentrant, so a defaultManager
     * call made during preinit returns this same instance instead of building a second one.
     */
    public static synchronized mnApplicationData defaultManager() {
        if (applicationDataManager == null) {
            applicationDataManager = new mnApplicationData();
            applicationDataManager.preinit();
        }
        return applicationDataManager;
    }

    /**
     * Sets selections to "0", sort, filter and edit types to 0, and clears the session flags
     * listed, and replaces countryList with an empty list. Filter objects, delegates, fonts, color
     * caches, IsTestUser, IsDebug, gotoWallet, gotoPriceDetail, newLogged and LogoutStarted are
     * kept.
     */
    public static void resetManager() {
        mnApplicationData.applicationDataManager.OrderFilterType = 0;
        mnApplicationData.applicationDataManager.OrderEditType = 0;
        mnApplicationData.applicationDataManager.SortTransferType = 0;
        mnApplicationData.applicationDataManager.SortOrderType = 0;
        mnApplicationData.applicationDataManager.SelectedCoinID = "0";
        mnApplicationData.applicationDataManager.SelectedCurrencyID = "0";
        mnApplicationData.applicationDataManager.SelectedCoinCurrencyType = 0;
        mnApplicationData.applicationDataManager.NotShowTabbarWhenRightMenuClose = false;
        mnApplicationData.applicationDataManager.LoggedIn = false;
        mnApplicationData.applicationDataManager.DashboardLoaded = false;
        mnApplicationData.applicationDataManager.ThemeChanged = false;
        mnApplicationData.applicationDataManager.LanguageChanged = false;
        mnApplicationData.applicationDataManager.PushAnnouncementID = 0;
        mnApplicationData.applicationDataManager.countryList = new NSMutableArray<>();
    }

    void initialize() {

    }

    void preinit() {
        this.resetResList();

        M.mnApplication().countryList = new NSMutableArray<>();

        M.mnApplication().transferHistoryFilter = new soTransferHistoryFilterObject();
        M.mnApplication().transferHistoryFilter.resetFilter();

        M.mnApplication().waitingFilter = new soWaitingTransferFilterObject();
        M.mnApplication().waitingFilter.resetFilter();

        M.mnApplication().orderHistoryFilter = new soOrderHistoryFilterObject();
        M.mnApplication().openOrderFilter = new soOpenOrderFilterObject();

        M.mnApplication().pairOpenOrderFilter = new soPairOpenOrderFilterObject();
        M.mnApplication().pairOrderHistoryFilter = new soPairOrderHistoryFilterObject();

        M.mnApplication().DataConsumeList = new NSMutableArray<>();
    }

    /**
     * Clears both caches and DesignUtility.theme together, so colors and resources are looked up
     * again afterwards.
     */
    public void resetResList() {
        this.colors = new HashMap<>();
        this.resList = new HashMap<>();
        DesignUtility.theme = null;
    }

    /**
     * Runs the delegate on the main thread after second seconds, truncated to whole milliseconds,
     * e.g. 1.5 becomes 1500 and 0.0004 becomes 0; a negative delay makes Timer.schedule throw.
     * Each call makes its own Timer, and cancelling it inside run ends that timer's thread after
     * this single task. Errors from the delegate are caught in doInMain, so the catch here only
     * sees failures to post.
     */
    public void doAfter(double second, pDoAfterDelegate delegate) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                try {
                    doInMain(() -> {
                        delegate.timeElapsed();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, (long) (second * 1000));
    }

    /**
     * Posts through a new Handler on the main looper, so the delegate runs later even when called
     * from the main thread; exceptions are printed and swallowed rather than propagated.
     */
    public void doInMain(pDoInMainDelegate delegate) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                delegate.doAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Starts a fresh thread for every call, with no pool or limit; exceptions are printed and
     * swallowed, and any UI work inside must go through doInMain.
     */
    public void doInBackground(pDoInBackgroundDelegate delegate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    delegate.doAction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void haptichTouch() {
    }

    public boolean isHapticEnabled() {
        return false;
    }

    public void haptichTouch_Old() {
        if (!isHapticEnabled()) {
            return;
        }
    }

    public void trackAdjustEvent(String token) {
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
    }

    /**
     * The three arrays are parallel: a symbol's index in coins picks the token at the same index,
     * e.g. "ETH" is index 1 and sends the second buy or sell token. Symbols not listed send
     * nothing, so adding a coin means adding it to all three arrays in the same position.
     */
    public void trackAdjustBuySellEvent(ioPriceData priceData, boolean isBuy) {
        String[] coins = {"BTC", "ETH", "USDT", "MPIT", "RACA", "CEEK", "AVAX", "XRP", "ALGO"};
        String[] buyTokens = {"ADJUST_BUY_TOKEN_BTC", "ADJUST_BUY_TOKEN_ETH", "ADJUST_BUY_TOKEN_USDT", "ADJUST_BUY_TOKEN_MPIT", "ADJUST_BUY_TOKEN_RACA", "ADJUST_BUY_TOKEN_CEEK", "ADJUST_BUY_TOKEN_AVAX", "ADJUST_BUY_TOKEN_XRP", "ADJUST_BUY_TOKEN_ALGO"};
        String[] sellTokens = {"ADJUST_SELL_TOKEN_BTC", "ADJUST_SELL_TOKEN_ETH", "ADJUST_SELL_TOKEN_USDT", "ADJUST_SELL_TOKEN_MPIT", "ADJUST_SELL_TOKEN_RACA", "ADJUST_SELL_TOKEN_CEEK", "ADJUST_SELL_TOKEN_AVAX", "ADJUST_SELL_TOKEN_XRP", "ADJUST_SELL_TOKEN_ALGO"};
        List<String> list = Arrays.asList(coins);
        if (list.contains(priceData.SymbolText())) {
            if (isBuy) {
                trackAdjustEvent(Arrays.asList(buyTokens).get(Arrays.asList(coins).indexOf(priceData.SymbolText())));
            } else {
                trackAdjustEvent(Arrays.asList(sellTokens).get(Arrays.asList(coins).indexOf(priceData.SymbolText())));
            }
        }
    }

    /**
     * True only when the stored favorite value "HideStakeSummary" is exactly 1; any other stored
     * value means values are shown.
     */
    public boolean hideValues() {
        return LocalDataUtility.getUserFavoriteInt("HideStakeSummary") == 1;
    }
}
