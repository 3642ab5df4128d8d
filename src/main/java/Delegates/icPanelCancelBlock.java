/*
 * Declares a single no-argument callback, onCancelAction, that returns nothing.
 */
package Delegates;

public interface icPanelCancelBlock {
    void onCancelAction();
}
