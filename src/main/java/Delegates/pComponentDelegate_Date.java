/*
 * Declares date callbacks: selection passes an NSDate, while cancel and clear take no arguments.
 */
package Delegates;

import Objects.CoreObjects.NSDate;

public interface pComponentDelegate_Date {
    void dateSelected(NSDate date);
    void dateCanceled();
    void dateCleared();
}
