/*
 * Routes the app's calls to the newer web service. The makeRequest overloads fill in defaults and
 * funnel into one full makeRequest, which picks the HTTP verb, builds the URL (with a query string
 * for GET) and hands the call to an AFURLSessionManager. Its completion goes to handleResponse,
 * which wraps the raw object into a coServiceResult of the requested class, and then to
 * handleResult, which turns failures into localized error messages before calling the caller's
 * handler. Static helpers build URLs, headers and request bodies, and initialize registers the
 * shared instance as the live-data connection delegate, whose events it ignores.
 */
package Managers.NewManagers;

import Delegates.pActionListenerCallback;
import Delegates.pConnectionDelegate;
import Delegates.pServiceCallBack;

import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coError;
import Objects.CoreObjects.coServiceResult;

import Service.AFURLSessionManager;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class mnServiceManager_New implements pConnectionDelegate {
    private static mnServiceManager_New serviceManager_New = null;


    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized mnServiceManager_New defaultManager() {
        if(serviceManager_New == null)
            serviceManager_New = new mnServiceManager_New();
        return serviceManager_New;
    }

    /**
     * Does nothing if no instance exists yet; it clears firstConnected on the existing one without
     * creating a manager.
     */
    public static void resetManager() {
        if(serviceManager_New != null)
            serviceManager_New.resetLocal();
    }

    public void resetLocal() {
        firstConnected = false;
    }

    boolean connectionIsOk;

    boolean firstConnected;

    public void initialize() {
        M.mnLiveData().connectionDelegate = this;
    }

    /**
     * Returns true unconditionally; no connection state is consulted.
     */
    public boolean IsConnected() {
        return true;
    }

    public void checkConnection() {
    }

    /**
     * Same as the full makeRequest with no extra headers, but with the pre-token token type; the
     * wrapper lets completionHandler be null.
     */
    public void makePreTokenRequest(Object requestObject, String methodName, Class returnClass, Enums.ServiceMethodType methodType, pActionListenerCallback completionHandler) {
        makeRequest(requestObject, null, methodName, returnClass, Enums.ServiceMethodTokenType.ServiceMethodTokenTypePreToken, methodType, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult rst) {
                if(completionHandler != null) {
                    completionHandler.onActionCompleted(rst);
                }
            }
        });
    }

    /**
     * Uses the access-token type and no extra headers; like the other overloads, it tolerates a
     * null completionHandler.
     */
    public void makeRequest(Object requestObject, String methodName, Class returnClass, Enums.ServiceMethodType methodType, pActionListenerCallback completionHandler) {
        makeRequest(requestObject, null, methodName, returnClass, Enums.ServiceMethodTokenType.ServiceMethodTokenTypeAccessToken, methodType, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult rst) {
                if(completionHandler != null) {
                    completionHandler.onActionCompleted(rst);
                }
            }
        });
    }

    /**
     * For calls with no request object, so a GET gets just ? as its query string.
     */
    public void makeRequest(String methodName, Class returnClass, Enums.ServiceMethodType methodType, pActionListenerCallback completionHandler) {
        makeRequest(null, null, methodName, returnClass, Enums.ServiceMethodTokenType.ServiceMethodTokenTypeAccessToken, methodType, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult rst) {
                if(completionHandler != null) {
                    completionHandler.onActionCompleted(rst);
                }
            }
        });
    }

    /**
     * Access-token variant that passes headerParams through to the session manager.
     */
    public void makeRequest(Object requestObject, NSDictionary headerParams, String methodName, Class returnClass, Enums.ServiceMethodType methodType, pActionListenerCallback completionHandler) {
        makeRequest(requestObject, headerParams, methodName, returnClass, Enums.ServiceMethodTokenType.ServiceMethodTokenTypeAccessToken, methodType, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult rst) {
                if(completionHandler != null) {
                    completionHandler.onActionCompleted(rst);
                }
            }
        });
    }

    public void makeRequest(Object requestObject, NSDictionary headerParams, String methodName, Class returnClass, Enums.ServiceMethodTokenType tokenType, Enums.ServiceMethodType methodType, pActionListenerCallback completionHandler) {
        // Verb names are indexed by methodType.getmValue(), so the enum values must map to 0 GET,
        // 1 POST, 2 PUT, 3 DELETE; any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        final String[] serviceMethodTypeNames = {Statics.mtGET, Statics.mtPOST, Statics.mtPUT,Statics.mtDELETE};

        String httpMethod = serviceMethodTypeNames[methodType.getmValue()];
        String servicePath = getMethodUrl(methodName);

        // Only GET encodes requestObject into the URL; other verbs pass it to the session manager
        // as is. Example: methodName orders with a dictionary holding one key page gives the base
        // URL, /orders, ?page= with the encoded value, and a trailing &.
        if(methodType == Enums.ServiceMethodType.ServiceMethodTypeGet) {
            servicePath = M.AppendString(servicePath, createGetUrl(requestObject));
        }


        AFURLSessionManager afurlSessionManager = new AFURLSessionManager(servicePath, tokenType, httpMethod, requestObject, headerParams, new pServiceCallBack() {
            @Override
            public void CompletedHandler(Object rstObject, String errorText, int responseCode) {
                // Each completion, success or not, goes through handleResponse, so the caller
                // receives a coServiceResult either way.
                handleResponse(responseCode, rstObject, errorText, returnClass, methodName, completionHandler);
            }

            @Override
            public void UploadProgress(String values) {

            }
        });

        afurlSessionManager.resume();
    }

    void handleResponse(int responseCode, Object rstObject, String errorText, Class returnClass, String methodName, pActionListenerCallback completionHandler) {
        // A null rstObject leaves an empty result, so handleResult still has an object to attach
        // error details to.
        coServiceResult rstResult = new coServiceResult();

        if(rstObject != null) {
            rstResult = coServiceResult.initWithObjectAndClass(rstObject, returnClass);
        }

        handleResult(responseCode, rstObject, errorText, methodName, completionHandler, rstResult);
    }

    void handleResult(int responseCode, Object rstObject, String errorText, String methodName, pActionListenerCallback completionHandler, coServiceResult rstResult) {
        // Any code other than 200 counts as a failure even without error text, and error text
        // fails even a 200. Example: code 201 with no text enters this branch.
        if((errorText != null && errorText.length() > 0) || responseCode != 200) {
            rstResult.error = coError.initWithInnerExceptionAndCode(errorText, responseCode);

            // Listed codes are treated as server replies whose body may carry a message; any other
            // code, such as 0, 201, or 200 with error text, falls to the no-internet branch below.
            if(responseCode == 204 || responseCode == 400 || responseCode == 401 || responseCode == 403 || responseCode == 404 || responseCode == 406 || responseCode == 422 || responseCode == 500 || responseCode == 502 || responseCode == 503 ||responseCode == 504){
                // A 401 while logged in logs the user out before the handler runs.
                if(responseCode == 401 && M.LoggedIn()) {
                    M.mnUser().logoutUser(false, null);
                }
                
                // The message is read from rawValue when it is a JSONObject or a JSON string; if
                // rawValue is set but has no message key, errormessage stays unset and the generic
                // text is not used.
                if(rstResult.rawValue != null) {
                    if((rstResult.rawValue instanceof JSONObject) && ((JSONObject)rstResult.rawValue).has("message")) {
                        try {
                            rstResult.errormessage = ((JSONObject)rstResult.rawValue).getString("message");
                        } catch (JSONException e) {
                        }
                    }

                    if(rstResult.rawValue instanceof String) {
                        try {
                            JSONObject jsonObject = new JSONObject(rstResult.rawValue.toString());

                            if(jsonObject.has("message")) {
                                rstResult.errormessage = jsonObject.getString("message");
                            }
                        } catch (JSONException e) {
                        }
                    }
                } else if(rstResult.response != null && rstResult.response instanceof JSONObject) {
                    try {
                        rstResult.errormessage = ((JSONObject)rstResult.response).getString("message");
                    } catch (JSONException e) {
                    }
                } else {
                    // Generic text is used only when neither rawValue nor a JSONObject response
                    // exists.
                    rstResult.errormessage = M.LocalizedKey("genericserviceerror");
                }
            }
            else {
                // Replaces the error built above with a fresh coError carrying the no-internet
                // text, the original errorText and the code.
                rstResult.error = new coError();
                rstResult.errormessage = M.LocalizedKey("nointernet");
                rstResult.error.ErrorInnerException = errorText;
                rstResult.error.ErrorMessage = M.LocalizedKey("nointernet");
                rstResult.error.ResponseCode = responseCode;
            }
        }

        // Reached on every path, success or failure, so the handler runs once per completion.
        if(completionHandler != null) {
            completionHandler.onActionCompleted(rstResult);
        }
    }

    /**
     * Returns at least ?; entries are joined as key=value& in allKeys order, leaving a trailing &.
     * A null or non-dictionary object yields just ?, which is still appended to the path. A null
     * from valueForKey throws NullPointerException at toString.
     */
    static String createGetUrl(Object params) {
        String urlString = "?";
        if(params != null && (params instanceof NSDictionary)) {
            NSDictionary paramDict = (NSDictionary)params;

            for (String ky : paramDict.allKeys()) {
                if((paramDict.valueForKey(ky) instanceof String)) {
                    urlString = String.format("%s%s=%s&", urlString, ky, Utility.UrlEncode(paramDict.valueForKey(ky).toString()));
                }
                else {
                    urlString = String.format("%s%s=%s&", urlString, ky, Utility.UrlEncode(paramDict.valueForKey(ky).toString()));
                }
            }
        }

        return urlString;
    }

    /**
     * Example: method orders gives asNewServiceUrl followed by /orders; a method that already
     * starts with a slash ends up with two.
     */
    public static String getMethodUrl(String method) {
        return String.format("%s/%s", Statics.asNewServiceUrl, method);
    }

    /**
     * Sets JSON content and accept headers and the current language first, then caller headers,
     * which replace any default of the same name, then Authorization last, so a non-null
     * accessToken overrides an Authorization entry in requestHeaders. Each header value is read
     * with toString, so a null value throws.
     */
    public static void setRequestHeadersWithHeaders(HttpURLConnection request, String accessToken, NSDictionary requestHeaders) {
        String language = M.mnLanguage().currentLanguageCode();

        request.setRequestProperty("Content-Type", "application/json");
        request.setRequestProperty("Connection", "Keep-Alive");
        request.setRequestProperty("Accept", "application/json");

        request.setRequestProperty("Accept-Language", language);

        if(requestHeaders != null) {
            for (String key: requestHeaders.allKeys()) {
                request.setRequestProperty(key, requestHeaders.objectForKey(key).toString());
            }
        }

        if(accessToken != null) {
            request.setRequestProperty("Authorization", String.format("Bearer %s", accessToken));
        }
    }

    /**
     * Dictionaries and mutable arrays become JSON text, other objects their toString, and null an
     * empty string.
     */
    public static String createReqBody(Object object) {
        if(object != null) {
            if(object instanceof NSDictionary) {
                return ((NSDictionary)object).toJsonString();
            }
            else if(object instanceof NSMutableArray) {
                return ((NSMutableArray)object).toJsonString();
            }
            return object.toString();
        }

        return "";
    }

    /**
     * Connection events arrive here once initialize has run, and all four handlers ignore them.
     */
    @Override
    public void connectionSocketProblem() {

    }

    @Override
    public void connectionReConnected() {

    }

    @Override
    public void connectionConnecting() {

    }

    @Override
    public void connectionStatusChanged(boolean isConnected) {

    }
}
