/*
 * Base view that maps a colour-type code to a background colour and can inflate a layout into
 * itself. It also handles hide and show, with an optional fade. The attribute constructor reads
 * the colour type and calls setupView. setupView and setViewColorType store the colour in
 * _BackColor through getViewColorType and then call adjustView. Subclasses override setupView and
 * guard it with their own isPropertiesSet so it only acts once their fields are ready.
 */
package SyvoTo.Views;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icView extends UIView {

    /**
     * Layout resource id that loadViewFromNib inflates.
     */
    public int nibName;

    boolean _Highlighted;
    /**
     * Stored by setBackAlpha, which then reapplies the colour type.
     */
    float _BackAlpha;
    /**
     * Code matched against Enums.ColorType in getViewColorType.
     */
    int _ViewColorType;
    /**
     * Set after the attributes are read, so setupView applies colours only from that point on.
     */
    boolean isPropertiesSet;
    /**
     * Counts the times the view was put on screen as an overlay, so a fade-out begun before a
     * later show can tell that it must not remove the view.
     */
    public int showGeneration;


    /**
     * This constructor does not call setupView, so no background colour is applied until
     * setViewColorType is called.
     */
    public icView(Context context) {

        super(context);

        this.context = context;
    }


    public icView(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            _ViewColorType = a.getInteger(R.styleable.customComponentAttrs_ViewColorType, 0);
            _Highlighted = a.getBoolean(R.styleable.customComponentAttrs_Highlighted, false);

        } finally {

            a.recycle();
        }

        isPropertiesSet = true;

        setupView();
    }


    @Override
    public void setupView() {

        if (isPropertiesSet) {

            getViewColorType(_ViewColorType);
            adjustView();
        }
    }


    public View xibSetup() {

        View contentView = loadViewFromNib();
        // The layout params are fetched but not used. The inflated content is returned.
        getLayoutParams();

        return contentView;
    }


    public View loadViewFromNib() {

        LayoutInflater inflater = (LayoutInflater) AppDelegate.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With this view as the non-null root, the layout's views are attached to it, and inflate
        // returns this view.
        return inflater.inflate(nibName, this);
    }


    public void setViewColorType(int colorType) {

        _ViewColorType = colorType;

        getViewColorType(_ViewColorType);
        adjustView();
    }


    /**
     * Also stores the result in _BackColor. A code that matches no branch gives 0.
     */
    int getViewColorType(int colorType) {

        int newColor = 0;


        if (colorType == Enums.ColorType.ColorTypeDefault.getmValue()) {

            newColor = UIColor.clearColor();

        } else if (colorType == Enums.ColorType.ColorTypeSuccess.getmValue()) {

            newColor = UIColor.appGreenText();

        } else if (colorType == Enums.ColorType.ColorTypeDanger.getmValue()) {

            newColor = UIColor.appRedText();

        } else if (colorType == Enums.ColorType.ColorTypeWarning.getmValue()) {

            newColor = UIColor.appOrangeText();

        } else if (colorType == Enums.ColorType.ColorTypeLightSubText.getmValue()) {

            newColor = UIColor.appLightBlueTextColor();

        } else if (colorType == Enums.ColorType.ColorTypeBlueText.getmValue()) {

            newColor = UIColor.appBlueColor();

        } else if (colorType == Enums.ColorType.ColorTypeAppLine.getmValue()) {

            newColor = UIColor.appLineColor();

        } else if (colorType == Enums.ColorType.ColorTypeTextboxBack.getmValue()) {

            newColor = UIColor.appTextboxBackColor();

        } else if (colorType == Enums.ColorType.ColorTypeAppBackground.getmValue()) {

            newColor = UIColor.appBackgroundColor();

        } else if (colorType == Enums.ColorType.ColorTypeDarkGreen.getmValue()) {

            newColor = UIColor.appDarkGreenBackColor();

        } else if (colorType == Enums.ColorType.ColorTypeDarkRed.getmValue()) {

            newColor = UIColor.appDarkRedBackColor();

        } else if (colorType == Enums.ColorType.ColorTypeDarkBlueText.getmValue()) {

            newColor = UIColor.appDarkBlueTextColor();

        } else if (colorType == Enums.ColorType.ColorTypeAppAlertLightBlue.getmValue()) {

            newColor = UIColor.appAlertLightBlue();

        } else if (colorType == Enums.ColorType.ColorTypeAppSeperatorLineColor.getmValue()) {

            newColor = UIColor.appSeperatorLineColor();

        } else if (colorType == Enums.ColorType.ColorTypeCellBackGroundColor.getmValue()) {

            newColor = UIColor.appCellBackGroundColor();

        } else if (colorType == Enums.ColorType.ColorTypeMenuBackColor.getmValue()) {

            newColor = UIColor.appMenuBackColor();

        } else if (colorType == Enums.ColorType.ColorTypePanelBackColor.getmValue()) {

            newColor = UIColor.appPanelBackColor();

        } else if (colorType == Enums.ColorType.ColorTypeCancelBackColor.getmValue()) {

            newColor = UIColor.appCancelButtonColor();

        } else if (colorType == Enums.ColorType.ColorTypeAlertGreen.getmValue()) {

            newColor = UIColor.appAlertLightGreen();

        } else if (colorType == Enums.ColorType.ColorTypeAlertOrange.getmValue()) {

            newColor = UIColor.appAlertLightOrange();

        } else if (colorType == Enums.ColorType.ColorTypeAlertRed.getmValue()) {

            newColor = UIColor.appAlertLightRed();

        } else if (colorType == Enums.ColorType.ColorTypeYellow.getmValue()) {

            newColor = UIColor.appYellow();

        } else if (colorType == Enums.ColorType.ColorTypePanelDarkBackColor.getmValue()) {

            newColor = UIColor.appPanelDarkBackColor();

        } else if (colorType == Enums.ColorType.ColorTypeYellowBack.getmValue()) {

            newColor = UIColor.appYellowBack();

        } else if (colorType == Enums.ColorType.ColorTypeCopyFront.getmValue()) {

            newColor = UIColor.appCopyFrontColor();

        }
        _BackColor = newColor;

        return newColor;
    }


    public void hideShowWithAnimation() {

        // Toggles visibility, fading in when hidden and fading out otherwise.
        if (hidden()) {

            showWithAnimation();

        } else {

            hideWithAnimation();
        }
    }


    public void hideWithAnimation() {

        if (!hidden()) {

            // The animation runs for 0.3, and setHidden(true) runs in the completion block once it
            // ends.
            UIView.animateWithDuration(0.3, () -> {

                this.animate().alpha(0.0F);

                return null;

            }, () -> setHidden(true));
        }
    }


    public void showWithAnimation() {

        if (hidden()) {

            // Alpha is set to zero before the view is made visible, so it does not flash at full
            // opacity before the fade starts.
            setAlpha(0.0f);
            setHidden(false);

            UIView.animateWithDuration(0.3, () -> {

                this.animate().alpha(1.0F);

                return null;

            }, null);
        }
    }


    @Override
    public boolean hidden() {

        // Only INVISIBLE counts as hidden, so a GONE view reports false and hideWithAnimation
        // would try to fade it.
        return getVisibility() == INVISIBLE;
    }


    @Override
    public void setHidden(boolean hidden) {

        if (hidden) {

            setVisibility(INVISIBLE);

        } else {

            setVisibility(VISIBLE);
        }
    }


    public void setHighlighted(boolean highlighted) {

        // Stored, then the current colour type is applied again through setViewColorType.
        _Highlighted = highlighted;

        setViewColorType(_ViewColorType);
    }


    public void setBackAlpha(float alpha) {

        _BackAlpha = alpha;

        setViewColorType(_ViewColorType);
    }


    public void endEditing(boolean force) {

        // The force flag is ignored, and the keyboard is always dismissed.
        Utility.makeKeyboardGoAway();
    }
}
