package sdk;

import static org.junit.Assert.assertEquals;

import ViewControllers.Valrevia.vUserVerificationDocumentInfoViewController;
import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.torletor.idverify.camera.CameraFragment;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;

import org.junit.Test;

/**
 * J43: ID document type check, fake check and reading; the result on the document screen (approving it is part of
 * J45's and the screen-recording test's path). Repeating starts the card's front-side check again.
 */
public class J43VerifyDocumentTest extends VerifyFlow {
    @Test
    public void j43IdDocumentAndRepeat() throws Exception {
        vUserVerificationStartViewController start = startSelfService();
        vUserVerificationDocumentInfoViewController document = toDocumentScreen(start);
        CameraFragment detect = camera(start);
        document.btnRepeat_Clicked(null);
        poll(() -> camera(start) != detect && "Text Recognition".equals(camera(start).getArguments().getString("selected_model")));
        assertEquals(IDVerifyState.IDTYPE_CHECK, VSession.getInstance().getNextState());
    }
}
