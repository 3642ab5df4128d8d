package Objects.CoreObjects;

import Helpers.MyContextWrapper;

import SupportingFiles.AppDelegate;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version and language switching.
 */
public class NSBundle {
    private static NSBundle mainBundle;

    public static synchronized NSBundle mainBundle() {
        if (mainBundle == null) {
            mainBundle = new NSBundle();
        }
        return mainBundle;
    }

    /**
     * "CFBundleShortVersionString" holds the package version name ("" when there is none).
     */
    public NSDictionary infoDictionary() {
        Context context = AppDelegate.getAppContext();
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        NSDictionary info = new NSDictionary();
        info.put("CFBundleShortVersionString", versionName == null ? "" : versionName);
        return info;
    }

    /**
     * Applies the language to the resources of the current app context, as coViewController does
     * for each new screen.
     */
    public static void setLanguage(String language) {
        Context context = AppDelegate.getAppContext();
        if (context == null) {
            return;
        }
        Context localized = MyContextWrapper.wrap(context, language);
        context.getResources().updateConfiguration(localized.getResources().getConfiguration(), localized.getResources().getDisplayMetrics());
    }
}
