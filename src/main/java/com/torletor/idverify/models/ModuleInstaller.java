/*
 * Ensures that two optional ML Kit modules are present and reports the outcome as a status string.
 * checkAvailability asks the ModuleInstallClient whether both modules exist, and if they do not it
 * calls installModule. installModule submits one request carrying a ModuleInstallListener.
 * Outcomes arrive either straight from the request's task or later through that listener, which
 * reports completion or cancellation, resubmits the request on failure and unregisters itself once
 * a terminal state is reached.
 */
package com.torletor.idverify.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.text.TextRecognizer;

/**
 * Checks for and installs two optional ML Kit modules. moduleInstallClient, statusCallback,
 * textRecognizer and faceDetector are static and must be set before use, because the install
 * listener reads them rather than the method arguments.
 */
public final class ModuleInstaller {

    /**
     * Only ModuleInstallListener reads this field; a callback passed to checkAvailability or
     * installModule is not stored here.
     */
    public static StatusCallback statusCallback;
    /**
     * When the listener resubmits a failed install, these two fields are the modules it passes.
     */
    public static TextRecognizer textRecognizer;
    public static FaceDetector faceDetector;
    public static ModuleInstallClient moduleInstallClient;
    public Context context;

    public ModuleInstaller(Context c) {
        context = c;
    }

    /**
     * Sends "AIModulesAvailable" to callback at once if both modules are installed, and otherwise
     * starts an install. A failed availability query is retried instead of being reported.
     */
    public final void checkAvailability(StatusCallback callback, final OptionalModuleApi module1, final OptionalModuleApi module2) {
        moduleInstallClient.areModulesAvailable(module1, module2)
                .addOnSuccessListener(response -> {
                    if (response.areModulesAvailable())
                        callback.onStatus("AIModulesAvailable");
                    else {
                        Log.d("IDVerifyAPI", "Module Text - Face Module not found");
                        installModule(callback, module1, module2);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d("IDVerifyAPI", "Module Error in availability");
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // Retries after 3000 ms on the main looper, with the two modules in swapped
                    // order. Every failed query schedules another retry, and callback hears
                    // nothing in the meantime.
                    handler.postDelayed(() -> checkAvailability(callback, module2, module1), 3000);
                });
    }

    /**
     * Static so that the listener can resubmit without an instance. moduleInstallClient must
     * already be set.
     */
    public static void installModule(StatusCallback callback, final OptionalModuleApi module1, final OptionalModuleApi module2) {
        // Every call builds a new listener and attaches it to this request only.
        final ModuleInstallRequest moduleInstallRequest =
                ModuleInstallRequest.newBuilder()
                        .addApi(module1)
                        .addApi(module2)
                        .setListener(new ModuleInstallListener())
                        .build();
        moduleInstallClient.installModules(moduleInstallRequest)
                .addOnSuccessListener(response -> {
                    // Modules already installed are reported at once. Otherwise only a log line is
                    // written, and the outcome comes later through ModuleInstallListener.
                    if (response.areModulesAlreadyInstalled()) {
                        callback.onStatus("AIModulesAvailable");
                    } else {
                        Log.d("IDVerifyAPI", "Module Install started");
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d("IDVerifyAPI", "Error install request");
                    // Only a rejected request is reported as failure here. A download that fails
                    // later is resubmitted by the listener instead.
                    callback.onStatus("AIModuleFailure");
                });
    }

    public static final class ModuleInstallListener implements InstallStatusListener {
        @Override
        public final void onInstallStatusUpdated(ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
            // Progress is logged as a fraction: 512 of 2048 bytes gives 0.25. The float cast
            // avoids integer division, which would print 0.
            ModuleInstallStatusUpdate.ProgressInfo progressInfo = moduleInstallStatusUpdate.getProgressInfo();
            if (progressInfo != null) {
                Log.d("IDVerifyAPI", "Module Progress "
                        + ((float) progressInfo.getBytesDownloaded() / progressInfo.getTotalBytesToDownload()));
            }
            boolean isEnd = false;
            // Only canceled, failed and completed end the listener. Any other state, such as an
            // ongoing download, leaves isEnd false and keeps the listener registered.
            switch (moduleInstallStatusUpdate.getInstallState()) {
                case ModuleInstallStatusUpdate.InstallState.STATE_CANCELED:
                    Log.d("IDVerifyAPI", "Module state canceled");
                    statusCallback.onStatus("AIModuleFailure");
                    isEnd = true;
                    break;
                case ModuleInstallStatusUpdate.InstallState.STATE_FAILED:
                    Log.d("IDVerifyAPI", "Module state failed");
                    // A failed install is not reported to statusCallback. It is resubmitted with a
                    // fresh listener, using the static textRecognizer and faceDetector as the
                    // modules.
                    installModule(statusCallback, textRecognizer, faceDetector);
                    isEnd = true;
                    break;
                case ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED:
                    Log.d("IDVerifyAPI", "Module state completed");
                    statusCallback.onStatus("AIModulesAvailable");
                    isEnd = true;
                    break;
            }

            if (isEnd) {
                // Removing the listener on a terminal state stops further updates for this
                // finished request from reaching it.
                moduleInstallClient.unregisterListener(this);
            }
        }

    }
}
