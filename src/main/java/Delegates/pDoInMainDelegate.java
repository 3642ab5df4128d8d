/*
 * Declares doAction, a no-argument action that may throw any Exception; it has the same shape as
 * pDoInBackgroundDelegate.
 */
package Delegates;

public interface pDoInMainDelegate {
    void doAction() throws Exception;
}
