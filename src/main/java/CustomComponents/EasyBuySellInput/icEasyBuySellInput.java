/*
 * Builds an amount entry row from a decimal text box, a coin button with an icon and symbol, an
 * optional fill-total button, and a secondary amount label with its caption. The constructor reads
 * a few XML attributes and calls setupView, which inflates the layout, finds the children and
 * wires the buttons and the text box's delegate. It then replays every stored value through its
 * setter so each child matches the fields. Text box callbacks reformat the entered number and
 * recolour the row before passing on to pTextDelegate, while the two buttons report only to
 * delegate.
 */
package CustomComponents.EasyBuySellInput;

import SyvoTo.Buttons.icButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icTextBox;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pComponentDelegate_Coin;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UITextField;
import Objects.CoreObjects.UIView;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioTokenPreSale;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.mobile.android.icrypex.R;

public class icEasyBuySellInput extends icView implements UITextFieldDelegate {

    /**
     * When true, setAmount and the end-of-editing reformat use 2 decimal places instead of
     * DigitCount.
     */
    public boolean IsCurrency;

    icTextBox txtInput;

    icTextboxBackView vTextBack;

    icMiddleLabel lblAmount;
    icMiddleLabel lblDescription;
    icMiddleLabel lblCoin;
    icInfoDarkLabel lblAmountDescription;
    icButton btnCoin;
    icButton btnFillTotal;
    icImageView imgArrow;

    icLineView viLine;
    UIView viCurrency;
    UIImageView imgCoin;

    String DescriptionKey;
    String AmountDescriptionKey;
    String AmountDescriptionDirectText;

    int InfoType;

    /**
     * Only used as the initial value passed to setAmount in setupView; setAmount does not store
     * its argument, and Amount() parses the text instead.
     */
    double Amount;
    double SecondaryAmount;

    boolean IsHighAmount;
    boolean HasRefresh;
    boolean pasteData;
    boolean InputDisabled;
    boolean SecondaryInfoHidden;
    boolean IsSingleCurrency;

    String SecondaryAmountCurrency;

    /**
     * Decimal places for the text box when IsCurrency is false, and for the secondary label once
     * Currency is set; no XML attribute sets it, so it starts at 0.
     */
    int DigitCount;

    public ioCurrency Currency;
    ioTokenPreSale FanToken;

    public pComponentDelegate_Coin delegate;
    public pTextFieldDelegate pTextDelegate;

    boolean isPropertiesSet = false;


    public icEasyBuySellInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            // Attributes missing from XML give null strings, 0 and false; the other fields keep
            // their Java defaults.
            DescriptionKey = a.getString(R.styleable.customComponentAttrs_DescriptionKey);
            AmountDescriptionKey = a.getString(R.styleable.customComponentAttrs_AmountDescriptionKey);
            AmountDescriptionDirectText = a.getString(R.styleable.customComponentAttrs_AmountDescriptionDirectText);
            InfoType = a.getInt(R.styleable.customComponentAttrs_InfoType, 0);
            HasRefresh = a.getBoolean(R.styleable.customComponentAttrs_HasRefresh, false);
            IsHighAmount = a.getBoolean(R.styleable.customComponentAttrs_IsHighAmount, false);
            IsSingleCurrency = a.getBoolean(R.styleable.customComponentAttrs_IsSingleCurrency, false);

