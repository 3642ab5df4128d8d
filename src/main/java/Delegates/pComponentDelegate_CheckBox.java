/*
 * Declares one callback, checkSelected, that receives the check box as an untyped Object.
 */
package Delegates;

public interface pComponentDelegate_CheckBox {
    void checkSelected(Object checkBox);
}
