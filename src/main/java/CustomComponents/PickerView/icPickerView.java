/*
 * Shared full-screen picker that lists key/value items in a table and reports the tapped row or a
 * cancel to a delegate. sharedInstance builds the single instance on the application context once,
 * and xibSetup binds the table and the back and cancel buttons. showWithItems replaces the items,
 * marks the default row, reattaches the view to the key window and fades it in. A tap or cancel
 * notifies the delegate, then fades the picker out only if showGeneration matches the snapshot
 * taken before the delegate call.
 */
package CustomComponents.PickerView;

import CustomComponents.TableView.icTableView;

import SyvoTo.Buttons.icButton;
import SyvoTo.Views.icView;

import Delegates.UITableViewDidSelectDelegate;
import Delegates.pComponentDelegate_Picker;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UIView;
import Objects.SystemObjects.soKeyValue;

import SupportingFiles.AppDelegate;

import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class icPickerView extends icView implements UITableViewDidSelectDelegate
{
    private static icPickerView pickerView;
    /**
     * synchronized so two first calls cannot build two instances; nibName is assigned before
     * xibSetup runs.
     */
    public static synchronized icPickerView sharedInstance()
    {
        if(pickerView == null)
        {
            pickerView = new icPickerView(AppDelegate.getAppContext(), null);

            pickerView.nibName = R.layout.icpicker;
            pickerView.xibSetup();
        }

        return pickerView;
    }

    RelativeLayout  viBack;
    UIButton btnBack;
    icButton btnCancel;

    icTableView tblList;

    NSMutableArray<soKeyValue> pickerItems;

    pComponentDelegate_Picker delegate;

    boolean isPropertiesSet;

    public icPickerView(Context context)
    {
        super(context);
    }

    public icPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public View xibSetup()
    {
        View contentView = super.xibSetup();

        viBack = findViewById(R.id.viBack);

        tblList = findViewById(R.id.tblPicker);
        tblList.didSelectDelegate = this;

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> { btnCancel_Clicked(); });

        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> { btnCancel_Clicked(); });

        setupView();

        return contentView;
    }

    /**
     * A defaultColumn outside 0 to count-1 marks no row; e.g. with three items, -1 or 3 selects
     * nothing.
     */
    public void showWithItems(NSArray reportColumns, int defaultColumn, pComponentDelegate_Picker delegate, boolean forParameters)
    {
        pickerItems = soKeyValue.createList(reportColumns);

        if(defaultColumn > -1 && defaultColumn < pickerItems.count())
            pickerItems.objectAtIndex(defaultColumn).Selected = true;

        this.delegate = delegate;

        tblList.finishDataRetrieve(pickerItems, false);

        // Detaching first lets the shared instance be shown again while still attached, without
        // being added twice.
        removeFromSuperview();

        Utility.addViewToKeyWindow(this);

        // The backdrop starts transparent and fades to 0.8 while the whole picker fades to 1.
        pickerView.viBack.setAlpha(0);

        UIView.animateWithDuration(0.2, 0, () ->
        {
            pickerView.animate().setDuration(200).alpha(1);

            pickerView.viBack.setAlpha(0.8f);

            return null;
        }, null);
    }

    /**
     * The snapshot is checked in the fade-out completion, so removal is skipped if showGeneration
     * changed during the 0.2 s fade.
     */
    public void remove()
    {
        int count = showGeneration;

        AppDelegate.setKeyWindowVisible(false);

        UIView.animateWithDuration(0.2, () ->
        {
            pickerView.animate().setDuration(200).alpha(0);

            return null;
        }, () ->
        {
            if(count == showGeneration)
                Utility.removeViewFromKeyWindow(this);
        });
    }

    void btnCancel_Clicked()
    {
        int count = showGeneration;

        if(delegate != null)
            delegate.pickerCanceled(null);

        if(count == showGeneration)
            remove();
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView table, NSIndexPath indexPath)
    {
        // The delegate gets the row index in the list built from reportColumns; if showGeneration
        // changes inside that call, the picker is left in place.
        int count = showGeneration;

        if(delegate != null)
            delegate.pickerSelected(this, indexPath.row);

        if(count == showGeneration)
            remove();
    }
}
