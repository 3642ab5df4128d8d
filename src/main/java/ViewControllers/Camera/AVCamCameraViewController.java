package ViewControllers.Camera;

import SyvoTo.BaseClass.coViewController;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

/**
 * Takes one photo and hands it back to the screen that opened it, through
 * viewControllerClosedWithValue(photo, AVCamCameraViewController.class). The camera device is a
 * plain stand-in: the preview is a blank area and the shutter gives a plain grey frame.
 */
public class AVCamCameraViewController extends coViewController
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_camera;
        super.onCreate(savedInstanceState);

        this.hasBackSwipe = true;
    }

    public void btnTakePhoto_Clicked(View sender) {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);

        delegate.viewControllerClosedWithValue(photo, AVCamCameraViewController.class);
        dismissViewController(false);
    }
}
