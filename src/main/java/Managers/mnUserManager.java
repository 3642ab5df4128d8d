/*
 * Keeps the signed-in user's profile, biometric flags and display preferences (wallet and price
 * sort and list types), persisting each preference as an integer in local user favorites.
 * defaultManager builds the instance and restores names and preferences on first access;
 * initialize then loads the biometric-disabled flag and asks the auth keychain whether biometrics
 * are available. logoutLocalOperations clears stored user and session keys, resets the auth and
 * user managers through mnMain_New, and after a delay re-runs pre-login initialization before
 * posting a logged-out notification.
 */
package Managers;

import Delegates.pActionListenerCallback;
import Delegates.pActionOkCallBack;
import Delegates.pUserDelegate;

import Objects.CoreObjects.NSMutableArray;
import Objects.LoginAndUserObjects.ioUserInfo;
import Objects.User.ioCustomerSettingKeyValue;

import Util.Enums;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

public class mnUserManager {

    private static mnUserManager userManager;

    public NSMutableArray<ioCustomerSettingKeyValue> customerSettings;
    public ioUserInfo userInfo;
    public int customerid;
    public int logintype;
    /**
     * Persisted as a string under stDisabledBiometric and parsed back to an int in initialize.
     */
    public int disabledbiometric;
    public boolean hasBiometric;
    public boolean userInfoRetrieved;
    public Enums.WalletSortType WalletSortType_2;
    public Enums.WalletSortTypeCrypto WalletSortTypeCrypto_2;
    public Enums.WalletSortTypeFanToken WalletSortTypeFanToken_2;
    public Enums.WalletBalanceListType WalletBalanceListType_2;
    public Enums.WalletBalanceListTypeCrypto WalletBalanceListTypeCrypto_2;
    public Enums.WalletBalanceListTypeFanToken WalletBalanceListTypeFanToken_2;

    public Enums.PriceSortType PriceSortType_2;
    public Enums.ProOrderTypeHideOthers ProOrderTypeHideOthers;

    pUserDelegate userDelegate;

    /**
     * Each stored int is used as an index into the enum's values(), and an index outside that
     * range would throw ArrayIndexOutOfBoundsException. The setters store getmValue(), so a
     * preference survives a restart only while each constant's mValue equals its position in
     * values().
     */
    public static synchronized mnUserManager defaultManager() {
        if (userManager == null) {
            userManager = new mnUserManager();
            userManager.userInfo = new ioUserInfo();
            userManager.userInfo.firstname = LocalDataUtility.getUserFavorite(Statics.stFirstName);
            userManager.userInfo.lastname = LocalDataUtility.getUserFavorite(Statics.stLastName);
             userManager.WalletSortType_2 = Enums.WalletSortType.values()[LocalDataUtility.getUserFavoriteInt(Statics.stWalletSortType)];
            userManager.WalletSortTypeCrypto_2 = Enums.WalletSortTypeCrypto.values()[LocalDataUtility.getUserFavoriteInt(Statics.stWalletSortTypeCrypto)];
            userManager.WalletSortTypeFanToken_2 = Enums.WalletSortTypeFanToken.values()[LocalDataUtility.getUserFavoriteInt(Statics.stWalletSortTypeFanToken)];
            userManager.WalletBalanceListType_2 = Enums.WalletBalanceListType.values()[LocalDataUtility.getUserFavoriteInt(Statics.stWalletBalanceListType)];
            userManager.WalletBalanceListTypeCrypto_2 = Enums.WalletBalanceListTypeCrypto.values()[LocalDataUtility.getUserFavoriteInt(Statics.stWalletBalanceListTypeCrypto)];
            userManager.WalletBalanceListTypeFanToken_2 = Enums.WalletBalanceListTypeFanToken.values()[LocalDataUtility.getUserFavoriteInt(Statics.stWalletBalanceListTypeFanToken)];
             userManager.PriceSortType_2 = Enums.PriceSortType.values()[LocalDataUtility.getUserFavoriteInt(Statics.stPriceSortType)];
            userManager.ProOrderTypeHideOthers = Enums.ProOrderTypeHideOthers.values()[LocalDataUtility.getUserFavoriteInt(Statics.stProOrderTypeHideOthers)];

        }
        return userManager;
    }

    /**
     * userInfo becomes null, so setUserDelegate reports false until it is filled again. The sort
     * and list preference fields keep their current values.
     */
    public void resetManager() {
        customerid = 0;
        logintype = 0;
        disabledbiometric = 0;
        hasBiometric = false;
        userInfoRetrieved = false;
        userInfo = null;
        customerSettings = null;
    }

    /**
     * Writes through the static userManager field rather than this. hasBiometric changes only when
     * the keychain callback runs, and it keeps its previous value until then.
     */
    public void initialize() {
        if (LocalDataUtility.getUserFavorite(Statics.stDisabledBiometric) != null) {
            userManager.disabledbiometric = Integer.parseInt(LocalDataUtility.getUserFavorite(Statics.stDisabledBiometric));
        }
        M.mnAuth().checkBiometricPermissions((status, message) -> {
            userManager.hasBiometric = status;
        });
    }

