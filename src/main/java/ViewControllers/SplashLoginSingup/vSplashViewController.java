/*
 * Runs the startup path: it initializes language and alerts, asks for push permission, and once
 * the prompt returns checks the app version with the server. A mandatory version opens the update
 * screen modally and stops there. Otherwise, unless the device is flagged as jailbroken or a theme
 * or language change is pending, features are loaded and the main screen replaces this one.
 * onResume reacts to flags on the shared application object, and closing the pin or login screen
 * routes on behind a static splash overlay that is removed after a delay.
 */
package ViewControllers.SplashLoginSingup;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Views.icBackgroundView;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.NewObjects.Settings.ionVersion;

import Service.NewApi.SrvInit;

import Util.DateUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Statics;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

import com.onesignal.OneSignal;

public class vSplashViewController extends coViewController  {
    final int PERMISSION_REQUEST_CODE = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_splash;
        super.onCreate(savedInstanceState);

        M.mnLanguage().initialize();
        // Called only for its side effect; the returned manager is discarded.
        M.alertManager();

        vLogo = (icBackgroundView) findViewById(R.id.vLogo);

        addNotifyListener(Statics.ntLoggedOut, () -> {
            loggedOut();
            return null;
        }, true);

        // startOperations runs whatever the user answers, since granted is not checked.
        OneSignal.promptForPushNotifications(true, granted -> {
            startOperations();
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The flags are cleared inside the delayed block, so until it runs startOperations still
        // sees them set and does not navigate to main.
        if(M.mnApplication().ThemeChanged || M.mnApplication().LanguageChanged) {
            M.mnApplication().doAfter(0.4, () -> {
                M.mnApplication().ThemeChanged = false;
                M.mnApplication().LanguageChanged = false;
                gotoController(Statics.gotoMain, Enums.SegueType.SegueTypeReplace);
            });
        }

        if(M.mnApplication().LogoutStarted) {
            // Cleared before scheduling, so a second resume within the delay does not start
            // operations twice.
            M.mnApplication().LogoutStarted = false;
            M.mnApplication().doAfter(0.4, () -> {
                startOperations();
            });
        }
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);

        if (segue.identifier.equals(Statics.gotoEnterPinCode)) {
            // With no stored pin, the pin screen opens in define mode.
            if(!M.mnAuth().hasPinCode()) {
                ((vPinCodeViewController) segue.destinationViewController).isDefineScreen = true;
            }
        } else if(segue.identifier.equals(Statics.gotoJailBreak)) {
            ((vUpdateAppViewController) segue.destinationViewController).isJailbreak = true;
        }
    }


    void startOperations() {
        NSDate start = NSDate.date();
        // A failed request, a null response or any message other than MUST falls through to the
        // normal path; only MUST blocks it.
        SrvInit.GET_InitVersion("android", M.mnSettings().versionNo(), result -> {
            if (result.isOk()) {
                if (result.response != null) {
                    ionVersion version = (ionVersion) result.response;
                    if (version.message != null) {
                        if (version.message.equals("MUST")) {
                            gotoController(Statics.gotoUpdateApp, Enums.SegueType.SegueTypeModal);
                            return;
                        }
                    }
                }
            }

            // When the device is flagged as jailbroken or a theme or language change is pending,
            // this callback schedules no navigation.
            if (!FileUtility.CheckDeviceIsJailBroken() && !M.mnApplication().ThemeChanged && !M.mnApplication().LanguageChanged) {
                DateUtility.GetMiliSecondsBetweenTwoDates(start, NSDate.date());
                M.mnFeatures().Features(res -> gotoController(Statics.gotoMain, Enums.SegueType.SegueTypeReplace));
            }
        });
    }

    @Override
    public void viewControllerClosedWithValue(Object object, Class senderController) {
        super.viewControllerClosedWithValue(object, senderController);
        // The static splash covers the change of screens and is removed 0.5 after each navigation,
        // so the new screen is in place before the overlay goes.
        M.icSplash().showForStatic(viewTemp);

        if (senderController == vPinCodeViewController.class) {
            M.mnApplication().doAfter(0.5, () -> {
                // Forgot-pin and pin-reset both lead to login; any other value from the pin screen
                // schedules no navigation here.
                if (object != null && object.equals(Statics.stForgotPin)) {
                    gotoController(Statics.gotoLogin, Enums.SegueType.SegueTypeReplace);
                    M.mnApplication().doAfter(0.5, () -> {
                        M.icSplash().remove();
                    });
                } else if (object != null && object.equals(Statics.stPinReset)) {
                    gotoController(Statics.gotoLogin, Enums.SegueType.SegueTypeReplace);
                    M.mnApplication().doAfter(0.5, () -> {
                        M.icSplash().remove();
                    });
                }
            });
        } else if (senderController == vLoginViewController.class) {
            M.mnApplication().doAfter(0.5, () -> {
                gotoController(Statics.gotoMain, Enums.SegueType.SegueTypeReplace);
                M.mnApplication().doAfter(0.5, () -> {
                    M.icSplash().remove();
                });
            });
        }
    }

    void loggedOut() {
    }
}
