/*
 * Reads face-detection settings from the default shared preferences and turns them into an ML Kit
 * FaceDetectorOptions, while saveStringPref writes values back in the same string form. Preference
 * keys are string resource ids that are resolved through the Context. Mode values are stored as
 * strings and parsed to ints, so every reader and writer must keep that format.
 */
package com.torletor.idverify.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valrevia.enverify.R;
import com.google.mlkit.vision.face.FaceDetectorOptions;

public final class FaceDetectorPrefs {

    /**
     * Looks up the key's string resource and reads the stored string, falling back to the default
     * written as text, then parses it. A stored value that is not a whole number makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public static int getIntPref(Context context, int prefKeyId, int defaultValue) {
        String prefKey = context.getString(prefKeyId);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return Integer.parseInt(sharedPreferences.getString(prefKey, String.valueOf(defaultValue)));
    }

    /**
     * Each mode falls back to the given ML Kit constant when its key has never been written. The
     * builder is filled in one chain, and tracking is added afterwards only when it is enabled.
     */
    public static FaceDetectorOptions buildFaceDetectorOptions(Context context) {

        // Face detector
        int lmode = getIntPref(context, R.string.pref_key_live_preview_face_detection_landmark_mode, FaceDetectorOptions.LANDMARK_MODE_ALL);
        int cmode = getIntPref(context, R.string.pref_key_live_preview_face_detection_contour_mode, FaceDetectorOptions.CONTOUR_MODE_NONE);
        int clmode = getIntPref(context, R.string.pref_key_live_preview_face_detection_classification_mode, FaceDetectorOptions.CLASSIFICATION_MODE_ALL);
        int pmode = getIntPref(context, R.string.pref_key_live_preview_face_detection_performance_mode, FaceDetectorOptions.PERFORMANCE_MODE_FAST);

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        // Tracking defaults to on when the key has never been written.
        boolean enableFaceTracking =
                sharedPreferences.getBoolean(
                        context.getString(R.string.pref_key_live_preview_face_detection_face_tracking), true);

        String minFaceSizeTxt =
                sharedPreferences.getString(
                        context.getString(R.string.pref_key_live_preview_face_detection_min_face_size),
                        "0.3");

        // A stored text such as "0.25" gives 0.25f, and the default "0.3" gives 0.3f. A
        // non-numeric value throws NumberFormatException to the caller.
        float minFaceSize = Float.parseFloat(minFaceSizeTxt);

        FaceDetectorOptions.Builder builder =
                new FaceDetectorOptions.Builder()
                        .setLandmarkMode(lmode)
                        .setContourMode(cmode)
                        .setClassificationMode(clmode)
                        .setPerformanceMode(pmode)
                        .setMinFaceSize(minFaceSize);

        if (enableFaceTracking) {
            builder.enableTracking();
        }

        return builder.build();
    }


    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so a
     * getIntPref that follows reads the new value.
     */
    public static void saveStringPref(Context context, int prefKeyId, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(prefKeyId), value).apply();
    }

}
