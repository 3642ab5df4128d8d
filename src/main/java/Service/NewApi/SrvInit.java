/*
 * Covers start-up calls: a general init fetch, registering the device, the country list and a
 * version check. The three GETs use makePreTokenRequest and the device POST uses makeRequest. Only
 * the country fetch shows and hides the loader. Results reach the caller's callback only when they
 * are non-null.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Settings.ionCountry;
import Objects.NewObjects.Settings.ionVersion;

import Util.Enums;
import Util.M;

public class SrvInit {

    //GET {{URL}}/init
    public static void GET_Init(pActionListenerCallback callback){
        // No parameter map and a null class argument, so this is the only GET in the file with no
        // typed class.
        M.mnNewService().makePreTokenRequest( null, "init", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {

                if (result != null)
                    callback.onActionCompleted(result);

            }
        });
    }


    //POST {{URL}}/init
    public static void POST_Init(String deviceId, String deviceToken, String deviceType, pActionListenerCallback callback){
        // The device id, device token and device type are sent in the POST body as given.
        NSDictionary postParams = new NSDictionary() {{
            put("deviceId", deviceId);
            put("deviceToken", deviceToken);
            put("deviceType", deviceType);
        }};

        M.mnNewService().makeRequest(postParams, "init",null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }

            }
        });
    }


    //GET {{URL}}/init/countries
    public static void GET_InitCountries(pActionListenerCallback callback){
        M.ShowLoader();
        M.mnNewService().makePreTokenRequest( null, "init/countries", ionCountry.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                // HideLoader runs before the null check, so the loader is cleared even when the
                // caller is not called back.
                M.HideLoader();
                if (result != null)
                    callback.onActionCompleted(result);

            }
        });
    }


    //GET {{URL}}/init/version
    //os=android&ver=1.0.0
    public static void GET_InitVersion(String os, String ver, pActionListenerCallback callback){
        // os and ver form the parameter map, matching the pair in the comment above, with
        // ionVersion.class as the class argument.
        NSDictionary postParams = new NSDictionary() {{
            put("os", os);
            put("ver", ver);
        }};

        M.mnNewService().makePreTokenRequest( postParams, "init/version", ionVersion.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null)
                    callback.onActionCompleted(result);

            }
        });
    }


}
