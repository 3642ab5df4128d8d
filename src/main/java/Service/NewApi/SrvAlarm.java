/*
 * Thin wrappers over the price-alarm endpoints. Each method builds its query or JSON body as an
 * NSDictionary and hands the path, a result class and the HTTP method to
 * mnNewService().makeRequest. The reads pass ioAlarm or ioAlarmSettings as that class, and the
 * writes pass null. Any non-null result is forwarded to the caller's callback. The methods keep no
 * state between calls.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.Price.ioAlarm;
import Objects.User.ioAlarmSettings;

import Util.Enums;
import Util.M;

/**
 * The user's price alarms and their notification settings. Null results never reach the callback.
 */
public class SrvAlarm {
    //GET {{URL}}/price-alarms?pairSymbol=BTCTRY (an empty pairSymbol lists the alarms of every pair)
    public static void GET_PriceAlarms(final String pairSymbol, final pActionListenerCallback callback){
        // For this GET the dictionary carries the query value. The double-brace form creates an
        // anonymous subclass filled in its initializer.
        NSDictionary params=new NSDictionary(){{
            put("pairSymbol",pairSymbol);
        }};
        M.mnNewService().makeRequest(params,"price-alarms", ioAlarm.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //POST {{URL}}/price-alarms (type 1 rings when the price rises to price, 2 when it falls to it)
    public static void POST_PriceAlarms(final String pairSymbol, final double price, final int type, final pActionListenerCallback callback){
        NSDictionary body=new NSDictionary(){{
            put("pairSymbol",pairSymbol);
            put("price",price);
            put("type",type);
        }};
        M.mnNewService().makeRequest(body,"price-alarms", null, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //DELETE {{URL}}/price-alarms/{id}
    public static void DELETE_PriceAlarmsById(final Object id, final pActionListenerCallback callback){
        // The id is formatted into the path with toString, so an Integer, Long or String id all
        // work; id must not be null.
        M.mnNewService().makeRequest(String.format("price-alarms/%s", id.toString()), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //DELETE {{URL}}/price-alarms?pairSymbol=BTCTRY (an empty pairSymbol deletes every alarm)
    public static void DELETE_PriceAlarms(final String pairSymbol, final pActionListenerCallback callback){
        // pairSymbol is formatted into the path itself rather than passed as a parameter, and a
        // null pairSymbol becomes the text null.
        M.mnNewService().makeRequest(String.format("price-alarms?pairSymbol=%s", pairSymbol), null, Enums.ServiceMethodType.ServiceMethodTypeDelete, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/price-alarms/settings
    public static void GET_PriceAlarmsSettings(final pActionListenerCallback callback){
        M.mnNewService().makeRequest(null,"price-alarms/settings", ioAlarmSettings.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }

    //PUT {{URL}}/price-alarms/settings
    public static void PUT_PriceAlarmsSettings(final ioAlarmSettings settings, final pActionListenerCallback callback){
        // All five channel flags are sent on every update, so the caller should start from the
        // full current settings, such as those returned by GET_PriceAlarmsSettings.
        NSDictionary body=new NSDictionary(){{
            put("is_web_active",settings.is_web_active);
            put("is_mobile_active",settings.is_mobile_active);
            put("is_sms_active",settings.is_sms_active);
            put("is_email_active",settings.is_email_active);
            put("is_telegram_active",settings.is_telegram_active);
        }};
        // No result class is passed here, unlike in the settings GET above.
        M.mnNewService().makeRequest(body,"price-alarms/settings", null, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });
    }
}
