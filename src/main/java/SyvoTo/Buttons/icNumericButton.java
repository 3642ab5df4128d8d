/*
 * A keypad button: semi-condensed at the numeric font size with dark blue text. It switches
 * between a bordered default look and a filled highlight while a finger is down, with the
 * highlight's background coming from icButton's type-to-color mapping via setButtonType.
 * IsDelButton is read from XML and stored.
 */
package SyvoTo.Buttons;

import Objects.CoreObjects.UIColor;

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.Statics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.mobile.android.icrypex.R;

public class icNumericButton extends icButton {

    boolean IsDelButton;

    public icNumericButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppDelegate.setAppContextIfNull(context);
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            IsDelButton = a.getBoolean(R.styleable.customComponentAttrs_IsDelButton, false);
        } finally {
            a.recycle();
        }

        setupView();

        // Only DOWN, UP and CANCEL change the highlight. Returning false lets click listeners still
        // receive the event.
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setHighlighted(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setHighlighted(false);
                    break;


            }


            return false;
        });
    }

    /**
     * This override has no guard, so it runs twice: once from the icButton constructor, before
     * IsDelButton is read, and again from this constructor.
     */
    @Override
    public void setupView() {
        setSemiCondensed(true);
        setFontSize(Statics.fontSizeNumericButton);
        super.setupView();

        setTextColor(UIColor.appDarkBlueTextColor());

        // Called after the parent setup so the unpressed look replaces the colors set by the type
        // attribute.
        setHighlighted(false);
        setIsDelButton(IsDelButton);

    }

    void setIsDelButton(boolean value) {
        this.IsDelButton = value;
    }

    @Override
    public void setHighlighted(boolean value) {
        Highlighted = value;
        if (Highlighted) {
            setCornerRadius(4);
            setBorderWidth(0);
            setBorderColor(UIColor.appLineColor());


            setButtonType(Enums.ButtonType.ButtonTypeLightBlueTextWithBack.getmValue());
            setTextColor(UIColor.appLightBlueTextColor());
        } else {
            setCornerRadius(4);
            setBorderWidth(2);
            setBorderColor(UIColor.appLineColor());

            setButtonType(Enums.ButtonType.ButtonTypeDefault.getmValue());
            // Set after setButtonType because adjustColors sets its own text color for the Default
            // type; this call makes dark blue win.
            setTextColor(UIColor.appDarkBlueTextColor());


        }
    }
}
