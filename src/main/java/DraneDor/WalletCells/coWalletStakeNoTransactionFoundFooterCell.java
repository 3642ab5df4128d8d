/*
 * Footer cell that shows one localized message, using the row object's text as the language key.
 */
package DraneDor.WalletCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icInfoDarkLabel;

import Objects.CoreObjects.NSIndexPath;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWalletStakeNoTransactionFoundFooterCell extends coBaseTableViewCell {
    icInfoDarkLabel lblEmptyText;

    public coWalletStakeNoTransactionFoundFooterCell() {
        this.layoutid = R.layout.cell_walletstakenotransactionfoundfooter;
    }

    public coWalletStakeNoTransactionFoundFooterCell(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public void setupCell() {
        super.setupCell();
        lblEmptyText = (icInfoDarkLabel)findViewById(R.id.lblEmptyText);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // Any row object works if its toString gives a valid key; a String row supplies the key
        // directly, and a null row object throws.
        lblEmptyText.setLangKey(this.baseObject.toString());
    }
}
