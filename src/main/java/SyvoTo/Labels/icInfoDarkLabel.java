/*
 * A label that turns up to three localized phrases inside its own text into blue clickable links.
 * Each link reports a tap to the delegate with "1", "2" or "3" and the view's tag. The icLabel
 * constructor calls setupView before this class has read its attributes. isPropertiesSet makes
 * that first call do nothing, so the full setup runs once, from this constructor. In setupView the
 * parent chain sets the text first, and the spans are then built by searching that text.
 */
package SyvoTo.Labels;

import Delegates.pActionObjectCallBack;

import Objects.CoreObjects.UIColor;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.mobile.android.icrypex.R;

public class icInfoDarkLabel extends icSemiCondensedMediumLabel {
    
    /**
     * Keys for the three link phrases. Each is localized through M.LocalizedKey and searched for
     * in the label's text.
     */
    String _LinkedLangKey, _SecondLinkedLangKey, _ThirdLinkedLangKey;
    /**
     * _isLightText chooses between the light and the dark sub-text colour, and _HasLinksUnderline
     * is read by LinkSpan each time it draws.
     */
    boolean _isLightText, _HasLinksUnderline, isPropertiesSet;
    
    /**
     * Receives link taps as the link number ("1", "2" or "3") plus getTag(). When it is null, taps
     * are ignored.
     */
    public pActionObjectCallBack delegate;
    
    public icInfoDarkLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            _LinkedLangKey = attributes.getString(R.styleable.customComponentAttrs__LinkedLangKey);
            _SecondLinkedLangKey = attributes.getString(R.styleable.customComponentAttrs__SecondLinkedLangKey);
            _ThirdLinkedLangKey = attributes.getString(R.styleable.customComponentAttrs__ThirdLinkedLangKey);
            _isLightText = attributes.getBoolean(R.styleable.customComponentAttrs__isLightText, false);
            _HasLinksUnderline = attributes.getBoolean(R.styleable.customComponentAttrs__HasLinksUnderline, false);
            
            // The flag must be raised before this call, or the guarded setupView would skip again.
            isPropertiesSet = true;
            setupView();
        } finally {
            attributes.recycle();
        }
    }
    
    @Override
    public void setupView() {
        // This is false during the super constructor's call, so nothing is set up before the
        // attributes have been read.
        if (isPropertiesSet) {
            _SemiCondensed = true;
            _IsMedium = true;
            
            // The info size applies only when XML gave no FontSize. Because it is set here, the
            // parent's middle-size default no longer applies.
            if (_FontSize == 0)
                _FontSize = Statics.fontSizeInfoLabel;
            
            // The parent sets the text and font first, and the spans below are built by searching
            // that text.
            super.setupView();
            
            // This runs after the parent applied _LabelType, so the sub-text colour replaces it.
            setIsLightText(_isLightText);
            setHasLinksUnderline(_HasLinksUnderline);
            setLinkedLangKey(_LinkedLangKey);
        }
    }
    
    public void setIsLightText(boolean isLightText) {
        _isLightText = isLightText;
        
        if (!isLightText)
            setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        else
            setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
    }
    
    public void setHasLinksUnderline(boolean hasLinksUnderline) {
        _HasLinksUnderline = hasLinksUnderline;
        // The spans are rebuilt so that the link text is redrawn with the new underline setting.
        if (!Utility.StringIsNullOrEmpty(_LinkedLangKey))
            setLinkedLangKey(_LinkedLangKey);
    }
    
    public void setLinkedLangKey(String linkedLangKey) {
        _LinkedLangKey = linkedLangKey;
        // This does nothing when there is no key, or when no positive font size has been set yet.
        if (Utility.StringIsNullOrEmpty(linkedLangKey) || _FontSize <= 0)
            return;
        
        int linkColor = UIColor.appBlueColor();
        
        // text() returns a plain string, so any earlier spans are dropped and rebuilt, not
        // stacked.
        SpannableString spannableString = new SpannableString(text());
        
        String span1 = M.LocalizedKey(_LinkedLangKey);
        // indexOf finds only the first match. For the text "Read Terms now" with a phrase "Terms",
        // the span covers 5 to 10.
        int span1Index = text().indexOf(span1);
        
        // The second and third links are tried only when the first phrase is found in the text. A
        // missing phrase leaves the text unchanged.
        if (span1Index > -1) {
            //                     Apply clickable link text to a TextView
            ClickableSpan span1Click = new LinkSpan() {
                @Override
                public void onClick(View widget) {
                    if (delegate != null)
                        delegate.onActionCompletedWithObject("1", getTag());
                }
            };
            // A flags value of 0 is passed, so no span flags are set.
            spannableString.setSpan(span1Click, span1Index, span1Index + span1.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(linkColor), span1Index, span1Index + span1.length(), 0);
            
            //                     Apply second linked text to a TextView
            if (!Utility.StringIsNullOrEmpty(_SecondLinkedLangKey)) {
                ClickableSpan span2Click = new LinkSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (delegate != null)
                            delegate.onActionCompletedWithObject("2", getTag());
                    }
                };
                
                String span2 = M.LocalizedKey(_SecondLinkedLangKey);
                int span2Index = text().indexOf(span2);
                if (span2Index > -1) {
                    spannableString.setSpan(span2Click, span2Index, span2Index + span2.length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(linkColor), span2Index, span2Index + span2.length(), 0);
                }
                
                // The third link is tried only when a second key is set, even if the second phrase
                // was not found.
                if (!Utility.StringIsNullOrEmpty(_ThirdLinkedLangKey)) {
                    ClickableSpan span3Click = new LinkSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (delegate != null)
                                delegate.onActionCompletedWithObject("3", getTag());
                        }
                    };
                    
                    String span3 = M.LocalizedKey(_ThirdLinkedLangKey);
                    int span3Index = text().indexOf(span3);
                    if (span3Index > -1) {
                        spannableString.setSpan(span3Click, span3Index, span3Index + span3.length(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(linkColor), span3Index, span3Index + span3.length(), 0);
                    }
                }
            }
            
            //                     Apply clickable link text to a TextView
            this.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is set as SPANNABLE so the link and colour spans stay attached. Together
            // with LinkMovementMethod, this lets the ClickableSpans get taps.
            this.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * A link that is underlined only when the label has HasLinksUnderline set.
     */
    abstract class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The flag is read at draw time, so changing _HasLinksUnderline affects the next
            // redraw.
            ds.setUnderlineText(_HasLinksUnderline);
        }
    }
}
