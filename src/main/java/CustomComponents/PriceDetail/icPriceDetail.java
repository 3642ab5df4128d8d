/*
 * Shows a price summary for one instrument. It inflates a fixed layout into this view, then fills
 * the current price, change, volume, high and low from an ioPriceData and marks the change as
 * rising or falling. fillPriceData writes straight into the label fields that setupView looks up,
 * so the layout must already be inflated when it runs.
 */
package CustomComponents.PriceDetail;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.Price.ioPriceData;

import Util.ConvertUtility;
import Util.Enums;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.mobile.android.icrypex.R;

public class icPriceDetail extends icView  {

    icSemiCondensedMediumLabel lblPrice;
    icMiddleLabel lblChange;
    UIImageView imgUpDown;
    icSmallLabel lblVolume, lblHigh, lblLow;
    icSmallLabel lblVolumeDesc;

    /**
     * Field initializers run only after super(...) returns, so a setupView call made during the
     * superclass constructor would see false and inflate nothing; the call from this constructor
     * sees true.
     */
    boolean isPropertiesSet = true;

    public icPriceDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    @Override
    public void setupView() {

        if (isPropertiesSet) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as root attaches the inflated views to this view and returns it, so the
            // lookups below search this view's own children.
            View baseView = inflater.inflate(R.layout.icpricedetail, this);

            lblPrice = (icSemiCondensedMediumLabel)baseView.findViewById(R.id.lblPrice);
            lblChange = (icMiddleLabel) baseView.findViewById(R.id.lblChange);
            imgUpDown = (UIImageView)baseView.findViewById(R.id.imgUpDown);
            lblVolume = (icSmallLabel)baseView.findViewById(R.id.lblVolume);
            lblHigh = (icSmallLabel) baseView.findViewById(R.id.lblHigh);
            lblLow =  (icSmallLabel)baseView.findViewById(R.id.lblLow);
            lblVolumeDesc = (icSmallLabel)baseView.findViewById(R.id.lblVolumeDesc);

            super.setupView();
        }

    }

    public void fillPriceData(ioPriceData PriceData) {
        // Price, high and low all use pricePrecision, so the three values show the same number of
        // digits.
        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(PriceData.price, PriceData.pricePrecision()));
        lblChange.setDirectText(PriceData.Change());
        lblVolumeDesc.setDirectText(M.LocalizedKey("volume"));
        String VolumeText = ConvertUtility.GetVolumeText(PriceData.volume);
        lblVolume.setDirectText(VolumeText);

        lblHigh.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(PriceData.high, PriceData.pricePrecision()));
        lblLow.setDirectText(ConvertUtility.GetDecimalPriceByDigitLabelText(PriceData.low, PriceData.pricePrecision()));

        // There are only two states. Any change percent the check rejects takes the else branch,
        // so the label is always either success-colored with the up image or danger-colored with
        // the down image.
        if (M.DecimalIsBiggerThanZero(PriceData.changepercent)) {
            lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            imgUpDown.setImage(UIImage.imageFromBundle("Price_Up"));
        }
        else {
            lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            imgUpDown.setImage(UIImage.imageFromBundle("Price_Down"));
        }

    }


}
