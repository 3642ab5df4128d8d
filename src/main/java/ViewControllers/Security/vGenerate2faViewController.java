package ViewControllers.Security;

import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;

import SyvoTo.BaseClass.coViewController;

import Objects.CoreObjects.UIImageView;
import Objects.Settings.ioQrCodeInfo;

import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Shows the authenticator secret and its QR code. qrCode must be set before onCreate, which
 * vChange2faMethodViewController does in prepareForSegue.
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

        // The secret is filled in before the QR is rendered, so it shows whatever the SVG step
        // does.
        cftCode.setInputValue(qrCode.data.secret);
        try {
            // qr holds SVG markup, which is rendered to a Picture and shown as a drawable.
            SVG svg = SVG.getFromString(qrCode.data.qr);
            PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
            imgQrCode.setImageDrawable(drawable);
        } catch (SVGParseException e) {
        }


    }
    //endregion

    //region Events
    public void btnVerify_Clicked(View sender) {

    }
    //endregion
}
