package com.torletor.idverify.carddetector;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.ImageProxy;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torletor.idverify.CallListener;
import com.torletor.idverify.FrameInfo;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.models.CustomerCard;
import com.torletor.idverify.models.CustomerIdentityDoc;
import com.torletor.idverify.models.HoloDetectionType;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.utils.EncryptedModelLoader;
import com.torletor.idverify.utils.Speech;
import com.torletor.idverify.utils.YuvBitmapConverter;
import com.valrevia.enverify.R;

import org.json.JSONObject;
import org.tensorflow.lite.DataType;
import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.support.common.FileUtil;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the ID card and its security features with the card model (assets model.enc and
 * labels.txt, the model IdCardDetector uses) on the centre square of each frame, scaled to 720
 * pixels. Every detection above CustomerCard's threshold of the side being looked at ("turi1f_*"
 * front, "turi1b_*" back) is recorded in CustomerCard. Driven by the session's nextState:
 * <ul>
 * <li>CARD_FRONT_DETECT / CARD_BACK_DETECT: a card-shaped front / back in FRAMES_NEEDED frames is
 * kept (frontScaled / backScaled) and the state is reported.</li>
 * <li>CARD_HOLO_DETECT / ID_FAKE_HOLO_CHECK: the holograms the HoloDetectionType asks for, each
 * seen in FRAMES_NEEDED frames, make the card genuine; the front becomes the holo page.</li>
 * <li>FRONT: the card front becomes the front page and FRONT is reported. BACK: the back becomes
 * the back page, then IDDOC_COMPLETED is reported once the prompt has played.</li>
 * </ul>
 * Between steps it waits in CARD_WAITSPEAK. A step without success for STEP_TIMEOUT_MS fails
 * (FakeIDCheckFailure for holograms, IDTextRecognitionTimeout otherwise) and the processor parks in
 * FAILURE.
 */
public final class CardDetectionProcessor implements CallListener {
    public static final String FRONT_CARD = "turi1f_all", BACK_CARD = "turi1b_all";
    public static final String HOLOGRAM1 = "turi1f_hologram1", HOLOGRAM2 = "turi1f_hologram2";
    /** Output size of the model, as in IdCardDetector. */
    public static final int NUM_DETECTIONS = 25;
    public static final int CROP_SIZE = 720;
    public static final int FRAMES_NEEDED = 2;
    public static final long STEP_TIMEOUT_MS = 30000;
    public static final int STEP_PAUSE_MS = 2000;

    /**
     * One model detection; box is left, top, right, bottom as fractions of the crop.
     */
    public static final class Detection {
        public final String label;
        public final float score;
        public final RectF box;

        public Detection(String label, float score, RectF box) {
            this.label = label;
            this.score = score;
            this.box = box;
        }
    }

    public final FragmentActivity activity;
    public final VSession session;
    public final CustomerCard card;
    public final CustomerIdentityDoc doc;
    public InterpreterApi interpreter;
    public List<String> labels = Collections.emptyList();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean busy, stopped;

    public IDVerifyState lastState, pendingState;
    public long stepStart, waitUntil;
    /** Frames in the current step that showed the card side it looks for. */
    public int cardFrames;
    public int framesAnalysed, lastDetections;
    public String message = " ";
    private CardOverlayGraphic graphic;
    private String graphicKey;

    public CardDetectionProcessor(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        session = VSession.getInstance();
        card = CustomerCard.getInstance();
        doc = CustomerIdentityDoc.getInstance();
        try {
            labels = FileUtil.loadLabels(activity, "labels.txt");
            byte[] model = new EncryptedModelLoader().loadModel(activity);
            ByteBuffer buffer = ByteBuffer.allocateDirect(model.length).order(ByteOrder.nativeOrder());
            buffer.put(model);
            interpreter = InterpreterApi.create(buffer, new InterpreterApi.Options());
        } catch (Throwable e) {
            // Without the model (or its native library) frames are still shown, but nothing is found.
            Log.e("CardDetection", "Card model not loaded", e);
        }
    }

