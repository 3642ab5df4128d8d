/*
 * Holds the app-wide sign-in state (two keychain stores, the token pair, PIN flag, try count and
 * the time the token was last written) and drives the register, login and two-factor calls to the
 * service layer. initialize loads tokens and counters from local user favorites, so IsLogged and
 * hasAccessToken only give meaningful answers after it has run. Login and Register keep only the
 * ionAuth response in auth; within this class, tokens are stored only by setSignIn, which
 * LoginValidateTfa and RegisterConfirmation call on success. resetManager clears the in-memory
 * tokens and overwrites the stored ones. Service callbacks reach this state through M.mnAuth()
 * rather than this.
 */
package Managers.NewManagers;

import Delegates.pActionBiometricCheckCallBack;
import Delegates.pActionListenerCallback;
import Delegates.pActionOkCallBack;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSMutableArray;
import Objects.LoginAndUserObjects.ioSignin;
import Objects.NewObjects.Auth.ionAuth;
import Objects.NewObjects.Auth.ionSignIn;

import Service.NewApi.SrvLogin;
import Service.NewApi.SrvRegister;
import Service.NewApi.SrvTfa;

import Util.Enums;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import Util.UICKeyChainStore;
import Util.Utility;

public class mnAuth_New {

    /**
     * Single shared instance, created lazily by defaultManager.
     */
    private static mnAuth_New auth_New;

    public UICKeyChainStore keychain;
    public UICKeyChainStore keychainWithBiometric;
    /**
     * Tick value from M.CurrentDateTick, kept in step with the string stored under
     * stLastAccessTokenDate; 0 after resetManager or when nothing was stored.
     */
    public long LastAccessTokenDate;
    /**
     * Read back from stPinSetted; hasPinCode treats any value above 0 as a PIN being set.
     */
    public int pinSetted;
    public int tryCount;
    public ionAuth auth;
    public ionSignIn signIn;

    /**
     * Synchronized so that concurrent first calls still create only one instance; the instance is
     * not loaded here, and initialize must be called separately (initializePreLogin in mnMain_New
     * does this through M.mnAuth()).
     */
    public static synchronized mnAuth_New defaultManager() {
        if (auth_New == null) {
            auth_New = new mnAuth_New();
        }
        return auth_New;
    }

    public void initialize() {
        // Both stores use the same service name; the second is opened through the biometric
        // variant and is the one used for biometric permission checks and the biometric PIN entry.
        keychain = UICKeyChainStore.keyChainStoreWithService("icrypex." + "icrypex");
        keychainWithBiometric = UICKeyChainStore.keyChainStoreWithBiometricService("icrypex." + "icrypex");

        signIn = new ionSignIn();
        signIn.accessToken = LocalDataUtility.getUserFavorite(Statics.stAccessToken);
        signIn.refreshToken = LocalDataUtility.getUserFavorite(Statics.stRefreshToken);
        pinSetted = LocalDataUtility.getUserFavoriteInt(Statics.stPinSetted);
        tryCount = LocalDataUtility.getUserFavoriteInt(Statics.stTryCount);

        // The date is parsed only when a stored value exists; otherwise the field keeps its
        // default of 0.
        if (LocalDataUtility.getUserFavorite(Statics.stLastAccessTokenDate) != null) {
            LastAccessTokenDate = Long.parseLong(LocalDataUtility.getUserFavorite(Statics.stLastAccessTokenDate));
        }
    }


    /**
     * Replaces signIn with an empty object, so hasAccessToken and IsLogged return false
     * afterwards. Stored tokens are overwritten with "" and the date with "0" rather than removed,
     * so a later initialize reads empty tokens and a date of 0. pinSetted and tryCount are zeroed
     * only in memory.
     */
    public void resetManager() {
        signIn = new ionSignIn();
        LocalDataUtility.overrideUserFavorite(Statics.stAccessToken, "", null);
        LocalDataUtility.overrideUserFavorite(Statics.stRefreshToken, "", null);
        LocalDataUtility.overrideUserFavorite(Statics.stLastAccessTokenDate, "0", null);

        pinSetted = 0;
        tryCount = 0;
        LastAccessTokenDate = 0;
    }

