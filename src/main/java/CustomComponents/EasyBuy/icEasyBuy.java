/*
 * Groups four percentage buttons into one picker in which at most one percentage is selected at a
 * time. The constructor reads SelectedPercentage and SelectType from XML attributes, and setupView
 * inflates the layout, makes this view each button's delegate and pushes both values down to the
 * buttons. A button click arrives in componentClicked, which turns that button's state into
 * SelectedPercentage (0 when it was deselected). It then re-syncs all four buttons through
 * adjustComponent and tells this view's own delegate.
 */
package CustomComponents.EasyBuy;

import CustomComponents.EasyBuyButton.icEasyBuyButton;

import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icEasyBuy extends icView implements pComponentDelegate_Component {

    int SelectedPercentage;
    int SelectType;

    public pComponentDelegate_Component delegate;

    icEasyBuyButton ebb1, ebb2, ebb3, ebb4;

    boolean isPropertiesSet = false;

    public icEasyBuy(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            SelectedPercentage = a.getInt(R.styleable.customComponentAttrs_SelectedPercentage, 0);
            SelectType = a.getInt(R.styleable.customComponentAttrs_SelectType, 0);
            // setupView does nothing while this flag is false, so it must be set before the call
            // below.
            isPropertiesSet = true;
            setupView();
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.iceasybuy, this);


            ebb1 = (icEasyBuyButton) this.findViewById(R.id.ebb1);
            ebb1.delegate = this;

            ebb2 = (icEasyBuyButton) this.findViewById(R.id.ebb2);
            ebb2.delegate = this;

            ebb3 = (icEasyBuyButton) this.findViewById(R.id.ebb3);
            ebb3.delegate = this;

            ebb4 = (icEasyBuyButton) this.findViewById(R.id.ebb4);
            ebb4.delegate = this;

            // These run only after the four buttons are assigned, because both setters dereference
            // ebb1 to ebb4; calling setSelectType before setupView would reach null fields.
            setSelectedPercentage(SelectedPercentage);
            setSelectType(SelectType);


            super.setupView();
        }
    }

    //region Getter Setter

    public void setSelectType(int SelectType) {
        this.SelectType = SelectType;

        ebb1.setSelectType(this.SelectType);
        ebb2.setSelectType(this.SelectType);
        ebb3.setSelectType(this.SelectType);
        ebb4.setSelectType(this.SelectType);

    }

    public void setSelectedPercentage(int SelectedPercentage) {
        this.SelectedPercentage = SelectedPercentage;
        adjustComponent();
    }

    public int SelectedPercentage() {
        return SelectedPercentage;
    }

    //endregion


    //region Special Methods

    public void adjustComponent() {
        // Only the button whose Percentage equals SelectedPercentage is selected, but every button
        // gets the same CurrentPercentage to colour itself; e.g. with SelectedPercentage 50, a
        // button of 50 is selected and a button of 25 is coloured too, since 50 >= 25.
        for (icEasyBuyButton button : new icEasyBuyButton[]{ebb1, ebb2, ebb3, ebb4}) {
            button.setIsSelected(button.Percentage() == SelectedPercentage);
            button.setCurrentPercentage(SelectedPercentage);
        }
    }


    @Override
    public void componentActionClicked(Object sender) {

    }

    @Override
    public void componentClicked(Object sender) {
        icEasyBuyButton button = (icEasyBuyButton) sender;

        // The button toggles itself before calling here, so Selected() is already its new state;
        // deselecting the chosen button resets the group to 0.
        if (button.Selected())
            SelectedPercentage = button.Percentage();
        else
            SelectedPercentage = 0;

        adjustComponent();

        if (delegate != null)
            delegate.componentClicked(this);
    }

    //endregion
}
