/*
 * Tests CardDetectionProcessor on hand-made detections instead of camera frames. The tests cover
 * decoding raw model outputs into labelled boxes, the card-shape check, the hologram rules, and
 * how onDetections moves the shared VSession state and fills the CustomerCard and
 * CustomerIdentityDoc singletons. setUp reinitialises both singletons before each test so counts
 * from one test do not carry into the next.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.fragment.app.FragmentActivity;

import com.torletor.idverify.carddetector.CardDetectionProcessor;
import com.torletor.idverify.carddetector.CardDetectionProcessor.Detection;
import com.torletor.idverify.models.CustomerCard;
import com.torletor.idverify.models.CustomerIdentityDoc;
import com.torletor.idverify.models.HoloDetectionType;
import com.torletor.idverify.models.IDVerifyState;
import com.torletor.idverify.models.VSession;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jobs.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Card and hologram detection thresholds and the steps they drive. */
public class CardDetectionTest extends AppTest {
    private CardDetectionProcessor processor;
    /**
     * A blank frame passed as the camera crop; the tests check only that pages are cut from it.
     */
    private final Bitmap crop = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
    /**
     * The shared session: each test sets its next state to pick the step onDetections works on,
     * then reads state and next state afterwards.
     */
    private final VSession session = VSession.getInstance();

    @Before
    public void setUp() {
        CustomerCard.getInstance().initialize();
        // With 0.7 as the threshold, a score of exactly 0.7 is dropped and 0.71 is kept, as the
        // first test shows.
        CustomerCard.getInstance().setDetectionThreshold(0.7f);
        CustomerIdentityDoc.getInstance().initialize();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        processor = new CardDetectionProcessor(activity, activity.getSupportFragmentManager());
        // The model's class numbers index this list: 0 is turi1f_all, 1 is turi1f_hologram1 and 3
        // is turi1b_all, so class 9 has no label.
        processor.labels = Arrays.asList("turi1f_all", "turi1f_hologram1", "turi1f_hologram2", "turi1b_all");
    }

    /**
     * The 0.9 score is what the front test later finds stored as the front's confidence.
     */
    private static Detection card(String label) {
        // 1.59 wide per high and 80% of the crop wide: an ID-1 card held straight.
        return new Detection(label, 0.9f, new RectF(0.1f, 0.25f, 0.9f, 0.753f));
    }

    /**
     * A small 0.1 by 0.1 box scored 0.8, standing for a hologram inside the card.
     */
    private static Detection part(String label) {
        return new Detection(label, 0.8f, new RectF(0.2f, 0.3f, 0.3f, 0.4f));
    }

    @Test
    public void onlyKnownLabelsAboveTheThresholdCount() {
        // One batch of three detections. The first scores 0.7 and is not above the threshold, and
        // the third's class 9 has no label. Only the second survives, and its box comes back
        // reordered from top, left, bottom, right into RectF's left, top, right, bottom.
        float[][] scores = {{0.7f, 0.71f, 0.95f}};
        float[][][] boxes = {{{0.25f, 0.1f, 0.75f, 0.9f}, {0.25f, 0.1f, 0.75f, 0.9f}, {0, 0, 1, 1}}};
        float[][] classes = {{0, 1, 9}};
        List<Detection> found = processor.detections(scores, boxes, new float[]{3}, classes);
        assertEquals(1, found.size());
        assertEquals("turi1f_hologram1", found.get(0).label);
        assertEquals(new RectF(0.1f, 0.25f, 0.9f, 0.75f), found.get(0).box);
    }

    @Test
    public void cardMustBeCardShapedAndLarge() {
        // The first box passes at a ratio of 0.8/0.503 ≈ 1.59. The 0.8 square fails on shape. The
        // 0.3 by 0.19 box (≈1.58) has the right shape but fails at only 30% of the crop wide.
        assertTrue(CardDetectionProcessor.isCardShaped(card("turi1f_all")));
        assertFalse(CardDetectionProcessor.isCardShaped(new Detection("turi1f_all", 0.9f, new RectF(0.1f, 0.1f, 0.9f, 0.9f))));
        assertFalse(CardDetectionProcessor.isCardShaped(new Detection("turi1f_all", 0.9f, new RectF(0.3f, 0.4f, 0.6f, 0.59f))));
    }

