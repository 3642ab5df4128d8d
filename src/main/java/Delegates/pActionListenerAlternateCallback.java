/*
 * Declares one completion callback that passes a coServiceResult plus an untyped token object.
 */
package Delegates;

import Objects.CoreObjects.coServiceResult;

public interface pActionListenerAlternateCallback {
    void onActionCompleted(coServiceResult serviceResult, Object token);
}
