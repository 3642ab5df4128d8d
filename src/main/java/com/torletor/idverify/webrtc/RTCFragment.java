/*
 * Runs the verification screen for video calls, video chat, document text recognition and face
 * liveness, choosing the mode from the "selected_model" argument in onViewCreated. Every mode
 * drives the shared RtcCallManager singleton: it sets whether frames are analyzed, swaps the frame
 * listener, fixes the camera facing and mirroring, and either initializes or refreshes the call
 * depending on whether the signalling client has joined. Buttons move the shared VSession to new
 * states, and setButtonsVisible decides which of the six buttons show. Lifecycle callbacks pair
 * video start and stop with a headset-plug receiver, and start or stop a foreground service around
 * a running call.
 */
package com.torletor.idverify.webrtc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.valrevia.enverify.R;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.facedetector.FaceLivenessDetector;
import com.torletor.idverify.facedetector.FaceOvalGraphic;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.textdetector.TextRecognitionProcessor;
import com.torletor.idverify.utils.FaceDetectorPrefs;
import com.torletor.idverify.utils.IDVService;
import com.torletor.idverify.utils.Speech;

public final class RTCFragment extends Fragment {

    public Button startButton;
    public Button callButton;
    public Button hangupButton;
    public Button exitButton;
    public Button rotateButton;
    public Button chatRotateButton;
    public GraphicOverlay graphicOverlay;

    /**
     * State applied to the session when the start button is pressed. It comes from the arguments,
     * from the session on a reconnect, or is set to IDVERIFY_READY by the call and text modes.
     */
    public IDVerifyState nextState;
    /**
     * Set to the shared RtcCallManager in onViewCreated, which runs before onResume and before any
     * click, so later callbacks use it directly.
     */
    public RtcCallManager imageProcessor = null;
    /**
     * Mode used when the fragment has no arguments; it leads to the retry branch in onViewCreated.
     */
    public String selectedModel = "Video Call Retry";
    public VSession session;
    public Speech speech;
    /**
     * Resource ids for the retry prompt, taken from the arguments. Bundle.getInt yields 0 when a
     * key is absent.
     */
    public Integer speechHandle;
    public Integer soundOffHandle;

    public RTCFragment() {
        super(R.layout.activity_videocall);
    }

    /**
     * Closes peer connections only when a call was started, then stops video. It then moves the
     * session to RESTART_VERIFICATION and disposes the manager only after that state change.
     */
    public void restartVerification() {

        if (imageProcessor != null && session.isCallStarted()) {
            imageProcessor.closeConnections();
        }

        assert imageProcessor != null;
        imageProcessor.stopVideo();

        session.setState(IDVerifyState.RESTART_VERIFICATION);
        imageProcessor.dispose();
    }

    private void onRotateClick(View view) {
        // selectedModel holds the mode last written in onViewCreated. Switching is allowed only in call
        // modes, because the recognition modes fix the camera facing themselves.
        String model = imageProcessor.selectedModel;
        if (model.equals("Video Call") || model.equals("Video Call Retry") || model.equals("Video Chat")) {
            imageProcessor.switchCamera();
        }
    }

