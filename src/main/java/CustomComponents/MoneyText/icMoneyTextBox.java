/*
 * Provides a numeric amount input with a coin label and a bordered background, configured from XML
 * attributes. setupView inflates the layout, makes this object the text box delegate and applies
 * amount, coin text, digit count, placeholder and colour state. Edits come back through the text
 * field callbacks, which reformat the text and pass events on to pTextDelegate. Around its own
 * setText calls the code sets the text box delegate to null, so those programmatic edits do not
 * re-enter the callbacks. Formatting uses 2 decimals when IsCurrency is true, otherwise
 * DigitCount.
 */
package CustomComponents.MoneyText;

import SyvoTo.Labels.icLabel;
import SyvoTo.TextBoxes.icTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITextField;

import Util.ConvertUtility;
import Util.Enums;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import app.mobile.android.icrypex.R;

public class icMoneyTextBox extends icView implements UITextFieldDelegate {

    icTextBox txt;
    icLabel lblCoinType;
    icTextboxBackView vTextBack;

    String CoinText,PlaceHolderLangKey;
    int PlaceHolderType, DigitCount;
    /**
     * IsCurrency is only read from XML; it forces 2 decimals wherever the text is formatted or
     * parsed.
     */
    boolean IsHighAmount, IsCurrency;

    /**
     * Holds only the XML start value; the live amount comes from Amount(), which parses the text
     * box.
     */
    float Amount;
    boolean isPropertiesSet;

    public pTextFieldDelegate pTextDelegate;

