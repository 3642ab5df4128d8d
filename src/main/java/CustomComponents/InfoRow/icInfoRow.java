/*
 * Builds a row with a description label, a value label and a bottom divider, all configured from
 * XML attributes. The constructor copies the attributes into fields and then calls setupView,
 * which inflates the layout, binds the three views and replays every stored value through the
 * public setters. Each setter stores its value but only touches the view when the value is
 * non-empty or non-zero. Setting a language key clears that label's direct text, and setting
 * direct text clears its key. The setters dereference the bound views, so they must not be called
 * before setupView has run.
 */
package CustomComponents.InfoRow;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icInfoRow extends icView {

    String DescriptionLangKey, DescriptionDirectText, ValueLangKey, ValueDirectText;
    int DescriptionColor, ValueColor;
    boolean HiddenLine;
    boolean isPropertiesSet;

    public icMiddleLabel lblDescription, lblValue;
    public icLineView bottomLine;

    public icInfoRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.customComponentAttrs,
                0, 0);
        try {
            DescriptionLangKey = a.getString(R.styleable.customComponentAttrs_DescriptionLangKey);
            DescriptionDirectText = a.getString(R.styleable.customComponentAttrs_DescriptionDirectText);
            ValueLangKey = a.getString(R.styleable.customComponentAttrs_ValueLangKey);
            ValueDirectText = a.getString(R.styleable.customComponentAttrs_ValueDirectText);
            DescriptionColor = a.getColor(R.styleable.customComponentAttrs_DescriptionColor, 0);
            ValueColor = a.getColor(R.styleable.customComponentAttrs_ValueColor, 0);
            HiddenLine = a.getBoolean(R.styleable.customComponentAttrs_HiddenLine, false);
            // setupView does nothing while this flag is false, so the layout is inflated only
            // after all attributes have been read into the fields.
            isPropertiesSet = true;
            setupView();
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute or
            // setupView throws.
            a.recycle();
        }
    }

    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icinforow, this);

            lblDescription = findViewById(R.id.lblDescription);
            lblValue = findViewById(R.id.lblValue);
            bottomLine = findViewById(R.id.bottomLine);

            // Direct texts are applied after language keys, so a direct text set in XML wins. With
            // key "A" and text "B", the label gets key "A", then key "" and direct text "B".
            setDescriptionLangKey(DescriptionLangKey);
            setHiddenLine(HiddenLine);
            setDescriptionDirectText(DescriptionDirectText);
            setValueLangKey(ValueLangKey);
            setValueDirectText(ValueDirectText);
            setDescriptionColor(DescriptionColor);
            setValueColor(ValueColor);

            super.setupView();
        }
    }

    public void setDescriptionLangKey(String descriptionLangKey) {
        DescriptionLangKey = descriptionLangKey;
        // A null or empty key is still stored but leaves the label's current text untouched.
        if (!Utility.StringIsNullOrEmpty(descriptionLangKey)) {
            lblDescription.setDirectText("");
            lblDescription.setLangKey(DescriptionLangKey);
        }
    }

    public void setHiddenLine(boolean hiddenLine) {
        HiddenLine = hiddenLine;
        // Passing false only updates the field and never shows a line that was hidden before.
        if (hiddenLine)
            bottomLine.setHidden(true);
    }

    public void setDescriptionDirectText(String descriptionDirectText) {
        DescriptionDirectText = descriptionDirectText;
        // Clearing the language key first keeps the label from showing both sources; empty or null
        // text leaves the label unchanged.
        if (!Utility.StringIsNullOrEmpty(descriptionDirectText)) {
            lblDescription.setLangKey("");
            lblDescription.setDirectText(DescriptionDirectText);
        }
    }

    public void setValueLangKey(String valueLangKey) {
        ValueLangKey = valueLangKey;
        // Same rule as the description key: the value label switches to the key and drops any
        // direct text, but only for a non-empty key.
        if (!Utility.StringIsNullOrEmpty(valueLangKey)) {
            lblValue.setDirectText("");
            lblValue.setLangKey(ValueLangKey);
        }
    }

    public void setValueDirectText(String valueDirectText) {
        ValueDirectText = valueDirectText;
        if (!Utility.StringIsNullOrEmpty(valueDirectText)) {
            lblValue.setLangKey("");
            lblValue.setDirectText(ValueDirectText);
        }
    }

    public void setDescriptionColor(int descriptionColor) {
        DescriptionColor = descriptionColor;
        // Zero is the attribute default meaning "not set", so a colour int of 0 is never applied
        // and the label keeps its own colour.
        if (descriptionColor != 0)
            lblDescription.setTextColor(descriptionColor);
    }

    public void setValueColor(int valueColor) {
        ValueColor = valueColor;
        // As with the description colour, 0 leaves the value label's colour unchanged.
        if (valueColor != 0)
            lblValue.setTextColor(valueColor);
    }


}
