/*
 * Loads the process-wide CameraX provider once per view model and hands it to observers through
 * LiveData, so a recreated view gets it without asking again.
 */
package com.torletor.idverify.camera;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class CameraProviderViewModel extends AndroidViewModel {
    public MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

    public CameraProviderViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public LiveData<ProcessCameraProvider> loadCameraProvider() {

        // Only the first call starts the asynchronous lookup; later calls return the same
        // LiveData, which holds the provider once it is loaded.
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData = new MutableLiveData<>();

            ListenableFuture<ProcessCameraProvider> pcpFuture = ProcessCameraProvider.getInstance(getApplication());
            pcpFuture.addListener(
                    () -> {
                        try {
                            ProcessCameraProvider provider = pcpFuture.get();
                            cameraProviderLiveData.setValue(provider);
                        } catch (ExecutionException | InterruptedException e) {
                            Log.e("CameraXViewModel", "Unhandled exception", e);
                        }
                    }, ContextCompat.getMainExecutor(getApplication())
            );
        }

        return cameraProviderLiveData;
    }
}
