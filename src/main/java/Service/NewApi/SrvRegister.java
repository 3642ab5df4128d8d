/*
 * Drives sign-up: the register call posts the profile and consent fields, the send-email and
 * send-sms calls request codes for a SessionId, and the confirmation call posts the email and SMS
 * codes with that SessionId. Register and confirmation show the loader and hide it first thing in
 * their handlers; the send calls do not touch it. All four pass only non-null results on to the
 * callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.NewObjects.Auth.ionAuth;
import Objects.NewObjects.Auth.ionSignIn;

import Util.Enums;
import Util.M;

public class SrvRegister {
    /**
     * Both approvals are sent as booleans and birthDate as a string whose format is set by the
     * caller; no field is checked here.
     */
    public static void POST_Register(final String firstName,final String lastName,final String email,final String password,final String phoneCountryCode,
                                     final String phoneNumber,final String referralCode,final boolean termsOfUseApproval,final boolean marketingConsentApproval,
                                     final String nationality, final String countryOfResidence,final String identityNumber,final String birthDate, final pActionListenerCallback callback){
        M.ShowLoader();
        NSDictionary body = new NSDictionary(){{
            put("firstName",firstName);
            put("lastName",lastName);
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
        // Register uses makePreTokenRequest and parses ionAuth, while confirmation below uses
        // makeRequest and parses ionSignIn.
        M.mnNewService()
                .makePreTokenRequest(body,"register", ionAuth.class, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
                    // Hiding the loader before the null check keeps it from staying on screen when
                    // the result is null.
                    M.HideLoader();

                    if (result != null){
                        callback.onActionCompleted(result);
                    }


                });

    }

    public static void POST_RegisterConfirmation(final String emailCode,final String smsCode,final String SessionId, final pActionListenerCallback callback){
        M.ShowLoader();
        NSDictionary body = new NSDictionary(){{
            put("emailCode",emailCode);
            put("smsCode",smsCode);
        }};
        // SessionId is kept out of the body and given in the second dictionary, the same split the
        // login validate call uses.
        NSDictionary sessionParams = new NSDictionary(){{
            put("SessionId",SessionId);
        }};
        M.mnNewService().makeRequest(body, sessionParams,"register/confirmation", ionSignIn.class, Enums.ServiceMethodType.ServiceMethodTypePost, result -> {
        M.HideLoader();
            if (result != null) {
                callback.onActionCompleted(result);
            }
        });

    }

    public static void GET_RegisterSendEmail(final String SessionId,final pActionListenerCallback callback){
        NSDictionary params = new NSDictionary(){{
            put("SessionId",SessionId);
        }};
        // Body and result class are null; only the SessionId dictionary is given.
        M.mnNewService().makeRequest(null, params,"register/send-email", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
           if (result != null){
                callback.onActionCompleted(result);
            }


        });

    }

    public static void GET_RegisterSendSms(final String SessionId, final pActionListenerCallback callback){
        NSDictionary params = new NSDictionary(){{
            put("SessionId",SessionId);
        }};
        M.mnNewService().makeRequest(null, params,"register/send-sms", null, Enums.ServiceMethodType.ServiceMethodTypeGet, result -> {
            if (result != null){
                callback.onActionCompleted(result);
            }


        });

    }

}