    @Override
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay, String model) {
        try {
            if (!stopped && !busy) analyse(YuvBitmapConverter.toBitmap(image), graphicOverlay);
        } finally {
            image.close();
        }
    }

    @Override
    public void onFrame(ByteBuffer frame, FrameInfo frameInfo, GraphicOverlay graphicOverlay) {
        if (!stopped && !busy) analyse(YuvBitmapConverter.toBitmapFromBuffer(frame, frameInfo), graphicOverlay);
    }

    @Override
    public void stop() {
        if (stopped) return;
        stopped = true;
        if (interpreter != null) executor.execute(interpreter::close);
        executor.shutdown();
    }

    private void analyse(Bitmap frame, GraphicOverlay overlay) {
        if (frame == null) return;
        int side = Math.min(frame.getWidth(), frame.getHeight());
        Bitmap square = Bitmap.createBitmap(frame, (frame.getWidth() - side) / 2, (frame.getHeight() - side) / 2, side, side);
        Bitmap crop = side == CROP_SIZE ? square : Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
        if (interpreter == null) {
            onDetections(Collections.emptyList(), crop, overlay);
            return;
        }
        busy = true;
        executor.execute(() -> {
            List<Detection> detections;
            try {
                detections = runModel(crop);
            } catch (Exception e) {
                Log.e("CardDetection", "Card model failed", e);
                detections = Collections.emptyList();
            }
            List<Detection> found = detections;
            mainHandler.post(() -> {
                busy = false;
                if (!stopped) onDetections(found, crop, overlay);
            });
        });
    }

    private List<Detection> runModel(Bitmap crop) {
        ImageProcessor imageProcessor = new ImageProcessor.Builder()
                .add(new ResizeWithCropOrPadOp(CROP_SIZE, CROP_SIZE))
                .add(new ResizeOp(320, 320, ResizeOp.ResizeMethod.NEAREST_NEIGHBOR))
                .add(new NormalizeOp(0f, 1f))
                .build();
        TensorImage image = new TensorImage(DataType.UINT8);
        image.load(crop);
        float[][] scores = new float[1][NUM_DETECTIONS];
        float[][][] boxes = new float[1][NUM_DETECTIONS][4];
        float[] count = new float[1];
        float[][] classes = new float[1][NUM_DETECTIONS];
        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, scores);
        outputs.put(1, boxes);
        outputs.put(2, count);
        outputs.put(3, classes);
        interpreter.runForMultipleInputsOutputs(new Object[]{imageProcessor.process(image).getBuffer()}, outputs);
        return detections(scores, boxes, count, classes);
    }

    /**
     * Model outputs to detections: boxes arrive as top, left, bottom, right. Only known labels
     * scoring strictly above the card's detection threshold are kept.
     */
    public List<Detection> detections(float[][] scores, float[][][] boxes, float[] count, float[][] classes) {
        List<Detection> detections = new ArrayList<>();
        for (int i = 0; i < Math.min(NUM_DETECTIONS, (int) count[0]); i++) {
            int labelIndex = (int) classes[0][i];
            if (labelIndex < 0 || labelIndex >= labels.size() || scores[0][i] <= card.detectionThreshold) continue;
            float[] b = boxes[0][i];
            detections.add(new Detection(labels.get(labelIndex), scores[0][i], new RectF(b[1], b[0], b[3], b[2])));
        }
        return detections;
    }

    /**
     * A whole card seen straight on: 1.47 to 1.65 times as wide as high (ID-1 is 1.59) and more
     * than two thirds of the crop wide.
     */
    public static boolean isCardShaped(Detection detection) {
        float ratio = detection.box.width() / detection.box.height();
        return ratio >= 1.47f && ratio <= 1.65f && detection.box.width() * CROP_SIZE > 480f;
    }

    /**
     * Whether the holograms the type asks for have each been seen in at least `needed` frames.
     */
    public static boolean hologramsSeen(HoloDetectionType type, Map<String, Integer> seen, int needed) {
        boolean first = count(seen, HOLOGRAM1) >= needed, second = count(seen, HOLOGRAM2) >= needed;
        switch (type) {
            case HOLO1_DETECT:
                return first;
            case HOLO2_DETECT:
                return second;
            case HOLO_ANY_DETECT:
                return first || second;
            case HOLO_ALL_DETECT:
                return first && second;
            default:
                return true;
        }
    }

    private static int count(Map<String, Integer> seen, String label) {
        Integer n = seen.get(label);
        return n == null ? 0 : n;
    }

    /**
     * One analysed frame: records what it shows and moves the current step on.
     */
    public void onDetections(List<Detection> detections, Bitmap crop, GraphicOverlay overlay) {
        framesAnalysed++;
        lastDetections = detections.size();
        step(detections, crop);
        if (overlay != null && session.getNextState() != null) {
            // The guide picture is decoded again only when what it shows changes.
            String key = session.getNextState() + "|" + session.getVerificationType() + "|" + message;
            if (!key.equals(graphicKey)) {
                graphicKey = key;
                graphic = new CardOverlayGraphic(overlay, session.getNextState(), message, session.getVerificationType(), 0, 0);
            }
            graphic.detectionIndex = framesAnalysed;
            graphic.detectionCount = lastDetections;
            overlay.clear();
            overlay.add(graphic);
        }
    }

    public void step(List<Detection> detections, Bitmap crop) {
        IDVerifyState state = session.getNextState();
        long now = SystemClock.uptimeMillis();
        if (state != lastState) {
            lastState = state;
            stepStart = now;
            cardFrames = 0;
        }
        if (state == null) return;
        boolean front;
        switch (state) {
            case CARD_WAITSPEAK:
                if (pendingState != null && now >= waitUntil) {
                    session.setNextState(pendingState);
                    pendingState = null;
                }
                return;
            case IDDOC_COMPLETED:
                report(IDVerifyState.IDDOC_COMPLETED);
                return;
            case CARD_FRONT_DETECT:
            case CARD_HOLO_DETECT:
            case ID_FAKE_HOLO_CHECK:
            case FRONT:
                front = true;
                message = activity.getString(state == IDVerifyState.CARD_FRONT_DETECT ? R.string.stt_txt_front_started : R.string.stt_txt_front);
                break;
            case CARD_BACK_DETECT:
            case BACK:
                front = false;
                message = activity.getString(R.string.stt_txt_back);
                break;
            default:
                return;
        }
        Detection side = record(detections, crop, front ? "turi1f" : "turi1b", front ? FRONT_CARD : BACK_CARD);
        if (side != null) cardFrames++;
        if (cardFrames >= FRAMES_NEEDED) {
            // The page picture comes from this frame when it shows the card, else from the last box.
            RectF box = side != null ? side.box : card.detectionList.get(front ? FRONT_CARD : BACK_CARD);
            switch (state) {
                case CARD_FRONT_DETECT:
                case CARD_BACK_DETECT:
                    report(state);
                    return;
                case CARD_HOLO_DETECT:
                case ID_FAKE_HOLO_CHECK:
                    if (hologramsSeen(card.getHoloDetectionType(), card.detectNumberList, FRAMES_NEEDED)) {
                        doc.setHoloPage(CardTextParser.cropToJpeg(crop, box));
                        report(state);
                        return;
                    }
                    break;
                case FRONT:
                    doc.setFrontPage(CardTextParser.cropToJpeg(crop, box));
                    report(state);
                    return;
                case BACK:
                    doc.setBackPage(CardTextParser.cropToJpeg(crop, box));
                    message = activity.getString(R.string.stt_txt_completed);
                    int duration = Speech.getInstance().startSpeak(R.raw.stt_txt_completed, R.string.stt_txt_completed_off);
                    pendingState = IDVerifyState.IDDOC_COMPLETED;
                    waitUntil = now + (duration >= 0 ? duration : STEP_PAUSE_MS);
                    session.setNextState(IDVerifyState.CARD_WAITSPEAK);
                    return;
                default:
                    break;
            }
        }
        if (now - stepStart > STEP_TIMEOUT_MS) {
            boolean holo = state == IDVerifyState.CARD_HOLO_DETECT || state == IDVerifyState.ID_FAKE_HOLO_CHECK;
            session.setNextState(IDVerifyState.FAILURE);
            session.setErrorState(holo ? IDVerifyFailureCode.FakeIDCheckFailure : IDVerifyFailureCode.IDTextRecognitionTimeout);
        }
    }

    /**
     * Records the detections of one card side in CustomerCard: latest score and box, frame count,
     * running mean, minimum, and the best score with its crop. Returns the card itself when it is
     * card-shaped in this frame; its scaled picture is kept as frontScaled / backScaled.
     */
    private Detection record(List<Detection> detections, Bitmap crop, String prefix, String cardLabel) {
        Detection cardSide = null;
        for (Detection d : detections) {
            if (!d.label.startsWith(prefix)) continue;
            int n = count(card.detectNumberList, d.label) + 1;
            Float avg = card.avgConfidenceList.get(d.label), min = card.minConfidenceList.get(d.label), best = card.confidenceList.get(d.label);
            card.detectNumberList.put(d.label, n);
            card.curConfidenceList.put(d.label, d.score);
            card.detectionList.put(d.label, d.box);
            card.avgConfidenceList.put(d.label, avg == null ? d.score : avg + (d.score - avg) / n);
            card.minConfidenceList.put(d.label, min == null ? d.score : Math.min(min, d.score));
            if (best == null || d.score > best) {
                card.confidenceList.put(d.label, d.score);
                Bitmap part = cropBox(crop, d.box);
                if (part != null) card.bitmapList.put(d.label, part);
            }
            if (d.label.equals(cardLabel) && isCardShaped(d) && (cardSide == null || d.score > cardSide.score)) cardSide = d;
        }
        if (cardSide != null) {
            Bitmap part = cropBox(crop, cardSide.box);
            if (part != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(part, CROP_SIZE, Math.max(1, part.getHeight() * CROP_SIZE / part.getWidth()), true);
                if (prefix.equals("turi1f")) card.frontScaled = scaled;
                else card.backScaled = scaled;
            }
            card.cardData = new JSONObject(new HashMap<>(card.confidenceList)).toString();
        }
        return cardSide;
    }

    private static Bitmap cropBox(Bitmap crop, RectF box) {
        int left = Math.max(0, (int) (box.left * crop.getWidth())), top = Math.max(0, (int) (box.top * crop.getHeight()));
        int right = Math.min(crop.getWidth(), (int) (box.right * crop.getWidth())), bottom = Math.min(crop.getHeight(), (int) (box.bottom * crop.getHeight()));
        return right > left && bottom > top ? Bitmap.createBitmap(crop, left, top, right - left, bottom - top) : null;
    }

    /**
     * The wait state is set first, so a host choosing the next step inside the callback keeps it.
     */
    private void report(IDVerifyState reached) {
        pendingState = null;
        session.setNextState(IDVerifyState.CARD_WAITSPEAK);
        session.setState(reached);
    }
}
