package com.valrevia.enverify.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, for the session information sent to the back office.
 */
public final class Connectivity {
    private Connectivity() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The mobile network subtype (e.g. "LTE"), "Mobile" when the subtype is unknown, or "None"
     * without a connection.
     */
    public static String getMobileConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return "None";
        String subtype = info.getSubtypeName();
        return subtype == null || subtype.isEmpty() ? "Mobile" : subtype;
    }
}
