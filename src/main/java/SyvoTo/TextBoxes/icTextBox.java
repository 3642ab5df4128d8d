/*
 * Base text field that gets its font, size, input type and placeholder from custom layout
 * attributes. The constructor reads the attributes into fields and then calls setupView, which
 * subclasses may override. setupView applies the font, the light text colour, the input type and
 * the placeholder. The placeholder setters and setContentType change one field and reapply only
 * their own part. Every input type set on it has suggestions turned off.
 */
package SyvoTo.TextBoxes;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITextField;

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.mobile.android.icrypex.R;

public class icTextBox extends UITextField {

    /**
     * Font flags passed to M.icFont to choose the typeface.
     */
    boolean SemiCondensed;
    boolean IsMedium;
    /**
     * Localisation key for the hint. When it is null or empty, no hint text is set.
     */
    String PlaceholderLangKey;
    /**
     * Font size in scaled pixels. Zero or less keeps the size already on the view.
     */
    int FontSize;
    /**
     * Code that setContentType maps to an Android input type.
     */
    int ContentType;
    /**
     * Compared with Enums.ColorType values to pick the hint colour.
     */
    int PlaceHolderType;


    public icTextBox(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            SemiCondensed = a.getBoolean(R.styleable.customComponentAttrs_SemiCondensed, false);
            IsMedium = a.getBoolean(R.styleable.customComponentAttrs_IsMedium, false);
            FontSize = a.getInteger(R.styleable.customComponentAttrs_FontSize, 0);
            PlaceholderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceholderLangKey);
            ContentType = a.getInteger(R.styleable.customComponentAttrs_ContentType, 0);
            PlaceHolderType = a.getInteger(R.styleable.customComponentAttrs_PlaceHolderType, 0);


        } finally {

            a.recycle();
        }

        // setupView is called after every attribute is stored. A subclass override runs here
        // before the subclass's own fields are initialised.
        setupView();
        setFocusableInTouchMode(true);
    }


    public void setupView() {

        setBackgroundColor(UIColor.clearColor());

        // getTextSize is in pixels. Dividing by scaledDensity gives scaled pixels, and the cast
        // truncates. For example, 42 px at a scaledDensity of 3 gives 14.
        int tSize = (int) (getTextSize() / getResources().getDisplayMetrics().scaledDensity);

        if (FontSize > 0) {

            tSize = FontSize;
        }

        setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        setFont(M.icFont(SemiCondensed, IsMedium), tSize);
        // The text colour is set after the font. Subclasses that need a different colour must set
        // it after calling this method.
        setTextColor(UIColor.appLightTextColor());
        setContentType(ContentType);
        adjustPlaceHolder();
    }


    public void setPlaceHolderType(int phType) {

        PlaceHolderType = phType;

        adjustPlaceHolder();
    }


    public void setPlaceholderLangKey(String langKey) {

        PlaceholderLangKey = langKey;

        adjustPlaceHolder();
    }


    void adjustPlaceHolder() {

        if (!Utility.StringIsNullOrEmpty(PlaceholderLangKey)) {

            String textPlaceHolder = M.LocalizedKey(PlaceholderLangKey);

            // If the type matches none of the three listed colour types, the hint text is still
            // set but the hint colour is not changed.
            if (PlaceHolderType == Enums.ColorType.ColorTypeDefault.getmValue()) {

                setHintTextColor(UIColor.appDarkBlueTextColor());

            } else if (PlaceHolderType == Enums.ColorType.ColorTypeDanger.getmValue()) {

                setHintTextColor(UIColor.appRedPlaceholder());

            } else if (PlaceHolderType == Enums.ColorType.ColorTypeWarning.getmValue()) {

                setHintTextColor(UIColor.appOrangePlaceholder());
            }

            setHint(textPlaceHolder);

        } else {

            // Without a key, only the colour is reset. Any hint set earlier stays.
            setHintTextColor(UIColor.appDarkBlueTextColor());
        }
    }


    // Maps the content type code to an Android input type
    public void setContentType(int ct) {

        ContentType = ct;

        // Codes 3 and 5 give the same person-name input. Codes not listed here store the value but
        // leave the input type unchanged.
        if (ct == 3) {

            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        } else if (ct == 5) {

            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        } else if (ct == 21) {

            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        } else if (ct == 24) {

            setInputType(InputType.TYPE_CLASS_TEXT);

        } else if (ct == 25) {

            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        } else if (ct == 27) {

            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
    }

    @Override
    public void setInputType(int type) {
        // The no-suggestions flag is ORed into every input type. This also covers the types set by
        // setContentType and icFormTextBox.setTextInputType.
        super.setInputType(type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public void setFont(Typeface tf, int fontSize) {

        setTypeface(tf);
        // The one-argument setTextSize treats the value as scaled pixels, which matches the value
        // computed in setupView.
        setTextSize(fontSize);
    }


    public String text() {

        // Returns an empty string instead of null, so callers can use the result without a null
        // check.
        String text = "";

        if (getText() != null) {

            text = getText().toString();
        }

        return text;
    }


    public void setHidden(boolean hidden) {

        if (hidden) {
            // INVISIBLE keeps the box's space in the layout.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }


    public void becomeFirstResponder() {

        // Focus and the keyboard request are delayed by 0.4, the value passed to doAfter, instead
        // of running at once.
        M.mnApplication().doAfter(0.4, () -> {

            requestFocus();

            InputMethodManager imm = (InputMethodManager) AppDelegate.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
