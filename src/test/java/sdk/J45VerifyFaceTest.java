package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ViewControllers.Valrevia.vUserVerificationPhotoViewController;
import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.torletor.idverify.camera.CameraFragment;
import com.torletor.idverify.models.VSession;

import com.torletor.idverify.models.IDVerifyState;

import org.junit.Test;

import stubserver.verify.BackOffice;
import stubserver.verify.VerifyServices;

/** J45: face liveness, upload and match; the result on the photo screen, then the session closes. */
public class J45VerifyFaceTest extends VerifyFlow {
    @Test
    public void j45FaceLivenessUploadAndMatch() throws Exception {
        vUserVerificationStartViewController start = startSelfService();
        throughDocument(start);
        VSession session = VSession.getInstance();
        // The face capture crops the camera picture (CameraX only): the test supplies the crop and the step's report.
        face(start, () -> true);
        com.torletor.idverify.models.CustomerFace.getInstance().setFace(jpeg(120));
        session.setNextState(IDVerifyState.FACE_WAITSTATE);
        session.setState(IDVerifyState.FACE_DETECTED);
        // faceDetected -> smile -> eye close -> setFaceCompleted -> faces uploaded and matched -> stored -> photo screen
        face(start, () -> VerifyServices.backOffice().lastSession().face != null);
        vUserVerificationPhotoViewController photo = next(vUserVerificationPhotoViewController.class);
        BackOffice.Session s = VerifyServices.backOffice().lastSession();
        assertTrue(texts(photo).contains("ANNA MARIA ERIKSSON"));
        assertTrue(s.face.path("Distance").asDouble() < 0.5);   // the selfie matches the document's face
        // Repeating starts the face step again; completing confirms the face; faceVerified closes the session as finished.
        CameraFragment first = camera(start);
        photo.btnRepeat_Clicked(null);
        poll(() -> camera(start) != first && "Face Detection".equals(camera(start).getArguments().getString("selected_model")));
        photo.btnComplete_Clicked(null);
        poll(() -> s.closed);
        assertEquals("Completed", s.status);
    }
}
