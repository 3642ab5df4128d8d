/*
 * Rounded, bordered background for text boxes. The fill comes from the textbox back colour type,
 * and the border colour comes from a BorderInfoType code. setupView sets the border colour before
 * adjustView, so the first layout pass already has it. setBorderInfoType changes only the border
 * and redraws.
 */
package SyvoTo.Views;

import Objects.CoreObjects.UIColor;

import SupportingFiles.AppDelegate;

import Util.Enums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icTextboxBackView extends icView {

    /**
     * Colour code compared with Enums.ColorType values. It defaults to 0 when the attribute is
     * missing.
     */
    int BorderInfoType;
    boolean isPropertiesSet;


    public icTextboxBackView(Context context, AttributeSet attrs){

        super(context, attrs);

        AppDelegate.setAppContextIfNull(context);
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            // Only stored here; the border colour is applied in setupView and when setBorderInfoType is called.
            BorderInfoType = a.getInteger(R.styleable.customComponentAttrs_BorderInfoType, 0);

        } finally {
            a.recycle();
        }

        // Border width and corner radius are set before setupView so adjustView picks them up.
        _BorderWidth = 1;
        _cornerRadius = 2;
        _ViewColorType = Enums.ColorType.ColorTypeTextboxBack.getmValue();

        // This flag hides icView's field, so the setupView call from icView's constructor does
        // nothing.
        isPropertiesSet = true;

        setupView();
    }


    @Override
    public void setupView() {

        if(isPropertiesSet) {
            getViewColorType(_ViewColorType);
            // Must run before adjustView, which presumably draws with _BorderColor.
            adjustBorderInfoType();
            adjustView();
        }
    }


    void adjustBorderInfoType() {

        // Default and SubText both give the line colour. A code not listed here keeps the previous
        // _BorderColor.
        if (BorderInfoType == Enums.ColorType.ColorTypeDefault.getmValue()){

            _BorderColor = UIColor.appLineColor();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeWhite.getmValue()){

            _BorderColor = UIColor.appLightTextColor();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeSubText.getmValue()){

            _BorderColor = UIColor.appLineColor();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeSuccess.getmValue()){

            _BorderColor = UIColor.appGreenText();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeDanger.getmValue()){

            _BorderColor = UIColor.appRedText();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeLightSubText.getmValue()){

            _BorderColor = UIColor.appLightBlueTextColor();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeWarning.getmValue()){

            _BorderColor = UIColor.appOrangeText();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeBlueText.getmValue()){

            _BorderColor = UIColor.appBlueColor();

        } else if (BorderInfoType == Enums.ColorType.ColorTypeTransparent.getmValue()){

            _BorderColor = UIColor.clearColor();
        }
    }


    public void setBorderInfoType(int infoType) {

        BorderInfoType = infoType;

        adjustBorderInfoType();
        // The fill colour is not recomputed; only the border is reapplied.
        adjustView();
    }
}
