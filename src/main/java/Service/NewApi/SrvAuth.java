/*
 * Drives login, the two-factor steps and registration. The three login methods and POST_Register
 * call M.ShowLoader before sending and M.HideLoader first thing in the completion callback, ahead
 * of the null check. The TFA methods show no loader. Logins go through makePreTokenRequest, while
 * the TFA calls and registration use makeRequest. The TFA calls share a SessionId header, and
 * every method passes a result to the caller only when it is non-null.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Auth.ionAuth;

import Util.Enums;
import Util.M;

public class SrvAuth {

    //POST {{URL}}/auth/login/email
    public static void POST_LoginEmail(String email, String password, pActionListenerCallback callback) {
        M.ShowLoader();
        NSDictionary postParams = new NSDictionary(){{
            put("email", email);
            put("password", password);
        }};

        // Only the email login passes ionAuth.class; the phone and identity logins pass null for
        // the class argument.
        M.mnNewService().makePreTokenRequest(postParams, "auth/login/email", ionAuth.class, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                // HideLoader comes before the null check, so the loader is cleared even when
                // result is null and the caller is not called back.
                M.HideLoader();
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //POST {{URL}}/auth/login/phone
    public static void POST_LoginPhone(String phoneCode, String phoneNumber, String password, pActionListenerCallback callback) {
        M.ShowLoader();
        NSDictionary postParams = new NSDictionary() {{
            put("phoneCode", phoneCode);
            put("phoneNumber", phoneNumber);
            put("password", password);
        }};

        M.mnNewService().makePreTokenRequest(postParams, "auth/login/phone", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                M.HideLoader();
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

     //POST {{URL}}/auth/login/identity
    public static void POST_LoginIdentity(String identityNumber, String password, pActionListenerCallback callback) {
        M.ShowLoader();
        NSDictionary postParams = new NSDictionary() {{
            put("identityNumber", identityNumber);
            put("password", password);
        }};

        M.mnNewService().makePreTokenRequest(postParams, "auth/login/identity", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                M.HideLoader();
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

    //GET {{URL}}/auth/login/tfa/phone
    //SessionId : {{SessionId}}
    public static void GET_LoginTfaPhone(String SessionId, pActionListenerCallback callback) {
        // The session id travels as a header named SessionId and the body is null;
        // GET_LoginTfaEmail differs only in its path.
        NSDictionary headersParam = new NSDictionary(){{
            put("SessionId", SessionId);
        }};

        M.mnNewService().makeRequest(null, headersParam,"auth/login/tfa/phone", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //GET {{URL}}/auth/login/tfa/email
    //SessionId : {{SessionId}}
    public static void GET_LoginTfaEmail(String SessionId, pActionListenerCallback callback) {
        NSDictionary headersParam = new NSDictionary(){{
            put("SessionId", SessionId);
        }};

        M.mnNewService().makeRequest(null, headersParam,"auth/login/tfa/email", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    //POST {{URL}}/auth/login/tfa
    //SessionId: {{SessionId}}
    public static void POST_LoginTfa(String SessionId, NSMutableArray p_TfaAndCodes, pActionListenerCallback callback) {
        NSDictionary headersParam = new NSDictionary(){{
            put("SessionId", SessionId);
        }};

        // The codes array is wrapped under the key tfaAndCodes, whereas POST_AccountsSettingsPost
        // in SrvAccount sends its array as the whole body.
        NSDictionary postParams = new NSDictionary() {{
            put("tfaAndCodes", p_TfaAndCodes);
        }};

        // Uses the overload that takes both a body map and a header map, sending the same
        // SessionId header as the two GET requests above.
        M.mnNewService().makeRequest(postParams, headersParam,"auth/login/tfa", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

    // POST {{URL}}/auth/register
    public static void POST_Register(String firstName, String lastName, String email, String password, String phoneCountryCode, String phoneNumber,
                                     String referralCode, boolean termsOfUseApproval, boolean marketingConsentApproval, String nationality,
                                     String countryOfResidence, String identityNumber, String birthDate, pActionListenerCallback callback) {
        M.ShowLoader();
        // The two boolean approvals are primitives and always present, so false is sent rather
        // than left out. The String fields, referralCode included, are put as given.
        NSDictionary postParams = new NSDictionary(){{
            put("firstName", firstName);
            put("lastName", lastName);
            put("email", email);
            put("password", password);
            put("phoneCountryCode", phoneCountryCode);
            put("phoneNumber", phoneNumber);
            put("referralCode", referralCode);
            put("termsOfUseApproval", termsOfUseApproval);
            put("marketingConsentApproval", marketingConsentApproval);
            put("nationality", nationality);
            put("countryOfResidence", countryOfResidence);
            put("identityNumber", identityNumber);
            put("birthDate", birthDate);
        }};

        // Registration goes through makeRequest, not makePreTokenRequest like the logins, and
        // names String.class as the class argument.
        M.mnNewService().makeRequest(postParams, "auth/register", String.class, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                M.HideLoader();
                if(result != null)
                    callback.onActionCompleted(result);
            }
        });
    }

}
