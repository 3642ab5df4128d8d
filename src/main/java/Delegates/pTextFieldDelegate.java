/*
 * Declares text input callbacks that each take an Android View; only textInputShouldReturn returns
 * a value, a boolean.
 */
package Delegates;

import android.view.View;

public interface pTextFieldDelegate {
    void textInputDidChange(View sender);
    boolean textInputShouldReturn(View sender);
    void textInputDidBeginEditing(View sender);
    void textInputDidEndEditing(View sender);
}
