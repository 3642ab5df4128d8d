/*
 * Image view whose image, corner radius and border are set from custom layout attributes and can
 * be changed later. The three shape setters store a field and redraw through adjustView, which
 * replaces the background with a GradientDrawable built from all three fields. setImage accepts a
 * resource name, a Bitmap or a BitmapDrawable. setFrame positions the view inside a RelativeLayout
 * using dp values.
 */
package Objects.CoreObjects;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.mobile.android.icrypex.R;

public class UIImageView extends AppCompatImageView {
    Context context;
    String Image;
    int _cornerRadius, _BorderColor, _BorderWidth;


    public UIImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stores this context for UIImage.imageFromBundle to use when it loads images by name.
        AppDelegate.setAppContextIfNull(context);
        this.context = context;
        this.setBackground(null);
        // The TypedArray is recycled in the finally block so it is released even if reading an
        // attribute throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            Image = a.getString(R.styleable.customComponentAttrs_imageSource);
            _cornerRadius = a.getInteger(R.styleable.customComponentAttrs_cornerRadius, 0);
            _BorderColor = a.getColor(R.styleable.customComponentAttrs_borderColor, 0);
            _BorderWidth = a.getColor(R.styleable.customComponentAttrs_borderWidth, 0);
        } finally {
            a.recycle();
        }
        this.setBackgroundColor(UIColor.clearColor());
        setCornerRadius(_cornerRadius);
        setBorderColor(_BorderColor);
        // setBorderWidth calls adjustView unconditionally, so after construction the background is
        // always the GradientDrawable and the clear color set above is replaced.
        setBorderWidth(_BorderWidth);

        // A blank or missing imageSource clears the drawable instead of leaving whatever the
        // superclass loaded.
        if (Utility.StringIsNullOrEmpty(Image) == false) {
            setImage(Image);
        } else {
            setImage(null);
        }
    }

    /**
     * Requires that the parent is a RelativeLayout, because the cast below throws
     * ClassCastException for other LayoutParams types. Size and origin are given in dp and
     * converted to ints, and the existing params object is changed in place.
     */
    public void setFrame(CGRect rect) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.width = DesignUtility.ConvertDpToInt(rect.size.width);
        params.height = DesignUtility.ConvertDpToInt(rect.size.height);
        params.leftMargin = DesignUtility.ConvertDpToInt(rect.origin.x);
        params.topMargin = DesignUtility.ConvertDpToInt(rect.origin.y);
    }

    /**
     * INVISIBLE keeps the view's space in the layout. It is not the same as GONE.
     */
    public void setHidden(boolean hidden) {
        if (hidden) {
            this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A String is stored in Image and loaded through UIImage, so an unknown name shows nothing. A
     * Bitmap or BitmapDrawable is shown directly. Any other non-null type is ignored and the
     * current image stays. null clears the image.
     */
    public void setImage(Object value) {
        if (value != null) {
            if (value instanceof String) {
                Image = value.toString();
                if (Utility.StringIsNullOrEmpty(Image) == false) {
                    setImageDrawable(UIImage.imageFromBundle(Image));
                } else {
                    setImageDrawable(null);
                }
            } else if (value instanceof Bitmap) {
                setImageBitmap((Bitmap) value);
            } else if (value instanceof BitmapDrawable) {
                setImageDrawable((Drawable) value);
            }
        } else {
            setImageDrawable(null);
        }
    }


    /**
     * A radius of 0 or less is stored but causes no redraw. It takes effect on the next adjustView
     * call.
     */
    public void setCornerRadius(int radius) {
        _cornerRadius = radius;
        if (radius > 0) {
            adjustView();
        }
    }

    /**
     * A color of 0 means no border, so it only stores the value without redrawing.
     */
    public void setBorderColor(int value) {
        _BorderColor = value;
        if (value != 0) {
            adjustView();
        }
    }

    public void setBorderWidth(int value) {
        _BorderWidth = value;
        adjustView();
    }

    /**
     * Builds a new shape from the current fields each time, so calls to the setters can come in
     * any order. For example, radius 8, width 1 and a non-zero color give 8dp rounded corners with
     * a 1dp stroke. When the border color is 0, no stroke is added at all.
     */
    public void adjustView() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DesignUtility.ConvertDpToInt(_cornerRadius));
        if (_BorderColor != 0) {
            shape.setStroke(DesignUtility.ConvertDpToInt(_BorderWidth), _BorderColor);
        }
        this.setBackground(shape);
    }

}
