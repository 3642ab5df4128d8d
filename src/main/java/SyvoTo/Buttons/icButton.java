/*
 * A styled button configured from XML attributes. The constructor reads the button type, font
 * flags, text key or literal text, images, disabled flag, title color and corner radius, then
 * calls setupView to apply them. adjustColors maps ButtonType_2 to a background, border and text
 * color and paints a rounded GradientDrawable through setButtonColors. The type and disabled
 * setters re-run adjustColors, and the font setters re-run adjustFont. setupView and setLangKey
 * prefer the localized LangKey over DirectText, while setDirectText prefers DirectText.
 */
package SyvoTo.Buttons;

import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImage;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icButton extends UIButton {
    /**
     * A value of 0 or less makes adjustFont fall back to Statics.fontSizeButton.
     */
    int FontSize;
    boolean SemiCondensed;
    boolean IsMedium;

    /**
     * 0 means unset. It is only used for types without their own text color, the filled types and
     * unknown values.
     */
    int TitleTextColor;

    boolean Disabled;
    public String LangKey;
    String DirectText;
    String ImageName;
    String Image;
    /**
     * Compared against Enums.ButtonType values and defaults to 0 when the attribute is absent.
     */
    int ButtonType_2;
    /**
     * When true, CornerRadius (in dp) rounds the painted background; otherwise a 4 dp radius is
     * used.
     */
    boolean CustomRadius;
    int CornerRadius;

    /**
     * Lets setupView do nothing until the attributes have been read.
     */
    boolean isPropertiesSet;

    public icButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled in the finally block even if a read or setupView throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            ButtonType_2 = a.getInteger(R.styleable.customComponentAttrs_ButtonType_2, 0);
            FontSize = a.getInteger(R.styleable.customComponentAttrs_FontSize, 0);
            LangKey = a.getString(R.styleable.customComponentAttrs_LangKey);
            SemiCondensed = a.getBoolean(R.styleable.customComponentAttrs_SemiCondensed, false);
            IsMedium = a.getBoolean(R.styleable.customComponentAttrs_IsMedium, false);
            Disabled = a.getBoolean(R.styleable.customComponentAttrs_Disabled, false);
            TitleTextColor = a.getInteger(R.styleable.customComponentAttrs_TitleTextColor, 0);
            DirectText = a.getString(R.styleable.customComponentAttrs_DirectText);
            ImageName = a.getString(R.styleable.customComponentAttrs_ImageName);
            Image = a.getString(R.styleable.customComponentAttrs_Image);
            CustomRadius = a.getBoolean(R.styleable.customComponentAttrs_CustomRadius, false);
            CornerRadius = a.getInteger(R.styleable.customComponentAttrs_CornerRadius, 0);

            isPropertiesSet = true;

            // Because setupView is overridable, this call runs a subclass's override while that
            // subclass's constructor has not yet run.
            setupView();
        } finally {
            a.recycle();
        }

        // Padding is cleared after setupView so it overrides padding from XML or from the
        // background set during setup.
        setPadding(0,0,0,0);

    }

    /**
     * Order of steps: font, then text (localized LangKey first, else DirectText), enabled state,
     * images, colors, font again, and all caps off.
     */
    public void setupView() {
        if (isPropertiesSet) {

            adjustFont();
            if (!Utility.StringIsNullOrEmpty(LangKey))
                setText(M.LocalizedKey(LangKey));
            else if (!Utility.StringIsNullOrEmpty(DirectText))
                setText(DirectText);

            setEnabled(!Disabled);

            // Both image setters skip null or empty names, so attributes that are absent leave the
            // images untouched.
            setImageName(ImageName);
            setImage(Image);

            adjustColors();
            adjustFont();

            setAllCaps(false);


        }
    }

    /**
     * An empty key falls back to DirectText; if both are empty, the current text is kept.
     */
    public void setLangKey(String langkey) {
        this.LangKey = langkey;
        if (!Utility.StringIsNullOrEmpty(LangKey))
            setText(M.LocalizedKey(LangKey));
        else if (!Utility.StringIsNullOrEmpty(DirectText))
            setText(DirectText);
    }

    /**
     * Loads the named image from the bundle and passes it to UIButton's setImageName.
     */
    public void setImageName(String value) {
        this.ImageName = value;
        if (!Utility.StringIsNullOrEmpty(ImageName))
            super.setImageName(UIImage.imageFromBundle(ImageName));
    }

    public void setImage(String value) {
        this.Image = value;
        if (!Utility.StringIsNullOrEmpty(Image))
            super.setImage(UIImage.imageFromBundle(Image));
    }

    /**
     * Disabling recolors the button to the disabled look (appLineColor background, dark blue text)
     * whatever its type.
     */
    public void setDisabled(boolean value) {
        boolean wasDisabled = this.Disabled;
        this.Disabled = value;
        setEnabled(!Disabled);
        // The clear color is 0, which adjustColors skips, so the disabled background is reset here.
        if (wasDisabled && !Disabled)
            setButtonColors(UIColor.clearColor(), UIColor.clearColor());
        adjustColors();
    }

    /**
     * Reverse of setLangKey: literal text wins, and the localized key is only the fallback.
     */
    public void setDirectText(String value) {
        this.DirectText = value;
        if (!Utility.StringIsNullOrEmpty(DirectText))
            setText(DirectText);
        else if (!Utility.StringIsNullOrEmpty(LangKey))
            setText(M.LocalizedKey(LangKey));
    }

    /**
     * The plain background color set first is replaced by a GradientDrawable of the same color
     * with the chosen radius, so the rounded shape is what shows.
     */
    public void setButtonColors(int BackgroundColor, int BorderColor) {

        setBackgroundColor(BackgroundColor);


        GradientDrawable drawable = new GradientDrawable();
        if (CustomRadius) {
            drawable.setCornerRadius(DesignUtility.ConvertDpToInt(CornerRadius));
        } else {
            drawable.setCornerRadius(DesignUtility.ConvertDpToInt(4));
        }
        drawable.setColor(BackgroundColor);
        setBackground(drawable);


    }

    /**
     * Same painting as setButtonColors without a border argument.
     */
    public void setButtonColor(int BackgroundColor) {

        setBackgroundColor(BackgroundColor);

        GradientDrawable drawable = new GradientDrawable();
        if (CustomRadius) {
            drawable.setCornerRadius(DesignUtility.ConvertDpToInt(CornerRadius));
        } else {
            drawable.setCornerRadius(DesignUtility.ConvertDpToInt(4));
        }
        drawable.setColor(BackgroundColor);
        setBackground(drawable);

    }


    public void setButtonType(int bType) {
        ButtonType_2 = bType;
        adjustColors();
    }


    /**
     * A _BackgroundColor of 0 means no repaint, so clear types and unknown type values keep the
     * current background. Example: ButtonTypeBlue gives an appBlueColor background, a border of
     * that color at alpha 0.5, and TitleTextColor as text if set, else appButtonTextColor.
     * ButtonTypeLink gives no repaint, a clear border and appBlueColor text.
     */
    void adjustColors() {
        int _BackgroundColor = 0;
        int _BorderColor = UIColor.clearColor();

        // The disabled look ignores the button type and leaves the border clear.
        if (Disabled) {
            _BackgroundColor = UIColor.appLineColor();
            _TextColor = UIColor.appDarkBlueTextColor();

            setTextColor(_TextColor);
        } else {
            if (ButtonType_2 == Enums.ButtonType.ButtonTypeDefault.getmValue()) {
                _BackgroundColor = UIColor.clearColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeBlue.getmValue()) {
                _BackgroundColor = UIColor.appBlueColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeGreen.getmValue()) {
                _BackgroundColor = UIColor.appGreenButton();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeRed.getmValue()) {
                _BackgroundColor = UIColor.appRedText();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeOrange.getmValue()) {
                _BackgroundColor = UIColor.appOrangeText();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeLink.getmValue()) {
                _BackgroundColor = UIColor.clearColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeAlertGreen.getmValue()) {
                _BackgroundColor = UIColor.appAlertDarkGreen();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeAlertOrange.getmValue()) {
                _BackgroundColor = UIColor.appAlertDarkOrange();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeAlertRed.getmValue()) {
                _BackgroundColor = UIColor.appAlertDarkRed();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeAlertBlue.getmValue()) {
                _BackgroundColor = UIColor.appAlertDarkBlue();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeRedText.getmValue()) {
                _BackgroundColor = UIColor.clearColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeCancel.getmValue()) {
                _BackgroundColor = UIColor.appCancelButtonColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeDarkBlueText.getmValue()) {
                _BackgroundColor = UIColor.clearColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeLightBlueText.getmValue()) {
                _BackgroundColor = UIColor.clearColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeLightAppLine.getmValue()) {
                _BackgroundColor = UIColor.appLineColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeGreenText.getmValue()) {
                _BackgroundColor = UIColor.clearColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeLightBlueTextWithBack.getmValue()) {
                _BackgroundColor = UIColor.appLineColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeDarkBlueTextWithBack.getmValue()) {
                _BackgroundColor = UIColor.appLineColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeMidBlue.getmValue()) {
                _BackgroundColor = UIColor.appMidBlue();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeYellow.getmValue()) {
                _BackgroundColor = UIColor.appYellow();
            }


            // Only filled types get a border, derived from their background; the text-only types
            // and Default keep it clear.
            if (ButtonType_2 != Enums.ButtonType.ButtonTypeLink.getmValue() &&
                    ButtonType_2 != Enums.ButtonType.ButtonTypeDefault.getmValue() &&
                    ButtonType_2 != Enums.ButtonType.ButtonTypeRedText.getmValue() &&
                    ButtonType_2 != Enums.ButtonType.ButtonTypeDarkBlueText.getmValue() &&
                    ButtonType_2 != Enums.ButtonType.ButtonTypeLightBlueText.getmValue() &&
                    ButtonType_2 != Enums.ButtonType.ButtonTypeGreenText.getmValue()) {
                _BorderColor = DesignUtility.colorWithAlphaComponent(_BackgroundColor, 0.5f);
            }

            if (ButtonType_2 == Enums.ButtonType.ButtonTypeLink.getmValue()) {
                _TextColor = UIColor.appBlueColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeRedText.getmValue()) {
                _TextColor = UIColor.appRedText();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeLightBlueText.getmValue()) {
                _TextColor = UIColor.appLightBlueTextColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeDarkBlueText.getmValue()) {
                _TextColor = UIColor.appDarkBlueTextColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeGreenText.getmValue()) {
                _TextColor = UIColor.appGreenText();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeCancel.getmValue()) {
                _TextColor = UIColor.appLightTextColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeLightBlueTextWithBack.getmValue()) {
                _TextColor = UIColor.appLightBlueTextColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeDarkBlueTextWithBack.getmValue()) {
                _TextColor = UIColor.appDarkBlueTextColor();
            } else if (ButtonType_2 == Enums.ButtonType.ButtonTypeLightAppLine.getmValue()) {
                _TextColor = UIColor.appLightTextColor();
            } else {
                // Reached by the filled types and by any unmatched type value, where a set
                // TitleTextColor beats the app default.
                if (TitleTextColor != 0) {
                    _TextColor = TitleTextColor;
                    setTextColor(TitleTextColor);
                } else {
                    _TextColor = UIColor.appButtonTextColor();
                    setTextColor(UIColor.appButtonTextColor());
                }

            }

            setTextColor(_TextColor);
        }


        // clearColor is 0, so clear types never call setButtonColors here.
        if (_BackgroundColor != 0) {
            setButtonColors(_BackgroundColor, _BorderColor);
        }

    }

    public void setFontSize(int value) {
        FontSize = value;
        adjustFont();
    }


    /**
     * Stores the color but does not re-run adjustColors; a value of 0 leaves the current text
     * color.
     */
    void setTitleTextColor(int value) {
        this.TitleTextColor = value;
        if (TitleTextColor != 0)
            setTextColor(TitleTextColor);
    }


    public void setSemiCondensed(boolean value) {
        this.SemiCondensed = value;
        adjustFont();

    }

    public void setIsMedium(boolean value) {
        IsMedium = value;
        adjustFont();
    }


    /**
     * Example: FontSize 0 gives size Statics.fontSizeButton, and the typeface comes from M.icFont
     * with the SemiCondensed and IsMedium flags.
     */
    void adjustFont() {

        int tmpSize = FontSize;

        if (tmpSize <= 0)
            tmpSize = Statics.fontSizeButton;

        setFont(M.icFont(SemiCondensed, IsMedium), tmpSize);
    }

    public void setFont(Typeface f, int size) {

        setTypeface(f);
        setTextSize(size);
    }
}
