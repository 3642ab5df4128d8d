/*
 * Shows one selectable currency: its symbol, full name and an icon loaded from a URL. A highlight
 * background and line appear only when the currency's Selected flag is set. The icon load checks
 * when it finishes that the cell still shows the same currency, and loads again if not.
 */
package DraneDor.SellBuyCell;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icLargeLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.SettingsObjects.ioCurrency;

import Util.FileUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coCoinSelectCell extends coBaseTableViewCell {

    public coCoinSelectCell() {
        this.layoutid = R.layout.cell_coinselect;
    }

    icView viSelectedBack;
    icView viLine;
    UIImageView imgCoin;
    icLargeLabel lblSymbol;
    icSmallLabel lblFullName;

    @Override
    public void setupCell() {
        super.setupCell();

        viSelectedBack = (icView) this.findViewById(R.id.viSelectedBack);
        viLine = (icView) this.findViewById(R.id.viLine);
        imgCoin = (UIImageView) this.findViewById(R.id.imgCoin);
        lblSymbol = (icLargeLabel) this.findViewById(R.id.lblSymbol);
        lblFullName = (icSmallLabel) this.findViewById(R.id.lblFullName);
    }

    public coCoinSelectCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object baseObjects, NSIndexPath index) {
        super.createWithObject(baseObjects, index);

        ioCurrency currency = (ioCurrency) this.baseObject;

        // Both views follow the same flag, so a selected row shows both and an unselected row
        // shows neither.
        viSelectedBack.setHidden(!currency.Selected);
        viLine.setHidden(!currency.Selected);

        // The cell may have been reused while the image loaded; reload if the icon no longer matches
        FileUtility.SetImageFromUrl(currency.icon_path, imgCoin, true, (image, path) -> {
            // The check reads this.baseObject when the load finishes, not the captured currency,
            // so it compares against whatever object is bound by then.
            String loadedPath = image.toString();
            if (!(((ioCurrency) this.baseObject).icon_path.equals(loadedPath))) {
                // The reload passes a null callback, so a second mismatch does not start a further
                // reload.
                FileUtility.SetImageFromUrl(((ioCurrency) this.baseObject).icon_path, imgCoin, true, null);
            }
        });

        lblSymbol.setDirectText(currency.symbol);
        lblFullName.setDirectText(currency.name);
    }
}
