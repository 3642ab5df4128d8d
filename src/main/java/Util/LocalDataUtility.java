/*
 * Stores, removes and reads string values by key in the standard NSUserDefaults store. Writes and
 * removals are handed to the application data manager's doInMain, and the optional callback is
 * invoked after them. Reads run directly on the calling thread, so code that must see a fresh
 * write should read inside the callback. Integers are stored as decimal text and parsed back on
 * read.
 */
package Util;

import Delegates.pActionEmptyCallBack;

import Objects.CoreObjects.NSUserDefaults;

public class LocalDataUtility {

    //region Store UserDefaults Values
    public static void insertUserFavorite(String key, String value, pActionEmptyCallBack callBack) {
        M.mnApplication().doInMain(() -> {
            NSUserDefaults preferences = NSUserDefaults.standardUserDefaults();
            // The old entry is removed before the new value is set, and the callback fires only
            // after both steps.
            preferences.removeObjectForKey(key);
            preferences.setObjectForKey(value, key);
            if (callBack != null) {
                callBack.onAction();
            }
        });
    }

    public static void overrideUserFavorite(String key, String value, pActionEmptyCallBack action) {
        insertUserFavorite(key, value, () -> {
            if (action != null) {
                action.onAction();
            }
        });
    }

    public static void overrideUserFavoriteInt(String key, int value, pActionEmptyCallBack action) {
        // The int is stored as text, so 42 becomes "42", which getUserFavoriteInt parses back.
        insertUserFavorite(key, M.InttoString(value), () -> {
            if (action != null) {
                action.onAction();
            }
        });
    }

    //endregion

    //region Remove UserDefaults Values
    public static void removeUserFavorite(String key, pActionEmptyCallBack action) {
        M.mnApplication().doInMain(() -> {
            NSUserDefaults.standardUserDefaults().removeObjectForKey(key);
            if (action != null) {
                action.onAction();
            }
        });
    }

    public static void removeUserFavoriteAllVaues(pActionEmptyCallBack action) {
        M.mnApplication().doInMain(() -> {
            // Clears through the store's editor rather than removing keys one by one.
            NSUserDefaults.standardUserDefaults().GetEditor().clear();
            if (action != null) {
                action.onAction();
            }
        });
    }

    //endregion

    //region Get UserDefaults Values
    public static String getUserFavorite(String key) {
        NSUserDefaults preferences = NSUserDefaults.standardUserDefaults();
        return preferences.valueForKey(key);
    }

    public static int getUserFavoriteInt(String key) {
        NSUserDefaults preferences = NSUserDefaults.standardUserDefaults();
        // A missing or empty value yields 0; any other text must be a valid int or
        // Integer.parseInt throws NumberFormatException, so "7" gives 7 but "7.5" throws.
        if (!Utility.StringIsNullOrEmpty(preferences.valueForKey(key)))
            return Integer.parseInt(preferences.valueForKey(key));
        return 0;
    }
    //endregion
}
