/*
 * Dashboard tile with an icon, a localized text label and a select button, configured from layout
 * XML attributes. The constructor reads the icon name, the text key and ActionIndex, and setupView
 * then inflates the layout and applies the first two. A tap on the button is forwarded to the
 * delegate, which receives this view and can read its public ActionIndex.
 */
package CustomComponents.DashboardAction;

import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.UIButton;

import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icDashboardAction extends icView {
    
    icImageView imgIcon;
    icInfoDarkLabel lblText;
    UIButton btnSelect;
    
    
    public pComponentDelegate_Component delegate;
    
    String IconName;
    String TextLangKey;
    public int ActionIndex;
    
    boolean isPropertiesSet;
    
    
    // from resource
    public icDashboardAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        
        try {
            IconName = a.getString(R.styleable.customComponentAttrs_IconName);
            TextLangKey = a.getString(R.styleable.customComponentAttrs_TextLangKey);
            // ActionIndex is 0 when the attribute is absent, so tiles that must be told apart need
            // it set explicitly.
            ActionIndex = a.getInt(R.styleable.customComponentAttrs_ActionIndex, 0);
    
            isPropertiesSet = true;
            setupView();
            
        } finally {
            a.recycle();
        }
    }
    
    @Override
    public void setupView() {
        // Runs only after the constructor has read the attributes; each call inflates the layout
        // into this view again.
        if(isPropertiesSet)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icdashboardaction, this);
    
            lblText = (icInfoDarkLabel) findViewById(R.id.lblText);
    
            btnSelect = (UIButton) findViewById(R.id.btnSelect);
            btnSelect.setOnClickListener(view -> {
                btnSelect_Clicked();
            });
    
            imgIcon = (icImageView) findViewById(com.valrevia.enverify.R.id.imgIcon);
    
            setIconName(IconName);
            setTextLangKey(TextLangKey);
    
            super.setupView();
        }
    }
    
    
    public void setIconName(String value)
    {
        IconName = value;
        // A null or empty name leaves whatever image the layout already provides.
        if (!Utility.StringIsNullOrEmpty(value))
        {
            imgIcon.setImageName(IconName);
        }
    }
    
    public void setTextLangKey(String value)
    {
        TextLangKey = value;
        // A null or empty key leaves the label text from the layout unchanged.
        if (!Utility.StringIsNullOrEmpty(value))
        {
            lblText.setLangKey(TextLangKey);
        }
    }
    
    
    void btnSelect_Clicked() {
        
        // Taps are ignored when no delegate is set.
        if(delegate != null)
        {
            delegate.componentClicked(this);
        }
    }
}
