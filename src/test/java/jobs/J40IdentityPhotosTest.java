/*
 * Tests the path for an account without an identity check. The level screen's action opens the
 * profile, which rejects a short identity number with an alert and accepts an 11-digit one, then
 * moves on to the photo upload screen. Each of the three ID photo slots is filled through the
 * camera screen, and going on ends on the level 1 success page.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.PhotoUpload.icPhotoUpload;
import ViewControllers.Camera.AVCamCameraViewController;
import ViewControllers.User.vLimitAndLevelViewController;
import ViewControllers.User.vLimitUpgradeSuccessViewController;
import ViewControllers.User.vUserInfoViewController;
import ViewControllers.User.vUserPhotoUploadDetailViewController;
import ViewControllers.User.vUserPhotoUploadViewController;
import app.mobile.android.icrypex.R;

/** J40 (and J39's identity number rule): a user without an identity check gives the number, then uploads ID photos. */
public class J40IdentityPhotosTest extends SignedInSteps {
    @Test
    public void identityNumberThenIdPhotos() throws Exception {
        // Signs in with a separate entry-level account instead of the default one.
        signInAs("newcomer@example.com", "Newcomer1!");
        openApp();
        vLimitAndLevelViewController level = Robolectric.buildActivity(vLimitAndLevelViewController.class).setup().get();
        waitUntil(() -> "Entry level".equals(text(level.findViewById(R.id.irLevel), R.id.lblValue)));
        // At entry level, the action leads first to the profile for the identity number.
        level.findViewById(R.id.btnAction).performClick();

        vUserInfoViewController profile = next(vUserInfoViewController.class);
        icFormTextInput idNo = profile.findViewById(R.id.txtCitizenship);
        waitUntil(() -> "New Comer".equals(((icFormTextInput) profile.findViewById(R.id.txtAdSoyad)).text()));
        // A four-digit number is refused; the eleven-digit number set below is accepted.
        idNo.setText("1234");
        profile.findViewById(R.id.btnActionLarge).performClick();
        alert("Enter a valid identity number.");
        confirmAlert();
        idNo.setText("98765432101");
        profile.findViewById(R.id.btnActionLarge).performClick();

        vUserPhotoUploadViewController photos = next(vUserPhotoUploadViewController.class);
        // btnDetail opens the photo instructions page, which its left button closes again.
        photos.findViewById(R.id.btnDetail).performClick();
        next(vUserPhotoUploadDetailViewController.class).findViewById(R.id.btnLeft).performClick();
        // Runs the same camera steps once per slot: ID front, ID back, and the photo with the ID.
        for (int id : new int[]{R.id.puIdentityFront, R.id.puIdentityBack, R.id.puIdentityPhoto}) {
            icPhotoUpload slot = photos.findViewById(id);
            slot.findViewById(R.id.btnCamera).performClick();
            next(AVCamCameraViewController.class).findViewById(R.id.btnTakePhoto).performClick();
            // Waits until the slot reports Uploaded before moving to the next slot.
            waitUntil(() -> slot.Uploaded);
        }
        photos.findViewById(R.id.btnGoon).performClick();
        vLimitUpgradeSuccessViewController done = next(vLimitUpgradeSuccessViewController.class);
        assertEquals("Your Level 1 application has been received.", text(done, R.id.lblTopInfo));
    }
}
