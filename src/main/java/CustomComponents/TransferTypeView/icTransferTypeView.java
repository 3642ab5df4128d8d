/*
 * Shows a selectable withdraw or deposit method tile with an icon and a translated label, set from
 * XML attributes. The constructor reads the attributes. setupView then inflates the layout,
 * applies the icon and label, and lets the method type and active flag rewrite both through
 * fillItem. Tile clicks are passed to the component delegate with this view as the argument.
 */
package CustomComponents.TransferTypeView;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;

import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icTransferTypeView extends icView {

    public pComponentDelegate_Component delegate;

    String IconName;
    String TransferType;
    /**
     * Holds a WithDrawDepositType value; the bank and crypto types override IconName and
     * TransferType, and other values keep the attribute values.
     */
    int WithDrawDepositType;
    boolean IsActiveIcon;
    boolean isPropertiesSet;

    UIButton btnSelect;
    icMiddleLabel lblTransferType;
    UIImageView imgIcon;

    public icTransferTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.customComponentAttrs,
                0, 0);

        try {
            IconName = a.getString(R.styleable.customComponentAttrs_IconName);
            TransferType = a.getString(R.styleable.customComponentAttrs_TransferType);
            WithDrawDepositType = a.getInt(R.styleable.customComponentAttrs_WithDrawDepositType, 0);
            IsActiveIcon = a.getBoolean(R.styleable.customComponentAttrs_IsActiveIcon, false);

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
            inflater.inflate(R.layout.ictransfertypeview, this);

            lblTransferType = findViewById(R.id.lblTransferType);

            btnSelect = findViewById(R.id.btnSelect);
            btnSelect.setOnClickListener(view -> btnSelect_Clicked());

            imgIcon = findViewById(com.valrevia.enverify.R.id.imgIcon);

            // The attribute icon and label are applied first; the two setters after them run
            // fillItem, which replaces both for the bank and crypto types.
            setIconName(IconName);
            setTransferType(TransferType);
            setIsActiveIcon(IsActiveIcon);
            setWithDrawDepositType(WithDrawDepositType);

            this.setBackgroundColor(UIColor.clearColor());

            super.setupView();
        }
    }

    public void setIconName(String IconName){
        this.IconName = IconName;

        // A null or empty name keeps the current image.
        if (!Utility.StringIsNullOrEmpty(IconName)){
            imgIcon.setImage(UIImage.imageFromBundle(this.IconName));
        }
    }

    public void setTransferType(String TransferType){
        this.TransferType = TransferType;

        // A null or empty key keeps the current label text.
        if (!Utility.StringIsNullOrEmpty(TransferType)){
            lblTransferType.setLangKey(TransferType);
        }
    }

    public void setIsActiveIcon(boolean IsActiveIcon){
        this.IsActiveIcon = IsActiveIcon;

        // Rebuilds the icon and label from the current type, so toggling the flag switches between
        // the plain and active icon.
        fillItem();
    }

    public void setWithDrawDepositType(int WithDrawDepositType){
        this.WithDrawDepositType = WithDrawDepositType;

        fillItem();
    }

    void btnSelect_Clicked(){
        // Without a delegate, the click does nothing.
        if (delegate != null){
            delegate.componentClicked(this);
        }
    }

    void fillItem(){

        // Example: the bank type with IsActiveIcon true gives Icn_Bank_Active and the label key
        // bank; the crypto type with false gives Icn_Crypto and cryptomoney.
        if (WithDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeBank.getmValue()){

            if (IsActiveIcon){
                setIconName("Icn_Bank_Active");
            }
            else{
                setIconName("Icn_Bank");
            }

            setTransferType("bank");

        }
        else if (WithDrawDepositType == Enums.WithDrawDepositType.WithDrawDepositTypeCrypto.getmValue()){
            if (IsActiveIcon){
                setIconName("Icn_Crypto_Active");
            }
            else{
                setIconName("Icn_Crypto");
            }

            setTransferType("cryptomoney");
        }

    }



}
