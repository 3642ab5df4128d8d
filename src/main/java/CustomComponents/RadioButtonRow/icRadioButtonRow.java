/*
 * Shows one radio option with a label and an optional bottom line, set up from XML attributes. The
 * constructor reads HasBottomLine, LangKey and RadioSelected. setupView then inflates the layout,
 * wires the full-row button to btnItemClicked and passes the three values through their setters.
 * setRadioSelected keeps the field, the radio button and the label color in step, while a tap only
 * ever selects the row and then tells the delegate.
 */
package CustomComponents.RadioButtonRow;

import SyvoTo.Buttons.icRadioButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_RadioButton;

import Objects.CoreObjects.UIButton;

import Util.Enums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icRadioButtonRow extends icView {

    UIButton btnItem;
    icRadioButton radioButton;
    icMiddleLabel lblText;
    icLineView viBottom;

    public pComponentDelegate_RadioButton delegate;

    boolean HasBottomLine;
    String LangKey;
    /**
     * Written only by setRadioSelected; a tap changes the radio button directly and leaves this
     * field as it was.
     */
    public boolean RadioSelected;

    boolean isPropertiesSet;

    public icRadioButtonRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            // getString gives null for LangKey when the attribute is absent.
            HasBottomLine = a.getBoolean(R.styleable.customComponentAttrs_HasBottomLine, false);
            LangKey = a.getString(R.styleable.customComponentAttrs_LangKey);
            RadioSelected = a.getBoolean(R.styleable.customComponentAttrs_RadioSelected, false);

            isPropertiesSet = true;

            setupView();

        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {

        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View baseView = inflater.inflate(R.layout.icradiobuttonrow, this);

            viBottom = (icLineView) baseView.findViewById(R.id.viBottom);
            radioButton = (icRadioButton) baseView.findViewById(R.id.radioButton);
            lblText = (icMiddleLabel) baseView.findViewById(R.id.lblText);
            btnItem = (UIButton)baseView.findViewById(R.id.btnItem);
            btnItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnItemClicked();
                }

            });

            // The setters run after the lookups above because each one writes to an inflated view.
            this.setLangKey(LangKey);
            this.setHasBottomLine(HasBottomLine);
            this.setRadioSelected(RadioSelected);

            super.setupView();

        }
    }

    public void setLangKey(String langKey) {
        LangKey = langKey;
        lblText.setLangKey(LangKey);
    }

    public void setHasBottomLine(boolean hasBottomLine){
        HasBottomLine = hasBottomLine;
        if (HasBottomLine)
            viBottom.setHidden(false);

        else viBottom.setHidden(true);
    }


    public void setRadioSelected(boolean radioSelected) {
        RadioSelected = radioSelected;
        radioButton.setRadioSelected(RadioSelected);
        // A selected row uses the lighter sub-text color and an unselected row the plain sub-text
        // color, the same pairing the radio button list uses.
        if (RadioSelected) {
            lblText.setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
        }else {
            lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        }
    }

    void btnItemClicked() {
        // Checks the radio button's own flag, not RadioSelected. A tap on a selected row changes
        // nothing but still reaches the delegate, so tapping never unselects a row.
        if (!radioButton.RadioSelected) {
            radioButton.setRadioSelected(true);
            lblText.setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
        }

        if (delegate != null) {
            delegate.radioButtonSelected(this);
        }

    }
}
