/*
 * Tests the level screen and the next-level document upload. The test waits for five customer
 * upload file types in settings before opening the level screen. It then photographs slots through
 * photograph, which drives the camera screen and waits for HasPhoto. Sending with one photo is
 * refused with an alert, and with all three it reaches the success page. A second test checks that
 * the 24-hour limit line spans the full width of its view when the daily limit is unused.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import CustomComponents.PhotoUpload.icPhotoUpload;
import Util.M;
import ViewControllers.Camera.AVCamCameraViewController;
import ViewControllers.User.vLimitAndLevelViewController;
import ViewControllers.User.vLimitUpgradeSuccessViewController;
import ViewControllers.User.vLimitUploadFileViewController;
import app.mobile.android.icrypex.R;

/** J40: the level screen, then the documents for the next level photographed and sent, then the success page. */
public class J40LimitUpgradeTest extends SignedInSteps {
    /** Taps the slot's camera button, takes the photo and waits for it to come back to the slot. */
    static void photograph(icPhotoUpload slot) {
        slot.findViewById(R.id.btnCamera).performClick();
        next(AVCamCameraViewController.class).findViewById(R.id.btnTakePhoto).performClick();
        // Waits on HasPhoto, the slot's flag that a photo has been taken.
        waitUntil(() -> slot.HasPhoto);
    }

    @Test
    public void documentsSentForNextLevel() throws Exception {
        signIn();
        openApp();
        // Waits until the settings list five upload file types before the level screen is built.
        waitUntil(() -> M.mnSettings().settings.settings.customerUploadFileTypes.size() == 5);
        vLimitAndLevelViewController level = Robolectric.buildActivity(vLimitAndLevelViewController.class).setup().get();
        waitUntil(() -> "Entry level".equals(text(level.findViewById(R.id.irLevel), R.id.lblValue)));
        assertEquals("2023-03-01", text(level.findViewById(R.id.irMembershipDate), R.id.lblValue));
        assertEquals("Verify Identity", text(level, R.id.btnAction));

        level.findViewById(R.id.btnAction).performClick();
        vLimitUploadFileViewController upload = next(vLimitUploadFileViewController.class);
        // Three slots are used here; the third slot's placeholder names the selfie holding the ID.
        icPhotoUpload[] slots = {upload.findViewById(R.id.photoUpload), upload.findViewById(R.id.photoUpload2), upload.findViewById(R.id.photoUpload3)};
        assertEquals("Selfie holding the ID card", text(slots[2], R.id.lblPlaceholder));
        photograph(slots[0]);
        // Only the first slot is filled, so the send below must be refused.
        upload.findViewById(R.id.btnSend).performClick();
        alert("Please upload all required documents.");
        confirmAlert();

        photograph(slots[1]);
        photograph(slots[2]);
        upload.findViewById(R.id.btnSend).performClick();
        vLimitUpgradeSuccessViewController done = next(vLimitUpgradeSuccessViewController.class);
        assertEquals("Your Level 1 application has been received.", text(done, R.id.lblTopInfo));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void unusedDailyLimitShowsItsLine() throws Exception {
        signIn();
        openApp();
        waitUntil(() -> M.mnAccount().asset != null && M.mnAccount().asset.dd == 100);   // cached before the screen opens
        vLimitAndLevelViewController level = Robolectric.buildActivity(vLimitAndLevelViewController.class).setup().get();
        View limit = level.findViewById(R.id.limit24hour);
        View line = limit.findViewById(R.id.viLine);
        // Widths are 0 until layout runs, so the test waits for a measured container and a line
        // exactly as wide as it.
        waitUntil(() -> limit.getWidth() > 0 && line.getLayoutParams().width == limit.getWidth());
    }
}