    public icMoneyTextBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.customComponentAttrs,
                0, 0);
        try {
            CoinText = a.getString(R.styleable.customComponentAttrs_CoinText);
            PlaceHolderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
            PlaceHolderType = a.getInt(R.styleable.customComponentAttrs_PlaceHolderType, 0);
            DigitCount = a.getInt(R.styleable.customComponentAttrs_DigitCount, 0);
            IsHighAmount = a.getBoolean(R.styleable.customComponentAttrs_IsHighAmount, false);
            IsCurrency = a.getBoolean(R.styleable.customComponentAttrs_IsCurrency, false);
            Amount = a.getFloat(R.styleable.customComponentAttrs_Amount, 0);

            isPropertiesSet = true;
            setupView();
        } finally {
            a.recycle();
        }
    }

    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icmoneytextbox, this);

            txt = findViewById(R.id.txt);
            txt.delegate = this;
            txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            txt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            lblCoinType = (icLabel) findViewById(R.id.lblCoinType);
            vTextBack = (icTextboxBackView) findViewById(R.id.vTextBack);

            // setAmount runs before setDigitCount but still formats with the XML digit count,
            // because the constructor has already stored it in the field.
            setAmount(Amount);
            setCoinText(CoinText);
            setDigitCount(DigitCount);
            setPlaceHolderLangKey(PlaceHolderLangKey);
            setPlaceHolderType(PlaceHolderType);
            setIsHighAmount(IsHighAmount);

            super.setupView();

        }
    }

   public void setAmount(double amount) {
       // Detaching the delegate keeps textInputDidChange from firing, and pTextDelegate from being
       // notified, for this programmatic edit.
       this.txt.delegate=null;
        // Zero shows an empty box so the placeholder is visible instead of a formatted zero.
        if(amount == 0)
            this.txt.setText("");
        else
            this.txt.setText(ConvertUtility.FormatDecimalText(ConvertUtility.GetDecimalPriceLabelText(amount),true,true,IsCurrency ? 2 : DigitCount));
       this.txt.delegate=this;
    }

    /**
     * Round-trips the text: parse to a decimal, turn it into price text, format it to the active
     * number of decimals, then parse again. The result therefore has no more decimals than the
     * display.
     */
    public double Amount() {
        return ConvertUtility.ConvertMoneyTextToDecimal(ConvertUtility.FormatDecimalText(ConvertUtility.GetDecimalPriceLabelText(ConvertUtility.ConvertMoneyTextToDecimal(this.txt.text())),true,true,IsCurrency ? 2 : DigitCount));
    }

    public void setCoinText(String _coinText) {
        CoinText=_coinText;
        // A null coin text or an unbound label leaves the current coin label unchanged.
        if(lblCoinType !=null && _coinText != null)
            lblCoinType.setDirectText(_coinText);
    }

    public void setDigitCount(int _digitCount) {
        // Only stored; the new count takes effect the next time the text is formatted or parsed.
        DigitCount=_digitCount;
    }

    public void setPlaceHolderLangKey(String _langKey) {
        PlaceHolderLangKey = _langKey;
        this.txt.setPlaceholderLangKey(_langKey);
    }

    public void setPlaceHolderType(int _placeholderType) {
        PlaceHolderType = _placeholderType;
        this.txt.setPlaceHolderType(_placeholderType);
        // Colours depend on PlaceHolderType, so they are recomputed after every change of type.
        adjustColors();
    }

    public void setIsHighAmount(boolean _isHighAmount) {
        IsHighAmount = _isHighAmount;
        adjustColors();
    }

    void adjustColors() {
        // For the default type, IsHighAmount chooses between a danger border, label and red text
        // and a default border, white label and light text. Danger and warning types recolour only
        // text and label and ignore IsHighAmount; any other type changes nothing.
        if (PlaceHolderType == Enums.ColorType.ColorTypeDefault.getmValue()) {
            if (IsHighAmount) {
                this.vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeDanger.getmValue());
                this.lblCoinType.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
                this.txt.setTextColor(UIColor.appRedText());
            } else{
                this.vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
                this.lblCoinType.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
                this.txt.setTextColor(UIColor.appLightTextColor());
            }
        } else if (PlaceHolderType == Enums.ColorType.ColorTypeDanger.getmValue()) {
            this.txt.setTextColor(UIColor.appRedText());
            this.lblCoinType.setLabelType(PlaceHolderType);
        } else if (PlaceHolderType == Enums.ColorType.ColorTypeWarning.getmValue()) {
            this.txt.setTextColor(UIColor.appOrangeText());
            this.lblCoinType.setLabelType(PlaceHolderType);
        }
    }

    public String Text() {
        // Removes every comma, so displayed text "1,234.5" comes back as "1234.5".
        return this.txt.text().replace(",","");
    }

    @Override
    public void textInputBeforeChange(UITextField textField) {

    }

    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        // Both branches return true; without a pTextDelegate the field simply gives up focus.
        if (pTextDelegate != null) {
            pTextDelegate.textInputShouldReturn(this);
            return true;
        } else {
            textField.resignFirstResponder();
            return true;
        }
    }

    @Override
    public void textFieldDidBeginEditing(UITextField textField) {
        if (pTextDelegate != null)
            pTextDelegate.textInputDidBeginEditing(this);
        // Selecting all on focus makes the first keystroke replace the existing amount.
        this.txt.selectAll();
    }

    @Override
    public void textFieldDidEndEditing(UITextField textField) {

        this.txt.delegate=null;
        // The text is normalised to the active decimals when editing ends, then cleared if it
        // parses to zero so the placeholder returns.
        this.txt.setText(ConvertUtility.FormatDecimalText(this.txt.text(),true,true,IsCurrency ? 2 : DigitCount));
        if (Amount() == 0)
            this.txt.setText("");
        this.txt.delegate=this;

    }

    @Override
    public void textInputDidChange(UITextField textField) {

        this.txt.delegate = null;

        if (!Utility.StringIsNullOrEmpty(this.txt.text()))
        {
            // Only text exactly equal to "0" is reformatted, with both flags off; any other input
            // stays as typed.
            if (this.txt.text().equals("0"))
            {
                this.txt.setText(ConvertUtility.FormatDecimalText(this.txt.text(),false,false));
            }
        }
        this.txt.delegate = this;
        // After a possible reformat the caret is moved to the end so typing continues after the
        // last digit.
        this.txt.setSelection(this.txt.getText().length());

        if (pTextDelegate != null)
            pTextDelegate.textInputDidChange(this);
    }

    public void resignFirstResponder(){
        // Hides the keyboard and drops focus from the inner field; that field's
        // textFieldDidEndEditing then formats the amount.
        Utility.makeKeyboardGoAway();
        this.txt.clearFocus();
    }

}