    /**
     * The callback may be null. When given, it only reports whether userInfo is present (read via
     * M.mnUser()); nothing is fetched.
     */
    public void setUserDelegate(pUserDelegate userDelegate, pActionOkCallBack callBack) {
        this.userDelegate = userDelegate;

        if (callBack != null) {
            if (M.mnUser().userInfo != null) {
                callBack.onActionOk(true, null);
            } else {
                callBack.onActionOk(false, null);
            }
        }
    }

    /**
     * Each preference setter follows the same pattern: it updates the field, then persists the
     * enum's getmValue() under its own key with an empty completion.
     */
    public void setWalletSortType(Enums.WalletSortType type) {
        this.WalletSortType_2 = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stWalletSortType, type.getmValue(), () -> {
        });
    }

    public void setWalletSortTypeCrypto(Enums.WalletSortTypeCrypto type) {
        this.WalletSortTypeCrypto_2 = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stWalletSortTypeCrypto, type.getmValue(), () -> {
        });
    }

    public void setWalletSortTypeFanToken(Enums.WalletSortTypeFanToken type) {
        this.WalletSortTypeFanToken_2 = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stWalletSortTypeFanToken, type.getmValue(), () -> {
        });
    }
    
    public void setPriceSortType(Enums.PriceSortType type) {
        this.PriceSortType_2 = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stPriceSortType, PriceSortType_2.getmValue(), () -> {
        });
    }

    public void setProOrderTypeHideOthers(Enums.ProOrderTypeHideOthers type) {
        this.ProOrderTypeHideOthers = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stProOrderTypeHideOthers, ProOrderTypeHideOthers.getmValue(), () -> {
        });
    }


    public void setWalletBalanceListType(Enums.WalletBalanceListType type) {
        this.WalletBalanceListType_2 = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stWalletBalanceListType, type.getmValue(), () -> {
        });
    }

    public void setWalletBalanceListTypeCrypto(Enums.WalletBalanceListTypeCrypto type) {
        this.WalletBalanceListTypeCrypto_2 = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stWalletBalanceListTypeCrypto, type.getmValue(), () -> {
        });
    }

    public void setWalletBalanceListTypeFanToken(Enums.WalletBalanceListTypeFanToken type) {
        this.WalletBalanceListTypeFanToken_2 = type;
        LocalDataUtility.overrideUserFavoriteInt(Statics.stWalletBalanceListTypeFanToken, WalletBalanceListTypeFanToken_2.getmValue(), () -> {
        });
    }

    /**
     * The callback receives null right after the local clearing starts, so it runs before the
     * delayed re-initialization has happened.
     */
    public void logoutUser(boolean showLoading, pActionListenerCallback callBack) {
        logoutLocalOperations();
        if (callBack != null) {
            callBack.onActionCompleted(null);
        }
    }

    /**
     * LogoutStarted makes repeated calls return early while a logout is in progress.
     */
    public void logoutLocalOperations() {
        if (M.mnApplication().LogoutStarted) {
            return;
        }
        M.mnApplication().LogoutStarted = true;
        M.mnAuth().tryCount = 0;
        M.mnUser().disabledbiometric = 0;
        // These removals delete the stored token and user keys outright. The refresh token and
        // token date are handled by the auth resetManager reached below, which overwrites them
        // with "" and "0".
        LocalDataUtility.removeUserFavorite(Statics.stAccessToken, null);
        LocalDataUtility.removeUserFavorite(Statics.stPinSetted, null);
        LocalDataUtility.removeUserFavorite(Statics.stCustomerId, null);
        LocalDataUtility.removeUserFavorite(Statics.stLoginType, null);
        LocalDataUtility.removeUserFavorite(Statics.stTryCount, null);
        LocalDataUtility.removeUserFavorite(Statics.stFirstName, null);
        LocalDataUtility.removeUserFavorite(Statics.stLastName, null);
        LocalDataUtility.removeUserFavorite(Statics.stSearchHistory, null);
        LocalDataUtility.removeUserFavorite(Statics.stDisabledBiometric, null);
        LocalDataUtility.removeUserFavorite(Statics.stWalletSortType, null);
        LocalDataUtility.removeUserFavorite(Statics.stWalletSortTypeCrypto, null);
        LocalDataUtility.removeUserFavorite(Statics.stWalletSortTypeFanToken, null);
        LocalDataUtility.removeUserFavorite(Statics.stPriceSortType, null);

        LocalDataUtility.removeUserFavorite(Statics.stWalletBalanceListType, null);

        // Order matters: in-memory state is reset and the splash is shown first; after a 0.2 delay
        // the pre-login managers are rebuilt, and only then is the splash removed and ntLoggedOut
        // posted, so observers see freshly initialized managers.
        M.mnMainNew().resetManager();
        M.icSplash().showForStatic();
        M.mnApplication().doAfter(0.2, () -> {
            M.mnMainNew().initializePreLogin();
            M.icSplash().remove();
            Utility.PostNotificationCenter(Statics.ntLoggedOut, null);
        });
    }

}
