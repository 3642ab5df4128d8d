/*
 * Wraps the notification endpoints: listing pages, marking all as read, deleting one or all, and
 * reading or replacing the settings. Each method hands mnNewService().makeRequest a path, optional
 * parameters or body, an optional result class and the HTTP method. It calls the callback only
 * with a non-null result. No state is kept between calls.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.User.ioNotification;
import Objects.User.ioNotificationSettings;

import Util.Enums;
import Util.M;

/**
 * The signed-in user's notifications and notification settings. Null results never reach the
 * callback.
 */
public class SrvNotification {

    //GET {{URL}}/notifications?page=1&limit=20
    public static void GET_Notifications(final int page, final int limit, final pActionListenerCallback callback) {
        // Nothing here checks that page or limit is positive; both are boxed and sent as given.
        NSDictionary params = new NSDictionary() {{
            put("page", page);
            put("limit", limit);
        }};
        M.mnNewService().makeRequest(params, "notifications", ioNotification.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //PUT {{URL}}/notifications/read-all
    public static void PUT_NotificationsReadAll(final pActionListenerCallback callback) {
        // No body and no parameters; the path alone names the action.
        M.mnNewService().makeRequest(null, "notifications/read-all", null, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * A null id deletes every notification, otherwise only that one.
     */
    //DELETE {{URL}}/notifications or {{URL}}/notifications/<id>
    public static void DELETE_Notifications(final Object id, final pActionListenerCallback callback) {
        // With id 42 the path becomes notifications/42. Because toString is used, any id type
        // works.
        String method = id == null ? "notifications" : M.AppendString("notifications/", id.toString());
        M.mnNewService().makeRequest(null, method, null, Enums.ServiceMethodType.ServiceMethodTypeDelete, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/notifications/settings
    public static void GET_NotificationSettings(final pActionListenerCallback callback) {
        M.mnNewService().makeRequest(null, "notifications/settings", ioNotificationSettings.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    /**
     * The nine flags go as booleans; the reply carries the stored settings.
     */
    //PUT {{URL}}/notifications/settings
    public static void PUT_NotificationSettings(final ioNotificationSettings settings, final pActionListenerCallback callback) {
        // Every flag is sent on each update, so the settings object must be fully filled, for
        // example from GET_NotificationSettings.
        NSDictionary body = new NSDictionary() {{
            put("is_sms_active", settings.is_sms_active);
            put("is_email_active", settings.is_email_active);
            put("is_telegram_active", settings.is_telegram_active);
            put("is_mobile_active", settings.is_mobile_active);
            put("is_price_action_active", settings.is_price_action_active);
            put("is_web_active", settings.is_web_active);
            put("is_user_action_active", settings.is_user_action_active);
            put("is_balance_action_active", settings.is_balance_action_active);
            put("is_announcement_action_active", settings.is_announcement_action_active);
        }};
        // The same result class as the GET, so a caller can handle the result of either method the
        // same way.
        M.mnNewService().makeRequest(body, "notifications/settings", ioNotificationSettings.class, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }
}
