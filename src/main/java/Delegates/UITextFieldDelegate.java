/*
 * Declares text-field event callbacks that each receive the UITextField; only
 * textFieldShouldReturn returns a value, a boolean.
 */
package Delegates;

import Objects.CoreObjects.UITextField;

public interface UITextFieldDelegate {
    void textFieldDidBeginEditing(UITextField txtCell);
    void textFieldDidEndEditing(UITextField txtCell);
    boolean textFieldShouldReturn(UITextField txtCell);
    void textInputBeforeChange(UITextField txtCell);
    void textInputDidChange(UITextField txtCell);


}
