/*
 * Date selection built on the platform DatePickerDialog, offered through a lazily created shared
 * instance. showWithDate seeds the dialog from a given date or the current time and can cap the
 * latest selectable day. It reports the outcome to a pComponentDelegate_Date as selected, cleared
 * or canceled. Every outcome then calls remove, which hides the key window and fades the view out
 * before taking it off the key window. Each showWithDate call replaces the stored delegate, and
 * the dialog handlers use the one passed to that call.
 */
package CustomComponents.DatePicker;

import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Date;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.M;
import Util.Utility;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import app.mobile.android.icrypex.R;

import java.util.Calendar;

public class icDatePicker extends icView {

    /**
     * Created by the first sharedInstance call and never reset in this class.
     */
    private static icDatePicker datePicker = null;

    public NSDate date;

    public pComponentDelegate_Date delegate;

    boolean isPropertiesSet;

    /**
     * Synchronized so that concurrent first calls build only one instance; it is built on the
     * application context, not an activity.
     */
    public synchronized static icDatePicker sharedInstance () {
        if (datePicker == null) {
            datePicker = new icDatePicker(AppDelegate.getAppContext(), null);
            datePicker.nibName = R.layout.icdatepicker;
            datePicker.xibSetup();
        }

        return datePicker;
    }

    public icDatePicker(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public icDatePicker(Context context) {
        super(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupView();
    }

    /**
     * setupView runs only after the base setup has produced its view.
     */
    @Override
    public View xibSetup () {
        View view = super.xibSetup();

        setupView();

        return view;
    }

    public void remove () {
        AppDelegate.setKeyWindowVisible(false);

        UIView.animateWithDuration(0.20, () -> {
            datePicker.animate().setDuration(200).alpha(0.0f);
            return null;
        }, () -> Utility.removeViewFromKeyWindow(icDatePicker.this));
    }

    public void showWithDate (NSDate date, NSDate limitDate, pComponentDelegate_Date delegate) {

        this.delegate = delegate;

        final Calendar c = Calendar.getInstance();

        // A null date leaves the calendar at the current time.
        if (date != null) {
            c.setTime(date);
        }

        int mYear = c.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog also expects, so January is 0.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // date holds the initial value even if the user later cancels or clears.
        this.date = NSDate.fromDate(c.getTime());

        // No date-set listener is given; the positive button handler reads the chosen day straight
        // from the picker instead.
        final DatePickerDialog dialog = new DatePickerDialog(AppDelegate.getAppContext(), null, mYear, mMonth, mDay);
        if (limitDate != null) {
            // setMaxDate takes epoch milliseconds, so any day after limitDate cannot be chosen.
            dialog.getDatePicker().setMaxDate(limitDate.getTime());
        }

        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, M.LocalizedKey("ok"), (dialogInterface, which) -> {
            final DatePicker datePicker = dialog.getDatePicker();
            int mYear1 = datePicker.getYear();
            int mMonth1 = datePicker.getMonth();
            int mDay1 = datePicker.getDayOfMonth();


            Calendar newCalendar = Calendar.getInstance();
            // The new Calendar keeps the current time of day; only the year, month and day are
            // replaced.
            newCalendar.set(mYear1,mMonth1,mDay1);

            this.date = NSDate.fromDate(newCalendar.getTime());

            if (delegate != null) {
                delegate.dateSelected(this.date);
            }

            remove();
        });

        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, M.LocalizedKey("cancel"), (dialogInterface, which) -> {
            if (delegate != null) {
                delegate.dateCanceled();
            }

            remove();
        });

        // Clear only notifies the delegate and leaves the stored date as it was.
        dialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, M.LocalizedKey("clear"), (dialogInterface, which) -> {

            if (delegate != null) {
                delegate.dateCleared();
            }

            remove();
        });

        // Dismissing by the back key or an outside touch reports the same way as the Cancel
        // button.
        dialog.setOnCancelListener(dialogInterface -> {
            if (delegate != null) {
                delegate.dateCanceled();
            }

            remove();
        });

        // The dialog's buttons are only available after show, so their colors are set afterwards.
        dialog.show();

        dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(UIColor.appBlueColor());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(UIColor.appBlueColor());
        dialog.getButton(DatePickerDialog.BUTTON_NEUTRAL).setTextColor(UIColor.appBlueColor());
    }

    /**
     * Convenience form that sets no maximum date.
     */
    public void showWithDate (NSDate date, pComponentDelegate_Date delegate) {
        showWithDate(date, null, delegate);
    }
}
