package ViewControllers.Valrevia;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icMiddleLabel;

import Delegates.pValreviaDelegate;

import Objects.CoreObjects.UIImageView;

import Util.M;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import com.valrevia.enverify.models.CustomerFace;
import com.valrevia.enverify.models.CustomerIdentityDoc;

/**
 * Shows the face-detection result; retry and complete are passed back through delValrevia.
 */
public class vUserVerificationPhotoViewController extends coViewController
{
    public pValreviaDelegate delValrevia;

    UIImageView imgFaceDetection;
    icMiddleLabel lblName;
    UIImageView imgSimilarity;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_userverificationphoto;
        super.onCreate(savedInstanceState);

        imgFaceDetection = findViewById(R.id.imgFaceDetection);
        lblName = findViewById(R.id.lblName);
        imgSimilarity = findViewById(R.id.imgSimilarity);
        this.hasBackSwipe = true;
        // Shows the selfie the SDK stored, with the name read from the document.
        byte[] face = CustomerFace.getInstance().getFace();
        if (face != null)
            imgFaceDetection.setImageBitmap(BitmapFactory.decodeByteArray(face, 0, face.length));
        lblName.setText(M.AppendString(M.AppendString(CustomerIdentityDoc.getInstance().getName(), " "), CustomerIdentityDoc.getInstance().getSurname()));
    }

    public void btnRepeat_Clicked(View v)
    {
        // delValrevia must be set by whoever presents this screen, or both button handlers throw.
        delValrevia.faceRetryCalled();
    }

    public void btnComplete_Clicked(View v)
    {
        delValrevia.faceConfirmCalled();
    }
}
