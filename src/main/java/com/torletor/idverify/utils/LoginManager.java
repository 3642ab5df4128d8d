/*
 * Authenticates against the backend by posting the shared session's credentials and reporting the
 * outcome back into that session. login builds a Volley form POST to the session's backend domain
 * plus "authenticate" and queues it. The success callback stores the access token and creates the
 * session, and the error callback maps Volley failures to IDVerifyFailureCode values. Callers must
 * set context and session on the single shared instance before calling login, because both the
 * request and the error path use them.
 */
package com.torletor.idverify.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.networkutils.VolleyHelper;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {

    /**
     * Shared instance. Its fields are public and are set by callers rather than through a
     * constructor.
     */
    public static final LoginManager instance = new LoginManager();
    public Context context;
    /**
     * Holds the access token from the last successful response and stays null until one arrives.
     */
    public String accessToken = null;
    public VSession session;


    /**
     * The body must be JSON holding both "access" and "refresh" strings. A missing key or a
     * malformed body throws JSONException, and the session is then marked with ParseError instead
     * of being created.
     */
    private void onLoginResponse(String response) {
        JSONObject jsonObj;

        try {
            jsonObj = new JSONObject(response);

            accessToken = jsonObj.getString("access");
            // The value is not kept, but the lookup still throws when "refresh" is absent, so it
            // acts as a presence check.
            jsonObj.getString("refresh");

            session.create();

        } catch (JSONException e) {
            e.printStackTrace();
            session.setErrorState(IDVerifyFailureCode.ParseError);
        }
    }

    /**
     * startTime comes from login, so the elapsed time covers the whole request. Most error classes
     * map straight to a failure code; only NoConnectionError gets extra handling.
     */
    private void onLoginError(Long startTime, VolleyError error) {
        Log.d("g", TextBuilder.of("Login Failed => ").append(error.toString()).toString());

        if(error instanceof AuthFailureError) {
            session.setErrorState(IDVerifyFailureCode.AuthFailureError);
        } else if (error instanceof TimeoutError) {
            // A timeout is reported as a server error, not a network error.
            session.setErrorState(IDVerifyFailureCode.ServerError);
        } else if (error instanceof ParseError) {
            session.setErrorState(IDVerifyFailureCode.ParseError);
        } else if (error instanceof ServerError) {
            session.setErrorState(IDVerifyFailureCode.ServerError);
        } else if (error instanceof NoConnectionError) {

            Log.d("g", TextBuilder.of("Error class => ").append(error.getClass()).toString());

            if (error.getCause() != null) {

                Log.d("g", TextBuilder.of("Error detailed class => ").append(error.getCause().getClass()).toString());
                Log.d("g", "Error detailed class msg => " + error.getCause().getMessage());

                // The cause's message is stored before the code is chosen, so the session carries
                // that text whichever branch follows.
                session.setFailureMsg(error.getCause().getMessage());

                if (error.getCause() instanceof UnknownHostException) {

                    long timeDiff = (System.currentTimeMillis() - startTime);
                    // toSeconds truncates, so a failure after 10.9 s still counts as 10 and runs
                    // the connectivity check. After 11 s the error is reported as a server error.
                    if (TimeUnit.MILLISECONDS.toSeconds(timeDiff) <= 10) {
                        ConnectivityManager connectivityManager = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        boolean hasConnection = false;

                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                            if (networkCapabilities != null) {
                                // Only Wi-Fi, cellular or Ethernet transports count as a
                                // connection. If there is no active network or no capabilities,
                                // hasConnection stays false and NetworkError is reported.
                                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                    hasConnection = true;
                                }
                            }
                        }

                        if (!hasConnection) {
                            session.setErrorState(IDVerifyFailureCode.NetworkError);
                        } else {
                            session.setErrorState(IDVerifyFailureCode.ServerError);
                        }
                    } else {
                        session.setErrorState(IDVerifyFailureCode.ServerError);
                    }
                } else if (error.getCause() instanceof SSLHandshakeException) {
                    session.setErrorState(IDVerifyFailureCode.CertificationError);
                } else {
                    session.setErrorState(IDVerifyFailureCode.ServerError);
                }
            } else {
                // With no cause, the error's own message is stored and a server error is reported.
                session.setFailureMsg(error.getMessage());
                session.setErrorState(IDVerifyFailureCode.ServerError);
            }
        } else {
            session.setErrorState(IDVerifyFailureCode.ServerError);
        }
    }

    /**
     * The start time is captured before the request is queued and passed to the error lambda. This
     * lets onLoginError tell a quick host-lookup failure from a slow one.
     */
    public void login() {
        Long startTime = System.currentTimeMillis();
        String url = session.getBackendDomain() + "authenticate";
        Log.d("g", "login user : " + url);

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                url,
                this::onLoginResponse,
                e -> onLoginError(startTime, e)) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", session.getCredentialName());
                params.put("password", session.getCredentialPassword());
                return params;
            }
        };

        // The request queue comes from VolleyHelper for this context. The outcome arrives through
        // one of the two callbacks above.
        VolleyHelper.getInstance(context).getRequestQueue().add(jsonObjectRequest);
    }
}
