package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import SyvoTo.Buttons.icLargeButton;
import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.torletor.idverify.models.VSession;
import com.torletor.idverify.screenrecorder.ScreenRecordService;
import com.valrevia.enverify.EnVerifyApi;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubserver.verify.BackOffice;
import stubserver.verify.VerifyServices;

/**
 * J46: screen recording of the self-service flow. The back office asks for it from the document step to its approval;
 * the user has granted screen capture; the recording is uploaded once it is complete. Robolectric starts no service by
 * itself, so the test runs the recorder service the SDK asks for, as Android would.
 */
public class J46ScreenRecordingTest extends VerifyFlow {
    @Test
    public void j46RecordsTheDocumentStepAndUploadsIt() throws Exception {
        VerifyServices.backOffice().settings.put("ScreenRecord", true).put("ScreenRecordPart", "OCR");
        vUserVerificationStartViewController start = Robolectric.buildActivity(vUserVerificationStartViewController.class).setup().get();
        EnVerifyApi.getInstance().setUserActivityResultLauncherResult(new Intent(), Activity.RESULT_OK, start);
        find(start.getWindow().getDecorView(), icLargeButton.class, 0).performClick();
        poll(() -> VSession.getInstance().getId() != null && camera(start) != null);
        Intent asked = shadowOf(start.getApplication()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), asked.getComponent().getClassName());
        ServiceController<ScreenRecordService> recorder = Robolectric.buildService(ScreenRecordService.class, asked).create().startCommand(0, 1);

        throughDocument(start);                                  // approving the document ends the recording
        assertEquals(ScreenRecordService.class.getName(), shadowOf(start.getApplication()).getNextStoppedService().getComponent().getClassName());
        recorder.destroy();
        File video = new File(VSession.getInstance().getScreenRecordFilePath());
        BackOffice.Session s = VerifyServices.backOffice().lastSession();
        poll(() -> video.length() > 0 && s.logs.contains("A_SCREEN_RECORD_COMPLETE "));   // the recorder's events reach the SDK

        EnVerifyApi.getInstance().postRecordedVideoToService("verification_video");
        poll(() -> s.videoName != null);
        assertEquals("verification_video.mp4", s.videoName);
        assertEquals(video.length(), s.videoBytes);
        assertTrue(s.logs.contains("A_SCREEN_RECORD_STARTED "));
    }
}
