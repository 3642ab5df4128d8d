/*
 * A toggle button that shows a selected or an unselected bundle image and flips between them when
 * tapped. The constructor reads RadioSelected, Clickable and CanUnSelect from XML, raises
 * isPropertiesSet, and only then lets setupView apply them. After that the click listener routes
 * taps to btnRadioSelected_Clicked. That handler refuses taps while not clickable, and it refuses
 * to deselect unless CanUnSelect is set.
 */
package SyvoTo.Buttons;

import Objects.CoreObjects.UIImage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icRadioButton extends icButton
{
    public boolean RadioSelected;
    /**
     * isPropertiesSet stays false until the attributes are read, so any setupView call made before
     * that does nothing.
     */
    boolean isPropertiesSet,Clickable;
    public boolean CanUnSelect;
    
    public icRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            RadioSelected = attributes.getBoolean(R.styleable.customComponentAttrs__RadioSelected, false);
            Clickable = attributes.getBoolean(R.styleable.customComponentAttrs__Clickable, false);
            CanUnSelect = attributes.getBoolean(R.styleable.customComponentAttrs__CanUnSelect, false);
            
            isPropertiesSet = true;
            setupView();
        } finally {
            attributes.recycle();
        }
        
        setPadding(0, 0, 0, 0);
        // Every tap goes through btnRadioSelected_Clicked, which applies the Clickable and
        // CanUnSelect rules.
        this.setOnClickListener(view -> btnRadioSelected_Clicked());
    }
    
    @Override
    public void setupView() {
        if (isPropertiesSet) {
            super.setupView();
            setRadioSelected(RadioSelected);
            setClickable(Clickable);
        }
    }
    
    @Override
    public void setClickable(boolean clickable) {
        Clickable = clickable;
        setEnabled(clickable);
    }
    
    public void setRadioSelected(boolean radioSelected) {
        RadioSelected = radioSelected;
        
        if (radioSelected)
            setImage(UIImage.imageFromBundle("Radio_Selected"));
        else
            setImage(UIImage.imageFromBundle("Radio_Unselected"));
    }
    
    public void btnRadioSelected_Clicked() {
        if (!Clickable)
            return;
        
        // With RadioSelected true and CanUnSelect false, a tap leaves the button selected, as a
        // radio button would.
        if (RadioSelected && !CanUnSelect)
            return;
        
        setRadioSelected(!RadioSelected);
    }
}
