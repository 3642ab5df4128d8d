/*
 * Base Android activity for the app's screens: it applies the saved language and theme, maps named
 * segues to activity classes with matching open and close animations, and passes local broadcasts
 * to callbacks that each screen registers. Navigation relies on shared fields of
 * M.mnApplication(). The opening controller stores itself as delegate and segueDelegate and
 * records segueName. The new activity's onCreate then reads these, calls prepareForSegue so the
 * opener copies its openingSegueType into the new segueType, and clears segueName after a short
 * delay. Listener records sit in two lists that adjustFilters turns into the IntentFilter of one
 * shared receiver.
 */
package SyvoTo.BaseClass;

import CustomComponents.TitleText.icTitleTextComponent;

import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pComponentDelegate_Component;
import Delegates.pComponentDelegate_Picker;
import Delegates.pComponentDelegate_Title;
import Delegates.pControllerDelegate;
import Delegates.pLeftMenuDelegate;
import Delegates.pSegueDelegate;
import Delegates.pTextFieldDelegate;

import Helpers.MyContextWrapper;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITextField;
import Objects.SystemObjects.soNotificationRecord;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.Account.BankAccount.vAddBankAccountViewController;
import ViewControllers.Account.BankAccount.vBankAccountsViewController;
import ViewControllers.Account.CryptoAddress.vAddCryptoWithDrawAddressViewController;
import ViewControllers.Account.CryptoAddress.vCryptoAddressQrCodeViewController;
import ViewControllers.Account.CryptoAddress.vCryptoAddressesViewController;
import ViewControllers.Account.CryptoAddress.vCryptoWithDrawAddressesViewController;
import ViewControllers.Account.CryptoAddress.vReadQRCodeViewController;
import ViewControllers.Account.vAccountMenuViewController;
import ViewControllers.Account.vCommissionsViewController;
import ViewControllers.Camera.AVCamCameraViewController;
import ViewControllers.Dashboard.vDashboardWebPagesViewController;
import ViewControllers.HelpAbout.vAboutViewController;
import ViewControllers.HelpAbout.vFollowUsViewController;
import ViewControllers.HelpAbout.vHelpAndSupportViewController;
import ViewControllers.HelpAbout.vHelpSupportDetailViewController;
import ViewControllers.HelpAbout.vLegalDetailViewController;
import ViewControllers.HelpAbout.vLegalViewController;
import ViewControllers.Main.coTabBarController;
import ViewControllers.Prices.vAlarmSettingsViewController;
import ViewControllers.Prices.vAlarmViewController;
import ViewControllers.Prices.vFullPageChartViewController;
import ViewControllers.Prices.vPriceDetailViewController;
import ViewControllers.Prices.vPriceSearchViewController;
import ViewControllers.ProBuySell.vMarketOperationsViewController;
import ViewControllers.ProBuySell.vOrderDetailViewController;
import ViewControllers.ProBuySell.vOrderViewController;
import ViewControllers.ProBuySell.vTokenPreSaleViewController;
import ViewControllers.Security.vChange2faMethodViewController;
import ViewControllers.Security.vChangeMobileEntryViewController;
import ViewControllers.Security.vChangePasswordViewController;
import ViewControllers.Security.vChangeSecurityWordViewController;
import ViewControllers.Security.vDeviceDetailManagementViewController;
import ViewControllers.Security.vDeviceManagementViewController;
import ViewControllers.Security.vGenerate2faViewController;
import ViewControllers.Security.vSecurityViewController;
import ViewControllers.Security.vUserActionDetailViewController;
import ViewControllers.Security.vUserActionsViewController;
import ViewControllers.Settings.vSettingsChartColorViewController;
import ViewControllers.Settings.vSettingsLanguageViewController;
import ViewControllers.Settings.vSettingsThemeViewController;
import ViewControllers.Settings.vSettingsViewController;
import ViewControllers.SplashLoginSingup.vForgotPasswordViewController;
import ViewControllers.SplashLoginSingup.vInformTextViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import ViewControllers.SplashLoginSingup.vSignupViewController;
import ViewControllers.SplashLoginSingup.vSmsVerificationController;
import ViewControllers.SplashLoginSingup.vSplashViewController;
import ViewControllers.SplashLoginSingup.vUpdateAppViewController;
import ViewControllers.Staking.vStakeDetailViewController;
import ViewControllers.System.vLeftMenuViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuCryptoSelectViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuOrderFilterViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuSelectCoinViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuSortViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuTransferHistoryViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuTransferSortViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuViewController;
import ViewControllers.System.vRightMenuControllers.vRightMenuWaitingTransfersViewController;
import ViewControllers.User.vAnnouncementListViewController;
import ViewControllers.User.vLimitAndLevelViewController;
import ViewControllers.User.vLimitUpgradeSuccessViewController;
import ViewControllers.User.vLimitUploadFileViewController;
import ViewControllers.User.vNotificationDetailViewController;
import ViewControllers.User.vNotificationListViewController;
import ViewControllers.User.vNotificationSettingsViewController;
import ViewControllers.User.vUserInfoViewController;
import ViewControllers.User.vUserPhotoUploadDetailViewController;
import ViewControllers.User.vUserPhotoUploadViewController;
import ViewControllers.WithDrawDeposit.Deposit.Bank.vDepositBankDetailViewController;
import ViewControllers.WithDrawDeposit.Deposit.Bank.vDepositBankViewController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoSelectViewController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoViewController;
import ViewControllers.WithDrawDeposit.WithDraw.Bank.vWithDrawBankViewController;
import ViewControllers.WithDrawDeposit.WithDraw.Crypto.vWithDrawCryptoViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositActivitiesViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositActivityDetailViewController;
import ViewControllers.WithDrawDeposit.vWithDrawDepositViewController;
import ViewControllers.Valrevia.vUserVerificationDocumentInfoViewController;
import ViewControllers.Valrevia.vUserVerificationPhotoViewController;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.mobile.android.icrypex.R;

