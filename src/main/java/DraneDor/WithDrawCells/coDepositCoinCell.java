/*
 * Shows up to two coins side by side in one row, each with a symbol, name and icon, and reports
 * which coin was tapped. The row object is an soGenericCellObject whose object field holds an
 * NSMutableArray of ioCurrency: the first entry fills the left slot and the last entry fills the
 * right slot. Taps on btn1 and btn2 reach the delegate as action 0 or action 1, carrying the
 * matching currency.
 */
package DraneDor.WithDrawCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.id;
import Objects.SettingsObjects.ioCurrency;
import Objects.SystemObjects.soGenericCellObject;

import Util.FileUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coDepositCoinCell extends coBaseTableViewCell {

    icView vi1, vi2;
    UIButton btn1, btn2;
    icMiddleLabel lblCoin1, lblCoin2;
    icSmallLabel lblCoinDesc1, lblCoinDesc2;
    UIImageView imgCoin1, imgCoin2;

    public coDepositCoinCell() {
        this.layoutid = R.layout.cell_depositcoin;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        vi1 = (icView)findViewById(R.id.vi1);
        vi2 = (icView)findViewById(R.id.vi2);

        imgCoin1 = (UIImageView)findViewById(R.id.imgCoin1);
        imgCoin2 = (UIImageView)findViewById(R.id.imgCoin2);

        lblCoin1 = (icMiddleLabel)findViewById(R.id.lblCoin1);
        lblCoin2 = (icMiddleLabel)findViewById(R.id.lblCoin2);
        lblCoinDesc1 = (icSmallLabel)findViewById(R.id.lblCoinDesc1);
        lblCoinDesc2 = (icSmallLabel)findViewById(R.id.lblCoinDesc2);

        btn1 = (UIButton) findViewById(R.id.btn1);
        btn1.setOnClickListener(view -> btn1_Clicked());

        btn2 = (UIButton) findViewById(R.id.btn2);
        btn2.setOnClickListener(view -> btn2_Clicked());
    }

    public coDepositCoinCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // Only the first and last entries are read, so a list of three would show entries 0 and 2.
        NSMutableArray coin = (NSMutableArray) ((soGenericCellObject)baseObject).object;

        ioCurrency cur1 = (ioCurrency) coin.firstObject();

        lblCoin1.setDirectText(cur1.symbol);
        lblCoinDesc1.setDirectText(cur1.name);
        FileUtility.SetImageFromUrl(cur1.icon_path, imgCoin1, true, null);

        // With a single coin, firstObject and lastObject are the same entry, so the right slot is
        // hidden rather than shown twice. Visibility is set in both branches so a reused row does
        // not keep its earlier state.
        if(coin.count() > 1) {
            vi2.setHidden(false);

            ioCurrency cur2 = (ioCurrency) coin.lastObject();

            lblCoin2.setDirectText(cur2.symbol);
            lblCoinDesc2.setDirectText(cur2.name);
            FileUtility.SetImageFromUrl(cur2.icon_path, imgCoin2, true, null);
        }
        else
            vi2.setHidden(true);
    }

    void btn1_Clicked() {
        // Reads the array again at tap time, so the currency passed comes from the row the cell
        // shows now.
        NSMutableArray coin = (NSMutableArray) ((soGenericCellObject)baseObject).object;

        // With no delegate set, the tap is ignored.
        if (this.delegate != null)
            this.delegate.actionButton_Clicked(this.indexPath, 0, (id) coin.firstObject());
    }

    void btn2_Clicked() {
        NSMutableArray coin = (NSMutableArray) ((soGenericCellObject)baseObject).object;

        // Reports the last entry as action 1, the coin shown in the right slot.
        if (this.delegate != null)
            this.delegate.actionButton_Clicked(this.indexPath, 1, (id) coin.lastObject());
    }
}
