/*
 * Sends the login requests and the later steps of the login flow, each as one static call that
 * builds an NSDictionary and hands it to M.mnNewService() with a path, a result class and an HTTP
 * method. Each caller's pActionListenerCallback hears only non-null results, so a null result ends
 * the flow with no callback. The three password logins show the app loader first and hide it in
 * the response handler. The SessionId send and validate calls leave the loader alone and put
 * SessionId in a dictionary apart from any body.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSMutableArray;
import Objects.NewObjects.Auth.ionAuth;
import Objects.NewObjects.Auth.ionSignIn;

import Util.Enums;
import Util.M;

public class SrvLogin {
    public static void POST_LoginEmail(final String email,final String password, final pActionListenerCallback callback){
        M.ShowLoader();
        // The double-brace form is an anonymous NSDictionary subclass whose initializer runs these
        // puts; it can read the parameters because they are final.
        NSDictionary body = new NSDictionary(){{
            put("email",email);
            put("password", password);
        }};
        // Email login goes through makeRequest, unlike the phone and identity logins below, which
        // use makePreTokenRequest with the same argument order.
        M.mnNewService()
                .makeRequest(body,"login/email", ionAuth.class, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
                    // HideLoader runs before the null check, so the loader closes even when no
                    // result arrives; only the callback is skipped.
                    M.HideLoader();
                    if (result != null){
                        callback.onActionCompleted(result);
                    }


                });

    }
    public static void POST_LoginPhone(final String phoneCode, final String phoneNumber,final String password, final pActionListenerCallback callback){
        M.ShowLoader();
        NSDictionary body = new NSDictionary(){{
            put("phoneCode",phoneCode);
            put("phoneNumber",phoneNumber);
            put("password", password);
        }};
        M.mnNewService().makePreTokenRequest(body,"login/phone", ionAuth.class, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            M.HideLoader();

            if (result != null){
                callback.onActionCompleted(result);
            }


        });

    }

    /**
     * Identity login takes the same pre-token route as phone login; only the body keys differ.
     */
    public static void POST_LoginIdentity(final String identityNumber,final String password, final pActionListenerCallback callback){
        M.ShowLoader();
        NSDictionary body = new NSDictionary(){{
            put("identityNumber",identityNumber);
            put("password", password);
        }};
        M.mnNewService().makePreTokenRequest(body,"login/identity", ionAuth.class, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            M.HideLoader();
            if (result != null){
                callback.onActionCompleted(result);
            }


        });

    }
    public static void  GET_LoginSendSms(final String SessionId,final pActionListenerCallback callback){
        NSDictionary params = new NSDictionary(){{
            put("SessionId",SessionId);
        }};
        // The body and result class slots are null; the SessionId dictionary goes in the second
        // slot.
        M.mnNewService().makeRequest(null, params,"login/send-sms", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
          if (result != null){
                callback.onActionCompleted(result);
            }


        });

    }
    public static void GET_LoginSendEmail(final String SessionId,final pActionListenerCallback callback){
        NSDictionary params = new NSDictionary(){{
            put("SessionId",SessionId);
        }};
        M.mnNewService().makeRequest(null, params,"login/send-email", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null){
                callback.onActionCompleted(result);
            }


        });

    }

    public static void POST_LoginValidateTfa(final String SessionId,final NSMutableArray tfaAndCodes, final pActionListenerCallback callback){
        NSDictionary sessionParams = new NSDictionary(){{
            put("SessionId",SessionId);
        }};
        NSDictionary body = new NSDictionary(){{
            // tfaAndCodes goes in whole as one array under "tfa"; its element layout is up to the
            // caller.
            put("tfa",tfaAndCodes);
        }};
        // Unlike the password logins, the reply here is parsed as ionSignIn rather than ionAuth,
        // and no loader is shown.
        M.mnNewService().makeRequest(body, sessionParams,"login/validate-tfa", ionSignIn.class, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }
}
