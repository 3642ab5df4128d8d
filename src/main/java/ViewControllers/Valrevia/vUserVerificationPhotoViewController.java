package ViewControllers.Valrevia;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icMiddleLabel;

import Delegates.pValreviaDelegate;

import Objects.CoreObjects.UIImageView;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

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
