package com.torletor.idverify.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * Singleton holder for a manifest-permission check. context and permissionNames must be set before
 * areAllPermissionsGranted runs, or it throws.
 */
final public class PermissionChecker implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "d";
    public static PermissionChecker instance = new PermissionChecker();

    public String[] permissionNames;
    public Context context;

    public static boolean hasPermission(Context context, String permission) {

        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission granted: " + permission);
            return true;
        }

        Log.i(TAG, "Permission NOT granted: " + permission);
        return false;
    }

    /**
     * Only manifest permissions whose short name (the text after the last '.') is listed in
     * permissionNames are checked. For example, "android.permission.CAMERA" matches the entry
     * "CAMERA". Returns true when nothing matches or the manifest lookup yields no permissions.
     */
    public boolean areAllPermissionsGranted() {
        for(String str: getDeclaredPermissions()) {

            String perm_str;
            if( str.lastIndexOf(".") != -1 ) {
                perm_str = str.substring(str.lastIndexOf(".") + 1);
            }
            else {
                perm_str = str;
            }

            if(Arrays.asList(permissionNames).contains(perm_str)) {
                if (!hasPermission(context, str)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Never returns null: both a missing list and any lookup exception give an empty array.
     */
    public String[] getDeclaredPermissions() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);

            String[] requestedPermissions = packageInfo.requestedPermissions;

            if (requestedPermissions != null && requestedPermissions.length > 0) {
                return requestedPermissions;
            } else {
                return new String[0];
            }
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * The callback arguments are not read; grant state is queried again from the system.
     */
    @Override
    public void onRequestPermissionsResult(
                                           int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "Permission granted!");
        areAllPermissionsGranted();
    }
}