    @Test
    public void hologramRules() {
        // hologram1 was seen twice and hologram2 once, and each needs 2 sightings. So HOLO1 and
        // ANY pass, HOLO2 and ALL fail, and NO_HOLO passes with nothing seen.
        Map<String, Integer> seen = new HashMap<>();
        seen.put("turi1f_hologram1", 2);
        seen.put("turi1f_hologram2", 1);
        assertTrue(CardDetectionProcessor.hologramsSeen(HoloDetectionType.HOLO1_DETECT, seen, 2));
        assertFalse(CardDetectionProcessor.hologramsSeen(HoloDetectionType.HOLO2_DETECT, seen, 2));
        assertTrue(CardDetectionProcessor.hologramsSeen(HoloDetectionType.HOLO_ANY_DETECT, seen, 2));
        assertFalse(CardDetectionProcessor.hologramsSeen(HoloDetectionType.HOLO_ALL_DETECT, seen, 2));
        assertTrue(CardDetectionProcessor.hologramsSeen(HoloDetectionType.NO_HOLO, Collections.emptyMap(), 2));
    }

    @Test
    public void frontIsReportedAfterTwoCardFrames() {
        // The first card frame leaves the next state unchanged, and the second reaches two
        // sightings and reports the front. The back label in that frame is not counted on the
        // front step.
        session.setNextState(IDVerifyState.CARD_FRONT_DETECT);
        processor.onDetections(Collections.singletonList(card("turi1f_all")), crop, null);
        assertEquals(IDVerifyState.CARD_FRONT_DETECT, session.getNextState());
        processor.onDetections(Arrays.asList(card("turi1f_all"), card("turi1b_all")), crop, null);
        assertEquals(IDVerifyState.CARD_FRONT_DETECT, session.getState());
        assertEquals(IDVerifyState.CARD_WAITSPEAK, session.getNextState());
        CustomerCard result = CustomerCard.getInstance();
        assertEquals(0.9f, result.confidenceList.get("turi1f_all"), 0f);
        assertEquals(Integer.valueOf(2), result.detectNumberList.get("turi1f_all"));
        assertFalse(result.detectNumberList.containsKey("turi1b_all"));
        assertNotNull(result.frontScaled);
    }

    @Test
    public void everyHologramTheRuleAsksForMustBeSeen() {
        CustomerCard.getInstance().setHoloDetectionType(HoloDetectionType.HOLO_ALL_DETECT);
        session.setNextState(IDVerifyState.ID_FAKE_HOLO_CHECK);
        // Under the ALL rule, three frames with only hologram1 are not enough. Two hologram2
        // frames then complete it, and a hologram page is stored.
        for (int i = 0; i < 3; i++) {
            processor.onDetections(Arrays.asList(card("turi1f_all"), part("turi1f_hologram1")), crop, null);
        }
        assertEquals(IDVerifyState.ID_FAKE_HOLO_CHECK, session.getNextState());
        processor.onDetections(Arrays.asList(card("turi1f_all"), part("turi1f_hologram2")), crop, null);
        processor.onDetections(Arrays.asList(card("turi1f_all"), part("turi1f_hologram2")), crop, null);
        assertEquals(IDVerifyState.ID_FAKE_HOLO_CHECK, session.getState());
        assertNotNull(CustomerIdentityDoc.getInstance().getHoloPage());
        // Puts NO_HOLO back on the shared singleton so the ALL rule does not stay set after this
        // test.
        CustomerCard.getInstance().setHoloDetectionType(HoloDetectionType.NO_HOLO);
    }

    @Test
    public void frontPageIsCutWhenTheCardTopIsJustAboveTheFrame() {
        session.setNextState(IDVerifyState.FRONT);
        // The box's top is 0.01 above the frame and it keeps the card's 0.503 height. After two
        // frames a front page is still cut from the crop instead of the card being refused.
        Detection high = new Detection("turi1f_all", 0.9f, new RectF(0.1f, -0.01f, 0.9f, 0.493f));
        processor.onDetections(Collections.singletonList(high), crop, null);
        processor.onDetections(Collections.singletonList(high), crop, null);
        assertNotNull(CustomerIdentityDoc.getInstance().getFrontPage());
    }
}
