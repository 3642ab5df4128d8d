/*
 * Declares two click callbacks, full balance and input, each receiving the sender.
 */
package Delegates;

public interface pComponentDelegate_Coin {
    void coinFullBalanceClicked(Object sender);
    void coinInputClicked(Object sender);
}
