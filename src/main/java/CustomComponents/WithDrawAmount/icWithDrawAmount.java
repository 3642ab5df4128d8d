/*
 * Shows a withdrawal amount input with an info label, a balance line and an action button, and
 * forwards focus, edits and clicks to pTextDelegate and delegate. The constructor reads XML
 * attributes into fields, and setupView inflates the layout and applies them through the setters.
 * The component is its own text-field delegate and reformats the text on every change and when
 * editing ends. Around each programmatic setText it detaches itself, so the reformat does not call
 * back into itself. IsHighAmount switches the border and text to the danger colours.
 */
package CustomComponents.WithDrawAmount;

import static Objects.CoreObjects.UIColor.appLightTextColor;
import static Objects.CoreObjects.UIColor.appRedText;
import static Util.Enums.ColorType.ColorTypeBlueText;
import static Util.Enums.ColorType.ColorTypeDanger;
import static Util.Enums.ColorType.ColorTypeDefault;
import static Util.Enums.ColorType.ColorTypeSubText;
import static Util.Utility.makeKeyboardGoAway;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.TextBoxes.icFormTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pComponentDelegate_Component;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITextField;

import Util.ConvertUtility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.mobile.android.icrypex.R;

public class icWithDrawAmount extends icView implements UITextFieldDelegate {

    String InfoLangKey;
    String BalanceDescription;
    String CenterBalanceDescription;
    boolean IsCurrency;
    boolean IsHighAmount;
    /**
     * Holds only the initial value from XML. setAmount does not update it, and Amount() reads the
     * current text instead.
     */
    double Amount;
    public double BalanceAmount;
    String BalanceCurrency;

    boolean isPropertiesSet;
    icTextboxBackView vTextBack;
    public icFormTextBox txtInput;
    UIButton btnAction;
    icMiddleLabel lblInfo, lblCenterBalanceDescription;
    icSmallLabel lblBalanceDescription, lblBalanceValue;

    public pTextFieldDelegate pTextDelegate;
    public pComponentDelegate_Component delegate;

    public icWithDrawAmount(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            InfoLangKey = a.getString(R.styleable.customComponentAttrs_InfoLangKey);
            BalanceDescription = a.getString(R.styleable.customComponentAttrs_BalanceDescription);
            CenterBalanceDescription = a.getString(R.styleable.customComponentAttrs_CenterBalanceDescription);

            IsCurrency = a.getBoolean(R.styleable.customComponentAttrs_IsCurrency, false);
            IsHighAmount = a.getBoolean(R.styleable.customComponentAttrs_IsHighAmount, false);
            Amount = a.getFloat(R.styleable.customComponentAttrs_Amount, 0);
            BalanceAmount = a.getFloat(R.styleable.customComponentAttrs_BalanceAmount, 0);
            BalanceCurrency = a.getString(R.styleable.customComponentAttrs_BalanceCurrency);

            isPropertiesSet = true;

            this.setupView();
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (!isPropertiesSet) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.icwithdrawamount, this);
        txtInput = findViewById(R.id.txtInput);
        txtInput.delegate = this;
        lblInfo = findViewById(R.id.lblInfo);
        lblBalanceDescription = findViewById(R.id.lblBalanceDescription);
        lblCenterBalanceDescription = findViewById(R.id.lblCenterBalanceDescription);
        lblBalanceValue = findViewById(R.id.lblBalanceValue);
        vTextBack = findViewById(R.id.vTextBack);
        btnAction = findViewById(R.id.btnAction);
        btnAction.setOnClickListener(view -> btnAction_Clicked());
        // Signed decimal numbers, so the keyboard offers a minus sign and a decimal point.
        txtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        setInfoLangKey(InfoLangKey);
        setBalanceDescription(BalanceDescription);
        setCenterBalanceDescription(CenterBalanceDescription);
        // The balance line is written only once a currency is known. With BalanceCurrency still
        // null, setBalanceAmount leaves the label untouched, and setBalanceCurrency fills it.
        setBalanceAmount(BalanceAmount);
        setBalanceCurrency(BalanceCurrency);
        setAmount(Amount);
        setIsHighAmount(IsHighAmount);

