/*
 * A TextView that takes its text, colour, visibility and font from custom XML attributes. The
 * constructor reads them into the fields and calls setupView last. setupView chooses the text: a
 * localized _LangKey first, then _DirectText (masked for money labels when the app hides values),
 * otherwise empty. It then applies the colour type, visibility and font. Subclasses override
 * setupView to preset fields before calling super. Because that override runs inside this
 * constructor, a subclass's own fields are not yet set at that point.
 */
package SyvoTo.Labels;

import Objects.CoreObjects.UIColor;

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.mobile.android.icrypex.R;

public class icLabel extends AppCompatTextView {
    
    //region Properties
    Context context;
    boolean _SemiCondensed;
    boolean _IsMedium;
    /**
     * This is passed to setTextSize, which treats it as scaled pixels. A value of 0 or less keeps
     * the current size.
     */
    int _FontSize;
    
    /**
     * Compared against Enums.ColorType values in setLabelType. A value that matches none of them
     * leaves the text colour unchanged.
     */
    int _LabelType;
    String _LangKey;
    String _DirectText;
    
    boolean _Hidden;
    
    /**
     * When set, _DirectText is replaced by Statics.stMaskedValue whenever
     * M.mnApplication().hideValues() is true. Localized text is never masked.
     */
    boolean _IsMoneyLabel;
    //endregion
    
    //region ICLabel Function
    
    public icLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppDelegate.setAppContextIfNull(context);
        
        this.context = context;
        
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            _SemiCondensed = attributes.getBoolean(R.styleable.customComponentAttrs__SemiCondensed, false);
            _IsMedium = attributes.getBoolean(R.styleable.customComponentAttrs__IsMedium, false);
            _FontSize = attributes.getInteger(R.styleable.customComponentAttrs__FontSize, 0);
            _LabelType = attributes.getInteger(R.styleable.customComponentAttrs__LabelType, 0);
            _LangKey = attributes.getString(R.styleable.customComponentAttrs__LangKey);
            _DirectText = attributes.getString(R.styleable.customComponentAttrs__DirectText);
            _Hidden = attributes.getBoolean(R.styleable.customComponentAttrs__Hidden, false);
            _IsMoneyLabel = attributes.getBoolean(R.styleable.customComponentAttrs__isMoneyLabel, false);
        } finally {
            attributes.recycle();
        }
        
        // This runs after the attributes are read, so any setupView override sees the XML values.
        setupView();
    }
    
    public void setupView() {
        // The text is chosen in order: a non-empty key, then non-empty direct text (possibly
        // masked), otherwise an empty string.
        if (!Utility.StringIsNullOrEmpty(_LangKey))
            setText(M.LocalizedKey(_LangKey));
        else if (!Utility.StringIsNullOrEmpty(_DirectText)) {
            if (_IsMoneyLabel && M.mnApplication().hideValues())
                setText(Statics.stMaskedValue);
            else
                setText(_DirectText);
        }
        else
            setText("");
        
        setLabelType(_LabelType);
        setHidden(_Hidden);
        adjustFont();
    }
    
    public void setFontSize(int fontSize) {
        _FontSize = fontSize;
        adjustFont();
    }
    
    public void setIsMedium(boolean isMedium) {
        _IsMedium = isMedium;
        adjustFont();
    }
    
    public void setSemiCondensed(boolean semiCondensed) {
        _SemiCondensed = semiCondensed;
        adjustFont();
    }
    
    /**
     * A non-empty key is shown. Otherwise the label falls back to the direct text, then to empty.
     */
    public void setLangKey(String langKey) {
        _LangKey = langKey;
        if (!Utility.StringIsNullOrEmpty(langKey))
            setText(M.LocalizedKey(_LangKey));
        else if (!Utility.StringIsNullOrEmpty(_DirectText)) {
            // Turns an empty key into null when falling back to the direct text.
            _LangKey = null;
            if (_IsMoneyLabel && M.mnApplication().hideValues())
                setText(Statics.stMaskedValue);
            else
                setText(_DirectText);
        }
        else
            setText("");
    }
    
    public void setDirectText(final String directText) {
        _DirectText = directText;
        if (!Utility.StringIsNullOrEmpty(directText)) {
            // The key is cleared so that a later setupView, which prefers _LangKey, keeps showing
            // this direct text.
            _LangKey = null;
            
            if (_IsMoneyLabel && M.mnApplication().hideValues())
                setText(Statics.stMaskedValue);
            else
                setText(_DirectText);
        }
        else if (!Utility.StringIsNullOrEmpty(_LangKey))
            setText(M.LocalizedKey(_LangKey));
        else
            setText("");
    }
    
    public String DirectText() {
        return _DirectText;
    }
    
    /**
     * The default type returns early and keeps the existing text colour.
     */
    public void setLabelType(int labelType) {
        _LabelType = labelType;
        
        if (labelType == Enums.ColorType.ColorTypeDefault.getmValue())
            return;
        else if (labelType == Enums.ColorType.ColorTypeWhite.getmValue())
            setTextColor(UIColor.appLightTextColor());
        else if (labelType == Enums.ColorType.ColorTypeSubText.getmValue())
            setTextColor(UIColor.appDarkBlueTextColor());
        else if (labelType == Enums.ColorType.ColorTypeSuccess.getmValue())
            setTextColor(UIColor.appGreenText());
        else if (labelType == Enums.ColorType.ColorTypeDanger.getmValue())
            setTextColor(UIColor.appRedText());
        else if (labelType == Enums.ColorType.ColorTypeLightSubText.getmValue())
            setTextColor(UIColor.appLightBlueTextColor());
        else if (labelType == Enums.ColorType.ColorTypeWarning.getmValue())
            setTextColor(UIColor.appOrangeText());
        else if (labelType == Enums.ColorType.ColorTypeBlueText.getmValue())
            setTextColor(UIColor.appBlueColor());
        else if (labelType == Enums.ColorType.ColorTypeAlwasyWhite.getmValue())
            setTextColor(UIColor.appCopyTextColor());
        else if (labelType == Enums.ColorType.ColorTypeCircleBack.getmValue())
            setTextColor(UIColor.appCircleBackColor());
        else if (labelType == Enums.ColorType.ColorTypeYellow.getmValue())
            setTextColor(UIColor.appYellow());
    }
    
    void adjustFont() {
        // getTextSize returns pixels. That value is only used as the fallback size, and when
        // _FontSize is 0 or less it is never applied.
        int defaultFontSize = (int) getTextSize();
        
        // A size of 0 or less keeps the current text size and changes only the typeface.
        int fontSize = _FontSize > 0 ? _FontSize : defaultFontSize;
        Typeface typeface = M.icFont(_SemiCondensed, _IsMedium);
        // With _FontSize at 14, both the typeface and setTextSize(14) are applied. With 0, only
        // the typeface changes.
        if (_FontSize > 0)
            setFont(typeface, fontSize);
        else
            setTypeface(typeface);
    }
    
    public void setFont(Typeface typeface, int fontSize) {
        setTypeface(typeface);
        // The int value goes to setTextSize(float), which interprets it as scaled pixels.
        setTextSize(fontSize);
    }
    
    public void setHidden(boolean hidden) {
        _Hidden = hidden;
        // INVISIBLE keeps the label's layout space, where GONE would collapse it.
        if (hidden)
            setVisibility(View.INVISIBLE);
        else
            setVisibility(View.VISIBLE);
    }
    //endregion
    
    //region Shortcuts
    public String text() {
        // toString drops any spans, which icInfoDarkLabel depends on when it rebuilds its links.
        return getText().toString();
    }
    //endregion
}
