/*
 * Text box for forms that uses the semi-condensed font at the form font size and can be switched
 * between editable and read-only. The disabled state comes from the isDisabled layout attribute or
 * from setIsDisabled; it turns editing off and changes the text colour.
 */
package SyvoTo.TextBoxes;

import Objects.CoreObjects.UIColor;

import SupportingFiles.AppDelegate;

import Util.Statics;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icFormTextBox extends icTextBox {

    /**
     * Read from the layout only after the super constructor has run, so the setupView call made
     * from inside icTextBox always sees false here.
     */
    boolean isDisabled;


    public icFormTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        AppDelegate.setAppContextIfNull(context);
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            isDisabled = a.getBoolean(R.styleable.customComponentAttrs_isDisabled, false);

        } finally {
            a.recycle();
        }

        // Second run of setupView, now with the isDisabled value just read. The first run came
        // from the icTextBox constructor.
        setupView();
    }


    @Override
    public void setupView() {

        // Set before super.setupView because that call reads these fields to pick the typeface and
        // size.
        SemiCondensed = true;
        FontSize = Statics.fontSizeFormTextBox;

        super.setupView();

        // After super.setupView, which sets the light text colour, so the disabled colour stays.
        setIsDisabled(isDisabled);
    }


    public void setTextInputType(int i) {

        setInputType(i);
    }


    /**
     * Disabled boxes get the dark blue text colour, and enabled ones get the textbox colour.
     */
    public void setIsDisabled(boolean isDisabled) {

        this.isDisabled = isDisabled;

        setEnabled(!this.isDisabled);

        if (this.isDisabled) {

            setTextColor(UIColor.appDarkBlueTextColor());


        } else {

            setTextColor(UIColor.appTextboxColor());
        }
    }


    /**
     * The force flag is ignored, and the keyboard is always dismissed.
     */
    public void endEditing(boolean force) {

        Utility.makeKeyboardGoAway();
    }
}
