/*
 * Collects three document photos in icPhotoUpload slots. Each slot's view tag holds integer text
 * used as its document type. A camera tap on a slot stores that tag in currentFileType and opens
 * the camera. When the camera closes with a Bitmap, viewControllerClosedWithValue finds the slot
 * with the same tag, sets the image and uploads it through fileUploadClicked, which posts to
 * SrvCustomer. The continue button moves on to the upgrade success screen only after all three
 * slots report Uploaded.
 */
package ViewControllers.User;

import CustomComponents.PhotoUpload.icPhotoUpload;
import CustomComponents.UserLevelWizard.icUserLevelWizard;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icBackgroundView;

import Delegates.pComponentDelegate_Camera;

import Objects.CoreObjects.UIStoryboardSegue;

import Service.NewApi.SrvCustomer;

import Util.M;
import Util.Statics;

import ViewControllers.Camera.AVCamCameraViewController;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vUserPhotoUploadViewController extends coViewController
        implements pComponentDelegate_Camera {

    /**
     * Tag number of the slot that last opened the camera; it links the camera's result back to
     * that slot.
     */
    int currentFileType;
    icPhotoUpload puIdentityFront;
    icPhotoUpload puIdentityBack;
    icPhotoUpload puIdentityPhoto;

    icBackgroundView viRejectInfo;

    icUserLevelWizard ulwLevelWizard;

    icMiddleLabel lblRejectFooter;

    icInfoDarkLabel lblRejectTitle;
    icInfoDarkLabel lblRejectReasonTitle;
    icInfoDarkLabel lblRejectReasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_userphotoupload;
        super.onCreate(savedInstanceState);

        this.ulwLevelWizard = (icUserLevelWizard) findViewById(R.id.ulwLevelWizard);

        this.puIdentityFront = (icPhotoUpload) findViewById(R.id.puIdentityFront);
        // Each slot reports camera and upload taps through this controller's
        // pComponentDelegate_Camera methods.
        this.puIdentityFront.delegate = this;
        this.puIdentityBack = (icPhotoUpload) findViewById(R.id.puIdentityBack);
        this.puIdentityBack.delegate = this;

        this.puIdentityPhoto = (icPhotoUpload) findViewById(R.id.puIdentityPhoto);
        this.puIdentityPhoto.delegate = this;

        viRejectInfo = (icBackgroundView) findViewById(R.id.viRejectInfo);

        lblRejectTitle = (icInfoDarkLabel) findViewById(R.id.lblRejectTitle);

        lblRejectReasonTitle = (icInfoDarkLabel) findViewById(R.id.lblRejectReasonTitle);
        lblRejectReasons = (icInfoDarkLabel) findViewById(R.id.lblRejectReasons);
        lblRejectFooter = (icMiddleLabel) findViewById(R.id.lblRejectFooter);

        this.hasBackSwipe = true;

        // The second wizard label is the localized uploaddoc pattern filled with 1.
        ulwLevelWizard.setLabelTexts(new String[] {
                M.LocalizedKey("userinfo"),
                String.format(M.LocalizedKey("uploaddoc"), 1)
        });
        ulwLevelWizard.setCurrentLevel(1);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController vc) {
        super.prepareForSegue(segue, vc);

        // The upgrade success screen is given upgradedLevel 0; the camera screen gets no setup
        // here.
        if (segue.identifier.equals(Statics.gotoUpgradeSuccess)) {
            ((vLimitUpgradeSuccessViewController)segue.destinationViewController).upgradedLevel = 0;
        } else if (segue.identifier.equals(Statics.gotoTakePhoto)) {
            AVCamCameraViewController cvc = (AVCamCameraViewController)segue.destinationViewController;
        }
    }

    public void btnDetail_Clicked(View sender) {
        gotoModalController(Statics.gotoPhotoUploadDetail);
    }

    public void btnGoonDoc_Clicked(View sender){
        viRejectInfo.setHidden(true);
        // Besides hiding the panel, translationZ goes back to 0 so it no longer gets a raised
        // drawing order.
        viRejectInfo.setTranslationZ(0.0f);
    }

    public void btnGoon_Clicked(View sender) {
        // All three slots must be uploaded; if any is missing, an alert is shown and the screen
        // stays.
        if (!(this.puIdentityFront.Uploaded && this.puIdentityBack.Uploaded && this.puIdentityPhoto.Uploaded)) {
            M.alertManager().showErrorAlert("uploadallfiles");
            return;
        }
        gotoController(Statics.gotoUpgradeSuccess);
    }

    @Override
    public void cameraClicked(Object sender) {
        // The slot's tag must be integer text; otherwise parseInt throws.
        this.currentFileType = Integer.parseInt(((icPhotoUpload)sender).getTag().toString());
        gotoController(Statics.gotoTakePhoto);
    }

    @Override
    public void fileUploadClicked(Object sender) {

        // The upload work runs after a short delay through doAfter, not directly in the tap.
        M.mnApplication().doAfter(0.1, () -> {
            icPhotoUpload puv = (icPhotoUpload) sender;
            // Uploaded is cleared first, so a slot whose new upload fails stays not-uploaded and
            // blocks the continue button.
            puv.setUploaded(false);

            if (puv.SelectedImage == null) {
                M.alertManager().showErrorAlert("photonotselected");
            } else {
                puv.setIsUploading(true);
                // The slot's tag number is sent as the document type along with the image.
                SrvCustomer.POST_CustomerDocuments(Integer.parseInt(puv.getTag().toString()), puv.SelectedImage, result -> {
                    // The uploading indicator is turned off on both outcomes.
                    puv.setIsUploading(false);
                    if (result.isOk()) {
                        puv.setUploaded(true);
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            }
        });
    }

    /**
     * The camera hands back the photo for the tapped slot, which is uploaded at once.
     */
    @Override
    public void viewControllerClosedWithValue(Object value, Class cls) {
        super.viewControllerClosedWithValue(value, cls);
        if (cls == AVCamCameraViewController.class) {
            // All three slots are checked; any slot whose tag matches currentFileType gets the
            // image.
            for (icPhotoUpload puv : new icPhotoUpload[]{puIdentityFront, puIdentityBack, puIdentityPhoto}) {
                if (puv.getTag().toString().equals(M.InttoString(currentFileType))) {
                    // The value is cast to Bitmap, so the camera must hand back a Bitmap.
                    puv.setSelectedImage((Bitmap) value);
                    fileUploadClicked(puv);
                }
            }
        }
    }
}
