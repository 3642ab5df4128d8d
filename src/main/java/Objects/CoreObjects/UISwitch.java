/*
 * On/off switch built from an inflated layout with a track card (viBack), a thumb card and a
 * button that receives taps. A tap flips _State, redraws through adjustState and then notifies the
 * listener. setOn and the color setters redraw without notifying. Every redraw depends on the
 * views found in setupView, which the constructor runs after reading the isOn and onTintColor
 * attributes.
 */
package Objects.CoreObjects;

import SyvoTo.Views.icView;

import Util.DesignUtility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import app.mobile.android.icrypex.R;

public class UISwitch extends icView {

    boolean _State;
    int _OnTintColor, _ThumbTintColor;
    UIButton btnOnOff;
    CardView viBack, thumb;
    /**
     * Stays false until the attributes are read, so an earlier call to setupView does nothing.
     */
    boolean isPropertiesSet;

    OnValueChangedListener mOnValueChangedListener;

    public UISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackground(null);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            _State = a.getBoolean(R.styleable.customComponentAttrs_isOn, false);
            _OnTintColor = a.getColor(R.styleable.customComponentAttrs_onTintColor, UIColor.appMidBlue());
            _ThumbTintColor = a.getColor(R.styleable.customComponentAttrs_ThumbTintColor, 0);
            isPropertiesSet = true;
            setupView();
        } finally {
            a.recycle();
        }

        setHapticFeedbackEnabled(true);
    }

    @Override
    public void setupView() {
        if (isPropertiesSet == true) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.uiswitch, this);

            viBack = findViewById(R.id.viBack);
            thumb = findViewById(R.id.thumb);
            thumb.setCardBackgroundColor(UIColor.appDarkBlueTextColor());

            btnOnOff = findViewById(R.id.btnOnOff);
            btnOnOff.setOnClickListener(view -> btnOnOff_Clicked());

            adjustState();

            super.setupView();
        }
    }

    /**
     * The listener is called after the redraw, so on() already returns the new state inside it.
     */
    void btnOnOff_Clicked() {
        _State = !_State;
        adjustState();
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChangedListener();
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener mOnValueChangedListener) {
        this.mOnValueChangedListener = mOnValueChangedListener;
    }

    public boolean on() {
        return _State;
    }

    /**
     * Sets the state from code without calling the value-changed listener.
     */
    public void setOn(boolean state) {
        _State = state;
        adjustState();
    }

    public void setThumbTintColor(int value) {
        _ThumbTintColor = value;
        adjustState();
    }

    public void setOnTintColor(int value) {
        _OnTintColor = value;
        adjustState();
    }

    /**
     * Moves the thumb with a left margin of 20 when on and 0 when off. It colors the track with
     * _OnTintColor or appSwitchBackOff. The thumb color is chosen from the state alone, which
     * overwrites any value passed to setThumbTintColor.
     */
    void adjustState() {
        if (_State) {
            DesignUtility.ChangeLeftMargin(thumb, 20);
            viBack.setCardBackgroundColor(_OnTintColor);
            _ThumbTintColor = UIColor.appBlueColor();
        } else {
            DesignUtility.ChangeLeftMargin(thumb, 0);
            viBack.setCardBackgroundColor(UIColor.appSwitchBackOff());
            _ThumbTintColor = UIColor.appDarkBlueTextColor();
        }
        thumb.setCardBackgroundColor(_ThumbTintColor);
    }

    public interface OnValueChangedListener {
        void onValueChangedListener();
    }
}
