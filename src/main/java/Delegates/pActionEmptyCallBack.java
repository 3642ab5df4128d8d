/*
 * Declares a single argument-free callback, onAction, with no return value.
 */
package Delegates;

public interface pActionEmptyCallBack {
    void onAction();
}
