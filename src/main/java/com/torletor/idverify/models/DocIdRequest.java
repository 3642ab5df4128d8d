/*
 * Sends a JSON body with HTTP PATCH through Volley. getHeaders returns a fresh map whose only
 * entry is Authorization set to "Bearer " followed by the shared LoginManager's access token.
 */
package com.torletor.idverify.models;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.utils.LoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DocIdRequest extends JsonObjectRequest {

    public DocIdRequest(String url, JSONObject req, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.PATCH, url, req, listener, errorListener);
    }

    /**
     * The token is looked up each time Volley builds the headers, so a token replaced after
     * construction is still picked up.
     */
    public final Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = TextBuilder.create("Bearer ");
        LoginManager loginManager;
        synchronized (LoginManager.class) {
            loginManager = LoginManager.instance;
        }
        params.put("Authorization", builder.append(loginManager.accessToken).toString());
        return params;
    }
}
