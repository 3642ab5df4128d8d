/*
 * Row for a deposit or withdrawal activity, showing its type, method, amount with currency, and
 * date, with Details and Cancel buttons. createWithObject fills the labels from an
 * ioDepositWithDrawActivity and shows Cancel only while isWaiting is true. Both buttons pass the
 * whole row object to the delegate, as action 0 for details and action 1 for cancel.
 */
package DraneDor.WithDrawCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icSmallButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.DepositWithDraw.ioDepositWithDrawActivity;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.Enums;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWaitingTransactionCell extends coBaseTableViewCell {

    icSmallLabel lblDate;
    icMiddleLabel lblWithDrawDeposit, lblDesc, lblAmount;
    icSmallButton btnDetails, btnCancel;

    public coWaitingTransactionCell() {
        this.layoutid = R.layout.cell_waitingtransaction;
    }

    @Override
    public void setupCell() {
        super.setupCell();

        lblWithDrawDeposit = (icMiddleLabel)findViewById(R.id.lblWithDrawDeposit);
        lblDesc = (icMiddleLabel)findViewById(R.id.lblDesc);
        lblAmount = (icMiddleLabel)findViewById(R.id.lblAmount);
        lblDate = (icSmallLabel)findViewById(R.id.lblDate);

        btnCancel = (icSmallButton)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(view -> btnCancel_Clicked());

        btnDetails = (icSmallButton)findViewById(R.id.btnDetails);
        btnDetails.setOnClickListener(view -> btnDetails_Clicked());
    }

    public coWaitingTransactionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);
        // The passed object must be an ioDepositWithDrawActivity, or the cast throws.
        ioDepositWithDrawActivity baseObject = (ioDepositWithDrawActivity)object;

        lblWithDrawDeposit.setDirectText(baseObject.requesttype);
        lblDesc.setDirectText(baseObject.requstmethod);

        // Type id 1 gets the success colour and type id 2 the danger colour; any other id leaves
        // the label type as it was.
        if(baseObject.request_type_id == 1)
            lblWithDrawDeposit.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
        else if(baseObject.request_type_id == 2)
            lblWithDrawDeposit.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());

        // The amount is always shown with 8 digits and the activity's currency symbol.
        lblAmount.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(baseObject.amount, baseObject.currencysymbol, 8));
        // The stored datetime string is converted to the long display form by DateUtility.
        lblDate.setDirectText(DateUtility.GetLongStringFromLongDateString(baseObject.datetime));
        // Cancel is hidden once the activity is no longer waiting, so only pending rows can report
        // action 1.
        btnCancel.setHidden(!baseObject.isWaiting);
    }

    void btnDetails_Clicked() {

        // Action 0 asks the delegate to show details for this row object.
        this.delegate.actionButton_Clicked(this.indexPath, 0, this.baseObject);
    }

    void btnCancel_Clicked() {

        // Action 1 hands the same row object to the delegate as a cancel request.
        this.delegate.actionButton_Clicked(this.indexPath, 1, this.baseObject);
    }
}
