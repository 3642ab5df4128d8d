/*
 * Shows one presale buying option as a radio-style row. createWithObject styles the row from the
 * option's Selected flag, fills the title and a "1 <token>" line, and builds a USDT / TRY price
 * line from the option's price list. Tapping select reports action index 0 with the option to the
 * delegate. The cell never changes Selected itself; it only reads the flag on each bind, so the
 * row changes look only after it is rebound.
 */
package DraneDor.PriceCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIButton;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleTokenDataBuyingOption;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleTokenDataBuyingOptionPrice;

import Util.Enums;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coPreSaleTokenCell extends coBaseTableViewCell {

    // MARK: - Properties

    icView viBack;
    icImageView imgIcon;
    icMiddleLabel lblDescription;
    icMiddleLabel lblToken;
    icMiddleLabel lblPriceInfo;
    UIButton btnSelect;

    // MARK: - Constructor

    public coPreSaleTokenCell() {
        layoutid = R.layout.cell_presaletoken;
    }

    public coPreSaleTokenCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // MARK: - Life Cycle

    @Override
    public void setupCell() {
        super.setupCell();

        viBack = (icView) findViewById(R.id.viBack);
        imgIcon = (icImageView) findViewById(com.valrevia.enverify.R.id.imgIcon);
        lblDescription = (icMiddleLabel) findViewById(R.id.lblDescription);
        lblToken = (icMiddleLabel) findViewById(R.id.lblToken);
        lblPriceInfo = (icMiddleLabel) findViewById(R.id.lblPriceInfo);
        btnSelect = (UIButton) findViewById(R.id.btnSelect);

        btnSelect.setOnClickListener(v -> this.btnSelect_Clicked());
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        // baseObject must hold an ioTokenPreSaleTokenDataBuyingOption, or the cast throws.
        ioTokenPreSaleTokenDataBuyingOption buyingOption = (ioTokenPreSaleTokenDataBuyingOption) baseObject;

        // Both branches set the background, the radio icon and both label colours, so a reused
        // cell never keeps the previous row's styling.
        if (buyingOption.Selected) {
            // Selected
            viBack.setViewColorType(Enums.ColorType.ColorTypeBlueText.getmValue());
            imgIcon.setImageName("RadioCheck_Selected");

            lblDescription.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
            lblToken.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
        } else {
            // UnSelected
            viBack.setViewColorType(Enums.ColorType.ColorTypeAppSeperatorLineColor.getmValue());
            imgIcon.setImageName("Radio_Unselected");

            lblDescription.setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
            lblToken.setLabelType(Enums.ColorType.ColorTypeLightSubText.getmValue());
        }

        lblDescription.setDirectText(buyingOption.title);
        lblToken.setDirectText(String.format("1 %s", buyingOption.tokenName));

        // Both amounts start empty, so a currency missing from prices leaves its amount blank in
        // the line while its currency text still appears.
        String usdtValue = "";
        String tryValue = "";

        // Each price is matched against USDT first, then TRY, and symbols matching neither are
        // ignored. If several prices match the same currency, the last one in the list wins.
        for (ioTokenPreSaleTokenDataBuyingOptionPrice price: buyingOption.prices) {
            if (M.mnSettings().CheckIsUSDT(price.symbol)) {
                usdtValue = price.value.toString();
            } else if (M.mnSettings().CheckIsTRY(price.symbol)) {
                tryValue = price.value.toString();
            }
        }

        lblPriceInfo.setDirectText(String.format("%s %s / %s %s", usdtValue, M.USDTCurrencyText(), tryValue, M.TRYCurrencyText()));
    }

    // MARK: - User Actions

    void btnSelect_Clicked() {
        delegate.actionButton_Clicked(indexPath, 0, baseObject);
    }
}
