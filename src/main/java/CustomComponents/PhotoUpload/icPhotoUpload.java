/*
 * Shows a photo-upload row made of a placeholder label, a camera button, a status icon and a
 * loading spinner. The constructor reads placeholder keys and the has-photo, uploaded and
 * uploading flags from XML attributes. setupView then inflates the layout, binds the controls and
 * replays each stored value through its setter so the screen matches the fields. Camera taps go to
 * the delegate along with this view.
 */
package CustomComponents.PhotoUpload;

import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Camera;

import Objects.CoreObjects.UIActivityIndicatorView;

import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icPhotoUpload extends icView
{
    public Bitmap SelectedImage;
    public boolean HasPhoto;
    public boolean Uploaded;

    public pComponentDelegate_Camera delegate;

    boolean IsUploading;

    String PlaceHolderLangKey;
    String PlaceHolderDirectKey;

    //Controls
    icInfoDarkLabel lblPlaceholder;
    icMiddleButton btnCamera;
    icImageView imgDone;
    UIActivityIndicatorView loading;

    boolean isPropertiesSet = false;

    public icPhotoUpload(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Recycled in the finally block, so the TypedArray is released even if reading attributes
        // or setupView throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try
        {
            PlaceHolderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
            PlaceHolderDirectKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderDirectKey);

            HasPhoto = a.getBoolean(R.styleable.customComponentAttrs_HasPhoto, false);
            Uploaded = a.getBoolean(R.styleable.customComponentAttrs_Uploaded, false);

            IsUploading = a.getBoolean(R.styleable.customComponentAttrs_IsUploading, false);

            // setupView does nothing until this flag is true, because the setters it calls need
            // the attribute values read above.
            isPropertiesSet = true;

            setupView();
        }
        finally
        {
            a.recycle();
        }
    }

    @Override
    public void setupView()
    {
        if(isPropertiesSet)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icphotoupload, this);

            lblPlaceholder = findViewById(R.id.lblPlaceholder);
            imgDone = findViewById(R.id.imgDone);
            loading = findViewById(R.id.loading);
            btnCamera = findViewById(R.id.btnCamera);
            btnCamera.setOnClickListener(v -> { btnCamera_Clicked(); });

            // The lang key is applied before the direct key, so when both attributes are set the
            // direct text wins.
            setPlaceHolderLangKey(PlaceHolderLangKey);
            setPlaceHolderDirectKey(PlaceHolderDirectKey);

            setHasPhoto(HasPhoto);
            // SelectedImage is still null during construction, so this sets HasPhoto to false;
            // setUploaded below then redraws with that value.
            setSelectedImage(SelectedImage);
            setUploaded(Uploaded);
            setIsUploading(IsUploading);

            super.setupView();
        }
    }

    /**
     * Uses the localized key only when it is non-empty and no direct text is set, clearing the
     * direct text first.
     */
    public void setPlaceHolderLangKey(String langKey)
    {
        PlaceHolderLangKey = langKey;

        if(!Utility.StringIsNullOrEmpty(PlaceHolderLangKey) && Utility.StringIsNullOrEmpty(PlaceHolderDirectKey))
        {
            lblPlaceholder.setDirectText("");

            lblPlaceholder.setLangKey(PlaceHolderLangKey);
        }
    }

    /**
     * A non-empty direct key overrides any lang key; null or empty leaves the label as it is.
     */
    public void setPlaceHolderDirectKey(String directKey)
    {
        PlaceHolderDirectKey = directKey;

        if(!Utility.StringIsNullOrEmpty(PlaceHolderDirectKey))
        {
            lblPlaceholder.setLangKey("");

            lblPlaceholder.setDirectText(PlaceHolderDirectKey);
        }
    }

    public void setHasPhoto(boolean photo)
    {
        HasPhoto = photo;

        adjustVisibility();
    }

    /**
     * The icon is not redrawn here; it changes on the next adjustVisibility call from another
     * setter.
     */
    public void setSelectedImage(Bitmap bitmap)
    {
        SelectedImage = bitmap;
        HasPhoto = (SelectedImage != null);
    }

    public void setUploaded(boolean uploaded)
    {
        Uploaded = uploaded;

        adjustVisibility();
    }

    public void setIsUploading(boolean uploading)
    {
        IsUploading = uploading;

        adjustVisibility();
    }

    /**
     * Starts from icon hidden and spinner stopped, then shows one state by priority: spinner,
     * uploaded icon, passed icon. For example, IsUploading and Uploaded both true shows only the
     * spinner, and all three false leaves everything hidden.
     */
    void adjustVisibility()
    {
        imgDone.setHidden(true);

        loading.stopAnimating();

        if(IsUploading)
        {
            loading.startAnimating();
        }
        else if(Uploaded)
        {
            imgDone.setHidden(false);
            imgDone.setImageName("Icn_DoneUpload");
        }
        else if(HasPhoto)
        {
            imgDone.setHidden(false);
            imgDone.setImageName("Icn_Level_Passed");
        }
    }

    void btnCamera_Clicked()
    {
        if(delegate != null)
            delegate.cameraClicked(this);
    }
}