    /**
     * The argument is dereferenced for both tokens, so it must not be null. The date is stamped
     * first, then both tokens are persisted, so a later initialize restores the same pair.
     */
    public void setSignIn(ionSignIn signIn) {

        this.signIn = signIn;

        writeAccessTokenDate();
        LocalDataUtility.overrideUserFavorite(Statics.stAccessToken, signIn.accessToken, null);
        LocalDataUtility.overrideUserFavorite(Statics.stRefreshToken, signIn.refreshToken, null);
    }

    /**
     * Same test as hasAccessToken, but it goes through M.mnAuth() instead of this instance.
     */
    public boolean IsLogged() {
        return !Utility.StringIsNullOrEmpty(M.mnAuth().signIn.accessToken);
    }

    public void checkBiometricPermissions(pActionBiometricCheckCallBack checkCallBack) {
        keychainWithBiometric.checkBiometricPermissions(checkCallBack);
    }

    public void writeAccessTokenDate() {
        M.mnAuth().LastAccessTokenDate = M.CurrentDateTick();
        LocalDataUtility.overrideUserFavorite(Statics.stLastAccessTokenDate, Long.toString(M.mnAuth().LastAccessTokenDate), null);
    }

    public boolean hasAccessToken() {
        return !Utility.StringIsNullOrEmpty(signIn.accessToken);
    }

    public boolean hasPinCode() {
        return pinSetted > 0;
    }

    /**
     * Removes the stored PIN from both keychain stores and deletes the PIN-set flag. The in-memory
     * pinSetted is left unchanged, so hasPinCode keeps its earlier answer until the next
     * initialize or resetManager.
     */
    public void writeLoginInfo(ioSignin rep) {

        M.mnAuth().keychainWithBiometric.remove(Statics.stPinCodeWithBio);
        M.mnAuth().keychain.remove(Statics.stPinCode);

        LocalDataUtility.removeUserFavorite(Statics.stPinSetted, null);
    }


    public void Register(String fName,
                         String lName,
                         String email,
                         String phone,
                         String password,
                         String passwordAgain,
                         String countryCode,
                         boolean eula,
                         boolean lifecycle,
                         String agency,
                         String language,
                         String devicetoken,
                         String platform,
                         pActionOkCallBack callBack) {
        // Success needs both isOk and a non-null response; on any other outcome the error text is
        // shown in an alert before the caller gets false.
        SrvRegister.POST_Register(fName, lName, email, phone, password, passwordAgain, countryCode, eula, lifecycle, agency, language, devicetoken, platform, (result) -> {
            if (result.isOk() && result.response != null) {

                M.mnAuth().auth = (ionAuth) result.response;
                // Sends a fixed event token to the application manager's tracking call.
                M.mnApplication().trackAdjustEvent("4gd0fr");

                M.mnAuth().writeLoginInfo(null);

                callBack.onActionOk(true, null);
            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                callBack.onActionOk(false, null);
            }
        });
    }

    /**
     * The type picks the endpoint. Any other type, null included, sends no request and never calls
     * back. Unlike Register, the raw result goes back to the caller whether or not it succeeded,
     * and no alert is shown here.
     */
    public void Login(Enums.LoginInputType type, String identity, String tel, String password, pActionListenerCallback callBack) {
        if (type == Enums.LoginInputType.LoginInputTypeEmail) {
            SrvLogin.POST_LoginEmail(identity, password, (result) -> {
                if (result.isOk() && result.response != null) {
                    M.mnAuth().auth = (ionAuth) result.response;
                }
                callBack.onActionCompleted(result);
            });
        } else if (type == Enums.LoginInputType.LoginInputTypeTel) {

            // Strips every '+', so "+1234" becomes "1234"; null or empty input is passed on
            // unchanged.
            tel = !Utility.StringIsNullOrEmpty(tel) ? tel.replace("+", "") : tel;

            SrvLogin.POST_LoginPhone(tel, identity, password, (result) -> {
                if (result.isOk() && result.response != null) {
                    M.mnAuth().auth = (ionAuth) result.response;
                }
                callBack.onActionCompleted(result);
            });
        } else if (type == Enums.LoginInputType.LoginInputTypeIdentity) {
            SrvLogin.POST_LoginIdentity(identity, password, (result) -> {
                if (result.isOk() && result.response != null) {
                    M.mnAuth().auth = (ionAuth) result.response;
                }
                callBack.onActionCompleted(result);
            });
        }
    }

