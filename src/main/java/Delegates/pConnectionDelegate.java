/*
 * Declares connection-state callbacks; only connectionStatusChanged carries data, a boolean
 * connected flag.
 */
package Delegates;

public interface pConnectionDelegate {
    void connectionConnecting();
    void connectionReConnected();
    void connectionSocketProblem();
    void connectionStatusChanged(boolean isConnected);
}
