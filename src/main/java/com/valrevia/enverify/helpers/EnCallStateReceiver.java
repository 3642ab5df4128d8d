package com.valrevia.enverify.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.valrevia.enverify.service.ServiceCall;

/**
 * Registered by EnVerifyApi while a flow runs: each phone-call state change during a verification
 * (ringing, answered, idle) is written to the back-office call log.
 */
public class EnCallStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) return;
        ServiceCall.getInstance().postCallLog("PHONE_STATE_CHANGED", "" + intent.getStringExtra(TelephonyManager.EXTRA_STATE));
    }
}
