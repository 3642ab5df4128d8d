/*
 * Reads the two-factor options and turns the SMS, email and authenticator factors on or off. The
 * PUT calls put the caller's current code under the X-TFA key in a dictionary apart from the body,
 * and the phone and email calls also send an enabled flag. Each method forwards only non-null
 * results to the callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.NewObjects.Security.ionTfaOption;
import Objects.Settings.ioQrCodeInfo;

import Util.Enums;
import Util.M;

public class SrvTfaOption {
    public static void GET_TfaOptions(final pActionListenerCallback callback){
       // Uses the path-only makeRequest form, parsing the reply as ionTfaOption.
       M.mnNewService().makeRequest("tfa-options", ionTfaOption.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
           if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * A new authenticator key with its QR (SVG markup), parsed as ioQrCodeInfo.
     */
    public static void GET_TfaOptionsAuthenticator(final pActionListenerCallback callback){
       // The reply is parsed as ioQrCodeInfo and passed on only when non-null.
       M.mnNewService().makeRequest("tfa-options/authenticator", ioQrCodeInfo.class, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
           if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * The boolean is sent under "enabled"; the X-TFA dictionary goes in the second slot, apart
     * from the body.
     */
    public static void PUT_TfaOptionsPhone(final String XTfaCode,final boolean enabled, final pActionListenerCallback callback){
        NSDictionary headers = new NSDictionary(){{
            put("X-TFA",XTfaCode);
        }};
        NSDictionary body = new NSDictionary(){{
            put("enabled",enabled);
        }};
        M.mnNewService().makeRequest(body, headers,"tfa-options/phone", null, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
    /**
     * Same request as the phone call, differing only in the path.
     */
    public static void PUT_TfaOptionsEmail(final String XTfaCode,final boolean enabled, final pActionListenerCallback callback){
        NSDictionary headers = new NSDictionary(){{
            put("X-TFA",XTfaCode);
        }};
        NSDictionary body = new NSDictionary(){{
            put("enabled",enabled);
        }};
        M.mnNewService().makeRequest(body, headers,"tfa-options/email", null, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }

    /**
     * Disable has no body, only the X-TFA dictionary, so the null first argument must stay in
     * place to keep this argument order.
     */
    public static void PUT_TfaOptionsAuthenticatorDisable(final String XTfaCode, final pActionListenerCallback callback){
        NSDictionary headers = new NSDictionary(){{
            put("X-TFA",XTfaCode);
        }};
        M.mnNewService().makeRequest(null, headers,"tfa-options/authenticator/disable", null, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }

    /**
     * XTfaCode is the authenticator's current code; no body, as with disable.
     */
    public static void PUT_TfaOptionsAuthenticatorEnable(final String XTfaCode, final pActionListenerCallback callback){
        NSDictionary headers = new NSDictionary(){{
            put("X-TFA",XTfaCode);
        }};
        // The path differs from the disable call only in its last segment.
        M.mnNewService().makeRequest(null, headers,"tfa-options/authenticator/enable", null, Enums.ServiceMethodType.ServiceMethodTypePut, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
