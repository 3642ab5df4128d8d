/*
 * A date field that uses a single label both for its translated placeholder and for the chosen
 * date, with a bordered background. Tapping it opens the shared date picker with this view as the
 * delegate. The picker's result returns through dateSelected, dateCleared or dateCanceled, and
 * these set selectedDate and swap the label between the placeholder key and the formatted date.
 * Callers read or preset the value as a string through SelectedDate and setSelectedDate once
 * setupView has inflated the layout.
 */
package CustomComponents.DateText;

import CustomComponents.DatePicker.icDatePicker;

import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Date;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;

import Util.DateUtility;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icDateText extends icView implements pComponentDelegate_Date {

    UIButton btnOpen;
    icInfoDarkLabel lblPlaceHolder;
    icView viBack;

    NSDate selectedDate;

    String DateFormat;
    String PlaceHolderLangKey;

    boolean isPropertiesSet;

    public icDateText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes (indices into customComponentAttrs)
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {
            DateFormat = a.getString(R.styleable.customComponentAttrs_DateFormat);
            PlaceHolderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
        } finally {
            a.recycle();
        }

        // Border width and colour are stored before setupView so they are already set when
        // super.setupView runs.
        _BorderWidth = 1;
        _BorderColor = UIColor.appLineColor();

        // Guards setupView so the layout is inflated only after the attributes above have been
        // read.
        isPropertiesSet = true;

        setupView();
    }

    @Override
    public void setupView() {
        if (isPropertiesSet){
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.icdatetext, this);

            lblPlaceHolder = findViewById(R.id.lblPlaceHolder);

            btnOpen = findViewById(R.id.btnOpen);
            btnOpen.setOnClickListener(view -> btnOpenPicker());

            viBack = findViewById(R.id.viBack);

            setPlaceHolderLangKey(PlaceHolderLangKey);

            super.setupView();
        }
    }

    public void setPlaceHolderLangKey(String PlaceHolderLangKey){
        this.PlaceHolderLangKey = PlaceHolderLangKey;

        if (this.PlaceHolderLangKey != null) {
            // The key is applied only while the label has no direct text, so a date already shown
            // is not replaced by the placeholder.
            if (Utility.StringIsNullOrEmpty(lblPlaceHolder.DirectText())) {
                lblPlaceHolder.setLangKey(this.PlaceHolderLangKey);
            }
        }
    }

    /**
     * An empty string means no date, otherwise the date is returned in service-string format.
     */
    public String SelectedDate(){
        if (selectedDate == null) {
            return "";
        } else {
            return DateUtility.ConvertDateToServiceString(selectedDate);
        }
    }

    /**
     * Empty or null input resets the label to the placeholder. Other input is parsed as yyyy-MM-dd
     * and shown formatted in the same label.
     */
    public void setSelectedDate(String selectedDate){
        if (Utility.StringIsNullOrEmpty(selectedDate)) {

            this.selectedDate = null;

            lblPlaceHolder.setLangKey(PlaceHolderLangKey);
            lblPlaceHolder.setDirectText("");
        } else {
            this.selectedDate = DateUtility.ConvertStringToDate("yyyy-MM-dd", selectedDate);

            lblPlaceHolder.setLangKey("");
            lblPlaceHolder.setDirectText(DateUtility.ConvertDateToString(this.selectedDate));
        }
    }

    void btnOpenPicker(){
        // Unlike the placeholder variant, no upper date is passed, only the current selection and
        // this view as the delegate.
        icDatePicker.sharedInstance().showWithDate(selectedDate, this);
    }

    // Date Delegate
    @Override
    public void dateSelected(NSDate selectedDate) {
        this.selectedDate = selectedDate;

        lblPlaceHolder.setLangKey("");
        lblPlaceHolder.setDirectText(DateUtility.ConvertDateToString(this.selectedDate));
    }

    @Override
    public void dateCleared() {
        selectedDate = null;

        lblPlaceHolder.setDirectText("");
        lblPlaceHolder.setLangKey(PlaceHolderLangKey);
    }

    /**
     * Cancelling leaves the selection and the label untouched.
     */
    @Override
    public void dateCanceled() {

    }
}
