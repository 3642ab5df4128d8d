/*
 * Declares one completion callback that carries a boolean outcome and a String payload.
 */
package Delegates;

public interface pKeyChainActionDelegate {
    void onKeyChainActionCompleted(boolean Ok, String data);
}
