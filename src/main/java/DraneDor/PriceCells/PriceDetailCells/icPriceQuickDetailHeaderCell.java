/*
 * Fills a price header cell from one price record: the formatted price, the change text, and a
 * colour and arrow image picked by the sign of the change percent. setupCell looks up the three
 * views by id, and createWithObject writes to those fields, so it relies on setupCell having run
 * first.
 */
package DraneDor.PriceCells.PriceDetailCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.Price.ioPriceData;

import Util.ConvertUtility;
import Util.Enums;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class icPriceQuickDetailHeaderCell extends coBaseTableViewCell {

    /**
     * Only this no-argument constructor sets layoutid; the Context/AttributeSet constructor leaves
     * it to the base class.
     */
    public icPriceQuickDetailHeaderCell() {
        this.layoutid = R.layout.cell_pricequickdetailheader;
    }

    UIImageView imgUpDown;
    icMiddleLabel lblChange;
    icSemiCondensedMediumLabel lblPrice;

    @Override
    public void setupCell() {
        super.setupCell();

        lblPrice = (icSemiCondensedMediumLabel) this.findViewById(R.id.lblPrice);
        lblChange = (icMiddleLabel) this.findViewById(R.id.lblChange);
        imgUpDown = (UIImageView) this.findViewById(R.id.imgUpDown);
    }

    public icPriceQuickDetailHeaderCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object baseObjects, NSIndexPath index) {
        super.createWithObject(baseObjects, index);
        ioPriceData priceData = (ioPriceData) this.baseObject;

        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceLabelText(priceData.price));
        // The text shown comes from Change(), but the colour and arrow below are decided by the
        // separate changepercent field.
        lblChange.setDirectText(priceData.Change());
        // Only values M.DecimalIsBiggerThanZero accepts get the success colour and Price_Up; every
        // other value, zero included if that check is strict, takes the danger colour and
        // Price_Down.
        if (M.DecimalIsBiggerThanZero(priceData.changepercent)) {
            lblChange.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            imgUpDown.setImage(UIImage.imageFromBundle("Price_Up"));
        } else {
            lblChange.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            imgUpDown.setImage(UIImage.imageFromBundle("Price_Down"));
        }
    }
}
