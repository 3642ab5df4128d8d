/*
 * Draws one percentage option as a label showing the percentage over a background whose colour
 * shows whether the option is at or below the group's current percentage. Percentage, IsSelected,
 * SelectType and CurrentPercentage come from XML attributes. Each setter stores its value and
 * re-runs adjustComponent, which needs lbl and viBack to have been found by setupView first. A tap
 * toggles IsSelected and reports to the delegate, which may then overwrite the state through the
 * setters.
 */
package CustomComponents.EasyBuyButton;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Util.Enums;
import Util.M;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icEasyBuyButton extends icView {

    int Percentage;
    boolean IsSelected;

    int SelectType;
    int CurrentPercentage;

    public pComponentDelegate_Component delegate;

    icButton btn;
    icInfoDarkLabel lbl;
    icView viBack;

    boolean isPropertiesSet = false;

    public icEasyBuyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            Percentage = a.getInt(R.styleable.customComponentAttrs_Percentage, 0);
            IsSelected = a.getBoolean(R.styleable.customComponentAttrs_IsSelected, false);
            SelectType = a.getInt(R.styleable.customComponentAttrs_SelectType, 0);
            CurrentPercentage = a.getInt(R.styleable.customComponentAttrs_CurrentPercentage, 0);

            isPropertiesSet = true;

            setupView();
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (isPropertiesSet){

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.iceasybuybutton, this);

            btn = (icButton) this.findViewById(R.id.btn);
            btn.setOnClickListener(view -> {
                btn_Clicked();
            });

            lbl = (icInfoDarkLabel) this.findViewById(R.id.lbl);

            viBack = (icView) this.findViewById(R.id.viBack);

            // Each of these setters calls adjustComponent, so they run only after lbl and viBack
            // are assigned above; once the last call returns, all four values are applied.
            setPercentage(Percentage);
            setIsSelected(IsSelected);
            setCurrentPercentage(CurrentPercentage);
            setSelectType(SelectType);

            super.setupView();
        }
    }

    //region Getter Setter

    public void setPercentage(int Percentage) {
        this.Percentage = Percentage;
        // The label text is built from "%" and the integer percentage through M.AppendString.
        lbl.setDirectText(M.AppendString("%", M.InttoString(this.Percentage)));
        adjustComponent();
    }

    public void setCurrentPercentage(int CurrentPercentage) {
        this.CurrentPercentage = CurrentPercentage;
        adjustComponent();
    }

    public int Percentage() {
        return Percentage;
    }

    public boolean Selected() {
        return IsSelected;
    }

    public void setIsSelected(boolean IsSelected) {
        this.IsSelected = IsSelected;
        adjustComponent();
    }

    public void setSelectType(int SelectType) {
        this.SelectType = SelectType;
        adjustComponent();
    }

    //endregion


    //region Special Methods

    public void adjustComponent() {
        // Light label text marks the selected option only; the background below does not depend on
        // IsSelected.
        if (IsSelected)
            lbl.setIsLightText(true);
        else
            lbl.setIsLightText(false);

        // With CurrentPercentage 50, an option of 25 or 50 takes the SelectType colour and an
        // option of 75 takes the line colour. A SelectType other than 0, 1 or 2 leaves the
        // background as it was.
        if (CurrentPercentage >= Percentage) {
            if (SelectType == 0)
                viBack.setViewColorType(Enums.ColorType.ColorTypeSuccess.getmValue());
            else if (SelectType == 1)
                viBack.setViewColorType(Enums.ColorType.ColorTypeDanger.getmValue());
            else if (SelectType == 2)
                viBack.setViewColorType(Enums.ColorType.ColorTypeBlueText.getmValue());
        }else{
            viBack.setViewColorType(Enums.ColorType.ColorTypeAppLine.getmValue());

        }
    }


    void btn_Clicked() {
        // Toggles before notifying, so the delegate reads the new state through Selected().
        setIsSelected(!IsSelected);

        if (delegate != null)
            delegate.componentClicked(this);
    }

    //endregion
}
