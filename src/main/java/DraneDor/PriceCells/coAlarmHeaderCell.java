/*
 * Header row for the alarm list with a single delete-all button. A click reports action index 0
 * with a null object to the delegate; the null payload is what sets it apart from coAlarmCell's
 * delete, which sends its alarm under the same index.
 */
package DraneDor.PriceCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icMiddleButton;

import Objects.CoreObjects.NSIndexPath;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coAlarmHeaderCell extends coBaseTableViewCell {

    // MARK: - Properties

    icMiddleButton btnDeleteAll;

    // MARK: - Constructor

    public coAlarmHeaderCell() {
        layoutid = R.layout.cell_alarmheader;
    }

    public coAlarmHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // MARK: - Life Cycle

    @Override
    public void setupCell() {
        super.setupCell();

        btnDeleteAll = (icMiddleButton) findViewById(R.id.btnDeleteAll);

        btnDeleteAll.setOnClickListener(v-> this.btnDeleteAll_Clicked());
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath) {
        // Binding adds nothing beyond the base class, since the header shows no data.
        super.createWithObject(object, indexPath);
    }

    // MARK: - User Actions

    void btnDeleteAll_Clicked() {
        delegate.actionButton_Clicked(indexPath, 0, null);
    }
}
