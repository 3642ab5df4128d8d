package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrevia.enverify.EnVerifyApi;

import io.swagger.client.model.VerifyAppointmentAddResponse;
import io.swagger.client.model.VerifyAppointmentCancelResponse;
import io.swagger.client.model.VerifyAppointmentListMobileResponse;
import io.swagger.client.model.VerifyAppointmentSaveMobileModel;
import io.swagger.client.model.VerifyAvailableAppointmentListResponse;

import org.junit.Test;
import org.threeten.bp.OffsetDateTime;

import java.util.List;

import stubserver.verify.BackOffice;
import stubserver.verify.VerifyServices;

/** J47: appointments, document signing and session close through EnVerifyApi. */
public class J47VerifyAppointmentsTest extends VerifyFlow {
    @Test
    public void j47AppointmentsSigningAndClose() {
        startSelfService();
        EnVerifyApi api = EnVerifyApi.getInstance();
        BackOffice.Session s = VerifyServices.backOffice().lastSession();
        OffsetDateTime slot = OffsetDateTime.now().plusDays(1).withHour(10).withMinute(0).withSecond(0).withNano(0);
        while (slot.getDayOfWeek().getValue() > 5) slot = slot.plusDays(1);
        OffsetDateTime at = slot;
        // The free slots come with their date and start time; the one chosen is saved with them.
        VerifyAvailableAppointmentListResponse free = VerifyFlow.<VerifyAvailableAppointmentListResponse>await(cb -> api.getAvailableAppointments("NewCustomer", OffsetDateTime.now(), OffsetDateTime.now().plusDays(7), cb));
        assertTrue(free.isIsSuccessful());
        VerifyAppointmentSaveMobileModel chosen = free.getData().stream().filter(a -> a.getDate().isEqual(at)).findFirst().orElseThrow(AssertionError::new);
        assertEquals("10:00", chosen.getStartTime());
        assertTrue(VerifyFlow.<VerifyAppointmentAddResponse>await(cb -> api.saveAppointment("NewCustomer", chosen.getStartTime(), chosen.getDate(), null, null, null, cb)).isIsSuccessful());
        List<VerifyAppointmentSaveMobileModel> mine = VerifyFlow.<VerifyAppointmentListMobileResponse>await(api::getAppointments).getData();
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).getDate().isEqual(at));
        assertEquals("10:00", mine.get(0).getStartTime());
        assertEquals("NewCustomer", mine.get(0).getCallType());
        // The same slot is taken now.
        assertFalse(VerifyFlow.<VerifyAppointmentAddResponse>await(cb -> api.saveAppointment("NewCustomer", "10:00", at, null, null, null, cb)).isIsSuccessful());
        assertTrue(VerifyFlow.<VerifyAppointmentCancelResponse>await(cb -> api.cancelAppointment(null, cb)).isIsSuccessful());
        assertTrue(VerifyServices.backOffice().appointments.get(0).path("Cancelled").asBoolean());
        // Signing: the SDK fetches the method and key, then posts hash(hash(key) + hash(text)), which the back office checks.
        api.signData("I accept the terms.");
        poll(() -> s.signed);
        assertEquals("I accept the terms.", s.signedData);
        // Closing unfinished: the session is cancelled and the screen's callSessionCloseResult leaves self-service.
        api.closeSession(false);
        poll(() -> s.closed);
        assertEquals("Cancelled", s.status);
    }
}
