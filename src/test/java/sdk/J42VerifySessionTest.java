package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.torletor.idverify.models.VSession;

import com.google.mlkit.vision.text.Text;

import org.junit.Test;

import stubserver.verify.BackOffice;
import stubserver.verify.VerifyServices;

/** J42: set-up, sign-in to the verification services, session start from the start screen. */
public class J42VerifySessionTest extends VerifyFlow {
    @Test
    public void j42SetUpAndSessionStart() {
        vUserVerificationStartViewController start = startSelfService();
        BackOffice.Session s = VerifyServices.backOffice().lastSession();
        assertEquals("NewCustomer", s.person.path("Type").asText());   // the call type the screen set
        assertTrue(s.info.path("IDTypeCheckStart").asBoolean());        // the first step has begun
        assertTrue(VerifyServices.ai().vsessions.containsKey(VSession.getInstance().getId()));
        assertEquals("Text Recognition", camera(start).getArguments().getString("selected_model"));
    }
}
