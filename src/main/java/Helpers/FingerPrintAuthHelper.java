package Helpers;

import android.content.Context;

/**
 * Created for biometric key-chain stores; the prompt itself is run by UICKeyChainStore.
 */
public class FingerPrintAuthHelper {
    public FingerPrintAuthHelper(Context context) {
    }
}
