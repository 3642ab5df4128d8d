/*
 * Shows one key/value row of a wallet trade list and copies the value text when the row is tapped.
 * createWithObject fills the key-value component from an soInfoRowKeyValue and registers the cell
 * as its delegate, so taps reach componentClicked.
 */
package DraneDor.WalletCells;

import CustomComponents.KeyValueRow.icKeyValueRow;

import SyvoTo.BaseClass.coBaseTableViewCell;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.NSIndexPath;
import Objects.DepositWithDraw.soInfoRowKeyValue;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWalletTradeRowCell extends coBaseTableViewCell implements pComponentDelegate_Component
{
    icKeyValueRow kyTrade;

    public coWalletTradeRowCell()
    {
        this.layoutid = R.layout.cell_wallettraderow;
    }

    @Override
    public void setupCell()
    {
        super.setupCell();

        kyTrade = (icKeyValueRow)findViewById(R.id.kyTrade);
    }

    public coWalletTradeRowCell(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);
        soInfoRowKeyValue baseObject =(soInfoRowKeyValue) this.baseObject;

        kyTrade.setValueText(baseObject.Value);
        kyTrade.setDescriptionKey(baseObject.Key);
        // Without this assignment the component's taps would not reach componentClicked.
        kyTrade.delegate = this;

        // An image is set only when the row has an action and a non-empty ImageName; otherwise the
        // component's image is left as it was.
        if (baseObject.HasAction && !Utility.StringIsNullOrEmpty(baseObject.ImageName))
            kyTrade.setImageName(baseObject.ImageName);

        // The component takes the colour type as its int value, not as the enum.
        kyTrade.setValueColorType(baseObject.ValueColorType.getmValue());
    }

    @Override
    public void componentClicked(Object objectFromComponent) {
        soInfoRowKeyValue baseObject =(soInfoRowKeyValue) this.baseObject;
        // Copies Value from the current row object and ignores the argument the component passes.
        M.copiedManager().copyText(baseObject.Value);
    }

    /**
     * Action clicks from the component are received but do nothing.
     */
    @Override
    public void componentActionClicked(Object objectFromComponent) {

    }
}
