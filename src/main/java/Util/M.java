/*
 * Gathers static shortcuts used across the app: comparison and currency constants, small string
 * and number conversions, balance lookups and formatting, layout parameter building, and accessors
 * for the shared managers and UI components. Most methods only forward to another utility or to a
 * class's defaultManager() or sharedInstance(), so behaviour and threading rules come from those
 * classes. Balance helpers look up the account manager's entry for a currency symbol, and the
 * formatting helpers pass an amount to ConvertUtility with two decimal digits.
 */
package Util;

import CustomComponents.Alert.icAlert;
import CustomComponents.CopiedNotify.icCopiedNotify;
import CustomComponents.LoadingView.icLoadingView;
import CustomComponents.SplashView.icSplashView;
import CustomComponents.SystemNotify.icSystemNotify;

import Managers.NewManagers.mnAuth_New;
import Managers.NewManagers.mnMain_New;
import Managers.NewManagers.mnServiceManager_New;
import Managers.NewManagers.mnSrvInitManager;
import Managers.mnAccountManager;
import Managers.mnApplicationData;
import Managers.mnBuySellService;
import Managers.mnDashboardManager;
import Managers.mnDepositWithDrawManager;
import Managers.mnFeaturesManager;
import Managers.mnLanguageManager;
import Managers.mnLiveDataManager;
import Managers.mnPriceManager;
import Managers.mnSettingsManager;
import Managers.mnStaking;
import Managers.mnUserManager;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;

import SupportingFiles.AppDelegate;

import android.graphics.Typeface;
import android.widget.RelativeLayout;

import java.util.Timer;

public class M {

    public static String DefaultNetworkID = "";
    /**
     * Comparison results in negative, equal, positive order: -1 when the first value sorts before
     * the second, 0 when equal, 1 when after.
     */
    public static int NSOrderedAscending = -1;
    public static int NSOrderedSame = 0;
    public static int NSOrderedDescending = 1;

    /**
     * Resolves an Android string resource id through the application context, so AppDelegate's
     * context must be available first.
     */
    public static String LocalizedKeyByResID(int key) {
        return AppDelegate.getAppContext().getResources().getString(key);
    }

    public static String LocalizedKey(String key) {
        // Maps the text key to a resource id first, then resolves it through LocalizedKeyByResID.
        return LocalizedKeyByResID(DesignUtility.getStringResId(key));
    }

    public static String AppendString(String currentVal, String nextVal) {
        // String.format renders a null argument as "null", so AppendString(null, "x") gives
        // "nullx".
        return String.format("%s%s", currentVal, nextVal);
    }

    public static String TRYBalance(double balance) {
        return ConvertUtility.GetCurrencyBalanceWithDigit(balance, TRYCurrencyText(), 2);
    }

    public static String USDBalance(double balance) {
        return ConvertUtility.GetCurrencyBalanceWithDigit(balance, "USD", 2);
    }

    public static String USDTBalance(double balance) {
        return ConvertUtility.GetCurrencyBalanceWithDigit(balance, USDTCurrencyText(), 2);
    }

    public static String InttoString(int number) {
        // The %s conversion calls Integer.toString, so 42 gives "42" and -5 gives "-5".
        return String.format("%s", number);
    }

    public static String DoubletoString(double number) {
        return Double.toString(number);
    }

    public static String BooltoString(boolean val) {
        // Encodes booleans as "1" for true and "0" for false through InttoString.
        return InttoString(val ? 1 : 0);
    }

    public static void UA_invalidateTimer(Timer timer) {
        // Null-safe; Timer.cancel has no effect on a timer already cancelled, so repeat calls are
        // harmless.
        if (timer != null) {
            timer.cancel();
        }
    }

    public static long CurrentDateTick() {
        return DateUtility.ConvertDateToTicks(NSDate.date());
    }

    public static long OneSecondTick() {
        // Tick differences from CurrentDateTick divided by this value give whole steps, so
        // 30000000 / 10000000 = 3.
        return 10000000L;
    }

    public static String USDTCurrencyText() {
        return "USDT";
    }

    public static String USDCurrencyText() {
        // Returns the USDT symbol, so CurrentUSDBalance looks up the same account entry as
        // CurrentUSDTBalance.
        return USDTCurrencyText();
    }

    public static String TRYCurrencyText() {
        return "TRY";
    }

    public static double ZeroDecimal() {
        return 0.0;
    }

    public static boolean DecimalIsBiggerThanZero(double number) {
        return number > ZeroDecimal();
    }

    public static boolean DecimalIsBiggerThan(double amount1, double amount2) {
        return amount1 > amount2;
    }

    public static boolean DecimalIsZero(double number) {
        // Exact double equality, so 0.0 and -0.0 count as zero but a tiny leftover such as 1e-12
        // does not.
        return number == ZeroDecimal();
    }