import java.util.concurrent.Callable;

/**
 * The delegate interfaces are implemented here mostly as no-ops, so a subclass overrides only the
 * callbacks it handles. Title-bar left-button and controller-closed callbacks do have behaviour,
 * described at their methods.
 */
public class coViewController extends AppCompatActivity implements pComponentDelegate_Title, pControllerDelegate, pSegueDelegate, UITextFieldDelegate, pTextFieldDelegate, pComponentDelegate_Picker, pComponentDelegate_Component, pLeftMenuDelegate {

    /**
     * Found by R.id.titleView in onCreate; stays null when the layout has no such view, so code
     * using it must check for null.
     */
    public icTitleTextComponent titleView;
    /**
     * Segue type this controller last used to open another one. prepareForSegue copies it into the
     * new controller's segueType.
     */
    public Enums.SegueType openingSegueType;
    /**
     * Fragment that asked for the last navigation. The viewControllerClosed callbacks forward to
     * it and then reset it to null.
     */
    coBaseFragment fragment;
    public icView view;
    public icBackgroundView vLogo;
    public RelativeLayout viewTemp;
    /**
     * Taken from M.mnApplication().delegate in onCreate, meaning the controller that opened this
     * one. dismissViewController(true) notifies it.
     */
    public pControllerDelegate delegate;
    /**
     * When false, the hardware back button only hides the keyboard and the screen stays open.
     */
    public boolean hasBackSwipe;
    public boolean hasInputAccessory;
    public boolean firstLoaded;
    public boolean hasRightMenu;
    /**
     * Layout resource passed to setContentView in onCreate. A subclass must assign it before
     * super.onCreate runs.
     */
    public int layoutid;
    /**
     * Segue type this controller was opened with, set by the opener's prepareForSegue. It selects
     * the exit animation in dismissViewController.
     */
    public Enums.SegueType segueType;
    /**
     * One receiver per controller. Its IntentFilter is rebuilt by adjustFilters every time the set
     * of listened names changes.
     */
    protected BroadcastReceiver receiver;
    boolean initialTabbarStyle;
    /**
     * Records kept registered while paused too: onPause re-registers this list alone.
     */
    NSMutableArray<soNotificationRecord> alwaysListenNotifyList;
    /**
     * Records listened to only while the screen is resumed. onPause drops them from the filter and
     * onResume adds them back.
     */
    NSMutableArray<soNotificationRecord> justDidloadListenNotifyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds a context for the current language code and pushes its configuration into this
        // activity's resources. Strings loaded from here on then use that language, along with the
        // base context wrapped in attachBaseContext.
        Context context = MyContextWrapper.wrap(this, M.mnLanguage().currentLanguageCode());
        getResources().updateConfiguration(context.getResources().getConfiguration(), context.getResources().getDisplayMetrics());

        // Must be read before setContentView and before any new segue, because segueOperations on
        // another controller overwrites this shared field.
        this.delegate = M.mnApplication().delegate;

        // A non-null segueDelegate means the screen was opened through gotoController or
        // gotoModalController. The opener is asked to configure this destination before any view
        // exists.
        if (M.mnApplication().segueDelegate != null) {
            UIStoryboardSegue segue = new UIStoryboardSegue();
            segue.destinationViewController = this;
            segue.identifier = M.mnApplication().segueName;

            // Clearing segueName after the 0.25 delay ends the duplicate guard in gotoOperations.
            // Until then, a second request for the same segue name is ignored, which stops
            // repeated taps from opening two copies.
            M.mnApplication().doAfter(0.25, () -> M.mnApplication().segueName = "");

            M.mnApplication().segueDelegate.prepareForSegue(segue, this);
        }

