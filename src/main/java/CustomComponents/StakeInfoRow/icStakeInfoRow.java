/*
 * Displays a row made of a description label and a value label, configured from XML attributes.
 * The constructor reads lang keys, direct texts and a value label type from customComponentAttrs,
 * then calls setupView. setupView inflates the row layout, finds both labels and pushes each
 * stored attribute through its setter. Each label holds either a localization key or a direct
 * text. A setter clears the other source only when it is given a non-empty string, so when both
 * are set in XML the direct text, applied second, wins.
 */
package CustomComponents.StakeInfoRow;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icStakeInfoRow extends icView {
    boolean isPropertiesSet;

    String DescriptionLangKey, DescriptionDirectText;
    int ValueLabelType;
    String ValueLangKey, ValueDirectText;

    icMiddleLabel lblDescription, lblValue;

    public icStakeInfoRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // read the xml attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.customComponentAttrs, 0, 0);
        // try/finally recycles the TypedArray even if reading an attribute or setupView throws.
        try {
            DescriptionLangKey = a.getString(R.styleable.customComponentAttrs_icDescriptionLangKey);
            DescriptionDirectText = a.getString(R.styleable.customComponentAttrs_icDescriptionDirectText);

            ValueLangKey = a.getString(R.styleable.customComponentAttrs_icValueLangKey);
            ValueDirectText = a.getString(R.styleable.customComponentAttrs_icValueDirectText);
            // The label type defaults to 0 when the attribute is absent.
            ValueLabelType = a.getInt(R.styleable.customComponentAttrs_icValueLabelType, 0);

            // Properties has been set
            isPropertiesSet = true;
            // isPropertiesSet is set before this call; otherwise the guard in setupView would skip
            // inflating.
            setupView();
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        // A call made before the attributes are read does nothing.
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icstakeinforow, this);

            lblDescription = findViewById(R.id.lblDescription);
            lblValue = findViewById(R.id.lblValue);

            setDescriptionLangKey(DescriptionLangKey);
            setDescriptionDirectText(DescriptionDirectText);
            setValueLangKey(ValueLangKey);
            setValueDirectText(ValueDirectText);
            setValueLabelType(ValueLabelType);

            super.setupView();
        }
    }

    /**
     * A null or empty key is still stored in the field but leaves the label untouched. Every
     * setter needs setupView to have run, because the labels are dereferenced.
     */
    public void setDescriptionLangKey(String descriptionLangKey) {
        DescriptionLangKey = descriptionLangKey;
        if (!Utility.StringIsNullOrEmpty(descriptionLangKey)) {
            // Clears the direct text so the label keeps only one text source.
            lblDescription.setDirectText("");
            lblDescription.setLangKey(DescriptionLangKey);
        }
    }

    public void setDescriptionDirectText(String descriptionDirectText) {
        DescriptionDirectText = descriptionDirectText;
        if (!Utility.StringIsNullOrEmpty(descriptionDirectText)) {
            lblDescription.setLangKey("");
            lblDescription.setDirectText(DescriptionDirectText);
        }
    }

    public void setValueLangKey(String valueLangKey) {
        ValueLangKey = valueLangKey;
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

    /**
     * Unlike the text setters, this is applied unconditionally, including the default 0.
     */
    public void setValueLabelType(int valueLabelType) {
        ValueLabelType = valueLabelType;
        lblValue.setLabelType(valueLabelType);
    }
}