    public static double DecimalWithString(String number) {
        return ConvertUtility.ConvertStringToDecimal(number);
    }

    public static Typeface icFont(boolean isBold, boolean isItalic) {
        return Utility.GetFont(isBold, isItalic);
    }

    public static void ShowLoader() {
        icLoadingView.sharedInstance().show();

    }

    public static void HideLoader() {
        icLoadingView.sharedInstance().remove();
    }

    public static void HaptichTouch() {
        mnApplication().haptichTouch();
    }

    public static boolean LoggedIn() {
        return mnAuth().IsLogged();
    }

    public static boolean ArrayIsNotEmpty(NSMutableArray array) {
        return Utility.CheckArrayIsNotEmpty(array);
    }

    public static String NullStringToEmpty(String value) {
        // Turns null into "" and returns any other value, including an empty one, unchanged.
        return value == null ? "" : value;
    }

    /**
     * This and the following accessors return the object from each class's defaultManager() or
     * sharedInstance() and keep no reference of their own.
     */
    public static mnAccountManager mnAccount() {
        return mnAccountManager.defaultManager();
    }

    public static mnApplicationData mnApplication() {
        return mnApplicationData.defaultManager();
    }

    public static mnServiceManager_New mnNewService() {
        return mnServiceManager_New.defaultManager();
    }

    public static mnBuySellService mnBuySell() {
        return mnBuySellService.defaultManager();
    }

    public static mnDepositWithDrawManager mnDepositWithDraw() {
        return mnDepositWithDrawManager.defaultManager();
    }

    public static mnLanguageManager mnLanguage() {
        return mnLanguageManager.defaultManager();
    }

    public static mnLiveDataManager mnLiveData() {
        return mnLiveDataManager.defaultManager();
    }

    public static mnDashboardManager mnDashboard() {
        return mnDashboardManager.defaultManager();
    }

    public static icSplashView icSplash() {
        return icSplashView.sharedInstance();
    }

    public static mnPriceManager mnPrice() {
        return mnPriceManager.defaultManager();
    }

    public static mnSettingsManager mnSettings() {
        return mnSettingsManager.defaultManager();
    }

    public static mnStaking mnStake() {
        return mnStaking.defaultManager();
    }

    public static mnFeaturesManager mnFeatures() {
        return mnFeaturesManager.defaultManager();
    }

    public static String AccessToken() {
        // Reads the signIn field directly, so the auth manager must have a signIn object set,
        // otherwise a NullPointerException is thrown.
        return mnAuth().signIn.accessToken;
    }

    public static icCopiedNotify copiedManager() {
        return icCopiedNotify.sharedInstance();
    }

    public static icAlert alertManager() {
        return icAlert.sharedInstance();
    }

    public static icSystemNotify SystemNotify() {
        return icSystemNotify.sharedInstance();
    }

    public static mnUserManager mnUser() {
        return mnUserManager.defaultManager();
    }

    public static double CurrentUSDBalance() {
        // Each balance helper looks up one symbol's entry and reads either its balance or its
        // available field, so CurrentAvailableTRYBalance returns available of the TRY entry.
        return mnAccount().GetBalanceBySymbol(USDCurrencyText()).balance;
    }

    public static double CurrentUSDTBalance() {
        return mnAccount().GetBalanceBySymbol(USDTCurrencyText()).balance;
    }

    public static double CurrentAvailableUSDTBalance() {
        return mnAccount().GetBalanceBySymbol(USDTCurrencyText()).available;
    }

    public static double CurrentTRYBalance() {
        return mnAccount().GetBalanceBySymbol(TRYCurrencyText()).balance;
    }

    public static double CurrentAvailableTRYBalance() {
        return mnAccount().GetBalanceBySymbol(TRYCurrencyText()).available;
    }

    public static RelativeLayout.LayoutParams CGRectMake(int left, int top, int width, int height) {
        // Left and top become margins inside a RelativeLayout parent, so CGRectMake(10, 20, 100,
        // 50) gives a 100 by 50 view 10 pixels from the left and 20 from the top.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.width = width;
        lp.height = height;
        return lp;
    }

    public static mnSrvInitManager mnSrvInit() {
        return mnSrvInitManager.defaultManager();
    }

    public static mnAuth_New mnAuth() {
        return mnAuth_New.defaultManager();
    }

    public static String AuthSessionId() {
        return mnAuth_New.defaultManager().auth.sessionId;
    }

    public static mnMain_New mnMainNew() {
        return mnMain_New.defaultManager();
    }

    public static void StartLiveCall(String key) {
        // StartLiveCall and StopLiveCall pass their key to the live data manager, so an event
        // started with a key should be stopped with the identical string.
        mnLiveData().startHandleEvent(key);
    }

    public static void StopLiveCall(String key) {
        mnLiveData().stopHendleEvent(key);
    }

}
