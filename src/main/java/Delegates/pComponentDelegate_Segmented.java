/*
 * Declares one callback that receives the selected item index and the sender object.
 */
package Delegates;

public interface pComponentDelegate_Segmented {
    void segmentedControlItemSelected(int index, Object sender);
}