        // Runs after prepareForSegue, so segueType is already set when the layout inflates.
        setContentView(this.layoutid);

        this.view = findViewById(R.id.view);
        this.viewTemp = findViewById(R.id.viewTemp);

        this.titleView = findViewById(R.id.titleView);
        if (this.titleView != null)
            this.titleView.delegate = this;

        // viewTemp, if present, starts out invisible.
        if (this.viewTemp != null)
            this.viewTemp.setVisibility(View.INVISIBLE);
        // Both lists must exist before the receiver and the addNotifyListener calls below, because
        // addNotifyListener reads both lists to rebuild the filter.
        this.alwaysListenNotifyList = new NSMutableArray<>();
        this.justDidloadListenNotifyList = new NSMutableArray<>();
        // Any exception thrown by a listener callback is swallowed here, so one failing handler
        // cannot crash the broadcast delivery.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    broadCastReceiver(context, intent);
                } catch (Exception ignored) {
                }
            }
        };

        // These four listeners are marked always active, so logout, language, theme and remove-all
        // broadcasts still reach this controller while it is paused in the back stack.
        this.addNotifyListener(Statics.ntLoggedOut, () -> {
            loggedOut();

            return null;
        }, true);
        this.addNotifyListener(Statics.ntLanguageChanged, () -> {
            languageChanged();

            return null;
        }, true);
        this.addNotifyListener(Statics.ntThemeChanged, () -> {
            themeChanged();

            return null;
        }, true);
        this.addNotifyListener(Statics.ntRemoveall, () -> {
            removeAll();

            return null;
        }, true);

        // Each new controller becomes the app context and the visible controller. onResume repeats
        // this when the user returns to an earlier screen.
        AppDelegate.setAppContext(this);
        AppDelegate.setVisibleController(this);
    }

    @Override
    public void finish() {
        // An empty list leaves the receiver registered with a filter that has no actions, so it
        // matches no broadcast after finishing.
        NSMutableArray<soNotificationRecord> notifications = new NSMutableArray<>();

        this.adjustFilters(notifications);

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the LocalBroadcastManager obtained with this activity. adjustFilters
        // uses the one obtained from AppDelegate's context.
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        }

        super.onDestroy();
    }

    @Override
    public Resources.Theme getTheme() {
        // The style from DesignUtility.getThemeId() is applied on top of the base theme on every
        // call, so the current app theme wins over the manifest theme.
        Resources.Theme theme = super.getTheme();
        theme.applyStyle(DesignUtility.getThemeId(), true); //true for overriding all
        return theme;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!(this instanceof coMenuViewController)) {
            if (!(this instanceof coMenuTableViewController)) {
            }
        }

        // Registers both lists, which brings back the listeners that onPause dropped.
        NSMutableArray<soNotificationRecord> notifications = new NSMutableArray<>();
        notifications.addObjectsFromArray(this.alwaysListenNotifyList);
        notifications.addObjectsFromArray(this.justDidloadListenNotifyList);
        this.adjustFilters(notifications);

        AppDelegate.setAppContext(this);
        AppDelegate.setVisibleController(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies status-bar colour and icon contrast after a configuration change. The light
        // theme gets dark icons and the dark theme light ones.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Status-bar colour comes from the design bundle key used for the app background, so the
        // bar blends with the screen.
        window.setStatusBarColor(DesignUtility.getColorFromBundle("appbackgroundcolor"));
        // Check current Theme
        if (DesignUtility.checkLightTheme()) {

            // API 30 and later use WindowInsetsController. Older versions fall back to the system
            // UI visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Light Theme
                window.getInsetsController().setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                // Before API 26 only the light status-bar flag is set, because the light
                // navigation-bar flag exists only from API 26. This call replaces the whole
                // visibility mask with these flags.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR :
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        } else {
            // Dark Theme
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Passing 0 as the value with the light-status mask clears only that appearance
                // bit.
                window.getInsetsController().setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            } else {
                // Clears only the light status-bar bit and keeps every other visibility flag as it
                // was.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Keeps only the always-active listeners while paused.
        this.adjustFilters(this.alwaysListenNotifyList);
    }

    @Override
    public void onBackPressed() {
        // The super implementation is never called, so the default back handling does not run.
        // Closing happens only through dismissViewController.
        doneClicked();

        if (this.hasBackSwipe) {
            this.dismissViewController(false);
        }
    }

    /**
     * Push-style navigation straight to an activity class, skipping the name lookup and the
     * segueDelegate set-up done by gotoController.
     */
    public void performSegueWithIdentifier(Class<?> cls) {
        this.segueOperations(cls, Enums.SegueType.SegueTypePush);
    }

    /**
     * Starts the activity for cls and overrides the transition to match segueType. Exit animations
     * in dismissViewController mirror these, for example push enters from the right and closes
     * back out to the right.
     */
    void segueOperations(Class<?> cls,
                         Enums.SegueType segueType) {
        // Stored so that prepareForSegue, called from the new activity's onCreate, can give the
        // destination the same type.
        this.openingSegueType = segueType;

        // The new activity's onCreate copies this into its own delegate, which makes this
        // controller the one notified when it closes.
        M.mnApplication().delegate = this;

        Intent intent = new Intent(this, cls);
        this.startActivity(intent);

        if (segueType == Enums.SegueType.SegueTypeModal) {
            //openModal
            this.overridePendingTransition(R.anim.slide_in, R.anim.stay);
        } else if (segueType == Enums.SegueType.SegueTypePush) {
            //openNormalController
            this.overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
        } else if (segueType == Enums.SegueType.SegueTypeRightMenu) {
            //open rightMenu
            this.overridePendingTransition(R.anim.from_right_in, R.anim.stay);
        } else if (segueType == Enums.SegueType.SegueTypeLeftMenu) {
            //open leftMenu
            this.overridePendingTransition(R.anim.from_left_in, R.anim.stay);
        }
    }

    /**
     * Remembers the requesting fragment so the close callbacks (viewControllerClosed and
     * viewControllerClosedWithValue) reach it once the opened screen returns.
     */
    public void gotoOperations(String segueName,
                               Enums.SegueType segueType,
                               coBaseFragment fragment) {
        this.fragment = fragment;

        gotoOperations(segueName, segueType);
    }

    public void gotoOperations(String segueName,
                               Enums.SegueType segueType) {
        // Duplicate guard: if this exact segue name is still recorded, the request is ignored. For
        // example, two quick taps both ask for the same name and only the first starts an
        // activity, until the destination clears segueName.
        if (M.mnApplication().segueName != null && M.mnApplication().segueName.equals(segueName))
            return;

        Log.i("segue", String.format("Segue: %s", segueName));

        // Hides the keyboard before leaving the screen.
        this.doneClicked();

        // Recorded before the lookup so the destination's onCreate can read it as
        // segue.identifier.
        M.mnApplication().segueName = segueName;

        // Maps the segue name to an activity class. Several names share one class, for example the
        // pin-code names and the dashboard web-page names, and the destination can tell them apart
        // through segue.identifier.
        Class<?> cls = null;
        if (segueName.equals(Statics.gotoMain)) {
            cls = coTabBarController.class;
        } else if (segueName.equals(Statics.gotoEnterPinCode)) {
            cls = vPinCodeViewController.class;
        } else if (segueName.equals(Statics.gotoLogin)) {
            cls = vLoginViewController.class;
        } else if (segueName.equals(Statics.gotoForgotPassword)) {
            cls = vForgotPasswordViewController.class;
        } else if (segueName.equals(Statics.gotoSignup)) {
            cls = vSignupViewController.class;
        } else if (segueName.equals(Statics.gotoSMSVerification)) {
            cls = vSmsVerificationController.class;
        } else if (segueName.equals(Statics.gotoPinCode)) {
            cls = vPinCodeViewController.class;
        } else if (segueName.equals(Statics.gotoAccountMenu)) {
            cls = vAccountMenuViewController.class;
        } else if (segueName.equals(Statics.gotoAboutUs)) {
            cls = vAboutViewController.class;
        } else if (segueName.equals(Statics.gotoLegal)) {
            cls = vLegalViewController.class;
        } else if (segueName.equals(Statics.gotoFollowUs)) {
            cls = vFollowUsViewController.class;
        } else if (segueName.equals(Statics.gotoLegalDetail)) {
            cls = vLegalDetailViewController.class;
        } else if (segueName.equals(Statics.gotoHelpAndSupport)) {
            cls = vHelpAndSupportViewController.class;
        } else if (segueName.equals(Statics.gotoHelpSupportDetail)) {
            cls = vHelpSupportDetailViewController.class;
        } else if (segueName.equals(Statics.gotoNotificationList)) {
            cls = vNotificationListViewController.class;
        } else if (segueName.equals(Statics.gotoAnnouncementList)) {
            cls = vAnnouncementListViewController.class;
        } else if (segueName.equals(Statics.gotoWithDrawDepositActivityDetail)) {
            cls = vWithDrawDepositActivityDetailViewController.class;
        } else if (segueName.equals(Statics.gotoSettings)) {
            cls = vSettingsViewController.class;
        } else if (segueName.equals(Statics.gotoSettingsLanguage)) {
            cls = vSettingsLanguageViewController.class;
        } else if (segueName.equals(Statics.gotoSettingsChartColor)) {
            cls = vSettingsChartColorViewController.class;
        } else if (segueName.equals(Statics.gotoSettingsTheme)) {
            cls = vSettingsThemeViewController.class;
        } else if (segueName.equals(Statics.gotoNotificationSettings)) {
            cls = vNotificationSettingsViewController.class;
        } else if (segueName.equals(Statics.gotoSecurity)) {
            cls = vSecurityViewController.class;
        } else if (segueName.equals(Statics.gotoChangePassword)) {
            cls = vChangePasswordViewController.class;
        } else if (segueName.equals(Statics.gotoChangeSecurityWord)) {
            cls = vChangeSecurityWordViewController.class;
        } else if (segueName.equals(Statics.gotoChange2fa)) {
            cls = vChange2faMethodViewController.class;
        } else if (segueName.equals(Statics.gotoChangeMobileEntry)) {
            cls = vChangeMobileEntryViewController.class;
        } else if (segueName.equals(Statics.gotoChangePin)) {
            cls = vPinCodeViewController.class;
        } else if (segueName.equals(Statics.gotoDeviceManagement)) {
            cls = vDeviceManagementViewController.class;
        } else if (segueName.equals(Statics.gotoDeviceDetail)) {
            cls = vDeviceDetailManagementViewController.class;
        } else if (segueName.equals(Statics.gotoUserActions)) {
            cls = vUserActionsViewController.class;
        } else if (segueName.equals(Statics.gotoUserActionDetail)) {
            cls = vUserActionDetailViewController.class;
        } else if (segueName.equals(Statics.gotoCommissions)) {
            cls = vCommissionsViewController.class;
        } else if (segueName.equals(Statics.gotoCryptoWithDrawAddress)) {
            cls = vCryptoWithDrawAddressesViewController.class;
        } else if (segueName.equals(Statics.gotoAddWithDrawAddress)) {
            cls = vAddCryptoWithDrawAddressViewController.class;
        } else if (segueName.equals(Statics.gotoCryptoAddress)) {
            cls = vCryptoAddressesViewController.class;
        } else if (segueName.equals(Statics.gotoQrCode)) {
            cls = vCryptoAddressQrCodeViewController.class;
        } else if (segueName.equals(Statics.gotoTakeQrCode)) {
            cls = vReadQRCodeViewController.class;
        } else if (segueName.equals(Statics.gotoBankAccounts)) {
            cls = vBankAccountsViewController.class;
        } else if (segueName.equals(Statics.gotoAddBankAccount)) {
            cls = vAddBankAccountViewController.class;
        } else if (segueName.equals(Statics.gotoWithDrawDepositActivities)) {
            cls = vWithDrawDepositActivitiesViewController.class;
        } else if (segueName.equals(Statics.gotoWaitingTransferFilter)) {
            cls = vRightMenuWaitingTransfersViewController.class;
        } else if (segueName.equals(Statics.gotoCryptoSelect)) {
            cls = vRightMenuCryptoSelectViewController.class;
        } else if (segueName.equals(Statics.gotoTransferSort)) {
            cls = vRightMenuTransferSortViewController.class;
        } else if (segueName.equals(Statics.gotoTransferHistory)) {
            cls = vRightMenuTransferHistoryViewController.class;
        } else if (segueName.equals(Statics.gotoOrders)) {
            cls = vOrderViewController.class;
        } else if (segueName.equals(Statics.gotoOrderFilter)) {
            cls = vRightMenuOrderFilterViewController.class;
        } else if (segueName.equals(Statics.gotoOrderSort)) {
            cls = vRightMenuSortViewController.class;
        } else if (segueName.equals(Statics.gotoDepositWithDraw)) {
            cls = vWithDrawDepositViewController.class;
        } else if (segueName.equals(Statics.gotoDepositBank)) {
            cls = vDepositBankViewController.class;
        } else if (segueName.equals(Statics.gotoDepositBankDetail)) {
            cls = vDepositBankDetailViewController.class;
        } else if (segueName.equals(Statics.gotoWithDrawDepositCrypto)) {
            cls = vDepositCryptoSelectViewController.class;
        } else if (segueName.equals(Statics.gotoLeftMenu)) {
            cls = vLeftMenuViewController.class;

            // The left menu reports row selections and actions back to the controller that opened
            // it.
            M.mnApplication().leftMenuDelegate = this;
        } else if (segueName.equals(Statics.gotoPriceSearch)) {
            cls = vPriceSearchViewController.class;
        } else if (segueName.equals(Statics.gotoRightMenu)) {
            cls = vRightMenuViewController.class;
        } else if (segueName.equals(Statics.gotoRightMenuSelectCoin)) {
            cls = vRightMenuSelectCoinViewController.class;
        } else if (segueName.equals(Statics.gotoPriceDetail)) {
            cls = vPriceDetailViewController.class;
        } else if (segueName.equals(Statics.gotoAlarm)) {
            cls = vAlarmViewController.class;
        } else if (segueName.equals(Statics.gotoAlarmSettings)) {
            cls = vAlarmSettingsViewController.class;
        } else if (segueName.equals(Statics.gotoHorizontalChart)) {
            cls = vFullPageChartViewController.class;
        } else if (segueName.equals(Statics.gotoLimitAndLevel)) {
            cls = vLimitAndLevelViewController.class;
        } else if (segueName.equals(Statics.gotoUpdateApp)) {
            cls = vUpdateAppViewController.class;
        } else if (segueName.equals(Statics.gotoAnnouncementDetail)) {
            cls = vNotificationDetailViewController.class;
        } else if (segueName.equals(Statics.gotoResearch)) {
            cls = vDashboardWebPagesViewController.class;
        } else if (segueName.equals(Statics.gotoGenerate2fa)) {
            cls = vGenerate2faViewController.class;
        } else if (segueName.equals(Statics.gotoCheckPinCode)) {
            cls = vPinCodeViewController.class;
        } else if (segueName.equals(Statics.gotoNFT)) {
            cls = vDashboardWebPagesViewController.class;
        } else if (segueName.equals(Statics.gotoModelPortfoy)) {
            cls = vDashboardWebPagesViewController.class;
        } else if (segueName.equals(Statics.gotoOrderDetail)) {
            cls = vOrderDetailViewController.class;
        } else if (segueName.equals(Statics.gotoDepositCryptoDetail)) {
            cls = vDepositCryptoViewController.class;
        } else if (segueName.equals(Statics.gotoWithDrawBank)) {
            cls = vWithDrawBankViewController.class;
        } else if (segueName.equals(Statics.gotoWithDrawCryptoDetail)) {
            cls = vWithDrawCryptoViewController.class;
        } else if (segueName.equals(Statics.gotoMarketOperations)) {
            cls = vMarketOperationsViewController.class;
        } else if (segueName.equals(Statics.gotoInformScreen)) {
            cls = vInformTextViewController.class;
        } else if (segueName.equals(Statics.gotoUploadFile)) {
            cls = vLimitUploadFileViewController.class;
        } else if (segueName.equals(Statics.gotoUpgradeSuccess)) {
            cls = vLimitUpgradeSuccessViewController.class;
        } else if (segueName.equals(Statics.gotoUserInfo)) {
            cls = vUserInfoViewController.class;
        } else if (segueName.equals(Statics.gotoUserVerificationDocumentInfo)) {
            cls = vUserVerificationDocumentInfoViewController.class;
        } else if (segueName.equals(Statics.gotoUserVerificationPhoto)) {
            cls = vUserVerificationPhotoViewController.class;
        } else if (segueName.equals(Statics.gotoDashboardUrl)) {
            cls = vDashboardWebPagesViewController.class;
        } else if (segueName.equals(Statics.gotoPresale)) {
            cls = vTokenPreSaleViewController.class;
        } else if (segueName.equals(Statics.gotoStaking)) {
            cls = vDashboardWebPagesViewController.class;
        } else if (segueName.equals(Statics.gotoStakeDetail)) {
            cls = vStakeDetailViewController.class;
        } else if (segueName.equals(Statics.gotoPhotoUpload)) {
            cls = vUserPhotoUploadViewController.class;
        } else if (segueName.equals(Statics.gotoPhotoUploadDetail)) {
            cls = vUserPhotoUploadDetailViewController.class;
        } else if (segueName.equals(Statics.gotoTakePhoto)) {
            cls = AVCamCameraViewController.class;
        }

        // Resets the status-bar colour to the app background before the transition starts.
        DesignUtility.ChangeStatusBarColor(UIColor.appBackgroundColor());

        this.segueOperations(cls, segueType);
    }

    /**
     * Setting segueDelegate lets the destination call back into prepareForSegue and receive the
     * modal segue type.
     */
    public void gotoModalController(String segueName) {
        M.mnApplication().segueDelegate = this;

        this.gotoOperations(segueName, Enums.SegueType.SegueTypeModal);
    }

    /**
     * Most navigation goes through this push-style entry point.
     */
    public void gotoController(String segueName) {
        M.mnApplication().segueDelegate = this;

        this.gotoOperations(segueName, Enums.SegueType.SegueTypePush);
    }

    public void gotoController(String segueName,
                               Enums.SegueType segueType) {
        M.mnApplication().segueDelegate = this;

        this.gotoOperations(segueName, segueType);
    }

    /**
     * Order matters: the keyboard is hidden, then the opener is notified only when completion is
     * true and a delegate exists, then the activity finishes, and last the exit animation is
     * chosen from segueType.
     */
    public void dismissViewController(boolean completion) {
        this.doneClicked();

        if (completion && this.delegate != null) {
            this.delegate.viewControllerClosed();
        }

        this.finish();

        // If segueType was never set, none of these branches runs and the system default close
        // transition is kept.
        if (this.segueType == Enums.SegueType.SegueTypeModal) {
            this.overridePendingTransition(R.anim.stay, R.anim.slide_out);
        } else if (this.segueType == Enums.SegueType.SegueTypePush) {
            this.overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
        } else if (this.segueType == Enums.SegueType.SegueTypeRightMenu) {
            this.overridePendingTransition(R.anim.stay, R.anim.from_right_out);
        } else if (this.segueType == Enums.SegueType.SegueTypeLeftMenu) {
            this.overridePendingTransition(R.anim.stay, R.anim.from_left_out);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the current language code before the activity uses any
        // resources, so the layouts inflated in onCreate get localized strings.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, M.mnLanguage().currentLanguageCode()));
    }

    /**
     * Records are only appended, never removed. Registering a name twice adds a second record, but
     * broadCastReceiver calls only the first match in each list.
     */
    public void addNotifyListener(String notifyName,
                                  Callable<Void> selector,
                                  boolean alwaysActive) {
        if (alwaysActive) {
            this.alwaysListenNotifyList.addObject(new soNotificationRecord(selector, notifyName));
        } else {
            this.justDidloadListenNotifyList.addObject(new soNotificationRecord(selector, notifyName));
        }

        // The filter is rebuilt from both lists right away, so a listener added while paused is
        // active until the next onPause or onResume resets the filter.
        NSMutableArray<soNotificationRecord> notifications = new NSMutableArray<>();
        notifications.addObjectsFromArray(this.alwaysListenNotifyList);
        notifications.addObjectsFromArray(this.justDidloadListenNotifyList);

        this.adjustFilters(notifications);
    }

    /**
     * Replaces the receiver's filter with one action per record name. Unregistering first keeps
     * the receiver from being registered twice, and an empty list leaves it matching nothing.
     */
    void adjustFilters(NSMutableArray<soNotificationRecord> notifications) {
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(AppDelegate.getAppContext()).unregisterReceiver(this.receiver);
        }

        IntentFilter filter = new IntentFilter();

        for (soNotificationRecord notification : notifications) {
            filter.addAction(notification.notificationName);
        }

        LocalBroadcastManager.getInstance(AppDelegate.getAppContext()).registerReceiver(this.receiver, filter);
    }

    /**
     * True only while this controller is the one last recorded by onCreate or onResume.
     */
    public boolean isVisible() {
        return AppDelegate.getVisibleController() == this;
    }

    /**
     * Uses the decor view, which includes system bars. Before the first layout pass it returns 0.
     */
    public int getHeight() {
        View decorView = getWindow().getDecorView();

        return decorView.getHeight();
    }

    public int getWidth() {
        View decorView = getWindow().getDecorView();

        return decorView.getWidth();
    }

    /**
     * The delegate argument is not used. gotoOperations makes this controller the left menu's
     * delegate when it handles the left-menu segue name.
     */
    public void showLeftViewAnimated(pLeftMenuDelegate delegate) {
        this.gotoController(Statics.gotoLeftMenu, Enums.SegueType.SegueTypeLeftMenu);
    }

    /**
     * Maps a short menu key to its right-menu segue. An unknown key opens nothing, but
     * hasRightMenu is still set to true.
     */
    public void showRightViewAnimatedWithControllerName(String controllerName) {
        this.hasRightMenu = true;

        if (controllerName.equals("cryptoSelect")) {
            this.gotoController(Statics.gotoCryptoSelect, Enums.SegueType.SegueTypeRightMenu);
        } else if (controllerName.equals("waitingTransferFilter")) {
            this.gotoController(Statics.gotoWaitingTransferFilter, Enums.SegueType.SegueTypeRightMenu);
        } else if (controllerName.equals("orderTransfer")) {
            this.gotoController(Statics.gotoTransferSort, Enums.SegueType.SegueTypeRightMenu);
        } else if (controllerName.equals("transferOrderHistory")) {
            this.gotoController(Statics.gotoTransferHistory, Enums.SegueType.SegueTypeRightMenu);
        } else if (controllerName.equals("orderFilter")) {
            this.gotoController(Statics.gotoOrderFilter, Enums.SegueType.SegueTypeRightMenu);
        } else if (controllerName.equals("orderSort")) {
            this.gotoController(Statics.gotoOrderSort, Enums.SegueType.SegueTypeRightMenu);
        } else if (controllerName.equals("mainRightMenu")) {
            this.gotoController(Statics.gotoRightMenu, Enums.SegueType.SegueTypeRightMenu);
        } else if (controllerName.equals("currencySelected")) {
            this.gotoController(Statics.gotoRightMenuSelectCoin, Enums.SegueType.SegueTypeRightMenu);
        }
    }

    /**
     * On logout every controller except the splash screen closes itself, which leaves the splash
     * screen to restart the flow.
     */
    void loggedOut() {
        if (!(this instanceof vSplashViewController)) {
            this.finish();
        }
    }

    void languageChanged() {
    }

    void themeChanged() {
    }

    /**
     * Keeps only the splash screen and the tab bar controller open; every other controller
     * finishes.
     */
    void removeAll() {
        if (!(this instanceof vSplashViewController)) {
            if (!(this instanceof coTabBarController)) {
                this.finish();
            }
        }
    }

    /**
     * Language and theme changes are handled first and return early. Non-splash controllers
     * finish, and the languageChanged and themeChanged callbacks registered for those names are
     * not reached from here.
     */
    void broadCastReceiver(Context context, Intent intent) throws Exception {
        String name = intent.getAction();

        if (name.equals(Statics.ntLanguageChanged)) {
            if (!(this instanceof vSplashViewController)) {
                this.finish();
            }

            return;
        } else if (name.equals(Statics.ntThemeChanged)) {
            if (!(this instanceof vSplashViewController)) {
                this.finish();
            }

            return;
        }

        // Only the first record with the name is called in each list. A name registered in both
        // lists therefore runs once per list. The intent is stored on the record before the call,
        // so the callback can read it through getIntentByNotifyName.
        for (soNotificationRecord notification : this.alwaysListenNotifyList) {
            if (notification.notificationName.equals(name)) {
                notification.intent = intent;
                notification.selector.call();

                break;
            }
        }

        for (soNotificationRecord notification : this.justDidloadListenNotifyList) {
            if (notification.notificationName.equals(name)) {
                notification.intent = intent;
                notification.selector.call();

                break;
            }
        }
    }

    /**
     * Searches only the always-active list and returns the intent last delivered to the first
     * matching record. Returns null when the name was never received or was registered as not
     * always active.
     */
    protected Intent getIntentByNotifyName(String notifyName) {
        for (soNotificationRecord notification : this.alwaysListenNotifyList) {
            if (notification.notificationName.equals(notifyName)) {
                return notification.intent;
            }
        }


        return null;
    }

    @Override
    public void componentClicked(Object sender) {

    }

    @Override
    public void componentActionClicked(Object sender) {

    }

    @Override
    public void titleIconClicked() {

    }

    @Override
    public void titleLeftButtonClicked() {
        // The title bar's left button closes the screen without notifying the delegate.
        this.dismissViewController(false);
    }

    @Override
    public void titleRightButtonClicked() {

    }

    @Override
    public void titleAlternateButtonClicked() {

    }

    /**
     * The fragment reference is cleared after forwarding, so a later close from another screen
     * cannot reach a stale fragment.
     */
    @Override
    public void viewControllerClosed() {
        if (this.fragment != null) {
            this.fragment.viewControllerClosed();
        }

        this.fragment = null;
    }

    @Override
    public void viewControllerClosedWithValue(Object value) {
        if (this.fragment != null) {
            this.fragment.viewControllerClosedWithValue(value);
        }

        this.fragment = null;
    }

    @Override
    public void viewControllerClosedWithValue(Object value, Class cls) {
        if (this.fragment != null) {
            this.fragment.viewControllerClosedWithValue(value, cls);
        }

        this.fragment = null;
    }

    /**
     * Called by the destination during its onCreate. The dest parameter is not read; the type is
     * written through segue.destinationViewController.
     */
    @Override
    public void prepareForSegue(UIStoryboardSegue segue,
                                coViewController dest) {
        segue.destinationViewController.segueType = this.openingSegueType;
    }

    /**
     * Hides the soft keyboard. Navigation and dismissal call it first so no keyboard stays over
     * the next screen.
     */
    public void doneClicked() {
        Utility.makeKeyboardGoAway();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void textInputBeforeChange(UITextField sender) {
    }

    /**
     * Returning false leaves the return key's handling to the text view unless a subclass
     * overrides this.
     */
    @Override
    public boolean textInputShouldReturn(View textView) {
        return false;
    }

    @Override
    public void textInputDidChange(UITextField sender) {
    }

    @Override
    public void textInputDidChange(View textView) {
    }

    @Override
    public void textInputDidBeginEditing(View textView) {
    }

    @Override
    public void textInputDidEndEditing(View textView) {
    }

    /**
     * Same default as textInputShouldReturn: false, so the return key gets no special handling
     * here.
     */
    @Override
    public boolean textFieldShouldReturn(UITextField sender) {
        return false;
    }

    @Override
    public void textFieldDidBeginEditing(UITextField sender) {
    }

    @Override
    public void textFieldDidEndEditing(UITextField sender) {
    }

    @Override
    public void pickerCleared(Object sender) {
    }

    @Override
    public void pickerSelected(Object sender, int row) {
    }

    @Override
    public void pickerCanceled(Object sender) {
    }

    /**
     * Called by the left menu this controller opened, through the leftMenuDelegate set in
     * gotoOperations. Subclasses override it to react to the chosen row.
     */
    @Override
    public void didSelectLeftMenuRow(Enums.LeftMenuRowType rowType, Object data) {
    }

    @Override
    public void leftMenuAction(int menuAction) {
    }
}
