package com.torletor.idverify.textdetector;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.torletor.idverify.GraphicOverlay;
import com.torletor.idverify.VisionProcessorBase;
import com.torletor.idverify.carddetector.CardOverlayGraphic;
import com.torletor.idverify.carddetector.CardTextParser;
import com.torletor.idverify.models.CustomerIdentityDoc;
import com.torletor.idverify.models.IDVerifyFailureCode;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.utils.IdDocumentUtils;
import com.torletor.idverify.utils.Speech;
import com.valrevia.enverify.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Reads the ID document by OCR, driven by the session's nextState:
 * <ul>
 * <li>IDTYPE_CHECK: on the front (verification type FRONT) finds the front fields and reports FRONT;
 * on the back finds the first machine-readable-zone (MRZ) line, stores the document type and issuer
 * and reports IDTYPE_CHECK.</li>
 * <li>ID_FAKE_CHECK: the front is shown again; the identity number read there is kept as the holo
 * identity number and ID_FAKE_CHECK is reported.</li>
 * <li>FRONT: reads the front, then asks for the MRZ side (passports: the same page).</li>
 * <li>MRZ / BACK: reads the MRZ until every field passes its check digit, then reports MRZ (the
 * card detector takes the page pictures next), or IDDOC_COMPLETED for a passport.</li>
 * </ul>
 * After reporting a step it waits in TEXT_WAITSPEAK for the host's next step. A step without
 * progress for STEP_TIMEOUT_MS fails with IDTextRecognitionTimeout (FakeIDCheckFailure in the fake
 * check); the processor then parks in FAILURE.
 */
public final class TextRecognitionProcessor extends VisionProcessorBase<Text> {
    public static final long STEP_TIMEOUT_MS = 30000;
    /** Pause after an internal step change when no prompt sets its own length. */
    public static final int STEP_PAUSE_MS = 2000;

    public final FragmentActivity activity;
    public final TextRecognizer recognizer;
    public final VSession session;
    public final CustomerIdentityDoc doc;
    public final Speech speech;

    public IDVerifyState lastState;
    public long stepStart;
    /** Where TEXT_WAITSPEAK goes once waitUntil has passed; null waits for the host. */
    public IDVerifyState pendingState;
    public long waitUntil;
    public String message;
    private CardOverlayGraphic graphic;
    private String graphicKey;

    public TextRecognitionProcessor(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        session = VSession.getInstance();
        doc = CustomerIdentityDoc.getInstance();
        doc.init(activity);
        speech = Speech.getInstance();
        message = activity.getString(R.string.stt_txt_front_started);
    }

    @Override
    public Task<Text> detect(InputImage image) {
        return recognizer.process(image);
    }

    @Override
    public void stop() {
        super.stop();
        recognizer.close();
    }

    @Override
    public void onSuccess(@NonNull Text text, @NonNull GraphicOverlay graphicOverlay) {
        handle(text);
        draw(graphicOverlay);
    }

    @Override
    public void onFailure(@NonNull Exception e, @NonNull GraphicOverlay graphicOverlay) {
        Log.e("TextRecognition", "Text detection failed " + e);
    }

    /**
     * One recognised frame moves the current step on as far as it can.
     */
    public void handle(Text text) {
        IDVerifyState state = session.getNextState();
        long now = SystemClock.uptimeMillis();
        if (state != lastState) {
            lastState = state;
            stepStart = now;
        }
        if (state == null) return;
        switch (state) {
            case TEXT_WAITSPEAK:
                if (pendingState != null && now >= waitUntil) {
                    session.setNextState(pendingState);
                    pendingState = null;
                }
                return;
            case IDTYPE_CHECK:
                if (session.getVerificationType() == VSession.VerificationType.BACK) checkType(text);
                else checkFront(text);
                break;
            case ID_FAKE_CHECK:
                checkAgain(text);
                break;
            case FRONT:
                readFront(text);
                break;
            case MRZ:
            case BACK:
                readMrz(text);
                break;
            case IDDOC_COMPLETED:
                report(IDVerifyState.IDDOC_COMPLETED);
                return;
            default:
                return;
        }
        if (session.getNextState() == state && now - stepStart > STEP_TIMEOUT_MS) {
            session.setNextState(IDVerifyState.FAILURE);
            session.setErrorState(state == IDVerifyState.ID_FAKE_CHECK ? IDVerifyFailureCode.FakeIDCheckFailure : IDVerifyFailureCode.IDTextRecognitionTimeout);
        }
    }

