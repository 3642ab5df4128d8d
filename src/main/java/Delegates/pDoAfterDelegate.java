/*
 * Declares timeElapsed, a no-argument callback that may throw any Exception to its caller.
 */
package Delegates;

public interface pDoAfterDelegate {
    void timeElapsed()throws Exception;
}