        this.setBackgroundColor(UIColor.clearColor());
        super.setupView();
    }

    public void setInfoLangKey(String InfoLangKey) {
        this.InfoLangKey = InfoLangKey;
        lblInfo.setLangKey(this.InfoLangKey);
    }

    public void setAmount(double Amount) {
        // Formats the value with 8 digits and writes it with the delegate detached, so
        // textInputDidChange neither reformats it nor notifies pTextDelegate.
        String str1 = ConvertUtility.GetBalanceWithDigit(Amount, 8);

        this.txtInput.delegate = null;
        txtInput.setText(str1);
        this.txtInput.delegate = this;
    }

    public void fillBalanceAmountCurrency() {
        if (BalanceCurrency != null) {
            // Positive balances use 8 digits. Zero or negative ones display as 0 with 2 digits, so
            // a balance of -3 shows the same as 0.
            if (BalanceAmount > 0) {
                lblBalanceValue.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(BalanceAmount, BalanceCurrency, 8));
            } else {
                lblBalanceValue.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(0, BalanceCurrency, 2));
            }
        }
    }

    public double Amount() {
        // Parses the live text, so the result reflects user edits rather than the last value
        // passed to setAmount.
        return ConvertUtility.ConvertMoneyTextToDecimal(txtInput.text());
    }

    public void setBalanceAmount(double BalanceAmount) {
        this.BalanceAmount = BalanceAmount;

        fillBalanceAmountCurrency();
    }

    public void setIsHighAmount(boolean IsHighAmount) {
        this.IsHighAmount = IsHighAmount;

        adjustColors();
    }

    public void setBalanceCurrency(String BalanceCurrency) {
        this.BalanceCurrency = BalanceCurrency;

        fillBalanceAmountCurrency();
    }

    public void setBalanceDescription(String BalanceDescription) {
        this.BalanceDescription = BalanceDescription;
        lblBalanceDescription.setDirectText(this.BalanceDescription);
    }

    public void setCenterBalanceDescription(String CenterBalanceDescription) {
        this.CenterBalanceDescription = CenterBalanceDescription;
        lblCenterBalanceDescription.setDirectText(this.CenterBalanceDescription);
    }

    void adjustColors() {
        // Focus changes later overwrite this border with blue or the sub-text colour, so the
        // danger border lasts only until the field is next focused or left.
        if (IsHighAmount) {
            vTextBack.setBorderInfoType(ColorTypeDanger.getmValue());
            txtInput.setTextColor(appRedText());
        } else {
            vTextBack.setBorderInfoType(ColorTypeDefault.getmValue());
            txtInput.setTextColor(appLightTextColor());
        }
    }

    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        // Only hides the keyboard. Unlike the other callbacks, it does not notify pTextDelegate.
        makeKeyboardGoAway();
        return false;
    }

    @Override
    public void textInputBeforeChange(UITextField textField) {

    }

    @Override
    public void textFieldDidBeginEditing(UITextField textField) {
        lblInfo.setLabelType(ColorTypeBlueText.getmValue());
        vTextBack.setBorderInfoType(ColorTypeBlueText.getmValue());

        if (pTextDelegate != null)
            pTextDelegate.textInputDidBeginEditing(this);
    }

    @Override
    public void textFieldDidEndEditing(UITextField textField) {
        this.txtInput.delegate = null;
        // Final formatting on leaving the field passes true for both flags and 2 decimals for
        // currencies, or -1 otherwise. The delegate is detached so this setText does not re-enter
        // textInputDidChange.
        txtInput.setText(ConvertUtility.FormatDecimalText(txtInput.text(), true, true, IsCurrency ? 2 : -1));
        this.txtInput.delegate = this;
        // Replacing the text moves the cursor, so it is put back at the end.
        txtInput.setSelection(txtInput.getText().length());

        lblInfo.setLabelType(ColorTypeSubText.getmValue());
        vTextBack.setBorderInfoType(ColorTypeSubText.getmValue());

        if (pTextDelegate != null)
            pTextDelegate.textInputDidEndEditing(this);
    }

    @Override
    public void textInputDidChange(UITextField textField) {
        this.txtInput.delegate = null;
        // Reformats on every edit with both flags false. Because the whole text is replaced each
        // time, the cursor is reset to the end, even after an edit in the middle of the number.
        txtInput.setText(ConvertUtility.FormatDecimalText(txtInput.text(), false, false));
        this.txtInput.delegate = this;
        txtInput.setSelection(txtInput.getText().length());
        if (pTextDelegate != null)
            pTextDelegate.textInputDidChange(this);
    }

    void btnAction_Clicked() {
        // Does nothing when no delegate is set.
        if (delegate != null)
            delegate.componentClicked(this);
    }
}
