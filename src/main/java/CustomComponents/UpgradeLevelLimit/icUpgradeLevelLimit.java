package CustomComponents.UpgradeLevelLimit;

import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Util.DesignUtility;
import Util.Enums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

/**
 * Shows a type label, an amount, an upper limit and a line whose width and color follow the
 * remaining share of the limit.
 */
public class icUpgradeLevelLimit extends icView {

    boolean isPropertiesSet = true;
    String TypeText;
    String RemainingAmount;
    String UpperLimit;
    double Proportion;
    int LineType;

    icInfoDarkLabel lblTypeText;
    icInfoDarkLabel lblRemainingAmount;
    icSmallLabel lblUpperLimit;
    icView viLine;

    public icUpgradeLevelLimit(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            TypeText = a.getString(R.styleable.customComponentAttrs_TypeText);

            RemainingAmount = a.getString(R.styleable.customComponentAttrs_RemainingAmount);

            UpperLimit = a.getString(R.styleable.customComponentAttrs_UpperLimit);

            Proportion = a.getFloat(R.styleable.customComponentAttrs_Proportion, 0);

            LineType = a.getInt(R.styleable.customComponentAttrs_LineType, 0);

            isPropertiesSet = true;

            setupView();

        } finally {
            a.recycle();
        }

    }

    @Override
    public void setupView() {

        if(isPropertiesSet) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icupgradelevellimit, this);

            lblTypeText = findViewById(R.id.lblTypeText);

            lblUpperLimit = findViewById(R.id.lblUpperLimit);

            viLine = findViewById(R.id.viLine);

            lblTypeText = findViewById(R.id.lblTypeText);

            lblRemainingAmount = findViewById(R.id.lblRemainingAmount);

            setTypeText(TypeText);
            setRemainingAmount(RemainingAmount);
            setUpperLimit(UpperLimit);
            setLineType(LineType);
            // Proportion is applied last, after viLine has been found, because it resizes and
            // recolors that view.
            setProportion(Proportion);

            super.setupView();

        }

    }

    public void setTypeText(String TypeText) {

        this.TypeText = TypeText;

        lblTypeText.setLangKey(TypeText);

    }

    public void setRemainingAmount(String RemainingAmount) {

        this.RemainingAmount = RemainingAmount;

        lblRemainingAmount.setDirectText(RemainingAmount);

    }

    public void setUpperLimit(String UpperLimit) {

        this.UpperLimit = UpperLimit;

        lblUpperLimit.setDirectText(UpperLimit);

    }

    public void setLineType(int LineType) {

        this.LineType = LineType;

    }

    public void setProportion(double Proportion) {

        // Values above 100 are capped so the fraction never exceeds 1.
        if(Proportion > 100) {

            Proportion = 100;

        }

        // Proportion is the remaining share in percent (mnAccountManager's dd and md), so the
        // remaining share (0..1) drives the line width and its color
        double fraction = (double)(Proportion / 100);

        this.Proportion = Proportion;

        // The width is the view's width scaled by the fraction. For example, 300 px at
        // Proportion 20 gives 0.2 and a 60 px line. It is set after layout, because getWidth() is
        // 0 before the first layout pass (the limits screen applies cached data in onResume).
        post(() -> {
            DesignUtility.ChangeWidthRaw(viLine, (int)(getWidth() * fraction));
            viLine.requestLayout();
        });

        // A fraction of 0.5 or more gets the blue text color, 0.25 up to 0.5 the warning color,
        // and anything below the danger color. For example, Proportion 40 gives 0.4 and the
        // warning color.
        if(fraction >= 0.5) {

            viLine.setViewColorType(Enums.ColorType.ColorTypeBlueText.getmValue());

        }

        else if((fraction < 0.5) && (fraction >= 0.25)) {

            viLine.setViewColorType(Enums.ColorType.ColorTypeWarning.getmValue());

        }

        else {

            viLine.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());

        }

    }

}
