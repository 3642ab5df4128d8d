/*
 * Declares two click callbacks, componentClicked and componentActionClicked, each receiving the
 * sender.
 */
package Delegates;

public interface pComponentDelegate_Component {
    void componentClicked(Object sender);
    void componentActionClicked(Object sender);
}
