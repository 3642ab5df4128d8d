package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.torletor.idverify.models.CustomerChip;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;
import com.valrevia.enverify.EnVerifyApi;

import org.junit.Test;

import stubserver.verify.BackOffice;
import stubserver.verify.VerifyServices;

/**
 * J44: the ID card's chip. The chip itself cannot be stood in (BAC and secure messaging need a real eMRTD), and the
 * app has no NFC fragment: the chip reader's results are fed into CustomerChip and the read reports NFC_COMPLETED,
 * as the reader does. The SDK then posts the chip data to the back office.
 */
public class J44VerifyChipTest extends VerifyFlow {
    @Test
    public void j44ChipRead() {
        startSelfService();
        BackOffice.Session s = VerifyServices.backOffice().lastSession();
        CustomerChip chip = CustomerChip.getInstance();
        chip.setName("ANNA MARIA");
        chip.setSurname("ERIKSSON");
        chip.setDocumentNo("D23145890");
        chip.setBirthday("740812");
        chip.setExpiryDate("320415");
        chip.setNationality("NLD");
        chip.setGender("F");
        byte[] face = jpeg(120);
        chip.setFace(BitmapFactory.decodeByteArray(face, 0, face.length));
        chip.setActiveAuthSucceeded(true);
        chip.setChipAuthSucceeded(true);
        chip.setPassiveAuthSucceeded(true);
        chip.setDataValidated(true);
        VSession.getInstance().setState(IDVerifyState.NFC_COMPLETED);
        poll(() -> s.chip != null);
        assertEquals("D23145890", s.chip.path("DocumentNo").asText());
        poll(() -> s.info.path("IDChipFinish").asBoolean());
        // The host confirms the chip step.
        EnVerifyApi.getInstance().confirmVerification(IDVerifyState.NFC_VERIFIED);
        poll(() -> s.logs.stream().anyMatch(l -> l.startsWith("ChipStoreCompleted")));
        assertTrue(s.documents.containsKey("FaceDocumentContent"));   // the chip photo
    }
}
