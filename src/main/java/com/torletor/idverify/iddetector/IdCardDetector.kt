/*
 * Finds the back and then the front of an ID card in camera frames with a TensorFlow Lite
 * detection model, saves JPEG crops of each page and of the largest face on the front, and moves
 * the shared VSession state forward. Frames arrive through processImageProxy or onFrame, depending
 * on their source. Both read VSession.nextState, run runModelAsync on a 720x720 crop, and pass the
 * result to handleBackPage or handleFrontPage, which accept a box only through findIdCardRect. An
 * accepted page calls showStateMessage, which switches to TEXT_WAITSPEAK, speaks a prompt and
 * records a fallback state and timeout that later frames use to leave the wait. The interpreter
 * and delegate are built in init and released by stop.
 */
package com.torletor.idverify.iddetector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import android.util.Log
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.camera.core.ImageProxy
import com.valrevia.enverify.R
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.torletor.idverify.CallListener
import com.torletor.idverify.FrameInfo
import com.torletor.idverify.GraphicOverlay
import com.torletor.idverify.carddetector.CardTextParser
import com.torletor.idverify.models.CustomerIdentityDoc
import com.torletor.idverify.models.IDVerifyFailureCode
import com.torletor.idverify.models.IDVerifyState
import com.torletor.idverify.models.VSession
import com.torletor.idverify.utils.EncryptedModelLoader
import com.torletor.idverify.utils.Speech
import com.torletor.idverify.utils.YuvBitmapConverter
import com.torletor.idverify.webrtc.RtcCallManager
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.nnapi.NnApiDelegate
import org.tensorflow.lite.support.common.FileUtil
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class IdCardDetector(private val context: Context) : CallListener {
    /**
     * Created only on API 28 and above, and kept so that stop can close it.
     */
    private var nnApiDelegate: NnApiDelegate? = null
    /**
     * Stays null if building the model fails in init; runModelAsync then fails its task instead of
     * running.
     */
    private var interpreter: Interpreter? = null
    /**
     * Class labels indexed by the model's class output; stays null if labels.txt can't be read.
     */
    private var labels: List<String>? = null
    private var faceDetector: FaceDetector? = null

    /**
     * stateStartTime, timeoutMs and fallbackState are written together by showStateMessage and
     * read by the TEXT_WAITSPEAK branches to decide when the wait ends and where to go next.
     */
    private var stateStartTime = 0L
    private var timeoutMs: Int = 0
    private var fallbackState: IDVerifyState? = null
    /**
     * Text drawn by IdCardBackOverlay on every frame; it changes only in init and
     * showStateMessage.
     */
    private var stateMessage = " "
    /**
     * The first accepted front-page box only plays the front prompt; the card is captured on a
     * later accepted box.
     */
    private var frontPageNext = true
    /**
     * Reset when a wait state ends; once more than 30 whole seconds pass after it, either frame
     * entry point raises IDTextRecognitionTimeout.
     */
    private var lastCaptureTime = System.currentTimeMillis()
    /**
     * Used only by onFrame. It is cleared before inference and set again when the task
     * completes, whether it succeeds or fails, or when a wait state ends, so only one frame is in
     * flight at a time.
     */
    private var canCapture = true  // prevent parallel processing

    init {
        // Runs outside the try below, so an exception from the loader is not caught here.
        val model = EncryptedModelLoader().loadModel(context)
        try {
            // Reads the label list from the app assets.
            labels = FileUtil.loadLabels(context, "labels.txt")
        } catch (e: IOException) {
            Log.e(TAG, "Error reading label file", e)
        }

        try {
            val options = Interpreter.Options()

            // NNAPI delegate on API 28+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                nnApiDelegate = NnApiDelegate().also { options.addDelegate(it) }
            }

            // Load model
            val modelBuffer = ByteBuffer.allocateDirect(model.size)
            modelBuffer.order(ByteOrder.nativeOrder())
            modelBuffer.put(model)

            interpreter = Interpreter(modelBuffer, options)
            val faceDetectorOptions = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .build()

            // The face detector is created in the same try, so it stays null whenever building the
            // interpreter fails.
            faceDetector = FaceDetection.getClient(faceDetectorOptions)
        } catch (e: Throwable) {  // also TFLite's UnsatisfiedLinkError when its native library is missing
            Log.e(TAG, "Error reading Model", e)
        }

        // Detection starts with the back page, so the first prompt shown is the back-page text.
        stateMessage = context.getString(R.string.stt_txt_back)
        Log.d(TAG, "ID Card back capture started")
    }

    /**
     * from @CallListener
     */
    override fun processImageProxy(image: ImageProxy?, graphicOverlay: GraphicOverlay?, rotation: String?) {
        // The overlay is required, and the !! throws if it is null.
        graphicOverlay!!.clear()

        // Read once, so the overlay at the end shows this state even if a branch below changes
        // nextState.
        var currentState = VSession.getInstance().nextState
        // toSeconds truncates, so 30,999 ms counts as 30 and does not trip; 31,000 ms does. The
        // error is set, but the when below still uses the state read above.
        if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastCaptureTime) > 30) {
            VSession.getInstance().setErrorState(IDVerifyFailureCode.IDTextRecognitionTimeout)
        }

        when (currentState) {
            IDVerifyState.CARD_FRONT_DETECT -> {
                if (image != null) {
                    val imgBitmap = YuvBitmapConverter.toBitmap(image)
                    // Takes the 720x720 region starting at row 280, so the frame must be at least
                    // 720 wide and 1000 tall or createBitmap throws.
                    val imgBitmapCropped = imgBitmap?.let { Bitmap.createBitmap(it, 0, 280, 720, 720) }  // 720x720
                    // parallel processing
                    imgBitmapCropped?.also {
                        // This path has no canCapture guard; the ImageProxy stays open until
                        // inference completes, whether it succeeds or fails, and it is closed at
                        // once when no bitmap could be made.
                        runModelAsync(it).addOnSuccessListener { result ->
                            handleFrontPage(result, it)
                        }.addOnCompleteListener {
                            image.close()
                        }
                    } ?: image.close()
                }

            }

            IDVerifyState.CARD_BACK_DETECT -> {
                if (image != null) {
                    val imgBitmap = YuvBitmapConverter.toBitmap(image)
                    val imgBitmapCropped = imgBitmap?.let { Bitmap.createBitmap(it, 0, 280, 720, 720) }  // 720x720
                    // parallel processing
                    imgBitmapCropped?.also {
                        runModelAsync(it).addOnSuccessListener { result ->
                            handleBackPage(result, it)
                        }.addOnCompleteListener {
                            image.close()
                        }
                    } ?: image.close()
                }
            }

            // During a spoken prompt, frames are closed without detection until timeoutMs has
            // passed since stateStartTime.
            IDVerifyState.TEXT_WAITSPEAK -> {
                if (System.currentTimeMillis() - stateStartTime > timeoutMs) {
                    if (fallbackState == IDVerifyState.FAILURE) {
                        // A FAILURE fallback is reported through setErrorState with no failure
                        // code, and nextState is left unchanged.
                        VSession.getInstance().setErrorState(null)
                    } else {
                        VSession.getInstance().nextState = fallbackState
                    }
                    // Restarts the 30-second recognition timeout from the end of the prompt.
                    lastCaptureTime = System.currentTimeMillis()
                }
                image?.close()
            }

            // On completion this path closes the model through stop before reporting the state to
            // the session.
            IDVerifyState.IDDOC_COMPLETED -> {
                VSession.getInstance().ready = false
                stop()
                VSession.getInstance().setState(currentState)
                image?.close()
            }

            else -> {
                Log.d(TAG, "State not detected")
                image?.close()
            }
        }
        // The overlay is rebuilt on every frame from the state read at the top and the current
        // stateMessage.
        graphicOverlay.add(IdCardBackOverlay(graphicOverlay, currentState, stateMessage))
        graphicOverlay.invalidate()
    }

    override fun onFrame(
        yuvFrame: ByteBuffer?,
        frameInfo: FrameInfo?,
        graphicOverlay: GraphicOverlay?
    ) {
        // Same state read and 30-second timeout check as processImageProxy; the buffer is not
        // owned here, so nothing is closed.
        var currentState = VSession.getInstance().nextState
        if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastCaptureTime) > 30) {
            VSession.getInstance().setErrorState(IDVerifyFailureCode.IDTextRecognitionTimeout)
        }

        // Skips the per-frame log while a prompt is playing.
        if (currentState != IDVerifyState.TEXT_WAITSPEAK) {
            Log.d(TAG, "IDDetect State $currentState $canCapture")
        }

        when (currentState) {
            IDVerifyState.CARD_FRONT_DETECT -> {
                // skipped while a frame is already processing
                if (yuvFrame != null && canCapture) {
                    // Converts the raw buffer using frameInfo, then applies the same 720x720 crop
                    // at row 280.
                    val imgBitmap = YuvBitmapConverter.toBitmapFromBuffer(yuvFrame, frameInfo)
                    val imgBitmapCropped = imgBitmap?.let { Bitmap.createBitmap(it, 0, 280, 720, 720) }  // 720x720
                    // parallel processing
                    imgBitmapCropped?.also {
                        // Cleared before inference starts and set again in the complete listener,
                        // so frames that arrive meanwhile are dropped.
                        canCapture = false

                        runModelAsync(imgBitmapCropped).addOnSuccessListener { result ->
                            handleFrontPage(result, it)
                        }.addOnCompleteListener {
                            canCapture = true
                        }
                    }
                }
            }

            IDVerifyState.CARD_BACK_DETECT -> {
                // skipped while a frame is already processing
                if (yuvFrame != null && canCapture) {
                    val imgBitmap = YuvBitmapConverter.toBitmapFromBuffer(yuvFrame, frameInfo)
                    val imgBitmapCropped = imgBitmap?.let { Bitmap.createBitmap(it, 0, 280, 720, 720) }  // 720x720
                    // parallel processing
                    imgBitmapCropped?.also {
                        canCapture = false

                        runModelAsync(imgBitmapCropped).addOnSuccessListener { result ->
                            handleBackPage(result, it)
                        }.addOnCompleteListener {
                            canCapture = true
                        }
                    }
                }
            }

            IDVerifyState.TEXT_WAITSPEAK -> {
                if (System.currentTimeMillis() - stateStartTime > timeoutMs) {
                    if (fallbackState == IDVerifyState.FAILURE) {
                        VSession.getInstance().setErrorState(null)
                    } else {
                        VSession.getInstance().nextState = fallbackState
                    }
                    lastCaptureTime = System.currentTimeMillis()
                    // Also re-enables capture when a wait ends.
                    canCapture = true
                }
            }

            // Unlike processImageProxy, this path does not call stop; it switches the camera back
            // during a video call and turns off RtcCallManager analysis.
            IDVerifyState.IDDOC_COMPLETED -> {
                VSession.getInstance().ready = false
                val isVideoCall = VSession.getInstance().isVideoCall
                if (isVideoCall) RtcCallManager.getInstance().switchCamera()
                VSession.getInstance().setState(currentState)
                RtcCallManager.getInstance().analyzing = false
            }

            else -> {
                Log.d(TAG, "State not detected")
            }
        }

        // The overlay is cleared and refilled here but not invalidated.
        graphicOverlay!!.clear()
        graphicOverlay.add(IdCardBackOverlay(graphicOverlay, currentState, stateMessage))
    }

    override fun stop() {
        // The interpreter is closed before the delegate it was built with.
        interpreter?.close()
        nnApiDelegate?.close()
    }

    private fun showStateMessage(
        timeoutMs: Int,
        fallbackState: IDVerifyState,
        @StringRes stateMessageRes: Int,
        @RawRes soundRes: Int,
        @StringRes stringSoundOffRes: Int
    ) {
        // Returns early while a prompt is already playing, so a second detection finishing late
        // can't restart the timer or replace the fallback.
        if (VSession.getInstance().nextState == IDVerifyState.TEXT_WAITSPEAK) return

        VSession.getInstance().nextState = IDVerifyState.TEXT_WAITSPEAK
        stateStartTime = System.currentTimeMillis()
        // Qualified with this@ because the parameters shadow the fields of the same names.
        this@IdCardDetector.fallbackState = fallbackState
        stateMessage = context.getString(stateMessageRes)
        this@IdCardDetector.timeoutMs = timeoutMs

        // A non-negative speech duration replaces the given timeout; for example, 5000 passed in
        // with a speech duration of 3200 gives a 3200 ms wait.
        val soundDuration = Speech.getInstance().startSpeak(soundRes, stringSoundOffRes)
        if (soundDuration >= 0) this@IdCardDetector.timeoutMs = soundDuration.toInt()
    }

    /**
     * An accepted back-page box is saved as "backpage", then the detector waits 5 s, or for the
     * length of the speech, before returning to front detection.
     */
    private fun handleBackPage(
        output: MutableMap<Int, Any>,
        processingBitmap: Bitmap
    ) {
        // turi1b_all
        val target = "turi1b_all"
        // The keys and array shapes are the ones runModelAsync fills: 0 scores, 1 boxes, 2 count,
        // 3 classes.
        val outputScores = output[0] as Array<FloatArray>
        val outputLocations = output[1] as Array<Array<FloatArray>>
        val numDetections = output[2] as FloatArray
        val outputClasses = output[3] as Array<FloatArray>
        val rect = findIdCardRect(
            numDetections,
            outputClasses,
            outputLocations,
            outputScores,
            target
        )
        rect?.also {
            // If cropToJpeg returns null, the state does not change and the next frame tries
            // again.
            CardTextParser.cropToJpeg(processingBitmap, it)?.also { jpegBuffer ->
                CustomerIdentityDoc.instance.updateImage(jpegBuffer, "backpage")
                showStateMessage(
                    5000,
                    IDVerifyState.CARD_FRONT_DETECT,
                    R.string.stt_txt_back_completed,
                    R.raw.stt_txt_back_completed,
                    R.string.stt_txt_back_completed_off
                )
                Log.d(TAG, "ID Back page captured")
            }
        }
    }

    /**
     * Runs inference on a new single-thread executor created for each call and returns a Task of
     * the filled output map. Listeners added without an executor run on the main thread, so the
     * page handlers and the canCapture reset run there.
     */
    private fun runModelAsync(processingBitmap: Bitmap): Task<MutableMap<Int, Any>> {
        val taskCompletionSource = TaskCompletionSource<MutableMap<Int, Any>>()

        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            // Code here runs on a background thread
            val cropDim = processingBitmap.height.coerceAtMost(processingBitmap.width)

            // Crops the center to a square, scales it to the 320x320 model input, then normalizes
            // with mean 0 and stddev 1, which leaves the values unchanged.
            val imageProcessor =
                ImageProcessor.Builder()
                    .add(ResizeWithCropOrPadOp(cropDim, cropDim))
                    .add(ResizeOp(320, 320, ResizeOp.ResizeMethod.NEAREST_NEIGHBOR))
                    .add(NormalizeOp(0f, 1f))
                    .build()
            val tensorImage = TensorImage(DataType.UINT8)
            tensorImage.load(processingBitmap)
            val processedImage = imageProcessor.process(tensorImage)

            // Run inference
            interpreter?.let { interpret ->
                val input = arrayOf<Any>(processedImage.buffer)

                // This local shadows the companion constant with the same value; these output
                // shapes must match the model's outputs.
                val NUM_DETECTIONS = 25
                val outputLocations = Array(1) { Array(NUM_DETECTIONS) { FloatArray(4) } }
                val outputClasses = Array(1) { FloatArray(NUM_DETECTIONS) }
                val outputScores = Array(1) { FloatArray(NUM_DETECTIONS) }
                val numDetections = FloatArray(1)

                val modelOutput = mutableMapOf<Int, Any>()
                modelOutput[0] = outputScores
                modelOutput[1] = outputLocations
                modelOutput[2] = numDetections
                modelOutput[3] = outputClasses

                // Fills the preallocated arrays in modelOutput in place.
                interpret.runForMultipleInputsOutputs(input, modelOutput)

                taskCompletionSource.setResult(modelOutput)
            } ?: taskCompletionSource.setException(IllegalStateException("Interpreter not available"))
        }
        // shutdown still lets the queued task run, and the thread ends when the task finishes.
        executor.shutdown()
        return taskCompletionSource.task
    }

    /**
     * The first accepted front box plays the front prompt and waits 2 s, or for the length of the
     * speech, before returning to front detection. Later accepted boxes save the crop as
     * "frontpage" and start face detection, and the state moves on only once a face is found.
     */
    private fun handleFrontPage(
        output: MutableMap<Int, Any>,
        processingBitmap: Bitmap
    ) {
        // turi1f_all = front page, turi1b_all = back page
        val target = "turi1f_all"

        val outputScores = output[0] as Array<FloatArray>
        val outputLocations = output[1] as Array<Array<FloatArray>>
        val numDetections = output[2] as FloatArray
        val outputClasses = output[3] as Array<FloatArray>
        val rect = findIdCardRect(
            numDetections,
            outputClasses,
            outputLocations,
            outputScores,
            target
        )
        rect?.also {
            if (frontPageNext) {
                frontPageNext = false
                showStateMessage(
                    2000,
                    IDVerifyState.CARD_FRONT_DETECT,
                    R.string.stt_txt_front,
                    R.raw.stt_txt_front,
                    R.string.stt_txt_front_off
                )
            } else {
                CardTextParser.cropToJpeg(processingBitmap, it)?.also { jpegBuffer ->
                    CustomerIdentityDoc.instance.updateImage(jpegBuffer, "frontpage")
                    // detect for face
                    detectFaces(processingBitmap)
                    Log.d(TAG, "ID Front page captured")
                }
            }
        }
    }

    private fun detectFaces(processingBitmap: Bitmap) {
        // Rotation is 0: the crop is passed to face detection as it is.
        val image = InputImage.fromBitmap(processingBitmap, 0)
        // If faceDetector is null, nothing happens, so the state stays at front detection.
        faceDetector?.process(image)
            ?.addOnSuccessListener { faces ->
                onFacesFound(processingBitmap, this, faces)
            }
            ?.addOnFailureListener { e ->
                e.printStackTrace()
            }
    }

    /**
     * Returns the first detection, in model output order, that clears the score threshold, carries
     * the wanted label, has a width-to-height ratio from 1.47 to 1.65, and is wider than 480 px of
     * the 720 crop. For example, a box 0.8 wide and 0.52 tall gives a ratio of 1.54 and 576 px and
     * is accepted, while one 0.6 wide (432 px) is rejected.
     */
    private fun findIdCardRect(
        numDetections: FloatArray,
        outputClasses: Array<FloatArray>,
        outputLocations: Array<Array<FloatArray>>,
        outputScores: Array<FloatArray>,
        pagenumber: String
    ): RectF? {
        // Process results
        for (i in 0 until minOf(NUM_DETECTIONS, numDetections[0].toInt())) {
            val score = outputScores[0][i]
            // The model gives boxes as top, left, bottom, right in normalized units; they are
            // reordered here into RectF's left, top, right, bottom.
            val box = RectF(
                outputLocations[0][i][1], outputLocations[0][i][0],
                outputLocations[0][i][3], outputLocations[0][i][2]
            )
            val classIndex = outputClasses[0][i].toInt()
            val classLabel = labels!![classIndex]

            // The score must be strictly greater than 0.7.
            if (score > CONFIDENCE_THRESHOLD && classLabel == pagenumber) {
                val widthOfScaled = box.width()
                val heightOfScaled = box.height()
                // width to height calculation
                val scaledheight = widthOfScaled / heightOfScaled
                // card width in pixels of the 720 px crop
                val actualWidth = 720 * widthOfScaled
                Log.d(
                    TAG, "Scales $scaledheight $actualWidth $box ${box.width()} ${box.height()}"
                )
                if (scaledheight in (1.47..1.65) && actualWidth > 480.0f) {
                    Log.d(TAG, "ID Card scale 1.45 - 1.65 range")
                    return box
                }
            }
        }
        return null
    }



    companion object {
        private const val NUM_DETECTIONS = 25
        /**
         * Compared with > in findIdCardRect, so a score of exactly 0.7 is rejected.
         */
        private const val CONFIDENCE_THRESHOLD = 0.7
        /**
         * With at least one face, crops the face with the largest bounding-box area, saves it as
         * "face", and starts a 3 s prompt whose fallback is IDDOC_COMPLETED. For example, faces of
         * 100x120 (12000) and 80x90 (7200) select the first. With no faces, only a log line is
         * written.
         */
        private fun onFacesFound(
            processingBitmap: Bitmap,
            idCardDetector: IdCardDetector,
            faces: MutableList<Face>
        ) {
            if (faces.isNotEmpty()) {
                val biggestFace =
                    if (faces.size > 1) {
                        faces.maxBy { f -> f.boundingBox.width() * f.boundingBox.height() }
                    } else {
                        faces[0]
                    }

                CustomerIdentityDoc.instance.updateImage(
                    CardTextParser.cropFaceToJpeg(
                        processingBitmap,
                        biggestFace
                    ), "face"
                )
                Log.d(
                    idCardDetector.TAG, "Selected face width height " +
                            "${biggestFace.boundingBox.width()} ${biggestFace.boundingBox.height()}"
                )
                // Code in the companion can call the private showStateMessage because both belong
                // to the same class.
                idCardDetector.showStateMessage(
                    3000,
                    IDVerifyState.IDDOC_COMPLETED,
                    R.string.stt_txt_completed,
                    R.raw.stt_txt_completed,
                    R.string.stt_txt_completed_off
                )
                Log.d(idCardDetector.TAG, "IDDetector Completed")
            } else {
                Log.d(idCardDetector.TAG, "face not found")
            }
        }
    }
}
