/*
 * Shows one staked asset as a list row: its icon, symbol, full name, staked quantity and reward
 * quantity. The currency comes from passing the row's assetSymbol to getCurrencyByID; without a
 * match only the symbol is written, and the other labels keep what they held before. The icon load
 * has a callback that looks up the currency again from the cell's row object at completion time
 * and reloads if the loaded path differs from that currency's icon path, which covers a reused
 * cell rebound to another row before its image arrived.
 */
package DraneDor.WalletCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.SettingsObjects.ioCurrency;
import Objects.Staking.ionUserStake;

import Util.ConvertUtility;
import Util.FileUtility;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWalletStakeListCell extends coBaseTableViewCell {
    UIImageView imgCoin;
    icSemiCondensedMediumLabel lblName, lblAmount;
    icSmallLabel lblLongName, lblProfit;
    icView viTempBottom, viTempBottom2;

    /**
     * Sets only the layout resource; setupCell binds the views afterwards.
     */
    public coWalletStakeListCell() {
        this.layoutid = R.layout.cell_walletstakelist;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        imgCoin = (UIImageView)findViewById(R.id.imgCoin);
        lblName = (icSemiCondensedMediumLabel)findViewById(R.id.lblName);
        lblLongName = (icSmallLabel)findViewById(R.id.lblLongName);
        lblAmount = (icSemiCondensedMediumLabel)findViewById(R.id.lblAmount);
        lblProfit = (icSmallLabel)findViewById(R.id.lblProfit);
        viTempBottom = (icView)findViewById(R.id.viTempBottom);
        viTempBottom2 = (icView)findViewById(R.id.viTempBottom2);
    }

    public coWalletStakeListCell (Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        // The row object must be an ionUserStake, or the cast throws.
        ionUserStake baseObject = (ionUserStake) this.baseObject;

        ioCurrency cur = M.mnSettings().getCurrencyByID(baseObject.assetSymbol);
        if (cur != null) {
            FileUtility.SetImageFromUrl(cur.icon_path, imgCoin, true, (imgPath, isSuccess) -> {
                // Reads this.baseObject rather than the captured local, so the check uses whatever
                // row the cell shows when the image finishes.
                ioCurrency curInline = M.mnSettings().getCurrencyByID(((ionUserStake)this.baseObject).assetSymbol);
                if(curInline != null && !imgPath.toString().equals(curInline.icon_path))
                    FileUtility.SetImageFromUrl(curInline.icon_path, imgCoin, null);});
        }

        lblName.setDirectText(baseObject.assetSymbol);
        // Without a currency there is no name or precision, so the method stops after writing the
        // symbol.
        if (cur == null)
            return;
        lblLongName.setDirectText(cur.name);

        // Quantity and reward both use the currency's own display precision, so each asset shows
        // its usual number of decimals.
        lblAmount.setDirectText(ConvertUtility.GetBalanceWithDigit(baseObject.quantity, cur.apiCurrency.displayPrecision));
        lblProfit.setDirectText(ConvertUtility.GetBalanceWithDigit(baseObject.rewardQuantity, cur.apiCurrency.displayPrecision));
    }
}
