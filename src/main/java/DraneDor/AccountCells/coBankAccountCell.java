/*
 * Shows one bank account as a table row and reports delete taps to the delegate. The no-argument
 * constructor only records the layout id, setupCell binds the labels and the delete button from
 * that layout, and createWithObject fills the labels from an ioBankAccount.
 */
package DraneDor.AccountCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icSmallButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.Account.ioBankAccount;
import Objects.CoreObjects.NSIndexPath;

import Util.DateUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coBankAccountCell extends coBaseTableViewCell {

    icInfoDarkLabel lblName;
    icMiddleLabel lblBankName, lblCurrency, lblIbanNo;
    icSmallLabel lblDate;
    icSmallButton btnDelete;


    public coBankAccountCell() {
        layoutid = R.layout.cell_bankaccount;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblName = findViewById(R.id.lblName);
        lblBankName = findViewById(R.id.lblBankName);
        lblCurrency = findViewById(R.id.lblCurrency);
        lblIbanNo = findViewById(R.id.lblIbanNo);
        lblDate = findViewById(R.id.lblDate);
        btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(view -> btnDelete_Clicked());
    }

    public coBankAccountCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object _object, NSIndexPath _ip) {
        super.createWithObject(_object, _ip);

        // The values come from baseObject, not _object, so this cast must follow
        // super.createWithObject; an object that is not an ioBankAccount throws ClassCastException
        // here.
        ioBankAccount bankAcc = (ioBankAccount)baseObject;
        lblName.setDirectText(bankAcc.name);
        lblBankName.setDirectText(bankAcc.bank);
        lblCurrency.setDirectText(bankAcc.currency_id);
        lblIbanNo.setDirectText(bankAcc.iban);
        // Only created_at is reformatted through DateUtility; every other field is shown exactly
        // as stored.
        lblDate.setDirectText(DateUtility.GetLongStringFromLongDateString(bankAcc.created_at));

    }

    /**
     * Sends action code 1 with a null object, so the receiver must find the account from indexPath
     * alone.
     */
    void btnDelete_Clicked() {
        delegate.actionButton_Clicked(indexPath, 1, null);
    }

}
