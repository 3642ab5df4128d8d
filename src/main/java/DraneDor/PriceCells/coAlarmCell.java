/*
 * Renders one price alarm row. setupCell binds the layout's views and wires the delete button,
 * then createWithObject fills the pair name, direction icon and formatted price from the bound
 * alarm. A delete tap reports action index 0 with the alarm to the delegate, which decides what
 * removal means.
 */
package DraneDor.PriceCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icMiddleLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.Price.ioAlarm;

import Util.ConvertUtility;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coAlarmCell extends coBaseTableViewCell {

    // MARK: - Properties

    icMiddleLabel lblPair;
    icImageView imgUpDown;
    icMiddleLabel lblPrice;
    icButton btnDelete;

    // MARK: - Constructor

    public coAlarmCell() {
        layoutid = R.layout.cell_alarm;
    }

    public coAlarmCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // MARK: - Life Cycle

    @Override
    public void setupCell() {
        super.setupCell();

        lblPair = (icMiddleLabel) findViewById(R.id.lblPair);
        imgUpDown = (icImageView) findViewById(R.id.imgUpDown);
        lblPrice = (icMiddleLabel) findViewById(R.id.lblPrice);
        btnDelete = (icButton) findViewById(R.id.btnDelete);

        btnDelete.setOnClickListener(v-> this.btnDelete_Clicked());
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        super.createWithObject(object, indexPath);

        // baseObject must hold an ioAlarm here, or the cast throws ClassCastException.
        ioAlarm alarm = (ioAlarm) baseObject;

        lblPair.setDirectText(alarm.pairname);

        // Type id 1 shows the high icon and 2 the low icon; any other id sets no icon, so a reused
        // view keeps the icon of the row it showed before.
        if (alarm.price_alarm_type_id == 1) {
            imgUpDown.setImageName("Icn_Alert_High");
        } else if (alarm.price_alarm_type_id == 2) {
            imgUpDown.setImageName("Icn_Alert_Low");
        }

        lblPrice.setDirectText(ConvertUtility.GetDecimalPriceLabelText(alarm.price));
    }

    // MARK: - User Actions

    void btnDelete_Clicked() {
        delegate.actionButton_Clicked(indexPath, 0, baseObject);
    }
}
