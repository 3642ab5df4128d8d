/*
 * Implements a titled on/off switch with an optional bottom divider, configured from XML. The
 * constructor reads the title key, the initial state and the divider flag. setupView then inflates
 * the layout, applies those values and listens for switch changes. changeViews recolours the title
 * and the thumb from the switch's own state. On a user toggle the state is copied into IsOn, the
 * views are updated and the delegate is told if one is set. setIsOn called from code does not call
 * the delegate.
 */
package CustomComponents.Switch;

import SyvoTo.Labels.icLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Switch;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UISwitch;

import Util.Enums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icSwitch extends icView {
    boolean isPropertiesSet;

    String TitleLangKey;
    boolean IsOn, HasBottomLine;

    public icLabel lblTitleKey;
    public UISwitch sw;
    public icLineView viBottom;

    public pComponentDelegate_Switch delegate;

    public icSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        // read the xml attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            TitleLangKey = a.getString(R.styleable.customComponentAttrs_icTitleLangKey);
            // Both flags default to false when the attribute is absent.
            IsOn = a.getBoolean(R.styleable.customComponentAttrs_icIsOn, false);
            HasBottomLine = a.getBoolean(R.styleable.customComponentAttrs_icHasBottomLine, false);

            // Properties has been set
            isPropertiesSet = true;
            setupView();
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icswitch, this);

            lblTitleKey = findViewById(R.id.lblTitleKey);
            sw = findViewById(R.id.sw);
            viBottom = findViewById(R.id.viBottom);

            setTitleLangKey(TitleLangKey);
            // The initial state is applied before the value listener is attached below.
            setIsOn(IsOn);
            setHasBottomLine(HasBottomLine);

            // init events
            sw.setOnValueChangedListener(() -> {
                sw_ValueChanged();
            });

            super.setupView();
        }
    }

    public void setTitleLangKey(String titleLangKey) {
        TitleLangKey = titleLangKey;
        lblTitleKey.setLangKey(TitleLangKey);
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        HasBottomLine = hasBottomLine;
        // The divider is hidden when the flag is false.
        viBottom.setHidden(!hasBottomLine);
    }

    public void setIsOn(boolean isOn) {
        IsOn = isOn;
        sw.setOn(isOn);

        changeViews();
    }

    public boolean IsOn() {
        return IsOn;
    }

    void changeViews() {
        // When on, the title gets the light sub-text type and a blue thumb. When off, it gets the
        // sub-text type and a dark blue thumb.
        if (sw.on()) {
            lblTitleKey.setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
            sw.setThumbTintColor(UIColor.appBlueColor());
        } else {
            lblTitleKey.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            sw.setThumbTintColor(UIColor.appDarkBlueTextColor());
        }
    }

    void sw_ValueChanged() {
        // IsOn is synced with the switch before the delegate runs, so IsOn() inside
        // switchValueChanged returns the new state.
        setIsOn(sw.on());

        changeViews();

        // call delegate
        if (delegate != null) delegate.switchValueChanged(this);
    }
}
