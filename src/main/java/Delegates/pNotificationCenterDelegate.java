/*
 * Declares one callback, notificationHandled, that receives an NSNotification.
 */
package Delegates;

import Objects.CoreObjects.NSNotification;

public interface pNotificationCenterDelegate {
    void notificationHandled(NSNotification notification);
}
