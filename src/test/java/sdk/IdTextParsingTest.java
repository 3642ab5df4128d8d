/*
 * Checks how the ID verification code turns recognised text lines into CustomerIdentityDoc fields,
 * working on the singleton document. Each test fills the document type and issuer, then hands the
 * text-block reader (CardTextParser.matchIdCardLines) or the plain line reader
 * (TextRecognitionProcessor.readMrzLines) machine-readable-zone lines whose check digits are
 * computed at run time. The asserted return codes show the reads that must repeat or agree before
 * the fields are taken.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.text.Text;
import com.torletor.idverify.carddetector.CardTextParser;
import com.torletor.idverify.models.CustomerIdentityDoc;
import com.torletor.idverify.models.VSession;
import com.torletor.idverify.textdetector.TextRecognitionProcessor;
import com.torletor.idverify.utils.IdDocumentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jobs.AppTest;

import org.junit.Before;
import org.junit.Test;

/** Reading the machine-readable zone of ID cards and passports into CustomerIdentityDoc. */
public class IdTextParsingTest extends AppTest {
    /**
     * The document is a shared singleton, so every test writes into the same instance.
     */
    private final CustomerIdentityDoc doc = CustomerIdentityDoc.getInstance();

    @Before
    public void reset() {
        // Clears fields left by an earlier test; the Turkish tests rely on a fresh document, since
        // a repeat read only completes against the first read.
        doc.initialize();
        VSession.getInstance().setOcrMode(0);
    }

    /**
     * Check digits come from the code under test, so the sample lines stay valid whatever their
     * data digits are.
     */
    private static char cd(String s) {
        return IdDocumentUtils.computeCheckDigit(s);
    }

    /**
     * Builds an ML Kit result with one block holding one Line per string; box, corner point,
     * language and confidence are fixed, so only the strings differ between calls.
     */
    private static Text text(String... lines) {
        List<Text.Line> list = new ArrayList<>();
        for (String line : lines) {
            list.add(new Text.Line(line, new Rect(0, 0, 10, 10), Arrays.asList(new Point(55, 330)), "und", null, Collections.emptyList(), 0f, 1f));
        }
        Text.TextBlock block = new Text.TextBlock(String.join("\n", lines), new Rect(), Collections.emptyList(), "und", null, list);
        return new Text(String.join("\n", lines), Collections.singletonList(block));
    }

    /**
     * Three-line ID-card zone; the first two lines carry computed check digits.
     */
    private static final String TR_LINE1 = "I<TURA12B34567" + cd("A12B34567") + "<10000000146<<<";
    private static final String TR_LINE2 = "900101" + cd("900101") + "M300101" + cd("300101") + "TUR<<<<<<<<<<<4";
    private static final String TR_LINE3 = "DOE<<JOHN<<<<<<<<<<<<<<<<<<<<<";

    @Test
    public void turkishIdNeedsTwoNameReadsAndAValidNumber() {
        doc.setIdType("I");
        doc.setIdIssuer("TUR");
        Text back = text(TR_LINE1, TR_LINE2, TR_LINE3);
        // The first pass over the same back returns 3 and only the repeat returns 1 with the
        // fields filled, so a single name read is not enough.
        assertEquals(3, CardTextParser.matchIdCardLines(back, doc, VSession.getInstance()));
        assertEquals(1, CardTextParser.matchIdCardLines(back, doc, VSession.getInstance()));
        assertEquals("10000000146", doc.getIdentityNo());
        assertEquals("A12B34567", doc.getDocumentNo());
        assertEquals("900101", doc.getBirthday());
        assertEquals("DOE", doc.getSurname());
        assertEquals("JOHN", doc.getName());
    }

    @Test
    public void turkishIdNumberMustMatchTheFront() {
        doc.setIdType("I");
        doc.setIdIssuer("TUR");
        // The front number set here differs from the one on the back line.
        doc.setFrontIdentityNo("10000000228");
        Text back = text(TR_LINE1, TR_LINE2, TR_LINE3);
        CardTextParser.matchIdCardLines(back, doc, VSession.getInstance());
        // With the numbers disagreeing, the repeat read returns 2 instead of the 1 seen in the
        // test above.
        assertEquals(2, CardTextParser.matchIdCardLines(back, doc, VSession.getInstance()));
    }

