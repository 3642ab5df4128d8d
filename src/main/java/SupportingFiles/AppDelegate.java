package SupportingFiles;

import SyvoTo.BaseClass.coViewController;

import Util.M;
import Util.Statics;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.onesignal.OneSignal;

/**
 * The Application. It keeps the current context (the visible screen once one exists), the
 * visible controller and the key-window flag, and at start-up loads the stored settings and starts
 * the pre-login data requests. The OneSignal app id comes from the system property
 * icrypex.onesignalAppId or the environment variable ICRYPEX_ONESIGNAL_APP_ID, the Adjust app
 * token from icrypex.adjustAppToken or ICRYPEX_ADJUST_APP_TOKEN; both have dummy defaults.
 */
public class AppDelegate extends Application {
    private static Context appContext;
    private static coViewController visibleController;
    private static boolean keyWindowVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        setAppContext(this);

        OneSignal.initWithContext(this);
        OneSignal.setAppId(Statics.setting("icrypex.onesignalAppId", "ICRYPEX_ONESIGNAL_APP_ID", "00000000-0000-0000-0000-000000000000"));
        Adjust.onCreate(new AdjustConfig(this, Statics.setting("icrypex.adjustAppToken", "ICRYPEX_ADJUST_APP_TOKEN", "000000000000"), AdjustConfig.ENVIRONMENT_SANDBOX));

        // Language, settings, auth (tokens, key chains), prices, dashboard, user, in that order.
        M.mnNewService().initialize();
        M.mnMainNew().initializePreLogin();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setAppContextIfNull(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    public static coViewController getVisibleController() {
        return visibleController;
    }

    public static void setVisibleController(coViewController controller) {
        visibleController = controller;
    }

    public static void setKeyWindowVisible(boolean visible) {
        keyWindowVisible = visible;
    }

    public static boolean getKeyWindowVisible() {
        return keyWindowVisible;
    }
}
