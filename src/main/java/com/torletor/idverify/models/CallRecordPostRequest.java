/*
 * Volley JSON request sent with the POST method, used by createCallRecord to create a call record.
 * Its headers carry a bearer token read from the shared LoginManager instance when Volley asks for
 * them.
 */
package com.torletor.idverify.models;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torletor.idverify.utils.LoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CallRecordPostRequest extends JsonObjectRequest {

    /**
     * Builds a new map on each call, so a token LoginManager obtains after construction is still
     * used. Authorization is the only header returned.
     */
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        LoginManager loginManager;
        synchronized (LoginManager.class) {
            loginManager = LoginManager.instance;
        }
        headers.put("Authorization", "Bearer " + loginManager.accessToken);
        return headers;
    }

    /**
     * The JSON body, listener and error listener are handed to JsonObjectRequest unchanged; only
     * the method is fixed.
     */
    public CallRecordPostRequest(String url, JSONObject data, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, data, listener, errorListener);
    }
}
