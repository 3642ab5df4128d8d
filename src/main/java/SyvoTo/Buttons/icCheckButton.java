/*
 * A check box built on icButton. It reads CheckSelected and IsReadOnly from XML, shows a selected
 * or unselected image, and on click flips the state unless read-only, then notifies
 * componentDelegate if one is set. Its own isPropertiesSet hides the parent's field, so the
 * setupView call inside the icButton constructor finds it false and does nothing. Setup therefore
 * runs once, after this constructor has read its attributes.
 */
package SyvoTo.Buttons;

import Delegates.pComponentDelegate_CheckBox;

import Objects.CoreObjects.UIImage;

import Util.Statics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icCheckButton extends icButton {
    boolean CheckSelected;
    boolean IsReadOnly;
    pComponentDelegate_CheckBox componentDelegate;
    boolean isPropertiesSet;

    public icCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            CheckSelected = a.getBoolean(R.styleable.customComponentAttrs_CheckSelected, false);
            IsReadOnly = a.getBoolean(R.styleable.customComponentAttrs_IsReadOnly, false);

            isPropertiesSet = true;
            setupView();

        } finally {
            a.recycle();
        }


        // This listener replaces any click listener set earlier.
        setOnClickListener(v -> btnCheckSelected_Clicked());

    }


    @Override
    public void setupView(){
        if (isPropertiesSet) {
            // The large font size is forced before the parent setup, overriding any FontSize
            // attribute.
            FontSize = Statics.fontSizeLarge;
            super.setupView();

            setCheckSelected(CheckSelected);
            setIsReadOnly(IsReadOnly);
        }
    }
    public void setIsReadOnly(boolean value) {
        this.IsReadOnly = value;
        userInteractionEnabled(!IsReadOnly);
    }

    public void setCheckSelected(boolean value) {
        this.CheckSelected = value;
        if (CheckSelected)
            setImage(UIImage.imageFromBundle("Checkbox_Selected"));
        else setImage(UIImage.imageFromBundle("Checkbox_Unselected"));
    }

    public boolean CheckSelected() {
        return this.CheckSelected;
    }

    /**
     * The delegate is called even when read-only, and then sees the unchanged state.
     */
    public void btnCheckSelected_Clicked() {
        if (!IsReadOnly)
            setCheckSelected(!CheckSelected);

        if(componentDelegate!=null){
            componentDelegate.checkSelected(this);
        }
    }
}
