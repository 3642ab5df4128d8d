/*
 * Turns a raw service response into a result whose isOk reports success. With a model class, JSON
 * objects become one typed object in response and JSON arrays a typed list in responseArray.
 * Without one, the raw value is kept, and a non-empty "message" key becomes the error. Status and
 * type are set last, from whether an error message was found.
 */
package Objects.CoreObjects;

import Util.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class coServiceResult extends coBaseObject {

    public String type;
    public String errormessage;
    public int status;
    public Object response;
    public NSMutableArray responseArray;
    public coError error;
    public Object rawValue;

    public static coServiceResult initWithObjectAndClass(Object response, Class responseClass) {

        coServiceResult serviceResult = new coServiceResult();
        try {
            if (response != null) {

                if (responseClass != null) {

                    // Non-JSON responses are stored unchanged and leave rawValue null; JSON ones
                    // keep their text in rawValue.
                    if (response instanceof JSONObject || response instanceof JSONArray) {

                        if (response instanceof JSONObject)
                            serviceResult.response = coBaseObject.CreateObject(((JSONObject) response), responseClass);
                        else
                            serviceResult.responseArray = coBaseObject.createObjectList(((JSONArray) response), responseClass);

                        serviceResult.rawValue = response.toString();
                    } else
                        serviceResult.response = response;
                } else {

                    // Without a class, a JSON object with a non-empty "message" is treated as a
                    // failure; rawValue holds the object itself, not its text.
                    if (response != null && response instanceof JSONObject) {
                        if (((JSONObject) response).has("message")) {
                            String message = ((JSONObject) response).getString("message");
                            if (!Utility.StringIsNullOrEmpty(message)) {
                                serviceResult.error = coError.initWithInnerExceptionAndCode(message, -1);
                                serviceResult.errormessage = message;
                            }
                        }
                        serviceResult.rawValue = response;
                    }

                    serviceResult.response = response;
                }
            }

            // A message found above replaces the -1 error with a -2 one and leaves status 0;
            // otherwise, even a null response is marked status 1 and "ok". For example,
            // {"message":"x"} gives code -2 and isOk false, while {"data":1} gives isOk true.
            if (!Utility.StringIsNullOrEmpty(serviceResult.errormessage)) {
                serviceResult.error = coError.initWithErrorAndCode(serviceResult.errormessage, -2);
            } else {
                serviceResult.status = 1;
                serviceResult.type = "ok";
            }

            if (serviceResult.status == 0 && Utility.StringIsNullOrEmpty(serviceResult.errormessage)) {
                serviceResult.error = coError.initWithErrorAndCode("erroronoperation", -3);
            }
        } catch (JSONException e) {
            // A JSON read failure keeps status 0 and records the exception text with code -1.
            serviceResult.error = coError.initWithInnerExceptionAndCode(e.getLocalizedMessage(), -1);
        }
        return serviceResult;
    }

    public boolean isOk() {
        // All three must hold, so an error set after the status was marked still makes the result
        // fail.
        if (status == 1 && (type != null && type.equals("ok")) && error == null)
            return true;

        return false;
    }
}