    /**
     * Uses the session id from M.AuthSessionId and reduces the result to a plain true or false.
     */
    public void LoginSendSms(pActionOkCallBack callBack) {
        SrvLogin.GET_LoginSendSms(M.AuthSessionId(), (result) -> {
            if (result.isOk()) {

                callBack.onActionOk(true, null);
            } else {
                callBack.onActionOk(false, null);
            }
        });
    }

    public void LoginSendEmail(pActionOkCallBack callBack) {
        SrvLogin.GET_LoginSendEmail(M.AuthSessionId(), (result) -> {
            if (result.isOk()) {
                callBack.onActionOk(true, null);
            } else {
                callBack.onActionOk(false, null);
            }
        });
    }

    /**
     * Builds a list of single-key dictionaries, one for each non-empty code. For example, SMS
     * "111" plus authenticator "222" gives [{phone: 111}, {authenticator: 222}]; with all codes
     * empty, an empty list is still sent. The loader is hidden on both outcomes.
     */
    public void LoginValidateTfa(String tfaSmsCode, String tfaEmailCode, String tfaAuthenticatorCode, pActionOkCallBack callBack) {
        M.ShowLoader();
        NSMutableArray tfaChallenges = new NSMutableArray<>();
        if (!Utility.StringIsNullOrEmpty(tfaSmsCode)) {
            tfaChallenges.addObject(new NSDictionary() {{
                put("phone", tfaSmsCode);
            }});
        }
        if (!Utility.StringIsNullOrEmpty(tfaEmailCode)) {
            tfaChallenges.addObject(new NSDictionary() {{
                put("email", tfaEmailCode);
            }});
        }
        if (!Utility.StringIsNullOrEmpty(tfaAuthenticatorCode)) {
            tfaChallenges.addObject(new NSDictionary() {{
                put("authenticator", tfaAuthenticatorCode);
            }});
        }
        SrvLogin.POST_LoginValidateTfa(M.AuthSessionId(), tfaChallenges, (result) -> {
            M.HideLoader();
            if (result.isOk() && result.response != null) {
                // This is where a completed login gets its tokens persisted; failures report false
                // without an alert.
                M.mnAuth().setSignIn((ionSignIn) result.response);
                callBack.onActionOk(true, null);

            } else {
                callBack.onActionOk(false, null);
            }
        });
    }

    public void RegisterSendSms(pActionOkCallBack callBack) {
        SrvRegister.GET_RegisterSendSms(M.AuthSessionId(), (result) -> {
            if (result.isOk()) {
                callBack.onActionOk(true, null);
            } else {
                callBack.onActionOk(false, null);
            }
        });
    }

    public void RegisterSendEmail(pActionOkCallBack callBack) {
        SrvRegister.GET_RegisterSendEmail(M.AuthSessionId(), (result) -> {
            if (result.isOk()) {
                callBack.onActionOk(true, null);
            } else {
                callBack.onActionOk(false, null);
            }
        });
    }

    /**
     * Posts both codes with the session id; on success the returned sign-in is persisted like a
     * login, and on failure the error is shown before reporting false.
     */
    public void RegisterConfirmation(String smsCode, String emailCode, pActionOkCallBack callBack) {
        M.ShowLoader();
        SrvRegister.POST_RegisterConfirmation(smsCode, emailCode, M.AuthSessionId(), (result) -> {
            M.HideLoader();
            if (result.isOk() && result.response != null) {

                M.mnAuth().setSignIn((ionSignIn) result.response);

                callBack.onActionOk(true, null);
            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                callBack.onActionOk(false, null);
            }
        });
    }

    /**
     * Passes the raw result straight through; unlike the login and register sends, no session id
     * is given here.
     */
    public void TfaSms(pActionListenerCallback callBack) {
        SrvTfa.GET_TfaSms((result) -> {
            callBack.onActionCompleted(result);
        });
    }

    public void TfaEmail(pActionListenerCallback callBack) {
        SrvTfa.GET_TfaEmail((result) -> {
            callBack.onActionCompleted(result);
        });
    }
}
