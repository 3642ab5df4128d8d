package Objects.CoreObjects;

import SupportingFiles.AppDelegate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's SharedPreferences file "NSUserDefaults".
 */
public class NSUserDefaults {
    private static NSUserDefaults standardUserDefaults;

    public static synchronized NSUserDefaults standardUserDefaults() {
        if (standardUserDefaults == null) {
            standardUserDefaults = new NSUserDefaults();
        }
        return standardUserDefaults;
    }

    SharedPreferences preferences() {
        return AppDelegate.getAppContext().getSharedPreferences("NSUserDefaults", Context.MODE_PRIVATE);
    }

    /**
     * null when the key is not stored.
     */
    public String objectForKey(String key) {
        return preferences().getString(key, null);
    }

    public String valueForKey(String key) {
        return objectForKey(key);
    }

    public void setObjectForKey(String value, String key) {
        preferences().edit().putString(key, value).apply();
    }

    public void removeObjectForKey(String key) {
        preferences().edit().remove(key).apply();
    }

    /**
     * Changes made through the editor are stored only after apply() or commit().
     */
    public SharedPreferences.Editor GetEditor() {
        return preferences().edit();
    }
}
