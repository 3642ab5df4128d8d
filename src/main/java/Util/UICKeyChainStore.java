package Util;

import Delegates.pActionBiometricCheckCallBack;
import Delegates.pActionOkCallBack;
import Delegates.pKeyChainActionDelegate;

import Helpers.FingerPrintAuthHelper;

import SupportingFiles.AppDelegate;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UICKeyChainStore extends HashMap<String, String> implements Map<String, String> {
    public String service;
    public boolean isBiometric;
    private FingerPrintAuthHelper fingerPrintAuthHelper;
    boolean helperSuccessInit;
    BiometricPrompt biometricPrompt = null;
    /**
     * One background thread runs all prompt callbacks, so they never overlap.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    public UICKeyChainStore(String serviceName) {
        service = serviceName;
    }

    public UICKeyChainStore(String serviceName, boolean biometric) {
        service = serviceName;
        isBiometric = biometric;
        if (isBiometric) {
            fingerPrintAuthHelper = new FingerPrintAuthHelper(AppDelegate.getAppContext());
        }
    }

    public static UICKeyChainStore keyChainStoreWithService(String serviceName) {
        return new UICKeyChainStore(serviceName);
    }

    public static UICKeyChainStore keyChainStoreWithBiometricService(String serviceName) {
        return new UICKeyChainStore(serviceName, true);
    }


    /**
     * In a biometric store the value comes only through the delegate, and the return value is
     * always "". In a plain store the value is returned and also passed to the delegate. A missing
     * favorite is reported as "".
     */
    public String getKey(final String key, final pKeyChainActionDelegate delegate) {
        String userFavStr = "";
        if (isBiometric) {
            // A new prompt is built on every call, for the screen now showing: building it requires
            // the app context to be an AppCompatActivity. Its callbacks run on the single-thread
            // executor, not the main thread, so the delegate must switch threads before touching
            // views.
            biometricPrompt = new BiometricPrompt((AppCompatActivity) AppDelegate.getAppContext(), executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    if (delegate != null) {
                        delegate.onKeyChainActionCompleted(false, null);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(
                        @NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    String userFavorite = LocalDataUtility.getUserFavorite(key);
                    String userFavStr = userFavorite != null ? userFavorite : "";
                    if (delegate != null) {
                        delegate.onKeyChainActionCompleted(true, userFavStr);
                    }

                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    // A finger that does not match leaves the prompt open for another try, so
                    // nothing is reported here: the outcome comes from onAuthenticationSucceeded
                    // or onAuthenticationError.
                }
            });
            final BiometricPrompt.PromptInfo promptInfo = buildBiometricPrompt();
            biometricPrompt.authenticate(promptInfo);
        } else {
            String userFavorite = LocalDataUtility.getUserFavorite(key);
            userFavStr = userFavorite != null ? userFavorite : "";
            if (delegate != null) {
                delegate.onKeyChainActionCompleted(true, userFavStr);
            }
        }

        return userFavStr;

    }

    /**
     * Device credentials are allowed, so a PIN, pattern or password also counts as success.
     * BiometricPrompt does not allow a negative button in this mode, so none is set.
     */
    private BiometricPrompt.PromptInfo buildBiometricPrompt() {
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(M.LocalizedKey("biometriclogin"))
                .setSubtitle("")
                .setDescription("Please place your finger on the sensor to unlock")
                .setDeviceCredentialAllowed(true)
                .build();

    }

    /**
     * The prompt is shown only if the store is biometric, setAccessibility has run, and the caller
     * asked for a lock. Otherwise the value is written at once. A new prompt is created on every
     * call, as getKey does. The delegate gets "" on success and null on
     * failure.
     */
    public void putKey(final String key, final String value, boolean addBiometricLock, final pKeyChainActionDelegate delegate) {
        if (isBiometric && helperSuccessInit && addBiometricLock) {

            biometricPrompt = new BiometricPrompt((AppCompatActivity) AppDelegate.getAppContext(), executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    if (delegate != null) {
                        delegate.onKeyChainActionCompleted(false, null);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(
                        @NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    // The write happens only after authentication, and success is reported from
                    // the write's completion callback.
                    LocalDataUtility.overrideUserFavorite(key, value, () -> {
                        if (delegate != null) {
                            delegate.onKeyChainActionCompleted(true, "");
                        }

                    });
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    // A finger that does not match leaves the prompt open for another try, so
                    // nothing is reported here: the outcome comes from onAuthenticationSucceeded
                    // or onAuthenticationError.
                }
            });

            final BiometricPrompt.PromptInfo promptInfo = buildBiometricPrompt();
            biometricPrompt.authenticate(promptInfo);
        } else {
            LocalDataUtility.overrideUserFavorite(key, value, () -> {
                if (delegate != null) {
                    delegate.onKeyChainActionCompleted(true, "");
                }
            });

        }
    }

    /**
     * Forgets the key in storage too, not only in this map.
     */
    @Override
    public String remove(Object key) {
        LocalDataUtility.removeUserFavorite((String) key, null);
        return super.remove(key);
    }

    /**
     * Always reports success. On a biometric store it also enables the lock path in putKey and
     * checkBiometricPermissions.
     */
    public void setAccessibility(pActionOkCallBack callback) {
        if (isBiometric) {
            helperSuccessInit = true;
            if (callback != null) {
                callback.onActionOk(true, null);
            }
        } else {
            if (callback != null) {
                callback.onActionOk(true, null);
            }
        }
    }

    /**
     * Reports (true, true) only on API 30 or later, when strong biometrics or a device credential
     * can authenticate, and after setAccessibility. canAuthenticate accepts this combined
     * authenticator flag only from API 30. Any exception reports (false, false).
     */
    public void checkBiometricPermissions(pActionBiometricCheckCallBack callBack) {
        try {
            BiometricManager biometricManager = BiometricManager.from(AppDelegate.getAppContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                    | BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
                    && helperSuccessInit) {
                callBack.onActionBiometricCheckCompleted(true, true);
                return;
            }
        } catch (Exception e) {
        }
        callBack.onActionBiometricCheckCompleted(false, false);

    }
}
