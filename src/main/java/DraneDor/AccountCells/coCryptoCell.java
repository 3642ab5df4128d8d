/*
 * Shows a currency's symbol, name and icon in a row. The icon is loaded from icon_path through
 * FileUtility, and a completion check reloads it when the cell has since been bound to a different
 * currency.
 */
package DraneDor.AccountCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icLargeLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIImageView;
import Objects.SettingsObjects.ioCurrency;

import Util.FileUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coCryptoCell extends coBaseTableViewCell {


    icLargeLabel lblSymbol;
    icSmallLabel lblCoin;
    UIImageView imgCoin;

    public coCryptoCell() {
        layoutid = R.layout.cell_crypto;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblSymbol = findViewById(R.id.lblSymbol);
        lblCoin = findViewById(R.id.lblCoin);
        imgCoin = findViewById(R.id.imgCoin);

    }

    public coCryptoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void createWithObject(Object _object, NSIndexPath _ip) {
        super.createWithObject(_object, _ip);

        ioCurrency currency = (ioCurrency)baseObject;

        lblSymbol.setDirectText(currency.symbol);
        lblCoin.setDirectText(currency.name);

        final int row = _ip.row;

        // The cell may have been reused while the image loaded; reload if the icon no longer matches.
        FileUtility.SetImageFromUrl(currency.icon_path, imgCoin, (_url, _bm) -> {
            // Reads baseObject at completion time rather than the captured currency. For example,
            // a cell bound to A and then reused for B finishes A's load with _url equal to A's
            // path. Because baseObject is now B, B's icon is requested. That second load passes no
            // callback, so it is not checked again.
            ioCurrency _currency = (ioCurrency) baseObject;
            if(!_currency.icon_path.equals(_url)){
                FileUtility.SetImageFromUrl(_currency.icon_path, imgCoin, null);
            }
        });


    }
}
