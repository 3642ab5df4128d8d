/*
 * Creates one Volley RequestQueue on first use and shares it for the rest of the process.
 */
package com.torletor.idverify.networkutils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for all AI-backend requests, bound to the application context.
 */
public final class VolleyHelper {
    private static VolleyHelper instance;
    private final RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        // Uses the application context so that the queue does not keep an activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create a single queue; later calls ignore their
     * context argument.
     */
    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) instance = new VolleyHelper(context);
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
