/*
 * Runs a face liveness check one camera or video frame at a time, using ML Kit face detection.
 * detect() sets up the first step on the first frame and passes each image to the detector.
 * onSuccess() reads the current step from the shared VSession, acts only when exactly one face is
 * found, and ends each step by setting a next state, reporting the step, or setting a failure
 * code. startSpeech() switches the session into a spoken-prompt wait and records which step to
 * resume. Runnables posted on the main looper fail or advance steps that run past their time; all
 * of this shares the public counters and flags below.
 */
package com.torletor.idverify.facedetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.valrevia.enverify.R;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.ImageConvertUtils;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.TextBuilder;
import com.torletor.idverify.VisionProcessorBase;
import com.torletor.idverify.models.CustomerChip;
import com.torletor.idverify.models.CustomerFace;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.utils.Speech;
import com.torletor.idverify.webrtc.RtcCallManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Random;

/**
 * Face detector that runs the liveness check steps.
 */
public final class FaceLivenessDetector extends VisionProcessorBase<List<Face>> {

    /**
     * ML Kit client built from the options passed to the constructor. stop() closes it, so no
     * frames can be processed after that.
     */
    public final FaceDetector detector;

    /**
     * Overwritten from session.getNextState() at the start of every onSuccess call, and passed to
     * FaceOvalGraphic for drawing.
     */
    public IDVerifyState currentState = IDVerifyState.FACE_DETECTED;
    /**
     * Set once a face image is stored in the FACE_DETECTED step. It blocks a second capture, lets
     * faceTimeout know capture happened, and turns on no-face counting.
     */
    public boolean faceCaptured = false;
    /**
     * Guards the first-frame setup in detect() so that it runs only once for this instance.
     */
    public boolean detectionStarted = false;

    /**
     * Counts smiling frames since the smile step started. It is not reset on a non-smiling frame,
     * so the frames need not be consecutive.
     */
    public int smileCount =0;
    public int leftEyeCount=0;
    public int rightEyeCount=0;
    public int eyeCloseCount=0;
    /**
     * Closed-eye frames the EYE_CLOSE step needs. Outside a video call it is multiplied by five
     * when the step starts, so 2 becomes 10.
     */
    public int eyeCloseThreshold =2;
    /**
     * Frames with both eyes open during EYE_CLOSE_INTERVAL. A third such frame fails the step.
     */
    public int eyeCloseSampleCount =0;
    /**
     * Frames seen in a single-eye step. Evaluation happens on the tenth frame, because the old
     * value is compared with 8.
     */
    public int eyeCheckFrames =0;
    /**
     * Frames without exactly one face after capture. It is set to -50 after a failure, so dozens
     * more frames are needed before it can fire again.
     */
    public int noFaceFrames=0;

    /**
     * Stays -1 until a face is captured. After that, a single face with a different tracking id is
     * treated as a new person.
     */
    public int trackingId=-1;

    public VSession session;
    public CustomerFace customerFace;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Start time and wait length in ms for the current prompt, both set by startSpeech. They are
     * checked in FACE_WAITSPEAK and FACE_COMPLETED.
     */
    public long stateStartTime;
    public int stateTimeout;
    /**
     * Prompt text drawn by FaceOvalGraphic. It holds a single space until the first prompt sets
     * it.
     */
    public String statusText=" ";
    public Speech speech;
    /**
     * Step to resume after a prompt finishes. When it is FACE_COMPLETED, the face-lost and
     * face-changed failures are suppressed.
     */
    public IDVerifyState pendingState;
    public final Context context;
    /**
     * When true, the next frame in a step starts it (prompt and timeout). When false, frames are
     * checked against the step's goal. Passing through FACE_WAITSPEAK flips it.
     */
    public boolean stepReady = true;


    /**
     * Its analyzing flag is cleared whenever the check ends, either in a failure code or at
     * completion.
     */
    public final RtcCallManager callManager = RtcCallManager.getInstance();

    /**
     * Angle samples for the current head-turn step. A new list is created on the step's first
     * frame, and isHeadTurnComplete may add a marker value to it.
     */
    public ArrayList<Float> headAngles = new ArrayList<>();
    /**
     * Fires if a head turn does not finish in time. It hands the collected samples to the session
     * and fails with FaceAngleFailure.
     */
    public Runnable angleTimeout = () -> {
        session.setAngles(headAngles);
        session.setErrorState(IDVerifyFailureCode.FaceAngleFailure);
        callManager.analyzing = false;
    };

