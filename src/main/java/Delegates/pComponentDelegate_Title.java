/*
 * Declares four argument-free click callbacks: right button, left button, alternate button and
 * icon.
 */
package Delegates;

public interface pComponentDelegate_Title {
    void titleRightButtonClicked();
    void titleLeftButtonClicked();
    void titleAlternateButtonClicked();
    void titleIconClicked();
}
