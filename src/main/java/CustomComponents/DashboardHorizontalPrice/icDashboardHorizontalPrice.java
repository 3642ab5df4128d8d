/*
 * Dashboard row that shows a trading pair name, a percentage change, a price and an alternate
 * price, colored by whether the change is falling, and reports taps to a delegate. Values come
 * from XML attributes read in the constructor, from the public setters, or from an ioPriceData
 * through fillContent. setupView inflates the layout, binds the labels and then replays the stored
 * attribute values through the setters. The setters and fillContent write straight to the labels,
 * so they can only run after setupView.
 */
package CustomComponents.DashboardHorizontalPrice;

import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.UIButton;
import Objects.Price.ioPriceData;

import Util.ConvertUtility;
import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icDashboardHorizontalPrice extends icView {

    /**
     * Values read from XML attributes; each is null when its attribute is absent.
     */
    public String PairName, Change, Price, PriceTL;
    /**
     * Only -1 selects the danger color; any other value selects success. Defaults to 0 when the
     * attribute is missing.
     */
    public int ChangeType;

    icInfoDarkLabel lblPair, lblPriceTl;
    icSemiCondensedMediumLabel lblChange, lblPrice;

    UIButton btnSelect;

    ioPriceData price;

    public pComponentDelegate_Component delegate;

    boolean isPropertiesSet;

    public icDashboardHorizontalPrice (Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.customComponentAttrs,
                0, 0);

        try {
            PairName = styledAttributes.getString(R.styleable.customComponentAttrs_PairName);
            Change = styledAttributes.getString(R.styleable.customComponentAttrs_Change);
            ChangeType = styledAttributes.getInt(R.styleable.customComponentAttrs_ChangeType, 0);
            Price = styledAttributes.getString(R.styleable.customComponentAttrs_Price);
            PriceTL = styledAttributes.getString(R.styleable.customComponentAttrs_PriceTL);

            // setupView does nothing until this flag is true, so it must be set before the call
            // below.
            isPropertiesSet = true;

            setupView();
        } finally {
            styledAttributes.recycle();
        }

    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icdashboardhorizontalprice, this);

            lblPair = (icInfoDarkLabel) findViewById(R.id.lblPair);
            lblChange = (icSemiCondensedMediumLabel) findViewById(R.id.lblChange);
            lblPrice = (icSemiCondensedMediumLabel) findViewById(R.id.lblPrice);
            lblPriceTl = (icInfoDarkLabel) findViewById(R.id.lblPriceTl);

            btnSelect = (UIButton) findViewById(R.id.btnSelect);
            btnSelect.setOnClickListener(view -> btnSelect_Clicked());

            // Replays the attribute values. Null or empty strings leave the layout's own text,
            // while ChangeType is always applied, so the success color shows by default.
            setPairName(this.PairName);
            setChange(this.Change);
            setChangeType(this.ChangeType);
            setPrice(this.Price);
            setPriceTL(this.PriceTL);

            super.setupView();
        }
    }

    /**
     * Stores the value even when it is empty, but writes only non-empty text to the label, so an
     * empty value keeps the previous label text; the three string setters below behave the same
     * way.
     */
    public void setPairName (String pairname) {
        this.PairName = pairname;

        if (!Utility.StringIsNullOrEmpty(this.PairName)) {
            lblPair.setDirectText(this.PairName);
        }
    }

    public void setChange(String change) {
        this.Change = change;

        if (!Utility.StringIsNullOrEmpty(this.Change)) {
            lblChange.setDirectText(this.Change);
        }
    }

    public void setChangeType (int type) {
        this.ChangeType = type;

        // The change and price labels always share one color. Only exactly -1 counts as a drop, so
        // a value of -2 is shown in the success color.
        if (this.ChangeType == -1) {
            lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            lblPrice.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
        } else {
            lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            lblPrice.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
        }
    }

    public void setPrice(String price) {
        this.Price = price;

        if (!Utility.StringIsNullOrEmpty(this.Price)) {
            lblPrice.setDirectText(this.Price);
        }
    }

    public void setPriceTL(String pricetl) {
        this.PriceTL = pricetl;

        if (!Utility.StringIsNullOrEmpty(this.PriceTL)) {
            lblPriceTl.setDirectText(this.PriceTL);
        }
    }

    /**
     * Returns the last ioPriceData passed to fillContent, or null if none has been passed; it is
     * separate from the Price string field.
     */
    public ioPriceData getPrice () {
        return this.price;
    }



    /**
     * Unlike the setters, this writes every label unconditionally and leaves the PairName, Change,
     * Price and PriceTL fields untouched.
     */
    public void fillContent (ioPriceData price) {
        this.price = price;

        lblPair.setDirectText(this.price.name);
        // The raw price is formatted with the pair's own precision.
        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(this.price.price, this.price.pricePrecision()));
        lblChange.setDirectText(this.price.ChangePercentage());
        // A change of exactly 0.0 counts as non-negative and gets the success color; -0.5 maps to
        // type -1 and the danger color.
        if (this.price.changepercent >= 0.0) {
            setChangeType(0);
        } else {
            setChangeType(-1);
        }
        lblPriceTl.setDirectText(this.price.AlternatePriceText());
    }



    void btnSelect_Clicked () {
        // Taps are ignored when no delegate is set; the view is passed so the handler can call
        // getPrice.
        if (delegate != null) {
            delegate.componentClicked(this);
        }
    }


}