    /**
     * Fails with faceNotFound only if no face was captured and the flow is not already completing.
     * This covers the case where capture succeeded but the handler was not removed.
     */
    public Runnable faceTimeout = () -> {
        if(pendingState != IDVerifyState.FACE_COMPLETED && !faceCaptured){
            session.setErrorState(IDVerifyFailureCode.faceNotFound);
            callManager.analyzing = false;
        }
    };
    /**
     * Fires when the smile step runs out of time. It sets SmilingCheckFailure and clears the smile
     * count.
     */
    public Runnable smileTimeout = () -> {
        session.setErrorState(IDVerifyFailureCode.SmilingCheckFailure);
        smileCount = 0;
        callManager.analyzing = false;
    };
    /**
     * Fires when too few closed-eye frames arrive before the EYE_CLOSE timeout. It sets
     * EyeCloseCheckFailure and clears the count.
     */
    public Runnable eyeCloseTimeout = () -> {
        eyeCloseCount =0;
        session.setErrorState(IDVerifyFailureCode.EyeCloseCheckFailure);
        callManager.analyzing = false;
    };
    /**
     * Ends the random closed-eye interval successfully. Setting stepReady to true makes
     * EYE_OPEN_INTERVAL start with its own prompt.
     */
    public Runnable eyeOpenTimeout = () -> {
        stepReady = true;
        session.setNextState(IDVerifyState.EYE_OPEN_INTERVAL);
    };



    /**
     * Sets up the detector, then initializes the session, face, and chip singletons with the
     * context before any frame arrives. customerFace.init runs before initialize.
     */
    public FaceLivenessDetector(Context context, FaceDetectorOptions options) {
        Log.v("b", "Face detector options: " + options);

        detector = FaceDetection.getClient(options);
        session = VSession.getInstance();
        session.init(context);
        customerFace = CustomerFace.getInstance();
        customerFace.init(context);
        customerFace.initialize();
        CustomerChip.getInstance().init(context);
        speech = Speech.getInstance();
        this.context = context;
    }

    /**
     * Runs the base-class shutdown first, then releases the ML Kit detector. The FACE_COMPLETED
     * path calls this to end processing.
     */
    @Override
    public final void stop() {
        super.stop();

        detector.close();
    }

    /**
     * Called for each frame before detection. The setup below runs only on the first call.
     */
    @Override
    public final Task<List<Face>> detect(InputImage image) {
        //Start the face capture step on the first frame
        if(!detectionStarted) {
            // If the session already points at SMILE_DETECTED, face capture is skipped. Otherwise
            // the face timeout is armed and the capture prompt is started.
            if (session.getNextState() != IDVerifyState.SMILE_DETECTED) {
                // The extra 3000 ms matches the prompt's minimum wait passed to startSpeech on the
                // next line.
                mainHandler.postDelayed(faceTimeout, session.getFaceDetectTimeout() + 3000);
                startSpeech(3000, IDVerifyState.FACE_DETECTED,
                        R.string.stt_face_capture,
                        R.raw.stt_face_capture,
                        R.string.stt_face_capture_off);
                // Clears any previously stored face so that an earlier capture cannot be uploaded.
                customerFace.setFace(null);
            }
            detectionStarted = true;
        }
        return detector.process(image);
    }

