/*
 * Lets the user type a whole-number amount in a chosen currency and shows how many tokens it buys.
 * The real text box is invisible and is focused through a button, while two labels show the typed
 * amount with a currency sign and the approximate token total. Callers must set option, Currency
 * and token before typing produces output. Each text change, setCurrency and setAmount reruns
 * textFieldDidChange, which first resets the labels and quantity and then fills them from the
 * first price in option whose symbol matches the currency. Currency taps go to delegate, and
 * editing begin and end go to pTextDelegate.
 */
package CustomComponents.FanTokenInput;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pComponentDelegate_Coin;
import Delegates.pComponentDelegate_Component;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UITextField;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleDetail;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleTokenDataBuyingOption;
import Objects.Price.TokenPreSaleObjects.ioTokenPreSaleTokenDataBuyingOptionPrice;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioTokenPreSale;

import Util.ConvertUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.mobile.android.icrypex.R;

public class icFanTokenInput extends icView implements UITextFieldDelegate
{

    icTextBox txtInput;
    icMiddleLabel lblCurrency, lblAmount, lblTotal;
    icInfoDarkLabel lblCurrencyInfo, lblDescription;
    icButton btnCurrency;
    UIButton btnOpenInput;
    UIImageView imgCoin;
    icTextboxBackView vTextBack;
    String DescriptionText, CurrencyInfo;
    public ioTokenPreSale token;
    public ioCurrency Currency;
    public pComponentDelegate_Coin delegate;
    public pComponentDelegate_Component delegate_component;
    public pTextFieldDelegate pTextDelegate;
    public ioTokenPreSaleTokenDataBuyingOption option;
    public ioTokenPreSaleDetail tokenDetail;
    boolean isPropertiesSet, pasteData;
    int Amount;
    /**
     * Holds the last computed token total as a formatted string, or "0" when no price matched;
     * TokenAmount returns it as is.
     */
    String quantity;


