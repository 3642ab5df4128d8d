/*
 * Combines a title label and two child switches into one view whose text keys and selection rules
 * come from XML attributes read in the constructor. The constructor stores the attributes, then
 * setupView inflates the layout, makes this view the delegate of both switches and pushes the
 * stored keys into the children. Each child toggle arrives in switchValueChanged, which may flip
 * the other switch to keep the selection rules and then notifies the outer delegate. SelectedIndex
 * and setSelectedIndex translate between the two switch states and one index.
 */
package CustomComponents.TwoSwitch;

import CustomComponents.Switch.icSwitch;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Switch;

import Objects.CoreObjects.UIColor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icTwoSwitch extends icView implements pComponentDelegate_Switch {

    icMiddleLabel lblTitle;

    icSwitch firstSwitch;

    icSwitch secondSwitch;

    int SelectedIndex;

    String TitleKey;
    String FirstOptionKey;
    String SecondOptionKey;

    /**
     * When true, turning one switch off turns the other on if it is off, so at least one switch
     * stays on.
     */
    boolean OneSelectionIsMust;
    /**
     * When true, turning one switch on turns the other off, so at most one switch stays on; it is
     * only read from the attribute.
     */
    boolean SingleSelection;
    boolean isPropertiesSet;

    /**
     * Told after every child change, once the selection rules have run; when null, no one is told.
     */
    pComponentDelegate_Switch delegate;

    public icTwoSwitch(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {

            TitleKey = a.getString(R.styleable.customComponentAttrs_TitleKey);

            FirstOptionKey = a.getString(R.styleable.customComponentAttrs_FirstOptionKey);

            SecondOptionKey = a.getString(R.styleable.customComponentAttrs_SecondOptionKey);

            OneSelectionIsMust = a.getBoolean(R.styleable.customComponentAttrs_OneSelectionIsMust, false);

            SingleSelection = a.getBoolean(R.styleable.customComponentAttrs_SingleSelection, false);

            isPropertiesSet = true;

            // setupView is called only after the flag is set, because it does nothing while the
            // flag is false.
            setupView();

        } finally {
            a.recycle();
        }

    }

    @Override
    public void setupView() {

        // Inflation only happens once the constructor has read the attributes and set this flag.
        if (isPropertiesSet) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.ictwoswitch, this);

            lblTitle = findViewById(R.id.lblTitle);

            firstSwitch = findViewById(R.id.firstSwitch);

            // Both switches report to this view, which is how switchValueChanged receives their
            // changes.
            firstSwitch.delegate = this;

            secondSwitch = findViewById(R.id.secondSwitch);

            secondSwitch.delegate = this;

            // These setters write into the child views, so they must run after the findViewById
            // calls above.
            setTitleKey(TitleKey);
            setFirstOptionKey(FirstOptionKey);
            setSecondOptionKey(SecondOptionKey);
            setOneSelectionIsMust(OneSelectionIsMust);

            setBackgroundColor(UIColor.clearColor());

            super.setupView();

        }

    }

    public void setTitleKey(String TitleKey) {

        this.TitleKey = TitleKey;

        lblTitle.setLangKey(TitleKey);

    }

    public void setFirstOptionKey(String FirstOptionKey) {

        this.FirstOptionKey = FirstOptionKey;

        firstSwitch.setTitleLangKey(FirstOptionKey);

    }

    public void setSecondOptionKey(String SecondOptionKey) {

        this.SecondOptionKey = SecondOptionKey;

        secondSwitch.setTitleLangKey(SecondOptionKey);

    }

    public void setOneSelectionIsMust(boolean OneSelectionIsMust) {

        this.OneSelectionIsMust = OneSelectionIsMust;

    }

    @Override
    public void switchValueChanged(icSwitch sender) {

        // The branch follows the sender's state as read here. Example: with OneSelectionIsMust
        // set, first on and second off, switching first off turns second on.
        if(!sender.IsOn()) {

            if(OneSelectionIsMust) {

                if(sender.equals(firstSwitch) && !secondSwitch.IsOn()) {

                    secondSwitch.setIsOn(true);

                }

                else if(sender.equals(secondSwitch) && !firstSwitch.IsOn()) {

                    firstSwitch.setIsOn(true);

                }

            }

        }

        else {

            // Example: with SingleSelection set and both rules otherwise idle, first on and second
            // switched on turns first off.
            if(SingleSelection) {

                if(sender.equals(firstSwitch) && secondSwitch.IsOn()) {

                    secondSwitch.setIsOn(false);

                }

                else if(sender.equals(secondSwitch) && firstSwitch.IsOn()) {

                    firstSwitch.setIsOn(false);

                }

            }

        }

        // The outer delegate sees the state after any correction made above.
        if(delegate != null) {

            delegate.twoSwitchValueChanged(this);

        }

    }

    @Override
    public void twoSwitchValueChanged(icTwoSwitch twoSwitch) {

    }

    // 0: only first on, 1: only second on, 2: both on, -1: none on
    public int SelectedIndex() {

        // Each branch reads both switches, so the result reflects any change switchValueChanged
        // made to the other switch.
        if(firstSwitch.IsOn() && secondSwitch.IsOn()) {

            return 2;

        }

        else if(firstSwitch.IsOn() && !secondSwitch.IsOn()) {

            return 0;

        }

        else if(!firstSwitch.IsOn() && secondSwitch.IsOn()) {

            return 1;

        }

        else {

            return -1;

        }

    }

    /**
     * 2 turns both on, 0 or 1 turns one on and the other off, and any other value, such as -1,
     * turns both off. The method itself checks neither OneSelectionIsMust nor SingleSelection.
     */
    public void setSelectedIndex(int SelectedIndex) {

        if(SelectedIndex == 0 || SelectedIndex == 2) {

            firstSwitch.setIsOn(true);

        }

        else {

            firstSwitch.setIsOn(false);

        }

        if(SelectedIndex == 1 || SelectedIndex == 2) {

            secondSwitch.setIsOn(true);

        }

        else {

            secondSwitch.setIsOn(false);

        }

    }

}
