/*
 * Declares two no-argument notifications, assetRetrieved and commissionsRetrieved, each returning
 * nothing.
 */
package Delegates;

public interface pAccountDelegate {
    void assetRetrieved();
    void commissionsRetrieved();
}