    /**
     * Handles the detector result for one frame. The first switch deals with the wait and finish
     * states, which do not need a face. The second switch runs the active step against the single
     * detected face.
     */
    @Override
    public final void onSuccess(
            @NonNull List<Face> faces, @NonNull GraphicOverlay graphicOverlay) {
        currentState = session.getNextState();
        //Video call not started yet: drop pending timeouts
        if(session.isVideoCall() && !session.isCallStarted()) {
            // While a video call has not started, every pending timeout is dropped on every frame,
            // so no step can time out before the call begins.
            mainHandler.removeCallbacksAndMessages(null);
        }
        switch (currentState) {
            case FACE_WAITSTATE:
                break;
            case FACE_WAITSPEAK:
                //If voice not completed in stipulated time
                if((System.currentTimeMillis()-stateStartTime)>stateTimeout){
                    session.setNextState(pendingState);
                    stepReady = !stepReady;
                }
                break;
            case FACE_DETECTED:
                break;
            case SMILE_DETECTED:
                break;
            case EYE_CLOSE:
                break;
            case EYE_CLOSE_INTERVAL:
                break;
            case EYE_OPEN_INTERVAL:
                break;
            case LEFTEYE_CLOSE:
                break;
            case RIGHTEYE_CLOSE:
                break;
            case FACE_LEFT:
                break;
            case FACE_RIGHT:
                break;
            case FACE_UP:
                break;
            case FACE_COMPLETED:
                //Wait till voice completed then set state
                if (stepReady) {
                    startSpeech(3000, IDVerifyState.FACE_COMPLETED,
                            R.string.stt_completed,
                            R.raw.stt_completed,
                            R.string.stt_completed_off);

                    customerFace.uploadFaces();
                } else {
                    Log.d("b", TextBuilder.start("Timer ").append(stateTimeout).append(" ").append(stateStartTime).append(" ").append(System.currentTimeMillis()).toString());
                    // The elapsed time is measured from the same startSpeech timestamp that
                    // FACE_WAITSPEAK used.
                    if ((System.currentTimeMillis() - stateStartTime) > stateTimeout) {
                        // Stops detection, parks the session in FACE_WAITSTATE, and reports
                        // FACE_COMPLETED as the finished step.
                        stop();
                        //changing state to waitstate till the next state determined
                        session.setNextState(IDVerifyState.FACE_WAITSTATE);
                        session.setState(currentState);
                        callManager.analyzing = false;
                    }
                }
                break;
        }

        // Exactly one face is required. Zero faces or several faces take the else branch below.
        if (faces.size() == 1)
        {
            Face face = faces.get(0);
            IDVerifyFailureCode errorState = session.getFailureCode();
            // Face steps are skipped once the session holds any of these five failure codes.
            if(errorState != IDVerifyFailureCode.SmilingCheckFailure &&
                    errorState != IDVerifyFailureCode.EyeCloseCheckFailure &&
                    errorState != IDVerifyFailureCode.EyeOpenCheckFailure &&
                    errorState != IDVerifyFailureCode.FaceAngleFailure &&
                    errorState != IDVerifyFailureCode.faceNotFound) {
                // After capture, a single face with a different tracking id fails the check as
                // faceNotFound and cancels every timer. This is skipped when the id is null or the
                // flow is completing.
                if (trackingId != -1 && face.getTrackingId() != null && trackingId != face.getTrackingId() && pendingState != IDVerifyState.FACE_COMPLETED) {
                    session.setErrorState(IDVerifyFailureCode.faceNotFound);
                    mainHandler.removeCallbacksAndMessages(null);
                    session.setNextState(IDVerifyState.FACE_WAITSTATE);
                    stepReady = true;
                }
                else
                {
                    // The graphic works out whether the face sits inside the on-screen oval. It is
                    // added to the overlay after the step switch, including when a case breaks
                    // early.
                    FaceOvalGraphic faceGraphic = new FaceOvalGraphic(graphicOverlay, face, currentState, statusText);

                    switch (currentState) {
                        case FACE_WAITSTATE:
                            break;
                        case FACE_WAITSPEAK:
                            break;
                        // Captures the reference face once it sits inside the oval and meets the
                        // pose rules below.
                        case FACE_DETECTED:
                            //Face is inside the circle
                            if (faceGraphic.faceInside) {
                                //Eyes open, not smiling, face within central position and not already captured, then capture the image
                                if (face.getLeftEyeOpenProbability() != null && face.getLeftEyeOpenProbability() > 1.0 - session.getEyeCloseCalibration() &&
                                        face.getRightEyeOpenProbability() != null && face.getRightEyeOpenProbability() > 1.0 - session.getEyeCloseCalibration() &&
                                        face.getSmilingProbability() != null && face.getSmilingProbability() < session.getSmilingCalibration() &&
                                        face.getHeadEulerAngleY() > -12 && face.getHeadEulerAngleY() < 12 &&
                                        face.getHeadEulerAngleZ() > -8 && face.getHeadEulerAngleZ() < 8 &&
                                        !faceCaptured) {

                                    Rect bounds = face.getBoundingBox();

                                    Bitmap currentFrame;
                                    //For video call we use the image we got from webrtc
                                    if(session.isVideoCall())
                                        currentFrame = getVideoFrame();
                                    else{
                                        //Otherwise take the frame from the camera image
                                        currentFrame = null;
                                        ImageProxy image = this.imageProxy;
                                        try {
                                            // Builds an upright bitmap from the camera frame using
                                            // its rotation. On MlKitException, the break leaves
                                            // the step switch without capturing, and the face
                                            // timeout stays armed.
                                            @SuppressLint("UnsafeOptInUsageError") InputImage inputImage = InputImage.fromMediaImage(Objects.requireNonNull(image.getImage()), image.getImageInfo().getRotationDegrees());
                                            currentFrame = ImageConvertUtils.getInstance().getUpRightBitmap(inputImage);
                                        } catch (MlKitException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                    //Remove face detector timeout as we found a right face to capture
                                    mainHandler.removeCallbacks(faceTimeout);

                                    Bitmap croppedBitmap = null;
                                    // A box fully inside the frame, with left and top above zero,
                                    // is cropped as is.
                                    if(bounds.left > 0 && bounds.top > 0 && (bounds.left+bounds.width()) <= Objects.requireNonNull(currentFrame).getWidth()
                                            && (bounds.top+bounds.height()) <= currentFrame.getHeight()) {
                                        croppedBitmap = Bitmap.createBitmap(currentFrame, bounds.left, bounds.top, bounds.width(), bounds.height());
                                    }
                                    else{
                                        // Otherwise left and top are clamped to 0. An overrunning
                                        // width or height is cut to a fixed frame size minus the
                                        // offset. For example, outside a call, left 400 with width
                                        // 120 gives 520 > frame width 480, so the width becomes
                                        // 480 - 400 = 80.
                                        int maxWidth = session.isVideoCall() ? 720 : 480;
                                        int maxHeight = session.isVideoCall() ? 1280 : 640;
                                        int left = Math.max(bounds.left, 0);
                                        int top = Math.max(bounds.top, 0);
                                        int width = (left + bounds.width()) > Objects.requireNonNull(currentFrame).getWidth() ? maxWidth - left : bounds.width();
                                        int height = (top + bounds.height()) > currentFrame.getHeight() ? maxHeight - top : bounds.height();
                                        croppedBitmap = Bitmap.createBitmap(currentFrame, left, top, width, height);
                                    }

                                    // The crop is stretched to 320x320 whatever its aspect ratio,
                                    // then encoded as JPEG at quality 100.
                                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, 320, 320, true);
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                                    byte[] imageInByte = stream.toByteArray();

                                    customerFace.setFace(imageInByte);
                                    customerFace.setSmilingConfidence(face.getSmilingProbability() == null ? 0.0 : face.getSmilingProbability());
                                    // Eye values are stored crossed: the customer's left-eye field
                                    // gets the detector's right-eye probability. Every later eye
                                    // field follows the same crossing.
                                    customerFace.setLeftEyeOpenConfidence(face.getRightEyeOpenProbability());
                                    customerFace.setRightEyeOpenConfidence(face.getLeftEyeOpenProbability());
                                    faceCaptured = true;
                                    //Wait until the next state is determined
                                    session.setNextState(IDVerifyState.FACE_WAITSTATE);
                                    session.setState(currentState);
                                    // A null tracking id is stored as 0 rather than -1.
                                    trackingId = face.getTrackingId() != null ? face.getTrackingId() : 0;
                                    stepReady = true;
                                }
                            }
                            break;
                        case SMILE_DETECTED:
                            // On the first frame of the step, the count is reset, a timeout is
                            // armed that includes the 1500 ms prompt wait, and the prompt starts.
                            if (stepReady) {
                                smileCount = 0;
                                mainHandler.postDelayed(smileTimeout, session.getFaceEyeSmileAngleTimeout() + 1500);
                                startSpeech((1500),
                                        IDVerifyState.SMILE_DETECTED,
                                        R.string.stt_smile,
                                        R.raw.stt_smile,
                                        R.string.stt_smile_off);
                            } else {
                                // A frame counts only if the smiling probability exceeds the
                                // calibration. A null probability never counts.
                                if(face.getSmilingProbability() != null &&
                                        face.getSmilingProbability() > session.getSmilingCalibration())
                                {
                                    //Require 2 frames with smiling detected (1 on video call)
                                    int smileThreshold = session.isVideoCall() ? 1 : 2;
                                    // Pre-increment means the second smiling frame passes outside
                                    // a call, and the first passes inside one.
                                    if(++smileCount >= smileThreshold) {
                                        mainHandler.removeCallbacks(smileTimeout);
                                        customerFace.setSmilingConfidence(face.getSmilingProbability());
                                        session.setNextState(IDVerifyState.FACE_WAITSTATE);
                                        session.setState(currentState);
                                        stepReady = true;
                                    }
                                }
                            }

                            break;
                        case EYE_CLOSE:
                            // Unlike the smile step, there is no else branch here. The frame that
                            // starts the step is also checked for closed eyes below.
                            if (stepReady) {
                                eyeCloseCount=0;
                                eyeCloseThreshold = session.isVideoCall() ? eyeCloseThreshold : 5*eyeCloseThreshold;
                                mainHandler.postDelayed(eyeCloseTimeout, session.getFaceEyeSmileAngleTimeout() + 2000);
                                startSpeech((2000),
                                        IDVerifyState.EYE_CLOSE,
                                        R.string.stt_eye_close,
                                        R.raw.stt_eye_close,
                                        R.string.stt_eye_close_off);
                            }
                                // Either eye below the calibration counts as closed. For example,
                                // with calibration 0.3, a left probability of 0.2 counts even if
                                // the right eye is open.
                                if ((face.getLeftEyeOpenProbability() != null && face.getLeftEyeOpenProbability() < session.getEyeCloseCalibration()) ||
                                        (face.getRightEyeOpenProbability() != null && face.getRightEyeOpenProbability() < session.getEyeCloseCalibration())) {
                                    //Check close count
                                    if(++eyeCloseCount>=eyeCloseThreshold) {
                                        mainHandler.removeCallbacks(eyeCloseTimeout);
                                        // Close confidence is 1 minus the crossed open
                                        // probability. A null probability gives 1.0.
                                        customerFace.setLeftEyeCloseConfidence(1.0 - (face.getRightEyeOpenProbability() != null ? face.getRightEyeOpenProbability() : 0F));
                                        customerFace.setRightEyeCloseConfidence(1.0 - (face.getLeftEyeOpenProbability() != null ? face.getLeftEyeOpenProbability() : 0F));

                                        session.setNextState(IDVerifyState.FACE_WAITSTATE);
                                        session.setState(currentState);
                                        stepReady = true;
                                    }
                                }
                            break;
                        case EYE_CLOSE_INTERVAL:
                            // Starts the timed closed-eye interval with its prompt and clears the
                            // open-frame count.
                            if (stepReady) {
                                eyeCloseSampleCount=0;
                                startSpeech((3000),
                                        IDVerifyState.EYE_CLOSE_INTERVAL,
                                        R.string.stt_eye_close_interval,
                                        R.raw.stt_eye_close_interval,
                                        R.string.stt_eye_close_off);
                                // nextInt(n) returns 0 to n-1, so the delay is 1000 to n+999 ms.
                                // For example, a max time of 3 gives 1000–3999 ms, and with the
                                // 3000 ms prompt the eyes-open signal comes 4000–6999 ms later. A
                                // max time of zero or less makes nextInt throw.
                                int randomDelay = (new Random().nextInt(session.getEyeCloseMaxTime()*1000)) + 1000;
                                mainHandler.postDelayed(eyeOpenTimeout, randomDelay + 3000);
                                Log.d("b", "Random time : " + randomDelay);
                            }
                            else {
                                // Both eyes open beyond 1 minus the calibration counts as opening
                                // the eyes too early.
                                if ((face.getLeftEyeOpenProbability() != null && face.getLeftEyeOpenProbability() > 1.0 - session.getEyeCloseCalibration()) &&
                                        (face.getRightEyeOpenProbability() != null && face.getRightEyeOpenProbability() > 1.0 - session.getEyeCloseCalibration())) {
                                    eyeCloseSampleCount++;
                                }
                                // Close confidences are overwritten on every frame, so they hold
                                // the last frame's values when the interval ends.
                                customerFace.setLeftEyeCloseConfidence(1.0 - (face.getRightEyeOpenProbability() != null ? face.getRightEyeOpenProbability() : 0F));
                                customerFace.setRightEyeCloseConfidence(1.0 - (face.getLeftEyeOpenProbability() != null ? face.getLeftEyeOpenProbability() : 0F));

                                // The third early-open frame fails the step and cancels the
                                // eyes-open signal, so that signal cannot advance a failed step.
                                if(eyeCloseSampleCount>2) {
                                    session.setErrorState(IDVerifyFailureCode.EyeCloseCheckFailure);
                                    mainHandler.removeCallbacks(eyeOpenTimeout);
                                }
                            }

                            break;
                        case EYE_OPEN_INTERVAL:
                            // Starts the eyes-open step with its prompt and resets the count of
                            // frames with an eye still closed.
                            if(stepReady){
                                eyeCloseCount=0;
                                startSpeech((1500),
                                        IDVerifyState.EYE_OPEN_INTERVAL,
                                        R.string.stt_eye_open,
                                        R.raw.stt_eye_open,
                                        R.string.stt_eye_close_off);
                            }else {
                                // Threshold for an open eye. For example, calibration 0.3 gives
                                // 0.7.
                                double eyeOpenCalibration = 1.0 - session.getEyeCloseCalibration();
                                if ((face.getLeftEyeOpenProbability() != null && face.getLeftEyeOpenProbability() < eyeOpenCalibration) ||
                                        (face.getRightEyeOpenProbability() != null && face.getRightEyeOpenProbability() < eyeOpenCalibration)) {
                                    eyeCloseCount++;
                                } else{
                                    // Both eyes are open (or their probabilities are null), so the
                                    // face is cropped from the current camera frame. This happens
                                    // only when the box has positive left, top, and size.
                                    Rect bounds = face.getBoundingBox();
                                    if(bounds.left > 0 && bounds.top > 0 && bounds.width() > 0 && bounds.height() > 0) {
                                        Bitmap croppedBitmap = null;
                                        ImageProxy image = this.imageProxy;
                                        try {
                                            @SuppressLint("UnsafeOptInUsageError") InputImage inputImage = InputImage.fromMediaImage(Objects.requireNonNull(image.getImage()), image.getImageInfo().getRotationDegrees());
                                            Bitmap currentFrame = ImageConvertUtils.getInstance().getUpRightBitmap(inputImage);
                                            // Unlike the capture step, the box is not clamped
                                            // here. A box past the frame edge makes createBitmap
                                            // throw.
                                            croppedBitmap = Bitmap.createBitmap(currentFrame, bounds.left, bounds.top, bounds.width(), bounds.height());
                                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, 320, 320, true);
                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                                            byte[] imageInByte = stream.toByteArray();
                                            customerFace.setEyeFace(imageInByte);
                                        } catch (MlKitException e) {
                                            e.printStackTrace();
                                        }

                                            // The step completes even if the crop failed with
                                            // MlKitException, because these lines sit after the
                                            // catch.
                                            stepReady = true;
                                            session.setNextState(IDVerifyState.FACE_WAITSTATE);
                                            session.setState(currentState);

                                    }
                                }
                                // Open confidences are refreshed on every checked frame, crossed,
                                // with null stored as 0.
                                customerFace.setLeftEyeOpenConfidence(face.getRightEyeOpenProbability() != null ? face.getRightEyeOpenProbability() : 0);
                                customerFace.setRightEyeOpenConfidence(face.getLeftEyeOpenProbability() != null ? face.getLeftEyeOpenProbability() : 0);
                                // The eleventh frame with an eye below the open threshold fails
                                // the step. No timer bounds this step.
                                if(eyeCloseCount > 10){
                                    session.setErrorState(IDVerifyFailureCode.EyeOpenCheckFailure);
                                }
                            }
                            break;

                        case RIGHTEYE_CLOSE:
                            // Starts the step and resets its counters. The starting frame is still
                            // counted below.
                            if (stepReady) {
                                eyeCheckFrames = 0;
                                rightEyeCount = 0;
                                startSpeech((3000),
                                        IDVerifyState.RIGHTEYE_CLOSE,
                                        R.string.stt_righteye_close,
                                        R.raw.stt_righteye_close,
                                        R.string.stt_righteye_close_off);
                            }

                            if (face.getRightEyeOpenProbability() != null && face.getRightEyeOpenProbability() < session.getEyeCloseCalibration()) {
                                rightEyeCount++;
                            }

                            // Post-increment compares the old value, so the tenth frame decides.
                            // At least 5 closed frames out of 10 pass. On failure the counters
                            // reset, and a new 10-frame window starts if frames keep arriving.
                            if (eyeCheckFrames++ > 8) {
                                if (rightEyeCount > 4) {
                                    session.setNextState(IDVerifyState.FACE_WAITSTATE);
                                    session.setState(currentState);
                                    stepReady = true;
                                } else {
                                    session.setErrorState(IDVerifyFailureCode.RightEyeCloseCheckFailure);
                                    eyeCheckFrames = 0;
                                    rightEyeCount = 0;
                                }
                            }
                            break;

                        case LEFTEYE_CLOSE:
                            // Starts the step and resets its counters. The starting frame is still
                            // counted below.
                            if (stepReady) {
                                eyeCheckFrames = 0;
                                leftEyeCount = 0;
                                startSpeech((3000),
                                        IDVerifyState.LEFTEYE_CLOSE,
                                        R.string.stt_lefteye_close,
                                        R.raw.stt_lefteye_close,
                                        R.string.stt_lefteye_close_off);
                            }

                            if (face.getLeftEyeOpenProbability() != null && face.getLeftEyeOpenProbability() < session.getEyeCloseCalibration()) {
                                leftEyeCount++;
                            }

                            // Same 10-frame window as RIGHTEYE_CLOSE: more than 4 closed left-eye
                            // frames pass. Otherwise LeftEyeCloseCheckFailure is set and the
                            // window restarts.
                            if (eyeCheckFrames++ > 8) {
                                if (leftEyeCount > 4) {
                                    session.setNextState(IDVerifyState.FACE_WAITSTATE);
                                    session.setState(currentState);
                                    stepReady = true;
                                } else {
                                    session.setErrorState(IDVerifyFailureCode.LeftEyeCloseCheckFailure);
                                    eyeCheckFrames = 0;
                                    leftEyeCount = 0;
                                }
                            }
                            break;
                        case FACE_LEFT:
                            // A fresh sample list is created on the step's first frame, and that
                            // frame's yaw is its first sample.
                            if (stepReady) headAngles = new ArrayList<>();
                            headAngles.add(face.getHeadEulerAngleY());

                            if (stepReady) {
                                // The timeout includes the 100 ms minimum prompt wait.
                                mainHandler.postDelayed(angleTimeout, session.getFaceEyeSmileAngleTimeout() + 100);
                                startSpeech((100),
                                        IDVerifyState.FACE_LEFT,
                                        R.string.stt_face_left,
                                        R.raw.stt_face_left,
                                        R.string.stt_face_left_off);
                            } else {
                                // Yaw above 35 ends the step. The samples go to the session, and
                                // isHeadTurnComplete decides between reporting the step and
                                // FaceAngleFailure. Either way the timeout is cancelled.
                                if (face.getHeadEulerAngleY() > 35) {
                                    session.setAngles(headAngles);
                                    if(isHeadTurnComplete()){
                                        session.setState(currentState);
                                    }
                                    else
                                        session.setErrorState(IDVerifyFailureCode.FaceAngleFailure);

                                    mainHandler.removeCallbacks(angleTimeout);
                                    stepReady = true;
                                }
                                // Yaw below -35 or pitch above 30 fails at once.
                                if(face.getHeadEulerAngleY() < -35 || face.getHeadEulerAngleX() > 30){
                                    session.setErrorState(IDVerifyFailureCode.FaceAngleFailure);
                                    mainHandler.removeCallbacks(angleTimeout);
                                    stepReady = true;
                                }
                            }

                            break;
                        case FACE_RIGHT:
                            // A fresh sample list is created on the step's first frame, and that
                            // frame's yaw is its first sample.
                            if (stepReady) headAngles = new ArrayList<>();
                            headAngles.add(face.getHeadEulerAngleY());

                            if (stepReady) {
                                mainHandler.postDelayed(angleTimeout, session.getFaceEyeSmileAngleTimeout() + 100);
                                startSpeech((100),
                                        IDVerifyState.FACE_RIGHT,
                                        R.string.stt_face_right,
                                        R.raw.stt_face_right,
                                        R.string.stt_face_right_off);
                            } else {
                                // Mirror of FACE_LEFT: yaw below -35 ends the step and is judged
                                // by isHeadTurnComplete.
                                if (face.getHeadEulerAngleY() < -35) {
                                    session.setAngles(headAngles);
                                    if(isHeadTurnComplete()){
                                        session.setState(currentState);
                                    }
                                    else
                                        session.setErrorState(IDVerifyFailureCode.FaceAngleFailure);

                                    mainHandler.removeCallbacks(angleTimeout);
                                    stepReady = true;
                                }
                                // Yaw above 35 or pitch above 30 fails at once.
                                if(face.getHeadEulerAngleY() > 35 || face.getHeadEulerAngleX() > 30){
                                    session.setErrorState(IDVerifyFailureCode.FaceAngleFailure);
                                    mainHandler.removeCallbacks(angleTimeout);
                                    stepReady = true;
                                }
                            }

                            break;
                        case FACE_UP:
                            // This step samples pitch (X) rather than yaw.
                            if (stepReady) headAngles = new ArrayList<>();
                            headAngles.add(face.getHeadEulerAngleX());

                            if (stepReady) {
                                mainHandler.postDelayed(angleTimeout, session.getFaceEyeSmileAngleTimeout() + 100);
                                startSpeech((100),
                                        IDVerifyState.FACE_UP,
                                        R.string.stt_face_up,
                                        R.raw.stt_face_up,
                                        R.string.stt_face_up_off);
                            } else {
                                // Pitch above 30 ends the step and is judged by
                                // isHeadTurnComplete.
                                if (face.getHeadEulerAngleX() > 30) {
                                    session.setAngles(headAngles);
                                    if(isHeadTurnComplete()){
                                        session.setState(currentState);
                                    }
                                    else
                                        session.setErrorState(IDVerifyFailureCode.FaceAngleFailure);

                                    mainHandler.removeCallbacks(angleTimeout);
                                    stepReady = true;
                                }
                                // Yaw beyond ±35 in either direction fails at once.
                                if(face.getHeadEulerAngleY() < -35 || face.getHeadEulerAngleY() > 35){
                                    session.setErrorState(IDVerifyFailureCode.FaceAngleFailure);
                                    mainHandler.removeCallbacks(angleTimeout);
                                    stepReady = true;
                                }
                            }

                            break;
                        case FACE_COMPLETED:
                            break;
                    }
                    graphicOverlay.add(faceGraphic);
                }
            }
        }
        else{
            // The oval is still drawn without a face so the prompt stays visible.
            graphicOverlay.add(new FaceOvalGraphic(graphicOverlay, null, currentState, statusText));
            // Missing-face frames are counted only after capture and before completion, so losing
            // the face earlier is handled by the face timeout instead.
            if(faceCaptured && pendingState != IDVerifyState.FACE_COMPLETED){
                noFaceFrames++;
                if(noFaceFrames>session.getLivenessCalibration()){
                    // Every timer is cleared before the failure so that no later timeout can
                    // overwrite the failure code.
                    mainHandler.removeCallbacksAndMessages(null);
                    session.setErrorState(IDVerifyFailureCode.faceNotFound);
                    noFaceFrames = -50;
                    callManager.analyzing = false;
                }
            }
        }
    }

