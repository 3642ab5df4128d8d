package Objects.CoreObjects;

/**
 * Parameter type of pNotificationCenterDelegate.notificationHandled.
 */
public class NSNotification {
}
