/*
 * Checks that identity-document data posted to the verification service before any session exists
 * is held and sent once the start screen's button opens a session. The card image and its
 * confidence stored under one key are posted first; the test then polls the stub back office until
 * the session holds document data and asserts that the stored confidence reached it as
 * FrontDocumentGeneralScore.
 */
package sdk;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import SyvoTo.Buttons.icLargeButton;
import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.valrevia.enverify.models.CustomerCard;
import com.valrevia.enverify.models.CustomerIdentityDoc;
import com.valrevia.enverify.service.ServiceCall;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.verify.VerifyServices;

/** J42: a document posted before the session exists waits for it and is then sent with its card crops. */
public class J42QueuedDocumentTest extends VerifyFlow {
    @Test
    public void idDocPostedBeforeTheSessionKeepsItsCardCrops() {
        vUserVerificationStartViewController start = Robolectric.buildActivity(vUserVerificationStartViewController.class).setup().get();
        CustomerIdentityDoc.getInstance().setIdType("I");
        CustomerIdentityDoc.getInstance().setNationality("NLD");
        // Image and confidence share one key, so the posted data pairs this crop with its score.
        CustomerCard.getInstance().bitmapList.put("turi1f_all", Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888));
        CustomerCard.getInstance().confidenceList.put("turi1f_all", 0.9f);
        // Posted before the button press, so no session exists yet when the data is sent.
        ServiceCall.getInstance().postIdDocData(CustomerIdentityDoc.getInstance(), CustomerCard.getInstance());
        // The first large button on the start screen starts the session.
        find(start.getWindow().getDecorView(), icLargeButton.class, 0).performClick();
        poll(() -> VerifyServices.backOffice().lastSession() != null && VerifyServices.backOffice().lastSession().idDoc != null);
        // The 0.9 put in confidenceList above comes back as the general score.
        assertEquals(0.9, VerifyServices.backOffice().lastSession().idDoc.path("FrontDocumentGeneralScore").asDouble(), 1e-6);
    }
}