    @Test
    public void genericIdCardIsReadWhenEveryCheckDigitHolds() {
        doc.setIdType("I");
        doc.setIdIssuer("NLD");
        List<String> lines = Arrays.asList("I<NLDD23145890" + cd("D23145890") + "<<<<<<<<<<<<<<<",
                "740812" + cd("740812") + "F120415" + cd("120415") + "NLD<<<<<<<<<<<6",
                "ERIKSSON<<ANNA<MARIA<<<<<<<<<<");
        // Returns true only when every check digit on the lines holds.
        assertTrue(TextRecognitionProcessor.readMrzLines(lines, doc));
        assertEquals("D23145890", doc.getDocumentNo());
        assertEquals("ERIKSSON", doc.getSurname());
        // The filler between given names becomes a space: ANNA<MARIA is read as ANNA MARIA.
        assertEquals("ANNA MARIA", doc.getName());
    }

    @Test
    public void surnameStartingWithTheDocumentLinesLetterIsRead() {
        doc.setIdType("I");
        doc.setIdIssuer("NLD");
        assertTrue(TextRecognitionProcessor.readMrzLines(Arrays.asList("I<NLDD23145890" + cd("D23145890") + "<<<<<<<<<<<<<<<",
                "740812" + cd("740812") + "F120415" + cd("120415") + "NLD<<<<<<<<<<<6", "CARLSSON<<ANNA<MARIA<<<<<<<<<<"), doc));
        assertEquals("CARLSSON", doc.getSurname());
    }

    @Test
    public void misreadCheckDigitKeepsTheFieldOpen() {
        doc.setIdType("I");
        doc.setIdIssuer("NLD");
        // Picks any digit but the true one: '0', or '1' when the true digit is '0'.
        char wrong = cd("740812") == '0' ? '1' : '0';
        assertFalse(TextRecognitionProcessor.readMrzLines(Arrays.asList("I<NLDD23145890" + cd("D23145890") + "<<<<<<<<<<<<<<<",
                "740812" + wrong + "F1204150NLD<<<<<<<<<<<6", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<"), doc));
        // The field whose check digit fails is left unset.
        assertEquals(null, doc.getBirthday());
    }

    @Test
    public void passportTakesNamesFromTwoReads() {
        doc.setIdType("P");
        doc.setIdIssuer("NLD");
        // Pads the name line to 44 characters, the passport line length, turning the padding
        // spaces into '<' fillers.
        String line1 = String.format("%-44s", "P<NLDERIKSSON<<ANNA<MARIA").replace(' ', '<');
        String personal = "ZE184226B<<<<<";
        String line2 = "L898902C3" + cd("L898902C3") + "NLD740812" + cd("740812") + "F120415" + cd("120415") + personal + cd(personal) + "0";
        List<String> lines = Arrays.asList(line1, line2);
        // The first read of the names does not complete the passport; the same lines read again
        // do.
        assertFalse(TextRecognitionProcessor.readMrzLines(lines, doc));
        assertTrue(TextRecognitionProcessor.readMrzLines(lines, doc));
        assertEquals("L898902C3", doc.getDocumentNo());
        assertEquals("ERIKSSON", doc.getSurname());
    }

    @Test
    public void firstMrzLineNeedsAKnownIssuer() {
        // Among several lines, the zone's first line is found past a heading line.
        assertEquals(TR_LINE1, TextRecognitionProcessor.findFirstMrzLine(text("TÜRKİYE CUMHURİYETİ", TR_LINE1)));
        // A line whose issuer code is not recognised yields no first line.
        assertEquals(null, TextRecognitionProcessor.findFirstMrzLine(text("I<QQQA12B345678<10000000146<<<")));
    }
}
