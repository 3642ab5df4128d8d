/*
 * Declares a single no-argument callback, onOkAction, that returns nothing.
 */
package Delegates;

public interface icPanelActionBlock {
    void onOkAction();
}
