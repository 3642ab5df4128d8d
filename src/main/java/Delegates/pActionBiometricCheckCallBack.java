/*
 * Declares one completion callback that carries two separate flags: availability and success.
 */
package Delegates;

public interface pActionBiometricCheckCallBack {
    void onActionBiometricCheckCompleted(boolean isAvailable,boolean isSuccessful);
}