    public icFanTokenInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0,0);

        try
        {
            DescriptionText = a.getString(R.styleable.customComponentAttrs_DescriptionText);
            CurrencyInfo = a.getString(R.styleable.customComponentAttrs_CurrencyInfo);
            // The flag is raised only after both attributes are read, so a setupView call made
            // before this point returns without inflating anything.
            isPropertiesSet = true;
            setupView();
        }
        finally
        {
            // Recycling in finally releases the TypedArray even if setupView throws.
            a.recycle();
        }
    }

    @Override
    public void setupView()
    {
        if(isPropertiesSet == false)
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.icfantokeninput, this);

        quantity = "0";
        txtInput = findViewById(R.id.txtInput);
        txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {textFieldDidChange(txtInput);}

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        // Done on the keyboard hides it and consumes the action; any other action is left to
        // default handling.
        txtInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE)
            {
                Utility.makeKeyboardGoAway();
                return true;
            }
            return false;
        });

        lblCurrency = findViewById(R.id.lblCurrency);
        lblCurrencyInfo = findViewById(R.id.lblCurrencyInfo);
        lblDescription = findViewById(R.id.lblDescription);
        vTextBack = findViewById(R.id.vTextBack);

        imgCoin = findViewById(R.id.imgCoin);
        lblAmount = findViewById(R.id.lblAmount);
        lblTotal = findViewById(R.id.lblTotal);
        btnCurrency = findViewById(R.id.btnCurrency);
        btnCurrency.setOnClickListener(view -> btnCurrency_Clicked());
        btnOpenInput = findViewById(R.id.btnOpenInput);
        btnOpenInput.setOnClickListener(view -> btnOpenInput_Clicked());

        txtInput.setupView();
        txtInput.delegate = this;
        // The text box is fully transparent: the user sees lblAmount instead and reaches the field
        // by tapping btnOpenInput, which makes it first responder.
        txtInput.setAlpha(0);

        vTextBack.setupView();
        vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeSubText.getmValue());

        setDescriptionText(DescriptionText);
        setCurrencyInfo(CurrencyInfo);

        super.setupView();
    }

    public void setDescriptionText(String langKey)
    {
        DescriptionText = langKey;
        lblDescription.setDirectText(langKey);
    }

    public void setCurrencyInfo(String langKey)
    {
        CurrencyInfo = langKey;
        // A null or empty key leaves the info label's current text in place rather than blanking
        // it.
        if(!Utility.StringIsNullOrEmpty(CurrencyInfo))
            lblCurrencyInfo.setDirectText(CurrencyInfo);
    }

    public void setCurrency(ioCurrency currency)
    {
        Currency = currency;
        lblCurrency.setDirectText(Currency.symbol);
        FileUtility.SetImageFromUrl(Currency.icon_path, imgCoin, true, null);
        // Recomputing here makes the labels follow the new currency without waiting for a
        // keystroke.
        textFieldDidChange(txtInput);
    }

    public int Amount()
    {
        // The raw field text is parsed as money and cast to int, so any fraction is dropped.
        return (int) ConvertUtility.ConvertMoneyTextToDecimal(txtInput.text());
    }

    public String TokenAmount()
    {
        return quantity;
    }

    public void setAmount(int d)
    {
        txtInput.setText(M.InttoString(d));
        textFieldDidChange(txtInput);
    }

    void btnCurrency_Clicked(){
        if(delegate != null)
            delegate.coinInputClicked(this);
    }

    void btnOpenInput_Clicked()
    {
        txtInput.becomeFirstResponder();
    }

    void textFieldDidChange(View view)
    {
        String amount = ((icTextBox) view).text();
        // Only plain integer text counts: empty input, a decimal point or anything else
        // Integer.parseInt rejects all give 0.
        int d=0;
        try
        {
            if(amount.length()>0)
                d = Integer.parseInt(amount);

        } catch (NumberFormatException e)
        {
            d = 0;
        }

        lblAmount.setDirectText("");
        lblTotal.setDirectText("");
        quantity = "0";

        // Without a buying option the labels stay blank and quantity stays "0".
        if(option == null)
            return;
        for(ioTokenPreSaleTokenDataBuyingOptionPrice buyingOptionPrices : option.prices)
        {
            // Prices are matched by their symbol against Currency.idString(), and the break below
            // means only the first match is used.
            if(!buyingOptionPrices.symbol.equals(Currency.idString()))
                continue;

            String symbol = "";
            // The display sign comes from the price entry's id: a lira sign for TRY, a dollar sign
            // for USDT, none otherwise.
            if(M.mnSettings().CheckIsTRY(buyingOptionPrices.idString()))
                symbol = "₺";
            else if(M.mnSettings().CheckIsUSDT(buyingOptionPrices.idString()))
                symbol = "$";

            double price = M.ZeroDecimal();
            double price_d = ConvertUtility.ConvertMoneyTextToDecimal(buyingOptionPrices.value.toString());
            // quantity is set here only when a price matches; otherwise it stays at the "0" set above.
            double total = M.ZeroDecimal();
            // Example: d = 100 and price_d = 25 give total 4, which is formatted with precision 2
            // into quantity; lblAmount then shows "$100" for a USDT price and lblTotal shows "≈ "
            // followed by quantity and the token's currency symbol. If d is 0 or the price is not
            // above zero, price stays zero.
            if(d > 0 && M.DecimalIsBiggerThanZero(price_d))
            {
                total = d / price_d;
                price = total;
            }

            quantity = ConvertUtility.ConvertPriceWithNumber(price, 2);
            lblAmount.setDirectText(String.format("%s%d", symbol, d));
            lblTotal.setDirectText(String.format("≈ %s %s", quantity, token.currency.symbol));

            break;
        }
    }

    //UITEXTFIELDDELEGATE
    @Override
    public void textInputBeforeChange(UITextField textField) { }
    @Override
    public void textInputDidChange(UITextField textField) { }
    @Override
    public void textFieldDidBeginEditing(UITextField textField) {

        vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());

        // Selecting everything on focus lets a new number replace the old one in a single edit.
        txtInput.selectAll();

        if(pTextDelegate != null)
            pTextDelegate.textInputDidBeginEditing(txtInput);
    }

    @Override
    public void textFieldDidEndEditing(UITextField textField) {
        M.HaptichTouch();
        vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeSubText.getmValue());

        if(pTextDelegate != null)
            pTextDelegate.textInputDidEndEditing(txtInput);
    }
    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        return false;
    }
}
