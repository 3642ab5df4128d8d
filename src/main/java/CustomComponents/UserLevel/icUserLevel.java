/*
 * Shows one level step as an icon plus a label, with the icon and the label color picked from a
 * numeric state. The constructor reads the state and label text from XML attributes, then
 * setupView inflates the layout, finds both children and applies the values through the public
 * setters, which callers can also use later to change the step.
 */
package CustomComponents.UserLevel;

import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.UIColor;

import Util.Enums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icUserLevel extends icView {

    icMiddleLabel lblTitle;

    icImageView imgLevel;

    int UserLevelState;

    String LabelText;

    boolean isPropertiesSet;

    public icUserLevel(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            UserLevelState = a.getInt(R.styleable.customComponentAttrs_UserLevelState, 0);

            LabelText = a.getString(R.styleable.customComponentAttrs_LabelText);

            // setupView does nothing until this flag is true, so it has to be set before the call.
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
            inflater.inflate(R.layout.icuserlevel, this);

            lblTitle = findViewById(R.id.lblTitle);

            imgLevel = findViewById(R.id.imgLevel);

            setBackColor(UIColor.clearColor());

            // Both setters write into lblTitle and imgLevel, so they must follow the findViewById
            // calls.
            setUserLevelState(UserLevelState);

            setLabelText(LabelText);

            super.setupView();

        }

    }

    // 0: upcoming, 1: passed, 2: current
    public void setUserLevelState(int UserLevelState) {

        this.UserLevelState = UserLevelState;

        // Values other than 0, 1 or 2 are stored but leave the icon and label color unchanged.
        // Upcoming and passed share the sub-text color; only the current step gets the blue text
        // color.
        if(UserLevelState == 0) {

            imgLevel.setImageName("Icn_Level_Info");

            lblTitle.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());

        }

        else if(UserLevelState == 1) {

            imgLevel.setImageName("Icn_Level_Passed");

            lblTitle.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());

        }

        else if(UserLevelState == 2) {

            imgLevel.setImageName("Icn_Level_Current");

            lblTitle.setLabelType(Enums.ColorType.ColorTypeBlueText.getmValue());

        }

    }

    public void setLabelText(String LabelText) {

        this.LabelText = LabelText;

        lblTitle.setDirectText(LabelText);

    }

}
