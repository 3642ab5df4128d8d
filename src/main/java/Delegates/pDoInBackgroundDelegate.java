/*
 * Declares doAction, a no-argument action that may throw any Exception to its caller.
 */
package Delegates;

public interface  pDoInBackgroundDelegate {
    void doAction() throws Exception;
}
