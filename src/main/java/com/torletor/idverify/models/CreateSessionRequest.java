/*
 * Sends a JSON body through Volley with a bearer Authorization header, built the same way as the
 * PATCH requests beside it. The token is read from the shared LoginManager instance whenever
 * Volley asks for headers.
 */
package com.torletor.idverify.models;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.utils.LoginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CreateSessionRequest extends JsonObjectRequest {

    public CreateSessionRequest(String url, JSONObject req, Response.Listener listener, Response.ErrorListener errorListener) {
        // Method 1 is Volley's Request.Method.POST, so this request creates rather than patches.
        super(1, url, req, listener, errorListener);
    }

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
