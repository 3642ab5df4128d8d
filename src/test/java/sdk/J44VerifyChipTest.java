package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ViewControllers.Valrevia.vUserVerificationStartViewController;

import com.torletor.idverify.models.CustomerChip;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.nfcreader.NFCBaseFragment;
import com.valrevia.enverify.EnVerifyApi;
import com.valrevia.enverify.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sf.scuba.data.Gender;

import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import stubdevice.NfcChip;
import stubserver.verify.BackOffice;
import stubserver.verify.VerifyServices;

/**
 * J44: the ID card's chip. The host's NFC screen (the SDK's chip reader, NFCBaseFragment, with a plain view) is
 * started with the card's document number and dates; the card lies on the phone (stubdevice.NfcChip answers BAC and
 * secure messaging), Android hands the tag to the screen and the reader reads the chip. The SDK then posts the chip
 * data to the back office.
 */
public class J44VerifyChipTest extends VerifyFlow {
    /** The host's NFC screen: a plain view, and the reader's reports in order. */
    public static class ChipScreen extends NFCBaseFragment {
        final List<String> reports = new CopyOnWriteArrayList<>();

        @Override
        public View nfcFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = new FrameLayout(inflater.getContext());
            v.setId(R.id.fragment_nfc);
            return v;
        }

        @Override public void nfcReadError(String message) { reports.add("error " + message); }
        @Override public void nfcReadStarted() { reports.add("started"); }
        @Override public void nfcTagDetected() { reports.add("tag"); }
        @Override public void nfcFirstLevel() { reports.add("1"); }
        @Override public void nfcSecondLevel() { reports.add("2"); }
        @Override public void nfcThirdLevel() { reports.add("3"); }
        @Override public void nfcFourthLevel() { reports.add("4"); }
    }

    @Test
    public void j44ChipRead() throws Exception {
        // The phone has NFC, switched on, and the card lies on it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        vUserVerificationStartViewController start = startSelfService();
        BackOffice.Session s = VerifyServices.backOffice().lastSession();
        shadowOf(NfcAdapter.getDefaultAdapter(start)).setEnabled(true);
        NfcChip.present(new NfcChip(MRZInfo.createTD1MRZInfo("I", "NLD", "D23145890", "", "740812", Gender.FEMALE,
                "320415", "NLD", "", "ERIKSSON", "ANNA<MARIA"), jpeg(120)));
        ChipScreen screen = new ChipScreen();
        EnVerifyApi.getInstance().startNFCWithValues(screen, "D23145890", "740812", "320415");
        poll(screen::isResumed);
        // Android sends the screen's foreground-dispatch intent with the tag to the activity on top, which pauses,
        // takes it as its intent and resumes: the screen reads the activity's intent on resume.
        Intent tagged = new Intent(shadowOf(screen.pendingIntent).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, NfcChip.tag());
        ReflectionHelpers.callInstanceMethod(Activity.class, start, "performPause");
        start.setIntent(tagged);
        ReflectionHelpers.callInstanceMethod(Activity.class, start, "performResume", from(boolean.class, false), from(String.class, "nfc"));
        poll(() -> s.chip != null);
        assertEquals(Arrays.asList("started", "tag", "1", "2", "3", "4"), screen.reports);
        CustomerChip chip = CustomerChip.getInstance();
        assertEquals("ANNA MARIA", chip.getName());
        assertNotNull(chip.getFace());
        // The DG1 and DG2 hashes match the SOD; the chip has no DG14/DG15; no CSCA asset holds its signer (the assets
        // are empty placeholders, so passive authentication ends before the path check).
        assertTrue(chip.isDataValidated());
        assertNotEquals(Boolean.TRUE, chip.isActiveAuthSucceeded());
        assertNotEquals(Boolean.TRUE, chip.isChipAuthSucceeded());
        assertNotEquals(Boolean.TRUE, chip.isPassiveAuthSucceeded());
        assertEquals("D23145890", s.chip.path("DocumentNo").asText());
        poll(() -> s.info.path("IDChipFinish").asBoolean());
        // The host confirms the chip step.
        EnVerifyApi.getInstance().confirmVerification(IDVerifyState.NFC_VERIFIED);
        poll(() -> s.logs.stream().anyMatch(l -> l.startsWith("ChipStoreCompleted")));
        assertTrue(s.documents.containsKey("FaceDocumentContent"));   // the chip photo
    }
}
