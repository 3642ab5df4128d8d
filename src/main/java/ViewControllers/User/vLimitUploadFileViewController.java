/*
 * Collects and uploads the documents needed to move up a level. onCreate picks the file types
 * whose customer_group_id is upgradedLevel + 2, binds them in order to up to four photo slots,
 * stores each type's _id as the slot tag and collapses the unused slots. A camera tap records the
 * tapped slot's tag, and the camera's photo comes back through viewControllerClosedWithValue to
 * the slot with that tag. btnSend_Clicked checks that every bound slot has a photo before
 * uploadFrom sends them one at a time and then opens the success screen.
 */
package ViewControllers.User;

import CustomComponents.PhotoUpload.icPhotoUpload;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icBackgroundView;

import Delegates.pComponentDelegate_Camera;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.SettingsObjects.ioCustomerUploadFileType;

import Service.NewApi.SrvCustomer;

import Util.DesignUtility;
import Util.M;
import Util.Statics;

import ViewControllers.Camera.AVCamCameraViewController;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vLimitUploadFileViewController extends coViewController implements pComponentDelegate_Camera {
    /**
     * Set by the opening screen as groupId - 1, and passed on unchanged to the success screen.
     */
    public int upgradedLevel;
    public boolean isNextUpgrade;

    icPhotoUpload photoUpload;
    icPhotoUpload photoUpload2;
    icPhotoUpload photoUpload3;
    icPhotoUpload photoUpload4;

    icBackgroundView viRejectInfo;
    icMiddleLabel lblInfo;

    icInfoDarkLabel lblRejectTitle;
    icInfoDarkLabel lblRejectReasonTitle;
    icInfoDarkLabel lblRejectReasons;
    icMiddleLabel lblRejectFooter;


    NSMutableArray<ioCustomerUploadFileType> relatedTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_limituploadfile;
        super.onCreate(savedInstanceState);

        photoUpload = findViewById(R.id.photoUpload);
        photoUpload.delegate = this;

        photoUpload2 = findViewById(R.id.photoUpload2);
        photoUpload2.delegate = this;

        photoUpload3 = findViewById(R.id.photoUpload3);
        photoUpload3.delegate = this;

        photoUpload4 = findViewById(R.id.photoUpload4);
        photoUpload4.delegate = this;

        lblInfo = findViewById(R.id.lblInfo);

        viRejectInfo = findViewById(R.id.viRejectInfo);
        lblRejectTitle = findViewById(R.id.lblRejectTitle);
        lblRejectReasonTitle = findViewById(R.id.lblRejectReasonTitle);
        lblRejectReasons = findViewById(R.id.lblRejectReasons);
        lblRejectFooter = findViewById(R.id.lblRejectFooter);

        viRejectInfo.setTranslationZ(0);
        viRejectInfo.setHidden(true);

        relatedTypes = new NSMutableArray<>();
        // For example, groupId 2 gives upgradedLevel 1, so the file types with customer_group_id 3
        // are kept.
        for (ioCustomerUploadFileType filetype : M.mnSettings().settings.settings.customerUploadFileTypes) {
            if (filetype.customer_group_id == (upgradedLevel + 2)) {
                relatedTypes.addObject(filetype);
            }
        }

        // Slots beyond the number of file types are shrunk to zero height and zero top margin. For
        // example, two types collapse slots 3 and 4.
        if (relatedTypes.count() <= 3) {
            DesignUtility.ChangeHeight(photoUpload4, 0);
            DesignUtility.ChangeTopMargin(photoUpload4, 0);
        }

        if (relatedTypes.count() <= 2) {
            DesignUtility.ChangeHeight(photoUpload3, 0);
            DesignUtility.ChangeTopMargin(photoUpload3, 0);
        }

        if (relatedTypes.count() <= 1) {
            DesignUtility.ChangeHeight(photoUpload2, 0);
            DesignUtility.ChangeTopMargin(photoUpload2, 0);
        }

        // The tag is the key that cameraClicked and viewControllerClosedWithValue use to find a
        // slot again, so each bound slot gets its own type's _id.
        if (relatedTypes.count() >= 1) {
            photoUpload.setPlaceHolderDirectKey(relatedTypes.objectAtIndex(0).name);
            photoUpload.setTag(relatedTypes.objectAtIndex(0)._id);
        }
        if (relatedTypes.count() >= 2) {
            photoUpload2.setPlaceHolderDirectKey(relatedTypes.objectAtIndex(1).name);
            photoUpload2.setTag(relatedTypes.objectAtIndex(1)._id);
        }
        if (relatedTypes.count() >= 3) {
            photoUpload3.setPlaceHolderDirectKey(relatedTypes.objectAtIndex(2).name);
            photoUpload3.setTag(relatedTypes.objectAtIndex(2)._id);
        }
        if (relatedTypes.count() >= 4) {
            photoUpload4.setPlaceHolderDirectKey(relatedTypes.objectAtIndex(3).name);
            photoUpload4.setTag(relatedTypes.objectAtIndex(3)._id);
        }

        // Runs after the file type names are set, so for levels 1 and 2 the first slot's
        // placeholder is replaced with a fixed key. Level 0 keeps the type names.
        if (upgradedLevel == 1) {
            titleView.setTitleKey("upgradesecondlevel");
            photoUpload.setPlaceHolderLangKey("addressconfirm");
            lblInfo.setLangKey("addressconfirminfo");

        } else if (upgradedLevel == 2) {
            titleView.setTitleKey("upgradethirdlevel");
            photoUpload.setPlaceHolderLangKey("bankdocument");
            lblInfo.setHidden(true);

        }

    }


    @Override
    public void prepareForSegue(UIStoryboardSegue s, coViewController vc) {
        super.prepareForSegue(s, vc);
        if (s.identifier.equals(Statics.gotoUpgradeSuccess)) {
            vLimitUpgradeSuccessViewController vg = (vLimitUpgradeSuccessViewController) s.destinationViewController;
            vg.upgradedLevel = this.upgradedLevel;
        } else if (s.identifier.equals(Statics.gotoTakePhoto)) {
            AVCamCameraViewController vg = (AVCamCameraViewController) s.destinationViewController;
        }
    }

    /**
     * Tag of the slot the camera was opened for, kept until the camera returns its photo.
     */
    int currentFileIndex;

    @Override
    public void cameraClicked(Object sender) {
        // Parses the slot tag as an int, so the tag must be a slot that received a file type _id
        // above.
        currentFileIndex = Integer.parseInt(((icPhotoUpload) sender).getTag().toString());
        gotoController(Statics.gotoTakePhoto);
    }

    @Override
    public void fileUploadClicked(Object sender) {
        // The check runs later through doAfter. It clears the uploaded mark, then alerts if the
        // slot has no image and otherwise marks it as uploading.
        M.mnApplication().doAfter(.1, () -> {

            icPhotoUpload uploader = (icPhotoUpload) sender;

            uploader.setUploaded(false);

            if (uploader.SelectedImage == null) {
                M.alertManager().showErrorAlert("photonotselected");
            } else {
                uploader.setIsUploading(true);
            }
        });
    }

    public void btnGoon_Clicked(View v) {
        // Hides the reject info panel and puts it back to elevation 0, the state onCreate leaves
        // it in.
        viRejectInfo.setHidden(true);
        viRejectInfo.setTranslationZ(0);
    }

    public void btnSend_Clicked(View view) {
        // any required slot without a photo counts as missing
        boolean hasEmty = false;
        // Only the first relatedTypes.count() slots are checked, which are the slots that were
        // bound in onCreate.
        if (relatedTypes.count() >= 1 && !photoUpload.HasPhoto) {
            hasEmty = true;
        }
        if (relatedTypes.count() >= 2 && !photoUpload2.HasPhoto) {
            hasEmty = true;
        }

        if (relatedTypes.count() >= 3 && !photoUpload3.HasPhoto) {
            hasEmty = true;
        }

        if (relatedTypes.count() >= 4 && !photoUpload4.HasPhoto) {
            hasEmty = true;
        }

        if (hasEmty) {
            //Tüm alanları doldurmalısınız.
            M.alertManager().showErrorAlert("uploadallfiles");

        } else {
            uploadFrom(0);
        }
    }

    /**
     * Uploads the photos of the slots backed by a file type one after another, then opens the
     * success screen. A failed upload stops there with the server's message.
     */
    void uploadFrom(int index) {
        // The slot order matches the relatedTypes index used in onCreate.
        icPhotoUpload[] slots = {photoUpload, photoUpload2, photoUpload3, photoUpload4};
        // The recursion ends after the last file type. With no file types, it opens the success
        // screen at once.
        if (index >= relatedTypes.count()) {
            gotoController(Statics.gotoUpgradeSuccess);
            return;
        }
        slots[index].setIsUploading(true);
        // Each next upload starts only from the success branch of the previous reply, so uploads
        // never overlap. With three types the calls go 0, 1, 2, and then index 3 opens the success
        // screen.
        SrvCustomer.POST_CustomerDocuments(Integer.parseInt(relatedTypes.objectAtIndex(index).idString()), slots[index].SelectedImage, result -> {
            slots[index].setIsUploading(false);
            if (result.isOk()) {
                slots[index].setUploaded(true);
                uploadFrom(index + 1);
            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
            }
        });
    }

    /**
     * The camera hands back the photo for the slot whose file type was tapped.
     */
    @Override
    public void viewControllerClosedWithValue(Object value, Class cls) {
        super.viewControllerClosedWithValue(value, cls);
        if (cls == AVCamCameraViewController.class) {
            for (icPhotoUpload slot : new icPhotoUpload[]{photoUpload, photoUpload2, photoUpload3, photoUpload4}) {
                // Compares the slot tag text with currentFileIndex turned back into a string.
                // Untagged slots are skipped.
                if (slot.getTag() != null && slot.getTag().toString().equals(M.InttoString(currentFileIndex))) {
                    slot.setSelectedImage((Bitmap) value);
                    // A new photo clears the uploaded mark, so the slot shows as not yet sent.
                    slot.setUploaded(false);
                }
            }
        }
    }


}
