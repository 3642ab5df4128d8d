/*
 * Declares a single no-argument notification, userInfoRetrieved, that returns nothing.
 */
package Delegates;

public interface pUserDelegate {
    void userInfoRetrieved();
}
