/*
 * Declares a single no-argument notification, featuresRetrieved, that returns nothing.
 */
package Delegates;

public interface pFeaturesDelegate {
    void featuresRetrieved();
}
