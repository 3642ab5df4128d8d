/*
 * Data moves in one line: onCreate loads or reuses the key, and fillQrCode puts the secret in the
 * copy field and renders the QR image. The verify button opens the verification screen set up for
 * the authenticator. The code that screen returns goes to PUT_TfaOptions, and a success alert
 * dismisses this screen when it closes.
 */
package ViewControllers.Security;

import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;

import SyvoTo.BaseClass.coViewController;

import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.Settings.ioQrCodeInfo;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.SplashLoginSingup.vSmsVerificationController;

import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Shows the authenticator secret and its QR code. qrCode may be set before onCreate, as
 * vChange2faMethodViewController does in prepareForSegue; without it the screen asks the server
 * for a new key. Verify takes the app's code and turns the authenticator on.
 */
public class vGenerate2faViewController extends coViewController {

    //region Variables
    public ioQrCodeInfo qrCode;
    //endregion

    //region Outlets
    icCopyFieldTextInput cftCode;
    UIImageView imgQrCode;
    //endregion

    //region ViewConroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_generate2fa;
        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        cftCode= findViewById(R.id.cftCode);
        imgQrCode= findViewById(R.id.imgQrCode);

        if(qrCode == null)
        {
            // A failed fetch shows the server's message and leaves the screen without a key.
            M.mnAccount().GET_TfaOptionsAuthenticator(result -> {
                if(result.isOk())
                {
                    qrCode = (ioQrCodeInfo) result.response;
                    fillQrCode();
                }
                else M.alertManager().showErrorAlertWithDirectText(result.errormessage);
            });
        }
        else fillQrCode();
    }

    void fillQrCode()
    {
        // The secret is set before parsing, so it still shows if the QR SVG fails to parse; such a
        // failure leaves the image unset and shows no alert.
        cftCode.setInputValue(qrCode.data.secret);
        try {
            // The qr field is SVG text; it is rendered to a Picture and wrapped in a
            // PictureDrawable for the image view.
            SVG svg = SVG.getFromString(qrCode.data.qr);
            PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
            imgQrCode.setImageDrawable(drawable);
        } catch (SVGParseException e) {
        }
    }
    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController destinationViewController) {
        super.prepareForSegue(segue, destinationViewController);
        if(segue.identifier.equals(Statics.gotoSMSVerification))
        {
            vSmsVerificationController vc = (vSmsVerificationController) segue.destinationViewController;
            // Only the authenticator and enable flags are set; phone and email are left unset.
            vc.isTwoFactor = true;
            vc.enable = true;
            vc.verificationType = Enums.VerificationScreenType.VerificationScreenTypeTfaOption;
        }
    }
    @Override
    public void viewControllerClosedWithValue(Object returnValue, Class destinationController) {
        // The code the authenticator app shows for this key turns the authenticator on.
        if(!(returnValue==null || Utility.StringIsNullOrEmpty(returnValue.toString())) && destinationController== vSmsVerificationController.class)
        {
            M.ShowLoader();
            // 3 is the authenticator's type code, the same one vChange2faMethodViewController
            // falls back to, and true turns it on.
            M.mnAccount().PUT_TfaOptions(3, returnValue.toString(), true, (result) -> {
                // The loader is hidden before either alert appears.
                M.HideLoader();
                if(result.isOk()) M.alertManager().showSuccessAlert("authenticatorenabled", () -> dismissViewController(false));
                else M.alertManager().showErrorAlertWithDirectText(result.errormessage);
            });
        }
    }
    //endregion

    //region Events
    public void btnVerify_Clicked(View sender) {
        gotoController(Statics.gotoSMSVerification, Enums.SegueType.SegueTypeModal);
    }
    //endregion
}
