/*
 * Declares one completion callback whose only argument is a coServiceResult.
 */
package Delegates;

import Objects.CoreObjects.coServiceResult;

public interface pActionListenerCallback {
    void onActionCompleted(coServiceResult serviceResult);
}
