/*
 * Builds a row with a localized description, a directly set value text and an optional image
 * button, configured from XML attributes. The constructor reads the attributes into fields, then
 * setupView inflates the layout, binds the views, wires the button and pushes description, value
 * and image through the setters. A button click is passed to delegate with this row as the
 * argument, and does nothing when no delegate is set.
 */
package CustomComponents.KeyValueRow;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Util.DesignUtility;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icKeyValueRow extends icView {

    String DescriptionKey, ValueText, ImageName;
    int ValueColorType;
    /**
     * Guards setupView so inflation waits until the attribute fields are filled.
     */
    boolean isPropertiesSet;

    icMiddleLabel lblDescription, lblValue;
    icButton btnAction;
    public pComponentDelegate_Component delegate;

    public icKeyValueRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.customComponentAttrs,
                0, 0);
        try {
            DescriptionKey = a.getString(R.styleable.customComponentAttrs_DescriptionKey);
            ValueText = a.getString(R.styleable.customComponentAttrs_ValueText);
            ImageName = a.getString(R.styleable.customComponentAttrs_ImageName);
            // The default 0 counts as "no colour type", because setValueColorType applies only
            // positive values.
            ValueColorType = a.getInt(R.styleable.customComponentAttrs_ValueColorType, 0);
            isPropertiesSet = true;
            setupView();
        } finally {
            a.recycle();
        }
    }

    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.ickeyvaluerow, this);

            lblDescription = findViewById(R.id.lblDescription);
            lblValue = findViewById(R.id.lblValue);
            btnAction = findViewById(R.id.btnAction);
            // The listener is attached right after binding, so clicks reach btnAction_Clicked from
            // the first layout pass.
            btnAction.setOnClickListener(v -> btnAction_Clicked());

            setDescriptionKey(DescriptionKey);
            setValueText(ValueText);
            // setImageName is called even when ImageName is null, which collapses the button for
            // rows without an image.
            setImageName(ImageName);

            super.setupView();
        }
    }

    public void setDescriptionKey(String descriptionKey) {
        DescriptionKey = descriptionKey;
        // An empty or null key keeps the label's previous text; only the field changes.
        if (!Utility.StringIsNullOrEmpty(DescriptionKey))
            lblDescription.setLangKey(DescriptionKey);
    }

    public void setValueText(String valueText) {
        ValueText = valueText;
        if (!Utility.StringIsNullOrEmpty(ValueText))
            lblValue.setDirectText(ValueText);
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
        if (!Utility.StringIsNullOrEmpty(ImageName)) {
            // With an image, the button gets width 26 and a left margin of 2. Without one, both
            // become 0, so the button takes no space but stays in the layout.
            DesignUtility.ChangeWidth(btnAction, 26);
            DesignUtility.ChangeLeftMargin(btnAction, 2);
            btnAction.setImageName(ImageName);
        } else {
            DesignUtility.ChangeWidth(btnAction, 0);
            DesignUtility.ChangeLeftMargin(btnAction, 0);
            btnAction.setImageName("");
        }
    }

    public void setValueColorType(int valueColorType) {
        ValueColorType = valueColorType;
        // Zero or negative values are stored but do not change the label type.
        if (ValueColorType > 0)
            lblValue.setLabelType(valueColorType);
    }

    void btnAction_Clicked() {
        // Null-checking delegate makes clicks harmless when no listener has been assigned.
        if (delegate != null)
            delegate.componentClicked(this);
    }
}
