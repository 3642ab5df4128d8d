package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.CameraXConfig;
import androidx.camera.core.InitializationException;
import androidx.camera.core.RetryPolicy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;

import SyvoTo.Buttons.icLargeButton;
import ViewControllers.Valrevia.vUserVerificationDocumentInfoViewController;
import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.torletor.idverify.camera.CameraFragment;
import com.valrevia.enverify.EnVerifyApi;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import com.torletor.idverify.models.VSession;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar;
import com.google.mlkit.vision.text.internal.TextRegistrar;
import com.google.mlkit.vision.text.Text;
import com.torletor.idverify.FrameInfo;
import com.google.mlkit.vision.common.InputImage;
import com.torletor.idverify.facedetector.FaceLivenessDetector;
import com.torletor.idverify.iddetector.IdCardDetector;
import com.torletor.idverify.utils.FaceDetectorPrefs;
import com.torletor.idverify.models.CustomerIdentityDoc;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.textdetector.TextRecognitionProcessor;
import com.torletor.idverify.utils.IdDocumentUtils;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jobs.AppTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import stubserver.verify.BackOffice;
import stubserver.verify.VerifyServices;

/**
 * Shared steps of the identity-verification job tests (J42-J47): the stand-in services and devices, and the user's
 * actions before the camera. Each job is its own test class, so each runs in a fresh JVM with fresh SDK singletons.
 */
public abstract class VerifyFlow extends AppTest {
    static VerifyServices.Urls urls;

    @BeforeClass
    public static void services() throws Exception {
        urls = VerifyServices.start();
        VerifyServices.trust();
        System.setProperty("verify.backoffice", urls.backOffice);
        System.setProperty("verify.ai", urls.ai);
        System.setProperty("verify.signalling", urls.signalling);
    }