    /**
     * Uses the same mode check as onRotateClick and is wired to the chat-mode rotate button.
     */
    private void onChatRotateClick(View view) {
        String model = imageProcessor.selectedModel;
        if (model.equals("Video Call") || model.equals("Video Call Retry") || model.equals("Video Chat")) {
            imageProcessor.switchCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("RTCFragment", TextBuilder.of("Pause ").append(requireActivity().getLifecycle().getCurrentState()).toString());
        // Unregisters the headset receiver that onResume registered. The two calls must stay
        // paired, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        requireActivity().unregisterReceiver(Speech.getInstance());

        // Video is stopped only while the activity reports STARTED.
        if (requireActivity().getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            imageProcessor.stopVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("RTCFragment", TextBuilder.of("OnResume ").append(requireActivity().getLifecycle().getCurrentState()).toString());
        // Restarts the video that onPause stopped, then listens for headset plug events through
        // the Speech singleton.
        imageProcessor.startVideo();

        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        requireActivity().registerReceiver(Speech.getInstance(), filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("RTCFragment", TextBuilder.of("On Start ").append(requireActivity().getLifecycle().getCurrentState()).toString());
        // The service is stopped only on API 26 and above, matching onStop, which starts it only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().stopService(new Intent(this.getContext(), IDVService.class));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("RTCFragment", TextBuilder.of("OnStop ").append(requireActivity().getLifecycle().getCurrentState()).toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service is started only when the activity has dropped to CREATED and a call is
            // running. startForegroundService exists only from API 26 on.
            if (requireActivity().getLifecycle().getCurrentState() == Lifecycle.State.CREATED && session.isCallStarted()) {
                requireContext().startForegroundService(new Intent(this.getContext(), IDVService.class));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("RTCFragment", "=== onCreate RTCFragment ===");
        session = VSession.getInstance();
        // The shared session is initialized with this activity before any of its state is read
        // below.
        session.init(requireActivity());

        if (getArguments() != null) {
            //noinspection ConstantConditions
            selectedModel = getArguments().getString("selected_model");
            speechHandle = getArguments().getInt("speechHandle");
            soundOffHandle = getArguments().getInt("soundOffHandle");
            getArguments().getInt("messageHandle");
            // On a reconnect, the session's saved nextState replaces the one in the arguments. The
            // flag is then cleared, so the next creation reads the arguments again.
            if (!session.isReconnectState()) {
                //noinspection ConstantConditions
                nextState = (IDVerifyState) getArguments().getSerializable("nextState");
                session.setNextState(nextState);
            } else {
                nextState = session.getNextState();
                session.setReconnectState(false);
            }
            Log.d("RTCFragment", TextBuilder.of("=== nextState ").append(nextState).append(" ").append(selectedModel).toString());
        }

        // Keeps the screen on while this screen is shown; the flag is added to the activity's
        // window.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        startButton = view.findViewById(R.id.start_button);
        // Hides every button before moving the session to nextState.
        startButton.setOnClickListener(v -> {
            setButtonsVisible(false, false, false, false, false, false);
            Log.d("RTCFragment", TextBuilder.of("Current State : ").append(session.getState()).toString());
            Log.d("RTCFragment", "Next State : " + nextState);
            session.setState(nextState);
        });

        callButton = view.findViewById(R.id.call_button);
        // Leaves only the hang-up button visible, starts the call and plays the recognition
        // prompt. It then records that a call is running, which onStop, restartVerification and
        // chat mode read.
        callButton.setOnClickListener(v -> {
            setButtonsVisible(false, false, true, false, false, false);
            if (imageProcessor != null) {
                imageProcessor.startCall();
            }
            speech.startSpeak(R.raw.stt_video_call_recognition, R.string.stt_video_call_recognition_off);
            session.setCallStarted(true);
        });

        hangupButton = view.findViewById(R.id.hangup_button);
        hangupButton.setOnClickListener(v -> session.setState(IDVerifyState.HANGUP_LOCAL));

        exitButton = view.findViewById(R.id.exit_button);
        // Buttons are hidden at once so nothing can be pressed in the meantime. The restart runs
        // 3000 ms later on the main thread, after the hang-up prompt has started.
        exitButton.setOnClickListener(v -> {
            setButtonsVisible(false, false, false, false, false, false);
            speech.startSpeak(R.raw.stt_video_call_hangup, R.string.stt_video_call_hangup_off);
            new Handler(Looper.getMainLooper()).postDelayed(this::restartVerification, 3000);
        });

        rotateButton = view.findViewById(R.id.rotate_button);
        rotateButton.setOnClickListener(this::onRotateClick);

        chatRotateButton = view.findViewById(R.id.chatrotate_buton);
        chatRotateButton.setOnClickListener(this::onChatRotateClick);

        graphicOverlay = view.findViewById(R.id.graphic_overlay);
        if (graphicOverlay == null) {
            Log.d("RTCFragment", "graphicOverlay is null");
        }

        speech = Speech.getInstance();

        RtcCallManager callManager = RtcCallManager.sharedInstance;
        imageProcessor = callManager;
        Context context = requireActivity();
        // Bind the shared manager to the application context on first use
        if (callManager.context == null) {
            callManager.context = context.getApplicationContext();
            callManager.session = VSession.getInstance();
        }

        imageProcessor.updateResolution(requireActivity(), graphicOverlay, 0, 0);

        String model = selectedModel;
        try {
            int modelId;
            // Maps the mode name to a branch number. An unlisted name gives -1 and is only logged.
            // A null name makes the string switch throw NullPointerException, which the catch
            // below turns into a toast.
            switch (model) {
                case "Video Call": {
                    modelId = 0;
                    break;
                }
                case "Video Call Start": {
                    modelId = 1;
                    break;
                }
                case "Video Chat": {
                    modelId = 2;
                    break;
                }
                case "Text Recognition": {
                    modelId = 3;
                    break;
                }
                case "Face Detection": {
                    modelId = 4;
                    break;
                }
                case "Video Call Retry": {
                    modelId = 5;
                    break;
                }
                default:
                    modelId = -1;
            }

            // Call wait mode turns off frame analysis, hides the overlay, plays the start prompt
            // and shows only the call and exit buttons. A later press of start moves the session
            // to IDVERIFY_READY.
            if (modelId == 0) {
                Log.i("RTCFragment", " Video Call Wait");
                session.setAgentFullScreen(session.isAgentFullSecreenSelected());

                imageProcessor.analyzing = false;

                graphicOverlay.setVisibility(View.GONE);
                speech.startSpeak(R.raw.stt_video_call_start, R.string.stt_video_call_start_off);
                nextState = IDVerifyState.IDVERIFY_READY;
                setButtonsVisible(false, true, false, true, false, false);

                imageProcessor.selectedModel = model;

                // The connection is refreshed if the signalling client has already joined, and
                // initialized otherwise.
                if (SignallingClient.getInstance().hasJoined) {
                    imageProcessor.refreshRtc();
                } else {
                    imageProcessor.initialize();
                }

                // Call modes need cameraFacing 0, so a facing of 1 is switched.
                if (imageProcessor.cameraFacing == 1) {
                    imageProcessor.switchCamera();
                }

                imageProcessor.localView.setMirror(true);
            } else if (modelId == 1) {
                Log.i("RTCFragment", "Video Call-Chat Started");
                session.setAgentFullScreen(session.isAgentFullSecreenSelected());

                imageProcessor.analyzing = false;
                // Start mode leaves the selected model and camera as the previous mode set them. A
                // FINISH verification shows hang-up and chat rotate; any other type shows start,
                // hang-up and rotate.
                if (session.getVerificationType() == VSession.VerificationType.FINISH) {
                    setButtonsVisible(false, false, true, false, false, true);
                } else {
                    setButtonsVisible(true, false, true, false, true, false);
                }
            } else if (modelId == 2) {
                Log.i("RTCFragment", " Video Chat Wait");

                session.setAgentFullScreen(session.isAgentFullSecreenSelected());
                graphicOverlay.setVisibility(View.GONE);
                imageProcessor.analyzing = false;
                // The chat rotate button appears only if a call has already started.
                setButtonsVisible(false, false, true, false, false, session.isCallStarted());
                imageProcessor.selectedModel = model;
                if (SignallingClient.getInstance().hasJoined) {
                    imageProcessor.refreshRtc();
                } else {
                    imageProcessor.initialize();
                }

                if (imageProcessor.cameraFacing == 1) {
                    imageProcessor.switchCamera();
                }

                imageProcessor.localView.setMirror(true);
            } else if (modelId == 3) {

                session.setAgentFullScreen(false);
                Log.i("RTCFragment", "Using on-device Text recognition Processor");
                imageProcessor.analyzing = true;
                // Text recognition needs cameraFacing 1 and turns analysis on. Unlike the other
                // modes, it turns mirroring off.
                if (imageProcessor.cameraFacing == 0) {
                    imageProcessor.switchCamera();
                }

                setButtonsVisible(false, false, false, false, false, false);
                graphicOverlay.setVisibility(View.VISIBLE);
                nextState = IDVerifyState.IDVERIFY_READY;
                // The old frame listener is released before the new one is set, so one processor
                // at a time receives frames.
                imageProcessor.releaseListener();
                imageProcessor.setListener(new TextRecognitionProcessor(requireActivity(), requireActivity().getSupportFragmentManager()));
                imageProcessor.selectedModel = model;
                Log.d("RTCFragment", "TEXT Current Facing : " + imageProcessor.cameraFacing);

                // Unlike the call modes, this branch always refreshes and never initializes.
                imageProcessor.refreshRtc();
                imageProcessor.localView.setMirror(false);

            } else if (modelId == 4) {
                session.setAgentFullScreen(false);
                Log.i("RTCFragment", "Using Face Detector Processor");

                imageProcessor.analyzing = true;

                setButtonsVisible(false, false, false, false, false, false);

                graphicOverlay.setVisibility(View.VISIBLE);

                imageProcessor.releaseListener();
                // Resets the static oval drawing state before the new liveness detector starts, so
                // a previous run's sweep does not carry over.
                FaceOvalGraphic.flipped = true;
                FaceOvalGraphic.sweepAngle = 0;
                // Options are built from preferences. A non-numeric stored mode throws
                // NumberFormatException, which the catch below reports with a toast.
                FaceDetectorOptions options = FaceDetectorPrefs.buildFaceDetectorOptions(requireActivity());
                imageProcessor.setListener(new FaceLivenessDetector(requireActivity(), options));
                imageProcessor.selectedModel = model;
                if (imageProcessor.cameraFacing == 1) {
                    imageProcessor.switchCamera();
                }

                imageProcessor.refreshRtc();
                imageProcessor.localView.setMirror(true);
            } else if (modelId == 5) {
                session.setAgentFullScreen(session.isAgentFullSecreenSelected());
                Log.i("RTCFragment", "Using Video Call Retry");
                imageProcessor.analyzing = false;

                // 0 or null means no prompt was passed in the arguments.
                if (speechHandle != null && speechHandle != 0) {
                    speech.startSpeak(speechHandle, soundOffHandle);
                }

                // Retry mode shows start, hang-up and rotate, the same as start mode outside
                // FINISH.
                setButtonsVisible(true, false, true, false, true, false);
                imageProcessor.selectedModel = model;
                if (imageProcessor.cameraFacing == 1) {
                    imageProcessor.switchCamera();
                }

                if (SignallingClient.getInstance().hasJoined) {
                    imageProcessor.refreshRtc();
                } else {
                    imageProcessor.initialize();
                }

                imageProcessor.localView.setMirror(true);
            } else {
                Log.e("RTCFragment", "Using Unknown model: " + model);
            }
        } catch (Exception e) {
            // Any failure while setting up a mode is logged and shown as the application error
            // toast. The buttons keep whatever visibility was set before the failure.
            Log.e("RTCFragment", "Can not create image processor: " + model, e);
            Toast.makeText(
                    requireActivity().getApplicationContext(),
                    requireActivity().getApplicationContext().getResources().getString(R.string.application_error),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Arguments map in order to start, call, hang-up, exit, rotate and chat rotate. A false value
     * uses GONE, so hidden buttons take no layout space.
     */
    public void setButtonsVisible(boolean start, boolean call, boolean hangup, boolean exit, boolean rotate, boolean chatrotate) {

        if (start) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }

        if (call) {
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }

        if (hangup) {
            hangupButton.setVisibility(View.VISIBLE);
        } else {
            hangupButton.setVisibility(View.GONE);
        }

        if (exit) {
            exitButton.setVisibility(View.VISIBLE);
        } else {
            exitButton.setVisibility(View.GONE);
        }

        if (rotate) {
            rotateButton.setVisibility(View.VISIBLE);
        } else {
            rotateButton.setVisibility(View.GONE);
        }

        if (chatrotate) {
            chatRotateButton.setVisibility(View.VISIBLE);
        } else {
            chatRotateButton.setVisibility(View.GONE);
        }

        Log.d("RTCFragment", "Buttons " + start + " " + call + " " + hangup + " " + exit + " " + rotate + " " + chatrotate);
        Log.d("RTCFragment", "Verification " + session.getVerificationType() + " CallStarted " + session.isCallStarted());
    }

    @Override
    public void onDestroy() {
        // Only logs. The call manager is disposed in restartVerification, not here.
        super.onDestroy();
        Log.d("RTCFragment", "OnDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("RTCFragment", "OnDestroyWindow");
    }
}
