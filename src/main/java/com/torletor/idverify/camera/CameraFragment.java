/*
 * Hosts a CameraX preview plus one image-analysis stream, and sends each frame to a processor
 * chosen by a model name string. onViewCreated reads the model and the next state from its
 * arguments, picks the lens and asks for missing permissions. Once both the camera provider from
 * CameraProviderViewModel and all permissions are present, bindPreview binds the preview and then
 * bindImageAnalysis builds the processor and the analyzer. The analyzer reads the processor field
 * on every frame, so switchModelAfter can swap it without rebinding. The start and exit buttons
 * drive the shared VSession state, and onDestroyView unbinds everything.
 */
package com.torletor.idverify.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.valrevia.enverify.R;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.torletor.idverify.CallListener;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.VideoCallProcessor;
import com.torletor.idverify.carddetector.CardDetectionProcessor;
import com.torletor.idverify.facedetector.FaceLivenessDetector;
import com.torletor.idverify.facedetector.FaceOvalGraphic;
import com.torletor.idverify.iddetector.IdCardDetector;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.textdetector.TextRecognitionProcessor;
import com.torletor.idverify.utils.FaceDetectorPrefs;
import com.torletor.idverify.utils.Speech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Must be attached to an activity that supplies the activity_selfservice views; most methods call
 * requireActivity, which throws when the fragment is detached.
 */