    /** Stands in the phone's two cameras (back with flash, front), each offering 1280x720 and 640x480 frames. */
    @Before
    public void cameras() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        for (int facing : new int[]{CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT}) {
            CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics sc = Shadow.extract(c);
            sc.set(CameraCharacteristics.LENS_FACING, facing);
            sc.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            sc.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(6.4f, 4.8f));
            sc.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{4f});
            sc.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK);
            sc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720)).addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
            shadowOf(manager).addCamera(String.valueOf(facing == CameraCharacteristics.LENS_FACING_BACK ? 0 : 1), c);
        }
        // As ML Kit's start-up provider does on a phone, with the components its manifest entries name.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication(),
                Arrays.asList(new CommonComponentRegistrar(), new VisionCommonRegistrar(), new TextRegistrar()));
        // CameraX has no camera implementation here (camera-camera2 is not served and nothing can stream): its
        // start-up fails as on a phone whose camera cannot open, and the tests hand the processors frames instead.
        if (!cameraXConfigured) {
            cameraXConfigured = true;
            ProcessCameraProvider.configureInstance(new CameraXConfig.Builder()
                    .setCameraFactoryProvider((ctx, thread, selector, timeout, config, calc) -> {
                        throw new InitializationException("no camera can stream on this machine");
                    })
                    .setDeviceSurfaceManagerProvider((ctx, manager2, ids) -> null)
                    .setUseCaseConfigFactoryProvider(ctx -> null)
                    .setCameraProviderInitRetryPolicy(RetryPolicy.NEVER).build());
        }
    }

    static boolean cameraXConfigured;

    static void poll(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the app to start an activity of the class and starts it as Android would. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent[] next = new Intent[1];
        poll(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && cls.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    static <T extends View> T find(View v, Class<T> cls, int index) {
        int[] left = {index};
        return findIn(v, cls, left);
    }

    private static <T extends View> T findIn(View v, Class<T> cls, int[] left) {
        if (cls.isInstance(v) && left[0]-- == 0) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = findIn(((ViewGroup) v).getChildAt(i), cls, left);
                if (t != null) return t;
            }
        return null;
    }

    /** The camera screen the SDK put up last (each step adds one). */
    static CameraFragment camera(Activity a) {
        CameraFragment last = null;
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof CameraFragment) last = (CameraFragment) f;
        return last;
    }

    /** A camera frame as the call path hands it over: NV21 bytes of a plain grey picture. */
    static ByteBuffer frame(int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        return ByteBuffer.wrap(nv21);
    }

    static Text text(String... lines) {
        List<Text.Line> list = new ArrayList<>();
        for (String line : lines)
            list.add(new Text.Line(line, new Rect(0, 0, 10, 10), Arrays.asList(new Point(55, 330)), "und", null, Collections.emptyList(), 0f, 1f));
        return new Text(String.join("\n", lines), Collections.singletonList(new Text.TextBlock(String.join("\n", lines), new Rect(), Collections.emptyList(), "und", null, list)));
    }

    /**
     * Shows the card to the camera screen's text processor until the condition holds. The processor is made as the
     * screen makes it when its camera binds; ML Kit's recogniser cannot run here, so each frame's recognised text is
     * what the test reads off the card (the processor's onSuccess path).
     */
    static void show(Activity a, BooleanSupplier until, String... lines) {
        poll(() -> {
            CameraFragment f = camera(a);
            if (!(f.processor instanceof TextRecognitionProcessor)) f.switchModelAfter("Text Recognition");
            ((TextRecognitionProcessor) f.processor).onSuccess(text(lines), f.graphicOverlay);
            return until.getAsBoolean();
        });
    }

    static byte[] jpeg(int shade) {
        Bitmap b = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(shade, shade, shade));
        int[] block = new int[100 * 120];
        Arrays.fill(block, Color.rgb(255 - shade, 200, 160));
        b.setPixels(block, 0, 100, 30, 40, 100, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The texts the screen shows. */
    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; ; i++) {
            TextView t = find(a.getWindow().getDecorView(), TextView.class, i);
            if (t == null) return out;
            out.add(t.getText().toString());
        }
    }

    static char cd(String s) {
        return IdDocumentUtils.computeCheckDigit(s);
    }

    static final String[] FRONT = {"NEDERLAND", "IDENTITEITSKAART", "ERIKSSON", "ANNA MARIA", "12.08.1974", "15.04.2032"};
    static final String[] MRZ = {"I<NLDD23145890" + cd("D23145890") + "<<<<<<<<<<<<<<<",
            "740812" + cd("740812") + "F320415" + cd("320415") + "NLD<<<<<<<<<<<6", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<"};

    /** Opens the start screen as Android starts it and presses "verify automatically": the SDK signs in and opens a session. */
    static vUserVerificationStartViewController startSelfService() {
        vUserVerificationStartViewController start = Robolectric.buildActivity(vUserVerificationStartViewController.class).setup().get();
        find(start.getWindow().getDecorView(), icLargeButton.class, 0).performClick();
        poll(() -> VSession.getInstance().getId() != null && camera(start) != null);
        return start;
    }

    /** J43's steps: the card is read and approved on the document screen; returns with the face camera up. */
    static void throughDocument(vUserVerificationStartViewController start) throws Exception {
        // Approving confirms the document: the flow moves on to the face camera.
        toDocumentScreen(start).btnApprove_Clicked(null);
        poll(() -> "Face Detection".equals(camera(start).getArguments().getString("selected_model")));
    }

    /** The card is read: type check front and back, fake check, document read; returns the document screen. */
    static vUserVerificationDocumentInfoViewController toDocumentScreen(vUserVerificationStartViewController start) throws Exception {
        VSession session = VSession.getInstance();
        CameraFragment front = camera(start);
        front.switchModelAfter("Text Recognition");
        // A real frame reaches ML Kit's recogniser, which cannot run on this machine: the processor logs the failure and waits.
        front.processor.onFrame(frame(640, 480), new FrameInfo(640, 480, 0), front.graphicOverlay);
        poll(() -> true);
        assertEquals(IDVerifyState.IDTYPE_CHECK, session.getNextState());
        show(start, () -> camera(start) != front, FRONT);                       // type check, front: idFrontCompleted starts the back
        show(start, () -> session.getNextState() == IDVerifyState.FRONT, MRZ);  // back type check, then the fake check
        show(start, () -> session.getNextState() != IDVerifyState.FRONT, FRONT);
        show(start, () -> "ID_DETECTION".equals(camera(start).selectedModel), MRZ);
        // The card model (TensorFlow Lite) cannot load its native code here: the detector is made without it, as its
        // own error handling provides, and would find nothing (the step then times out on its own).
        CameraFragment detect = camera(start);
        assertTrue(detect.processor instanceof IdCardDetector);
        assertEquals(IDVerifyState.CARD_BACK_DETECT, session.getNextState());
        // What the model would have found: both page crops, then the completed document.
        CustomerIdentityDoc.getInstance().updateImage(jpeg(200), "backpage");
        CustomerIdentityDoc.getInstance().updateImage(jpeg(90), "frontpage");
        CustomerIdentityDoc.getInstance().updateImage(jpeg(120), "face");
        session.setNextState(IDVerifyState.IDDOC_COMPLETED);
        detect.processor.onFrame(frame(64, 48), new FrameInfo(64, 48, 0), detect.graphicOverlay);
        // idDocCompleted posts the document; once stored the start screen shows it on the document screen.
        vUserVerificationDocumentInfoViewController docScreen = next(vUserVerificationDocumentInfoViewController.class);
        BackOffice.Session s = VerifyServices.backOffice().lastSession();
        assertEquals("D23145890", s.idDoc.path("DocumentNo").asText());
        poll(() -> texts(docScreen).contains("D23145890"));
        assertTrue(texts(docScreen).contains("ANNA MARIA ERIKSSON"));
        return docScreen;
    }

    /** A camera picture: grey background with a face-coloured block in the middle (the stand-in face detector's input). */
    static Bitmap faceFrame(int color) {
        Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 40, 40));
        int[] block = new int[60 * 80];
        Arrays.fill(block, color);
        b.setPixels(block, 0, 60, 30, 40, 60, 80);
        return b;
    }

    /**
     * Holds a face before the face camera until the condition holds: the stand-in detector answers from each frame
     * through the processor's own detect, and the result goes to its onSuccess, as a camera frame's would. The face
     * smiles during the smile step and closes its eyes during the eye step.
     */
    static void face(Activity a, BooleanSupplier until) {
        poll(() -> {
            CameraFragment f = camera(a);
            if (!(f.processor instanceof FaceLivenessDetector))
                f.processor = new FaceLivenessDetector(a, FaceDetectorPrefs.buildFaceDetectorOptions(a));
            FaceLivenessDetector p = (FaceLivenessDetector) f.processor;
            IDVerifyState state = VSession.getInstance().getNextState();
            int color = state == IDVerifyState.SMILE_DETECTED ? Color.rgb(250, 230, 230)
                    : state == IDVerifyState.EYE_CLOSE ? Color.rgb(120, 10, 10) : Color.rgb(100, 230, 230);
            p.onSuccess(p.detect(InputImage.fromBitmap(faceFrame(color), 0)).getResult(), f.graphicOverlay);
            return until.getAsBoolean();
        });
    }

    interface Call<T> { void call(ApiCallback<T> cb); }

    /** Runs one of EnVerifyApi's back-office calls and waits for its callback. */
    static <T> T await(Call<T> c) {
        Object[] result = new Object[1];
        c.call(new ApiCallback<T>() {
            public void onFailure(ApiException e, int code, Map<String, List<String>> headers) { result[0] = e; }
            public void onSuccess(T r, int code, Map<String, List<String>> headers) { result[0] = r; }
            public void onUploadProgress(long a, long b, boolean done) { }
            public void onDownloadProgress(long a, long b, boolean done) { }
        });
        poll(() -> result[0] != null);
        if (result[0] instanceof ApiException) throw new AssertionError(result[0]);
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }
}
