/*
 * A date form field that shows a translated placeholder label and the chosen date in a second
 * label, and opens the shared date picker when tapped. The constructor reads DateFormat,
 * PlaceHolderLangKey and isDisabled from XML and then calls setupView, which inflates the layout
 * and wires the button. The picker reports back through the three delegate callbacks at the end,
 * which update selectedDate and the date label. SelectedDate and setSelectedDate let callers read
 * and preset the value as strings, and both need the layout inflated first.
 */
package CustomComponents.DatePickerWithPlaceHolder;

import CustomComponents.DatePicker.icDatePicker;

import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Date;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;

import SupportingFiles.AppDelegate;

import Util.DateUtility;
import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icDatePickerWithPlaceHolder extends icView implements pComponentDelegate_Date {

    icInfoDarkLabel lblPlaceHolder;
    icMiddleLabel lblDateText;
    UIButton btnOpen;
    icView viBack;

    int BorderWidth;
    NSDate MaxDate;

    String DateFormat;
    String PlaceHolderLangKey;
    NSDate selectedDate;
    boolean isDisabled, isPropertiesSet;

    public icDatePickerWithPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);

        AppDelegate.setAppContextIfNull(context);
        this.context = context;

        // Load attributes (indices into customComponentAttrs)
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        try {

            DateFormat = a.getString(R.styleable.customComponentAttrs_DateFormat);
            PlaceHolderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
            isDisabled = a.getBoolean(R.styleable.customComponentAttrs_isDisabled, false);

        } finally {
            a.recycle();
        }

        // setupView does nothing until this flag is set, so the layout is inflated only after the
        // attributes above are known.
        isPropertiesSet = true;

        setupView();
    }

    @Override
    public void setupView() {
        if (isPropertiesSet){
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.icdatepickerwithplaceholder, this);

            lblPlaceHolder = findViewById(R.id.lblPlacehold);
            lblDateText = findViewById(R.id.lblDateText);

            btnOpen = findViewById(R.id.btnOpen);
            btnOpen.setOnClickListener(view -> btnOpenPicker());

            viBack = findViewById(R.id.viBack);

            lblPlaceHolder.setLangKey(PlaceHolderLangKey);
            lblPlaceHolder.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());

            viBack.setBorderColor(UIColor.appLineColor());

            // setIsDisabled touches btnOpen and viBack, so it must run after the findViewById
            // calls above.
            setIsDisabled(isDisabled);
            setPlaceHolderLangKey(PlaceHolderLangKey);

            super.setupView();
        }
    }


    public void setPlaceHolderLangKey(String PlaceHolderLangKey){
        this.PlaceHolderLangKey = PlaceHolderLangKey;

        // A null key leaves the label as it is, and a label that already holds direct text keeps
        // that text.
        if (this.PlaceHolderLangKey != null) {
            if (Utility.StringIsNullOrEmpty(lblPlaceHolder.DirectText())) {
                lblPlaceHolder.setLangKey(this.PlaceHolderLangKey);
            }
        }
    }

    public void setMaxDate(NSDate MaxDate){
        this.MaxDate = MaxDate;
    }

    /**
     * Returns an empty string when nothing is chosen, otherwise the date in the format produced by
     * ConvertDateToServiceString.
     */
    public String SelectedDate(){
        if (selectedDate == null) {
            return "";
        } else {
            return DateUtility.ConvertDateToServiceString(selectedDate);
        }
    }

    public void setSelectedDate(String selectedDate){
        // Null or empty input clears the selection and shows the placeholder key in the date
        // label. Any other input must be in yyyy-MM-dd form to be parsed.
        if (Utility.StringIsNullOrEmpty(selectedDate)) {

            this.selectedDate = null;

            lblDateText.setLangKey(PlaceHolderLangKey);
            lblDateText.setDirectText("");
        } else {
            this.selectedDate = DateUtility.ConvertStringToDate("yyyy-MM-dd", selectedDate);

            // The lang key is cleared so the label shows the formatted date text instead of a
            // translation.
            lblDateText.setLangKey("");
            lblDateText.setDirectText(DateUtility.ConvertDateToString(this.selectedDate));
        }
    }

    public void setIsDisabled(boolean isDisabled){
        this.isDisabled = isDisabled;

        // Disabling also removes the border (width 0), while enabling restores a 1-pixel-wide
        // border.
        if (this.isDisabled){
            btnOpen.setEnabled(false);
            viBack.setBorderWidth(0);
        }else {
            btnOpen.setEnabled(true);
            viBack.setBorderWidth(1);
        }

    }


    void btnOpenPicker(){
        // Passes the current selection and MaxDate, with this view as the delegate, so the
        // picker's outcome comes back through dateSelected, dateCleared or dateCanceled.
        icDatePicker.sharedInstance().showWithDate(selectedDate, MaxDate, this);
    }


    // Date Delegate
    @Override
    public void dateSelected(NSDate selectedDate) {
        this.selectedDate = selectedDate;

        lblDateText.setLangKey("");
        lblDateText.setDirectText(DateUtility.ConvertDateToString(this.selectedDate));
    }

    @Override
    public void dateCleared() {
        selectedDate = null;

        lblDateText.setLangKey(PlaceHolderLangKey);
        lblDateText.setDirectText("");
    }

    /**
     * Cancelling keeps the previous selection and label text unchanged.
     */
    @Override
    public void dateCanceled() {

    }
}