public final class CameraFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "CameraFragment";

    public static final int ZERO_VALUE = 0;

    /**
     * onViewCreated overwrites this from the "selected_model" argument. Every switch here matches
     * these exact strings, so an unknown name picks the front camera in onViewCreated and makes
     * processor creation fail in bindImageAnalysis.
     */
    public String selectedModel = "Video Call";

    public Preview preview;
    public CameraSelector cameraSelector;
    /**
     * Set only by bindPreview. It stays null when the live-viewport preference is off, which makes
     * tap focus and the text-recognition focus step do nothing. enableTorch2 and disableTorch need
     * it to be non-null.
     */
    public Camera camera;
    public ProcessCameraProvider cameraProvider;
    public ImageAnalysis imageAnalysis;

    // Lens facing used for the camera selector.
    public int lensFacing = CameraSelector.LENS_FACING_FRONT;

    // The camera activity can be invoked from several different "entry" activities in the overall
    // verification process, so the next state to transition to needs to be tracked.
    public IDVerifyState state;

    // States used if the Video Call activity needs to be restarted.
    public Integer speechHandle;
    /**
     * Both handles come from Bundle.getInt, which returns 0 for a missing key. "Video Call Retry"
     * treats a speechHandle of 0 as no speech to play.
     */
    public Integer soundOffHandle;

    public PreviewView previewView;
    public GraphicOverlay graphicOverlay;

    /**
     * Holds the current frame processor. bindImageAnalysis and switchModelAfter stop the processor
     * they replace, and onDestroyView stops it but keeps the reference.
     */
    public CallListener processor;
    /**
     * Set to true at each analyzer bind so that only the first frame after it sizes the graphic
     * overlay.
     */
    public boolean overlayPending;

    public VSession session;

    public Button startButton;
    public Button exitButton;
    public Speech speech;

    /**
     * Short names compared with the text after the last dot of each permission requested in the
     * manifest; for example, "android.permission.CAMERA" matches "CAMERA". Requested permissions
     * not listed here are never checked or asked for.
     */
    public String[] permissions = new String[]{
            "NFC",
            "ACCESS_NETWORK_STATE",
            "CAMERA",
            "INTERNET",
            "RECORD_AUDIO",
            "MODIFY_AUDIO_SETTINGS",
            "ACCESS_WIFI_STATE"
    };

    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * fragment is created.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher;

    public CameraFragment() {
        super(R.layout.activity_selfservice);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), results -> {
            // Binds only when no result is false; an empty result map also passes. If the provider
            // has not arrived yet, the bind methods return early and the provider observer binds
            // later instead.
            if (!results.containsValue(false)) {
                Log.d(TAG, "onActivityResult: PERMISSION GRANTED");
                // preview setSurfaceProvider requires permission
                bindPreview();
            } else {
                Log.d(TAG, "onActivityResult: PERMISSION DENIED");
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "=== onViewCreate CameraFragment ===");
        super.onViewCreated(view, savedInstanceState);

        // Initialize the next state from arguments.
        if (getArguments() != null) {
            state = (IDVerifyState) getArguments().getSerializable("nextState");
            selectedModel = getArguments().getString("selected_model");
            // These stay 0 when the caller did not pass them, because getInt defaults to 0.
            speechHandle = getArguments().getInt("speechHandle");
            soundOffHandle = getArguments().getInt("soundOffHandle");
            getArguments().getInt("messageHandle");

            Log.d(TAG, "Arguments : " + state + " " + selectedModel);
        }

        speech = Speech.getInstance();
        session = VSession.getInstance();
        session.init(getActivity());

        previewView = view.findViewById(R.id.preview_view);
        if (previewView == null) {
            Log.d(TAG, "previewView is null");
        }

        startButton = view.findViewById(R.id.start_button);
        // The start button will transition the state to what is set in the arguments.
        startButton.setOnClickListener(v -> session.setState(state));

        exitButton = view.findViewById(R.id.exit_button);
        // The exit and start buttons will only appear during video call states.
        exitButton.setOnClickListener(v -> {
            setButtonsVisible(false, false);
            speech.startSpeak(R.raw.stt_video_call_hangup, R.string.stt_video_call_hangup_off);
            // The exit button restarts verification.
            new Handler(Looper.getMainLooper()).postDelayed(this::restartVerification, 4000);
        });

        // Hide the start and exit buttons until the selected model needs them.
        setButtonsVisible(false, false);

        graphicOverlay = view.findViewById(R.id.graphic_overlay);
        if (graphicOverlay == null) {
            Log.d(TAG, "graphicOverlay is null");
        }

        // Local code used only for the lens choice below. "Video Call" has no case and keeps -1,
        // so like any unmatched name it gets the front camera.
        int model = -1;
        switch (selectedModel) {
            case "Face Detection":
                model = 0;
                break;
            case "Face Back Detection":
                model = 5;
                break;
            case "Text Recognition":
                model = 4;
                break;
            case "Video Chat":
                model = 2;
                break;
            case "Video Call Retry":
                model = 1;
                break;
            case "CARD DETECTION":
                model = 6;
                break;
            case "ID_DETECTION":
                model = 7;
                break;
        }

        // Document and back-face models use the back camera, all others the front camera.
        if (model != 4 && model != 5 && model != 6 && model != 7) {
            lensFacing = CameraSelector.LENS_FACING_FRONT;
        } else {
            lensFacing = CameraSelector.LENS_FACING_BACK;
        }

        // Keeps only cameras that report a flash unit; an empty list leaves the back selector with
        // no camera to bind.
        CameraFilter cameraFilter = cameraInfos -> {
            List<CameraInfo> filtered = new ArrayList<>();
            for (CameraInfo camera : cameraInfos) {
                // Check for flash
                if (camera.hasFlashUnit()) {
                    filtered.add(camera);
                }
            }

            return filtered;
        };

        // Back cameras are filtered to those with a flash unit.
        cameraSelector =
                (lensFacing == CameraSelector.LENS_FACING_FRONT)
                        ? new CameraSelector.Builder().requireLensFacing(lensFacing).build()
                        : new CameraSelector.Builder().requireLensFacing(lensFacing).
                        addCameraFilter(cameraFilter).
                        build();


        // Tap to Focus
        previewView.setOnTouchListener(this::onTouchFocus);

        // The view model is scoped to this fragment, so the provider is requested once and
        // outlives view recreation. After onDestroyView clears cameraProvider, the new view's
        // observer receives the stored provider again.
        ViewModelProvider.AndroidViewModelFactory viewModelFactory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        CameraProviderViewModel viewModel =
                new ViewModelProvider(this, viewModelFactory).get(CameraProviderViewModel.class);
        viewModel.loadCameraProvider().observe(getViewLifecycleOwner(), provider -> {
            cameraProvider = provider;
            // Binding needs both the provider and the permissions, so whichever arrives last
            // triggers bindPreview.
            if (hasAllPermissions()) {
                bindPreview();
            }
        });

        // Launches a request only for permissions that are in the manifest, in the permissions
        // list and not yet granted; nothing launches when that set is empty.
        if (!hasAllPermissions()) {
            ArrayList<String> permArray = new ArrayList<>();
            for (String permission : getRequestedPermissions()) {
                if (Arrays.asList(permissions).contains(permission.substring(permission.lastIndexOf(".") + 1))
                        && isPermissionMissing(requireActivity(), permission)) {
                    permArray.add(permission);
                }
            }
            if (!permArray.isEmpty()) {
                permissionLauncher.launch(permArray.toArray(new String[0]));
            }
        }
    }

    /**
     * Reads the manifest's requested permissions through PackageManager. A lookup failure or a
     * null or empty list returns an empty array, which makes hasAllPermissions report true.
     */
    public final String[] getRequestedPermissions() {
        String[] permissions = null;

        try {
            PackageInfo packageInfo = requireActivity().getPackageManager()
                    .getPackageInfo(requireActivity().getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = packageInfo.requestedPermissions;
        } catch (Exception e) {
            return new String[0];
        }

        if (permissions != null && permissions.length > 0) {
            return permissions;
        }

        return new String[0];
    }

    /**
     * Logs every check; any result other than PERMISSION_GRANTED counts as missing.
     */
    public static boolean isPermissionMissing(Context context, String perm) {
        if (ContextCompat.checkSelfPermission(context, perm)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission not granted: " + perm);
            return true;
        }

        Log.i(TAG, "Permission granted: " + perm);
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onTouchFocus(View v, final MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        } else {
            if (camera == null) {
                return true;
            }
            // Center of the graphic overlay
            float x = graphicOverlay.getWidth() / 2f;
            float y = graphicOverlay.getHeight() / 2f;
            Log.d(TAG, x + " ======= " + y);

            // Create a MeteringPoint from the overlay center
            MeteringPoint point = previewView.getMeteringPointFactory().createPoint(x, y);

            // Create a MeteringAction from the MeteringPoint, you can configure it to specify the metering mode
            FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();

            // Trigger the focus and metering.
            camera.getCameraControl().startFocusAndMetering(action);

            // This center adds the preview's position in its parent to half its size; for example,
            // an x of 0 and a width of 1080 give a cx of 540.
            float cx = previewView.getX() + previewView.getWidth() / 2.0f;
            float cy = previewView.getY() + previewView.getHeight() / 2.0f;

            // Auto-focus: focus on a region around the center of the screen (1/6 of width and height)
            float autoFocusPointSize = 1.0f / 6.0f;
            // Metering point size for auto-exposure
            float autoFocusMeteringSize = 0.25f;

            MeteringPointFactory factory = previewView.getMeteringPointFactory();
            // CameraX metering point sizes are normalized values between 0 and 1, so the focus
            // region is smaller than the exposure region.
            MeteringPoint afPoint = factory.createPoint(cx, cy, autoFocusPointSize);
            MeteringPoint aePoint = factory.createPoint(cx, cy, autoFocusMeteringSize);

            // disableAutoCancel keeps both regions active instead of letting CameraX cancel them
            // after a timeout.
            FocusMeteringAction autoFocusAction = new FocusMeteringAction.Builder(
                    afPoint,
                    FocusMeteringAction.FLAG_AF)
                    .disableAutoCancel()
                    .addPoint(aePoint, FocusMeteringAction.FLAG_AE)
                    .build();

            ListenableFuture<FocusMeteringResult> future = camera.getCameraControl()
                    .startFocusAndMetering(autoFocusAction);

            // Only this second action gets a callback.
            Futures.addCallback(future, new AutofocusCallback(), CameraXExecutors.directExecutor());

            return true;
        }
    }

    /**
     * The live-viewport preference, which defaults to true, decides whether a preview is bound at
     * all. bindImageAnalysis runs either way, so with the preference off, analysis runs with no
     * preview and camera stays null.
     */
    public final void bindPreview() {
        // Build and bind the camera use cases
        Context context = requireActivity();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPref.getBoolean(context.getString(R.string.pref_key_camera_live_viewport), true)) {
            if (cameraProvider == null) {
                return;
            }

            // Unbinding the old preview lets repeated calls, such as provider arrival and
            // permission grant, rebind without stacking a second Preview.
            if (preview != null) {
                cameraProvider.unbind(preview);
            }

            Size wrongResolution = new Size(720, 1280);
            Size camera2Resolution = new Size(480, 640);

            // Face models request 480x640; every other model requests 720x1280.
            preview =
                    new Preview.Builder().setTargetResolution(
                                    selectedModel.equals("Face Detection") || selectedModel.equals("Face Back Detection") ? camera2Resolution : wrongResolution)
                            .build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            // The only assignment of camera; the analysis binding below does not update it.
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview);
        }

        bindImageAnalysis();
    }

    /**
     * Requires a bound camera; devices without a flash unit are left unchanged.
     */
    public final void enableTorch2() {
        if (camera.getCameraInfo().hasFlashUnit()) {
            camera.getCameraControl().enableTorch(true);
        }
    }

    public final void disableTorch() {
        if (camera.getCameraInfo().hasFlashUnit()) {
            camera.getCameraControl().enableTorch(false);
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    public final void bindImageAnalysis() {
        if (cameraProvider == null) {
            return;
        }
        if (imageAnalysis != null) {
            cameraProvider.unbind(imageAnalysis);
        }
        if (processor != null) {
            processor.stop();
        }

        // For text recognition, a single focus action at the overlay center runs before analysis
        // starts; it relies on the camera from bindPreview.
        if (selectedModel.equals("Text Recognition") && camera != null) {
            PointF center = new PointF(graphicOverlay.getWidth() / 2f, graphicOverlay.getHeight() / 2f);
            MeteringPoint point = previewView.getMeteringPointFactory().createPoint(center.x, center.y);
            FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();
            camera.getCameraControl().startFocusAndMetering(action);
        }

        try {
            switch (selectedModel) {
                case "Text Recognition":
                    setButtonsVisible(false, false);

                    Log.i(TAG, "Using on-device Text recognition Processor " + state);
                    processor = new TextRecognitionProcessor(requireActivity(), requireActivity().getSupportFragmentManager());
                    break;
                case "CARD DETECTION":
                    processor = new CardDetectionProcessor(requireActivity(), requireActivity().getSupportFragmentManager());
                    break;

                case "ID_DETECTION":
                    processor = new IdCardDetector(requireActivity());
                    break;
                case "Face Detection":
                case "Face Back Detection":
                    setButtonsVisible(false, false);

                    // Resets the two static FaceOvalGraphic fields to 0 and false before a new
                    // face session.
                    FaceOvalGraphic.sweepAngle = 0.0F;
                    FaceOvalGraphic.flipped = false;
                    // Overwrites the argument state, so the start button would now send
                    // FACE_DETECTED.
                    state = IDVerifyState.FACE_DETECTED;
                    Log.i(TAG, "Using Face Detector Processor");
                    FaceDetectorOptions faceDetectorOptions =
                            FaceDetectorPrefs.buildFaceDetectorOptions(requireActivity());

                    processor = new FaceLivenessDetector(requireActivity(), faceDetectorOptions);
                    break;
                case "Video Call":
                    Log.i(TAG, "Using Video Call Processor");

                    setButtonsVisible(true, true);
                    speech.startSpeak(R.raw.stt_self_start, R.string.stt_self_start_off);
                    // Overwrites the argument state, so the start button now sends IDVERIFY_READY.
                    state = IDVerifyState.IDVERIFY_READY;

                    processor = new VideoCallProcessor(requireActivity());
                    break;
                case "Video Call Retry":
                    Log.i(TAG, "Using Video Call Retry");

                    setButtonsVisible(true, true);
                    // Play the retry speech if one was passed in the arguments.
                    if (speechHandle != 0)
                        speech.startSpeak(speechHandle, soundOffHandle);

                    processor = new VideoCallProcessor(requireActivity());
                    break;
                // Unlike the other two video models, this one leaves button visibility and speech
                // unchanged.
                case "Video Chat": {

                    processor = new VideoCallProcessor(requireActivity());
                    Log.d(TAG, "Video Chat ");

                    break;
                }
                // Unknown names land in the catch below, which shows a toast and returns with no
                // analysis bound.
                default:
                    throw new IllegalStateException("Invalid model name");
            }
        } catch (Exception e) {
            Log.e(TAG, "Can not create image processor: " + selectedModel, e);
            Toast.makeText(
                            requireActivity().getApplicationContext(),
                            "Uygulama hatası " + e.getLocalizedMessage(),
                            Toast.LENGTH_LONG)
                    .show();
            return;
        }

        ImageAnalysis.Builder builder =
                new ImageAnalysis.Builder();

        Size wrongResolution = new Size(720, 1280);
        Size camera2Resolution = new Size(480, 640);

        if (selectedModel.equals("Face Detection") || selectedModel.equals("Face Back Detection")) {
            // Face models add Camera2 capture options: auto focus mode, a 15 to 30 fps
            // auto-exposure target range and an exposure compensation index of 1.
            Camera2Interop.Extender ext = new Camera2Interop.Extender(builder);
            // Use auto-focus mode
            ext.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

            // FPS Sı: Frame per sn
            CaptureRequest.Key<Range<Integer>> CONTROL_AE_TARGET_FPS_RANGE = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE;
            // Set the desired FPS range in the CaptureRequest builder
            Range<Integer> fps = new Range<>(15, 30);
            ext.setCaptureRequestOption(CONTROL_AE_TARGET_FPS_RANGE, fps);

            // CONTROL_AE_EXPOSURE_COMPENSATION: Pozitif veya negatif ayarlama değerleri görüntüyü daha aydınlık veya daha karanlık hale getirebilir.
            ext.setCaptureRequestOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 1);

            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so slow
            // processing never builds a queue of stale images.
            imageAnalysis = builder
                    .setTargetResolution(camera2Resolution)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build();
        } else
            imageAnalysis = builder
                    .setTargetResolution(wrongResolution)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build();


        if (processor != null) {
            overlayPending = true;
            // The analyzer runs on the main executor, so frame processing shares the UI thread
            // with the overlay and the buttons.
            imageAnalysis.setAnalyzer(
                    // Analyze on the main thread.
                    ContextCompat.getMainExecutor(requireActivity()),
                    imageProxy -> {
                        if (overlayPending) {
                            // Front-lens images are mirrored on the overlay. A rotation of 90 or
                            // 270 swaps width and height, so a 640x480 frame at 90 degrees
                            // registers as 480x640.
                            boolean isImageFlipped = lensFacing == CameraSelector.LENS_FACING_FRONT;
                            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                            if (rotationDegrees == 0 || rotationDegrees == 180) {
                                graphicOverlay.setImageSourceInfo(imageProxy.getWidth(), imageProxy.getHeight(), isImageFlipped);
                            } else {
                                graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), isImageFlipped);
                            }
                            overlayPending = false;
                        }
                        try {
                            // Reads processor and selectedModel on every frame, so switchModelAfter
                            // takes effect from the next frame.
                            processor.processImageProxy(imageProxy, graphicOverlay, selectedModel);
                        } catch (MlKitException e) {
                            Log.e(TAG, "Failed to process image. Error: "
                                    + e.getLocalizedMessage());

                            Toast.makeText(requireActivity().getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        // Uses the same selector as the preview, so both use cases share one camera.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis);

        // The checks below compare against landscape sizes (1280x720 for text, 640x480 for faces),
        // while the targets above were requested as 720x1280 and 480x640. Any other size sets the
        // DeviceNotSupported session error but leaves analysis bound, and requireNonNull throws if
        // no resolution info is available.
        Size desired = new Size(1280, 720);
        Size cameraXResolution = new Size(640, 480);

        if (selectedModel.equals("Text Recognition") && !Objects.requireNonNull(imageAnalysis.getResolutionInfo()).getResolution().equals(desired)) {
            Log.d(TAG, "Unsupported Text Resolution :" + Objects.requireNonNull(imageAnalysis.getResolutionInfo()).getResolution());
            VSession.getInstance().setErrorState(IDVerifyFailureCode.DeviceNotSupported);
        }

        if ((selectedModel.equals("Face Detection") || selectedModel.equals("Face Back Detection")) && !Objects.requireNonNull(imageAnalysis.getResolutionInfo()).getResolution().equals(cameraXResolution)) {
            Log.d(TAG, "Unsupported Face Resolution :" + Objects.requireNonNull(imageAnalysis.getResolutionInfo()).getResolution());
            VSession.getInstance().setErrorState(IDVerifyFailureCode.DeviceNotSupported);

        }
    }

    /**
     * Swaps the processor for a document model without rebinding, keeping the lens and resolutions
     * already bound; the next frame uses the new processor. For any other name it still updates
     * selectedModel, which the current processor then receives, and returns. The old processor is
     * stopped only after the new one is assigned.
     */
    public final void switchModelAfter(String model) {
        selectedModel = model;
        CallListener previous = processor;
        switch (this.selectedModel) {
            case "Text Recognition":
                processor = new TextRecognitionProcessor(requireActivity(), requireActivity().getSupportFragmentManager());
                break;
            case "CARD DETECTION":
                processor = new CardDetectionProcessor(requireActivity(), requireActivity().getSupportFragmentManager());
                break;
            case "ID_DETECTION":
                processor = new IdCardDetector(requireActivity());
                break;

            default:
                return;
        }
        if (previous != null) {
            previous.stop();
        }
    }

    // Set the visibility for the start and exit buttons.
    public final void setButtonsVisible(boolean start, boolean exit) {
        // Needs the buttons looked up in onViewCreated. GONE, unlike INVISIBLE, also removes the
        // button from the layout.
        if (start) startButton.setVisibility(View.VISIBLE);
        else startButton.setVisibility(View.GONE);

        if (exit) exitButton.setVisibility(View.VISIBLE);
        else exitButton.setVisibility(View.GONE);
    }


    // Restart the verification session from the beginning.
    public final void restartVerification() {
        session.setState(IDVerifyState.RESTART_VERIFICATION);
    }

    /**
     * Returns false at the first manifest permission that is in the permissions list and not
     * granted. An empty manifest list returns true.
     */
    public final boolean hasAllPermissions() {
        for (String permission : getRequestedPermissions()) {
            if (Arrays.asList(permissions).contains(permission.substring(permission.lastIndexOf(".") + 1))
                    && isPermissionMissing(requireActivity(), permission)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Release view references
        previewView = null;
        graphicOverlay = null;
        startButton = null;
        exitButton = null;

        // Release camera objects
        imageAnalysis = null;
        if (preview != null) {
            preview.setSurfaceProvider(null);
            preview = null;
        }
        camera = null;
        cameraSelector = null;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            cameraProvider = null;
        }
        if (processor != null) {
            processor.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("selected_model", selectedModel);
        outState.putInt("lens_facing", lensFacing);
        super.onSaveInstanceState(outState);
    }
}
