package com.valrevia.enverify.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.os.Build;

/**
 * Device facts reported with the session: model, OS, NFC and battery.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean deviceHasNFC(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNFCEnable(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Maker and model, e.g. "Google Pixel 7"; the maker is not repeated when the model already
     * starts with it.
     */
    public static String getDeviceName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.toLowerCase().startsWith(maker.toLowerCase()) ? model : (maker + " " + model).trim();
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    private static Intent batteryStatus(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Battery charge in percent (0-100), or -1 when the system does not report it.
     */
    public static float getDeviceBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) return -1f;
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1f : level * 100f / scale;
    }

    /**
     * True while the device is charging or full on a charger.
     */
    public static boolean getBatteryChargingStatus(Context context) {
        Intent status = batteryStatus(context);
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }
}
