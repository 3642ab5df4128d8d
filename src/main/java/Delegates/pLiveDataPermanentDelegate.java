/*
 * Declares a single no-argument notification, allopenOrderReceived, that returns nothing.
 */
package Delegates;

public interface pLiveDataPermanentDelegate {

    public void allopenOrderReceived ();
}
