package Objects.CoreObjects;

import Util.DesignUtility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Base of every button. It starts transparent (borderless style, like a plain iOS button) and is
 * dimmed while pressed unless preventHighligt is set. Corner radius and border width are in dp.
 */
public class UIButton extends AppCompatButton {

    protected Context context;
    protected int _TextColor;
    protected boolean Highlighted;
    public boolean preventHighligt;

    int _cornerRadius;
    int _BorderColor;
    int _BorderWidth;

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
        this.context = context;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (!preventHighligt)
            setHighlighted(pressed);
    }

    public void setHighlighted(boolean value) {
        Highlighted = value;
        setAlpha(value ? 0.5f : 1f);
    }

    /**
     * INVISIBLE keeps the button's layout space.
     */
    public void setHidden(boolean value) {
        setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Icon shown left of the title; null removes it.
     */
    public void setImage(Drawable image) {
        setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
    }

    /**
     * Image drawn as the whole background.
     */
    public void setImageName(Drawable image) {
        setBackground(image);
    }

    public void userInteractionEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * A radius of 0 or less only stores the value, as in UIView.
     */
    public void setCornerRadius(int cornerRadius) {
        this._cornerRadius = cornerRadius;
        if (cornerRadius > 0)
            adjustView();
    }

    public void setBorderWidth(int borderWidth) {
        this._BorderWidth = borderWidth;
        adjustView();
    }

    /**
     * A color of 0 only stores the value, as in UIView.
     */
    public void setBorderColor(int borderColor) {
        this._BorderColor = borderColor;
        if (borderColor != 0)
            adjustView();
    }

    void adjustView() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DesignUtility.ConvertDpToInt(_cornerRadius));
        if (_BorderColor != 0)
            gd.setStroke(DesignUtility.ConvertDpToInt(_BorderWidth), _BorderColor);
        setBackground(gd);
    }

    /**
     * Frame in pixels; the button must already have layout params (it is in a parent).
     */
    public void setFrame(CGRect rect) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = rect.size.width;
        params.height = rect.size.height;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = rect.origin.x;
            ((ViewGroup.MarginLayoutParams) params).topMargin = rect.origin.y;
        }
        setLayoutParams(params);
    }
}