    /**
     * Parks the flow in FACE_WAITSPEAK until the prompt ends, then onSuccess resumes targetState.
     * The text from resource sto goes to the overlay, and note and sob are handed to Speech.
     */
    public final void startSpeech(int minimumWaitTime, IDVerifyState targetState, int sto, int note, int sob) {
        session.setNextState(IDVerifyState.FACE_WAITSPEAK);
        stateStartTime = System.currentTimeMillis();
        stateTimeout = minimumWaitTime;
        pendingState = targetState;
        statusText = context.getString(sto);
        // A non-negative duration replaces the minimum wait, even if it is shorter. For example, a
        // minimum of 3000 with a duration of 2400 waits 2400 ms; a negative duration keeps 3000.
        int duration = speech.startSpeak(note, sob);
        if(duration >= 0)
            stateTimeout = duration;
    }

    /**
     * Only logs the error. The step, counters, and timers are left unchanged, so pending timeouts
     * still fire.
     */
    @Override
    public final void onFailure(@NonNull Exception e, @NonNull GraphicOverlay graphicOverlay) {
        Log.e("b", "Face detection failed " + e);
    }

    /**
     * Walks the samples from newest to oldest using absolute angles. Each step where the newer
     * value exceeds the older by more than 1.5 and less than 15 degrees counts, and reaching the
     * face-angle calibration returns true. The list must be non-empty, which holds because each
     * checked frame adds a sample first.
     */
    public final boolean isHeadTurnComplete(){
        ListIterator<Float> li = headAngles.listIterator(headAngles.size());
        float last = Math.abs(li.previous());
        int increaseCount=0;

        while(li.hasPrevious()){
            float current = Math.abs(li.previous());
            float diff = last - current;
            // For example, absolute samples 5, 12, 20, 28, 36 give steps of 8, 8, 8 and 7, so a
            // calibration of 3 passes on the third step.
            if(diff > 1.5 && diff < 15){
                increaseCount++;
                if(increaseCount >= session.getFaceAngleCalibration()) {
                    return true;
                }
            }
            else if(diff >= 15){
                headAngles.add(diff);
                return false;
            }
            last = current;
        }
        // Running out of samples without enough smooth steps appends 100 as a marker and returns
        // false.
        headAngles.add(100F);
        return false;
    }
}
