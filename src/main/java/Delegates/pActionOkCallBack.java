/*
 * Declares one callback that reports a boolean outcome together with a coError.
 */
package Delegates;

import Objects.CoreObjects.coError;

public interface pActionOkCallBack {
    void onActionOk(boolean ok, coError error);
}
