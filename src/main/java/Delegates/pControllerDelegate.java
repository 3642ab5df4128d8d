/*
 * Declares close callbacks for three cases: no value, a value, or a value together with its Class.
 */
package Delegates;

public interface pControllerDelegate {
    void viewControllerClosed();
    void viewControllerClosedWithValue(Object value);
    void viewControllerClosedWithValue(Object value, Class type);
}