    private void checkFront(Text text) {
        String mrz = findFirstMrzLine(text);
        if (CardTextParser.checkFrontFields(text, doc, session) || (mrz != null && mrz.startsWith("P")) || readFrontDates(text) >= 2) {
            if (mrz != null) storeType(mrz);
            readFrontOcr(text);
            doc.setFrontPage(capture());
            report(IDVerifyState.FRONT);
        }
    }

    private void checkType(Text text) {
        String mrz = findFirstMrzLine(text);
        if (mrz != null) {
            storeType(mrz);
            doc.setBackPage(capture());
            report(IDVerifyState.IDTYPE_CHECK);
        }
    }

    private void checkAgain(Text text) {
        String identityNo = CardTextParser.findIdentityNo(text);
        if (identityNo != null || findFirstMrzLine(text) != null) {
            doc.setHoloIdentityNo(identityNo);
            doc.setHoloPage(capture());
            report(IDVerifyState.ID_FAKE_CHECK);
        }
    }

    private void readFront(Text text) {
        boolean passport = "P".equals(session.getIdType());
        boolean turkishId = "I".equals(session.getIdType()) && "TUR".equals(session.getIdNation());
        boolean found = turkishId ? CardTextParser.checkFrontFields(text, doc, session)
                : passport ? findFirstMrzLine(text) != null : readFrontDates(text) > 0;
        if (!found) return;
        readFrontOcr(text);
        doc.setFrontPage(capture());
        if (passport) {
            // The passport's MRZ is on the page just read.
            session.setNextState(IDVerifyState.MRZ);
        } else {
            pause(IDVerifyState.MRZ, activity.getString(R.string.stt_txt_back), STEP_PAUSE_MS);
        }
    }

    private void readMrz(Text text) {
        boolean loaded;
        if ("I".equals(session.getIdType()) && "TUR".equals(session.getIdNation())) {
            int result = CardTextParser.matchIdCardLines(text, doc, session);
            if (result == 2) {
                // The number on the back is not the one read on the front.
                session.setNextState(IDVerifyState.FAILURE);
                session.setErrorState(IDVerifyFailureCode.TxtBackFail);
                return;
            }
            loaded = result == 1;
        } else {
            loaded = readMrzLines(mrzLines(text), doc);
        }
        if (!loaded) return;
        if (doc.getNationality() == null) doc.setNationality(doc.getCountry());
        if ("P".equals(doc.getIdType())) {
            int duration = speech.startSpeak(R.raw.stt_txt_completed, R.string.stt_txt_completed_off);
            pause(IDVerifyState.IDDOC_COMPLETED, activity.getString(R.string.stt_txt_completed), duration >= 0 ? duration : STEP_PAUSE_MS);
        } else {
            doc.setBackPage(capture());
            report(IDVerifyState.MRZ);
        }
    }

    /**
     * Reads a TD1 card (three 30-character lines) or a passport (two 44-character lines) into the
     * document. Each field is stored once its check digit holds, so a field misread in one frame is
     * taken from a later one. True once the document is complete.
     */
    public static boolean readMrzLines(List<String> lines, CustomerIdentityDoc doc) {
        boolean passport = "P".equals(doc.getIdType());
        for (String line : lines) {
            if (passport && line.length() >= 44) {
                if (line.matches("^P[A-Z<]{4}[A-Z<]+$")) {
                    doc.checkPassNameSurnameStatistics(line.substring(5, 44));
                } else if (line.matches("^[A-Z0-9<]{9}[0-9].*")) {
                    doc.checkPassDocNo(line.substring(0, 10));
                    doc.checkCountry(line.substring(10, 13));
                    doc.checkBirthDay(line.substring(13, 20));
                    doc.checkGender(line.substring(20, 21));
                    doc.checkExpiryDay(line.substring(21, 28));
                    doc.checkPassOptional(line.substring(28, 43));
                }
            } else if (!passport && line.length() == 30) {
                if (line.matches("^[ACI][A-Z0-9<][A-Z<]{3}.*[0-9].*")) {
                    if (doc.checkIdDocNo(line)) doc.checkIdOptional1(line.substring(15, 30));
                } else if (line.matches("^[0-9O]{7}[MF<][0-9O]{7}.*")) {
                    doc.checkBirthDay(line.substring(0, 7));
                    doc.checkGender(line.substring(7, 8));
                    doc.checkExpiryDay(line.substring(8, 15));
                    doc.checkCountry(line.substring(15, 18));
                    doc.checkIdOptional2(line.substring(18, 30));
                } else if (line.contains("<<")) {
                    doc.checkName(line);
                }
            }
        }
        return passport ? doc.isPassLoaded() : doc.isIdLoaded();
    }