            isPropertiesSet = true;
            setupView();
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.iceasybuysellinput, this);


            //region Text Box

            txtInput = (icTextBox) this.findViewById(R.id.txtInput);
            txtInput.setSelectAllOnFocus(true);

            txtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            txtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            txtInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
                // Done or Search actions, or a hardware Enter key-down, end input through
                // textFieldShouldReturn and are consumed; any other action falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    textFieldShouldReturn(txtInput);
                    return true;
                }
                return false;
            });

            //endregion

            viCurrency = (UIView) this.findViewById(R.id.viCurrency);
            viLine = (icLineView) this.findViewById(R.id.viLine);
            imgArrow = (icImageView) this.findViewById(R.id.imgArrow);
            lblCoin = (icMiddleLabel) this.findViewById(R.id.lblCoin);
            lblDescription = (icMiddleLabel) this.findViewById(R.id.lblDescription);
            lblAmount = (icMiddleLabel) this.findViewById(R.id.lblAmount);
            lblAmountDescription = (icInfoDarkLabel) this.findViewById(R.id.lblAmountDescription);

            vTextBack = (icTextboxBackView) this.findViewById(R.id.vTextBack);

            imgCoin = (UIImageView) this.findViewById(R.id.imgCoin);

            //region Buttons

            btnFillTotal = (icButton) this.findViewById(R.id.btnFillTotal);
            btnFillTotal.setOnClickListener((v) -> {
                btnFillTotal_Clicked();
            });

            btnCoin = (icButton) this.findViewById(R.id.btnCoin);
            btnCoin.setOnClickListener((v) -> {
                btnCoin_Clicked();
            });

            //endregion

            //region Delegates

            txtInput.delegate = this;

            //endregion

            //region Default

            setInfoType(Enums.ColorType.ColorTypeSubText.getmValue());
            // These defaults apply before the attribute values below; setInfoType(InfoType) later
            // overwrites the description label type again.
            lblDescription.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());

            //endregion

            setHasRefresh(HasRefresh);
            // Both description setters write lblAmountDescription, and the direct text runs
            // second, so it wins when both are non-empty.
            setDescriptionKey(DescriptionKey);
            setAmountDescriptionKey(AmountDescriptionKey);
            setAmountDescriptionDirectText(AmountDescriptionDirectText);
            // Fields with no XML attribute are still 0, null or false here, so the box starts from
            // a formatted amount of 0 and the row is enabled.
            setAmount(Amount);
            setSecondaryAmount(SecondaryAmount);
            setSecondaryAmountCurrency(SecondaryAmountCurrency);
            setInputDisabled(InputDisabled);
            setSecondaryInfoHidden(SecondaryInfoHidden);
            setInfoType(InfoType);
            setIsHighAmount(IsHighAmount);
            setDigitCount(DigitCount);
            setIsSingleCurrency(IsSingleCurrency);

            super.setupView();
        }
    }

    //region Getter Setter

    public void setInfoType(int InfoType) {
        this.InfoType = InfoType;

        // adjustColors runs after the border is set here and sets the border itself, so the border
        // ends as Default or Danger while InfoType shows only on lblDescription.
        lblDescription.setLabelType(this.InfoType);
        vTextBack.setBorderInfoType(this.InfoType);
        adjustColors();
    }

    public void setCurrency(ioCurrency Currency) {
        this.Currency = Currency;
        // Currency must be non-null. The secondary label is not refreshed here, so its digit
        // choice follows the new Currency only on the next adjustSecondaryAmount.
        lblCoin.setDirectText(Currency.symbol);
        FileUtility.SetImageFromUrl(this.Currency.icon_path, this.imgCoin, true, null);
    }

    public ioCurrency Currency() {
        return Currency;
    }

    public void setHasRefresh(boolean HasRefresh) {
        this.HasRefresh = HasRefresh;

        // With refresh, the fill-total button gets an 8 left margin and a 24 by 24 size; without
        // it, margin and width drop to 0 to collapse it, and the height is left unchanged.
        if (this.HasRefresh) {
            DesignUtility.ChangeLeftMargin(btnFillTotal, 8);
            DesignUtility.ChangeWidth(btnFillTotal, 24);
            DesignUtility.ChangeHeight(btnFillTotal, 24);
        } else {
            DesignUtility.ChangeLeftMargin(btnFillTotal, 0);
            DesignUtility.ChangeWidth(btnFillTotal, 0);
        }
    }

    public void setDescriptionKey(String DescriptionKey) {
        this.DescriptionKey = DescriptionKey;
        lblDescription.setLangKey(this.DescriptionKey);
    }

    public void setAmountDescriptionKey(String AmountDescriptionKey) {
        this.AmountDescriptionKey = AmountDescriptionKey;
        // A null or empty key leaves the label's existing text; the localized text is followed by
        // a colon.
        if (!Utility.StringIsNullOrEmpty(this.AmountDescriptionKey))
            lblAmountDescription.setDirectText(M.AppendString(M.LocalizedKey(this.AmountDescriptionKey), ": "));
    }

    public void setAmountDescriptionDirectText(String AmountDescriptionDirectText) {
        this.AmountDescriptionDirectText = AmountDescriptionDirectText;
        // Writes the same label as the key setter, but the direct text is followed by an equals
        // sign.
        if (!Utility.StringIsNullOrEmpty(this.AmountDescriptionDirectText))
            lblAmountDescription.setDirectText(M.AppendString(this.AmountDescriptionDirectText, " = "));
    }

    public void setAmount(double amount) {
        // The delegate is detached while the text is replaced and restored afterwards, so any
        // delegate callbacks raised by this programmatic change do not reach this view.
        txtInput.delegate = null;
        this.txtInput.setText(ConvertUtility.FormatDecimalText(
                ConvertUtility.GetDecimalPriceLabelText(amount),
                true,
                true, IsCurrency ? 2 : DigitCount));
        txtInput.delegate = this;

    }

    public double Amount() {
        // Parses the visible text, so it reflects what the user typed rather than the last
        // setAmount value.
        return ConvertUtility.ConvertMoneyTextToDecimal(txtInput.text());
    }

    public String Text() {
        // Returns the raw text with grouping commas removed, without parsing it.
        return txtInput.text().replace(",", "");
    }

    public void setInputDisabled(boolean IsInputDisabled) {
        this.InputDisabled = IsInputDisabled;
        // Colours are recomputed before the box is enabled or disabled, since InputDisabled takes
        // precedence in adjustColors.
        adjustColors();
        txtInput.setEnabled(!this.InputDisabled);
    }

    public void setSecondaryInfoHidden(boolean SecondaryInfoHidden) {
        this.SecondaryInfoHidden = SecondaryInfoHidden;
        lblAmount.setHidden(this.SecondaryInfoHidden);
        lblAmountDescription.setHidden(this.SecondaryInfoHidden);
    }

    public void setSecondaryAmount(double amount) {
        SecondaryAmount = amount;
        adjustSecondaryAmount();
    }

    public double SecondaryAmount() {
        return SecondaryAmount;
    }

    public void setSecondaryAmountCurrency(String currency) {
        this.SecondaryAmountCurrency = currency;
        adjustSecondaryAmount();
    }

    public void setDigitCount(int digitCount) {
        this.DigitCount = digitCount;
        adjustSecondaryAmount();
    }

    public void setIsHighAmount(boolean IsHighAmount) {
        this.IsHighAmount = IsHighAmount;
        adjustColors();
    }

    public void setIsSingleCurrency(boolean IsSingleCurrency) {
        this.IsSingleCurrency = IsSingleCurrency;
        // A single currency gets a narrower area 80 wide and hides the line and arrow; otherwise
        // the area is 125 wide and both are shown.
        if (this.IsSingleCurrency)
            DesignUtility.ChangeWidth(this.viCurrency, 80);
        else
            DesignUtility.ChangeWidth(this.viCurrency, 125);

        this.viLine.setHidden(this.IsSingleCurrency);
        this.imgArrow.setHidden(this.IsSingleCurrency);
    }

    public void setFanToken(ioTokenPreSale saleToken){
        this.FanToken = saleToken;
        // Shows the token's symbol and main icon but leaves Currency unchanged, so
        // adjustSecondaryAmount still uses 2 digits unless a Currency was set.
        lblCoin.setDirectText(FanToken.currency.symbol);
        FileUtility.SetImageFromUrl(this.FanToken.mainIcon, this.imgCoin, true, null);
    }

    //endregion

    //region Private Methods

    void adjustSecondaryAmount() {
        // Digits follow DigitCount only once a Currency is set; before that the label uses 2, e.g.
        // DigitCount 8 with no Currency still shows 2 decimals.
        if (Currency != null) {
            lblAmount.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(SecondaryAmount, SecondaryAmountCurrency, this.DigitCount));
        } else {
            lblAmount.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(SecondaryAmount, SecondaryAmountCurrency, 2));
        }
    }

    void adjustColors() {
        // Disabled wins over high amount: a disabled row keeps the default border even when
        // IsHighAmount is true, and only an enabled high amount turns red with a danger border.
        if (InputDisabled) {
            txtInput.setTextColor(UIColor.appDarkBlueTextColor());
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
        } else if (IsHighAmount) {
            txtInput.setTextColor(UIColor.appRedText());
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeDanger.getmValue());
        } else {
            txtInput.setTextColor(UIColor.appLightTextColor());
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
        }
    }

    void btnFillTotal_Clicked() {
        if (delegate != null)
            delegate.coinFullBalanceClicked(this);
    }

    void btnCoin_Clicked() {
        if (delegate != null)
            delegate.coinInputClicked(this);
    }

    //endregion

    //region Public Methods

    public void focusInput() {
        this.txtInput.becomeFirstResponder();
    }

    @Override
    public void clearFocus() {
        // Overrides the view's own clearFocus to give up the text box's focus instead.
        this.txtInput.resignFirstResponder();
    }

    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        // Forwards the return key to pTextDelegate when one is set; otherwise hides the keyboard
        // and drops focus. Either way the key is reported as handled.
        if (pTextDelegate != null) {
            pTextDelegate.textInputShouldReturn(this);
            return true;
        } else {
            Utility.makeKeyboardGoAway();
            textField.clearFocus();
            return true;
        }
    }

    @Override
    public void textFieldDidBeginEditing(UITextField textField) {
        txtInput.requestFocus();
        txtInput.selectAll();
        // Highlights the description while editing; textFieldDidEndEditing sets it back to
        // SubText.
        setInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());

        if (pTextDelegate != null)
            pTextDelegate.textInputDidBeginEditing(this);
    }

    @Override
    public void textFieldDidEndEditing(UITextField textField) {
        setInfoType(Enums.ColorType.ColorTypeSubText.getmValue());

        // Reformats the finished text with the fixed digit count (2 for currency), detaching the
        // delegate so the rewrite is not handled as user typing.
        txtInput.delegate = null;
        this.txtInput.setText(ConvertUtility.FormatDecimalText(
                txtInput.text(),
                true,
                true, IsCurrency ? 2 : DigitCount)
        );
        txtInput.delegate = this;

        adjustColors();

        if (pTextDelegate != null)
            pTextDelegate.textInputDidEndEditing(this);
    }

    @Override
    public void textInputBeforeChange(UITextField textField) {

    }

    @Override
    public void textInputDidChange(UITextField textField) {
        txtInput.delegate = null;
        // Reformats on every keystroke with both flags false, unlike the end-of-editing pass; the
        // delegate is detached so callbacks from this rewrite do not reach this method again.
        this.txtInput.setText(ConvertUtility.FormatDecimalText(txtInput.text(), false, false));
        txtInput.delegate = this;
        // Replacing the text resets the cursor, so it is moved to the end to let typing continue.
        txtInput.setSelection(txtInput.getText().length());

        if (pTextDelegate != null)
            pTextDelegate.textInputDidChange(this);
    }

    //endregion
}
