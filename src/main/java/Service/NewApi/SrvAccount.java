/*
 * Wraps the account endpoints in static methods, one per HTTP call. Each method builds its
 * parameters, hands them with a path and method to M.mnNewService(), and relays the result. Every
 * method forwards to the caller's callback only when the result is non-null, so a null result
 * produces no callback at all. Parameter maps are built with double-brace initialisers, which read
 * the method arguments, so those arguments must stay effectively final. The methods return void
 * and keep no state between calls; the caller sees the outcome only through its callback.
 */
package Service.NewApi;

import Delegates.pActionListenerCallback;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Accounts.ionUserInfo;
import Objects.Security.ioDevice;
import Objects.Security.ioDeviceDetail;

import Util.Enums;
import Util.M;

public class SrvAccount {

    public static void GET_AccountsSettings(String category, pActionListenerCallback callback) {
        // category is the only entry in the parameter map for this GET. The class argument is null
        // here, unlike GET_AccountsInfo, which names ionUserInfo.class.
        NSDictionary postParams = new NSDictionary() {{
            put("category", category);
        }};

        M.mnNewService().makeRequest(postParams, "accounts/settings", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                // A null result is dropped here, and the caller's callback is not invoked in that
                // case.
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

    public static void POST_AccountsSettingsPost(String XTfaType, String XTfaCode, NSMutableArray userSettings, pActionListenerCallback callback) {
        // The two-factor type and code travel as request headers, not in the body. The body is the
        // userSettings array itself, passed to the overload that takes the header map after the
        // body.
        NSDictionary headers = new NSDictionary() {{
            put("X-TFA-Type", XTfaType);
            put("X-TFA-Code", XTfaCode);
        }};

        M.mnNewService().makeRequest(userSettings, headers, "accounts/settings", null, Enums.ServiceMethodType.ServiceMethodTypePost, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }


    public static void GET_AccountsInfo(pActionListenerCallback callback) {
        // Uses the overload with no parameter map and names ionUserInfo.class, the same class
        // PUT_AccountsInfo passes for the same path.
        M.mnNewService().makeRequest("accounts/info", ionUserInfo.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }


    /**
     * from is a long here, while the crypto and fiat transaction filters take int, so callers
     * holding a long value can pass it straight through.
     */
    public static void GET_AccountsLogs(int page, int limit, long from, pActionListenerCallback callback) {
        // page, limit and from (unix seconds) are numbers, so they are always put. A caller cannot
        // leave them out, and 0 is sent as a real value.
        NSDictionary postParams = new NSDictionary() {{
            put("page", page);
            put("limit", limit);
            put("from", from);
        }};

        M.mnNewService().makeRequest(postParams, "accounts/logs", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }


    //PUT {{URL}}/accounts/password
    public static void PUT_AccountsPassword(String oldPassword, String newPassword, pActionListenerCallback callback) {
        // Both values are placed in the PUT body as given.
        NSDictionary body = new NSDictionary() {{
            put("oldPassword", oldPassword);
            put("newPassword", newPassword);
        }};

        M.mnNewService().makeRequest(body, "accounts/password", null, Enums.ServiceMethodType.ServiceMethodTypePut, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

    //PUT {{URL}}/accounts/security-word
    public static void PUT_AccountsSecurityWord(String oldWord, String newWord, pActionListenerCallback callback) {
        NSDictionary body = new NSDictionary() {{
            put("oldWord", oldWord);
            put("newWord", newWord);
        }};

        M.mnNewService().makeRequest(body, "accounts/security-word", null, Enums.ServiceMethodType.ServiceMethodTypePut, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

    //GET {{URL}}/accounts/devices
    public static void GET_AccountsDevices(pActionListenerCallback callback) {
        // The whole list is requested with ioDevice.class, while GET_AccountsDevicesById uses
        // ioDeviceDetail.class for a single device.
        M.mnNewService().makeRequest("accounts/devices", ioDevice.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

    //GET {{URL}}/accounts/devices/{id}
    public static void GET_AccountsDevicesById(Object id, pActionListenerCallback callback) {
        // id is an Object formatted with %s, so any type works. For example, 42 gives
        // accounts/devices/42, "ab" gives accounts/devices/ab, and null gives
        // accounts/devices/null.
        M.mnNewService().makeRequest(String.format("accounts/devices/%s", id), ioDeviceDetail.class, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }


    /**
     * Saves the profile fields the user can edit; the reply is the updated account info.
     */
    public static void PUT_AccountsInfo(String identityNumber, String birthDate, int countryId, int cityId, int districtId, int regionId, String address, pActionListenerCallback callback) {
        // The four ids are ints and are always put, so 0 is sent as a real value; the String
        // fields are put as given.
        NSDictionary postParams = new NSDictionary() {{
            put("identityNumber", identityNumber);
            put("birthDate", birthDate);
            put("countryId", countryId);
            put("cityId", cityId);
            put("districtId", districtId);
            put("regionId", regionId);
            put("address", address);
        }};

        M.mnNewService().makeRequest(postParams, "accounts/info", ionUserInfo.class, Enums.ServiceMethodType.ServiceMethodTypePut, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

    public static void GET_AccountsFeeLevel(pActionListenerCallback callback) {
        // The initialiser block is empty, so an empty parameter map is passed rather than null.
        // GET_AccountsInfo instead uses the overload that takes no map at all.
        NSDictionary postParams = new NSDictionary() {{
        }};

        M.mnNewService().makeRequest(postParams, "accounts/fee-level", null, Enums.ServiceMethodType.ServiceMethodTypeGet, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if (result != null) {
                    callback.onActionCompleted(result);
                }
            }
        });
    }

}