    /**
     * The recognised lines with spaces removed and in upper case, as MRZ lines are compared.
     */
    public static List<String> mrzLines(Text text) {
        List<String> lines = new ArrayList<>();
        for (Text.TextBlock block : text.getTextBlocks()) {
            for (Text.Line line : block.getLines()) {
                lines.add(line.getText().replace(" ", "").replace('«', '<').toUpperCase(Locale.US));
            }
        }
        return lines;
    }

    /**
     * The first MRZ line of a card or passport: document code, issuing state, then at least 25
     * more MRZ characters. The issuer must be a known country code.
     */
    public static String findFirstMrzLine(Text text) {
        for (String line : mrzLines(text)) {
            if (line.matches("^[ACIP][A-Z0-9<][A-Z<]{3}[A-Z0-9<]{25,}$")
                    && IdDocumentUtils.getStringResourceId(line.substring(2, 5).replace("<", "")) != -1) {
                return line;
            }
        }
        return null;
    }

    private void storeType(String mrz) {
        String type = mrz.substring(0, 1);
        String issuer = mrz.substring(2, 5).replace("<", "");
        doc.setIdType(type);
        doc.setIdIssuer(issuer);
        session.setIdType(type);
        session.setIdNation(issuer);
    }

    /**
     * Counts the dd.MM.yyyy dates on the page.
     */
    private static int readFrontDates(Text text) {
        int dates = 0;
        for (String line : mrzLines(text)) {
            if (line.matches("^\\d{2}\\.\\d{2}\\.\\d{4}$") && IdDocumentUtils.parseDate(line) != null) dates++;
        }
        return dates;
    }

    /**
     * When the front OCR is switched on, keeps the front's document number and its earliest and
     * latest dates (birth and expiry), the dates as yyMMdd like the MRZ.
     */
    private void readFrontOcr(Text text) {
        if (!session.isReadFrontOCR) return;
        Calendar first = null, last = null;
        for (String line : mrzLines(text)) {
            if (line.matches("^[A-Z]\\d{2}[A-Z]\\d{5}$") && doc.getFrontDocumentNo() == null) doc.setFrontDocumentNo(line);
            Calendar date = line.matches("^\\d{2}\\.\\d{2}\\.\\d{4}$") ? IdDocumentUtils.parseDate(line) : null;
            if (date == null) continue;
            if (first == null || date.before(first)) first = date;
            if (last == null || date.after(last)) last = date;
        }
        if (first != null && last != null && first.before(last)) {
            if (doc.getFrontBirthDay() == null) doc.setFrontBirthDay(String.format(Locale.US, "%1$ty%1$tm%1$td", first));
            if (doc.getFrontExpiryDate() == null) doc.setFrontExpiryDate(String.format(Locale.US, "%1$ty%1$tm%1$td", last));
        }
    }

    /**
     * The page as JPEG: the card band of a camera frame, or the whole call frame.
     */
    private byte[] capture() {
        if (imageProxy != null) return CardTextParser.cropCaptureToJpeg(imageProxy);
        Bitmap frame = getVideoFrame();
        if (frame == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Waits for the host: the wait state is set before the step is reported, so a host that picks
     * the next step inside the callback is not overwritten.
     */
    private void report(IDVerifyState reached) {
        pendingState = null;
        session.setNextState(IDVerifyState.TEXT_WAITSPEAK);
        session.setState(reached);
    }

    private void pause(IDVerifyState next, String text, int millis) {
        message = text;
        pendingState = next;
        waitUntil = SystemClock.uptimeMillis() + millis;
        session.setNextState(IDVerifyState.TEXT_WAITSPEAK);
    }

    /**
     * The card guide for the side being read; red while waiting.
     */
    private void draw(GraphicOverlay overlay) {
        IDVerifyState state = session.getNextState();
        boolean waiting = state == IDVerifyState.TEXT_WAITSPEAK || state == IDVerifyState.FAILURE;
        boolean back = waiting ? pendingState == IDVerifyState.MRZ : state == IDVerifyState.MRZ || state == IDVerifyState.BACK
                || (state == IDVerifyState.IDTYPE_CHECK && session.getVerificationType() == VSession.VerificationType.BACK);
        if (!waiting) message = activity.getString(back ? R.string.stt_txt_back : R.string.stt_txt_front_started);
        IDVerifyState picture = waiting ? IDVerifyState.CARD_WAITSPEAK : back ? IDVerifyState.BACK : IDVerifyState.FRONT;
        String key = picture + "|" + back + "|" + message;
        if (!Objects.equals(key, graphicKey)) {
            graphicKey = key;
            graphic = new CardOverlayGraphic(overlay, picture, message,
                    back ? VSession.VerificationType.DETECT_BACK : VSession.VerificationType.DETECT_FRONT, 0, 0);
        }
        overlay.add(graphic);
    }
}
