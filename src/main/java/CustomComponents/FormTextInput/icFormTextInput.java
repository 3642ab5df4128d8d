/*
 * A labelled form text field configured from XML attributes, offering a placeholder, an info line
 * with a colour state, an optional currency suffix, a show/hide button for secret text, an
 * optional countdown timer and an optional bottom line. The constructor reads the attributes and
 * calls setupView, which inflates the layout, wires focus, editor-action and text-change
 * listeners, then runs the setters in a fixed order. Focus changes drive textFieldDidBeginEditing
 * and textFieldDidEndEditing, which recolour the placeholder and info state and notify
 * pTextDelegate; typing and return presses are forwarded too. The keyboard is rebuilt by
 * setInputType whenever setKeyboardType, setCapitalization, setHasAction or a non-zero
 * setContentType runs.
 */
package CustomComponents.FormTextInput;

import SyvoTo.Labels.icInputInfoLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icFormTextBox;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UITextField;

import Util.DateUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.mobile.android.icrypex.R;

public class icFormTextInput extends icView
{

    String PlaceholderLangKey, PlaceholderDirectText, InfoLangKey;
    boolean isPropertiesSet, HasAction, SecureText, IsCurrency, HasBottomLine, isDisabled, IsBorderHidden;
    public  icFormTextBox txtInput;
    /**
     * actionState is 0 while secret text is masked and 1 while it is revealed; btnAction_Clicked
     * toggles it. InfoType is never read from attributes, so setupView applies its default of 0.
     */
    int InfoType, actionState, TimerLength, KeyboardType, Capitalization, ContentType, CurrencyLabelType;
    public icInputInfoLabel lblInfo;
    public   icMiddleLabel lblCurrency, lblPlaceholder;
    public icMiddleLabel lblTimer;
    public  UIButton btnAction;
    /**
     * startDate stays null until startTimer runs and marks the start of the countdown.
     */
    NSDate startDate, selectedDate;
    public icLineView viBottomLine;
    public icTextboxBackView vTextBack;
    public pTextFieldDelegate pTextDelegate;
    String Currency;

    public icFormTextInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0,0);

        try
        {
            PlaceholderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
            PlaceholderDirectText = a.getString(R.styleable.customComponentAttrs_PlaceholderDirectText);
            InfoLangKey = a.getString(R.styleable.customComponentAttrs_InfoLangKey);

            HasAction = a.getBoolean(R.styleable.customComponentAttrs_HasAction, false);
            SecureText = a.getBoolean(R.styleable.customComponentAttrs_SecureText, false);
            IsCurrency = a.getBoolean(R.styleable.customComponentAttrs_IsCurrency, false);
            TimerLength = a.getInteger(R.styleable.customComponentAttrs_TimerLength, 0);
            KeyboardType = a.getInteger(R.styleable.customComponentAttrs_KeyboardType, 0);
            HasBottomLine = a.getBoolean(R.styleable.customComponentAttrs_HasBottomLine, false);
            Capitalization = a.getInteger(R.styleable.customComponentAttrs_Capitalization, 0);
            ContentType = a.getInteger(R.styleable.customComponentAttrs_ContentType, 0);
            Currency = a.getString(R.styleable.customComponentAttrs_Currency);
            isDisabled = a.getBoolean(R.styleable.customComponentAttrs_isDisabled, false);

            CurrencyLabelType = a.getInteger(R.styleable.customComponentAttrs_CurrencyLabelType, 0);
            IsBorderHidden = a.getBoolean(R.styleable.customComponentAttrs_IsBorderHidden, false);

            // The flag is raised only after every attribute is read, so a setupView call made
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
        if(!isPropertiesSet)
            return;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.icformtextinput, this);

        txtInput = findViewById(R.id.txtInput);
        lblInfo = findViewById(R.id.lblInfo);
        lblTimer = findViewById(R.id.lblTimer);
        lblPlaceholder = findViewById(R.id.lblPlaceholder);
        vTextBack = findViewById(R.id.vTextBack);
        btnAction = findViewById(R.id.btnAction);
        btnAction.setOnClickListener(view -> btnAction_Clicked());
        viBottomLine = findViewById(R.id.viBottomLine);
        lblCurrency = findViewById(R.id.lblCurrency);

        setBackgroundColor(UIColor.clearColor());

        // A placeholder language key wins over direct text; with neither, the input's own text is
        // set to empty instead.
        if(!Utility.StringIsNullOrEmpty(PlaceholderLangKey))
            lblPlaceholder.setLangKey(PlaceholderLangKey);
        else if(!Utility.StringIsNullOrEmpty(PlaceholderDirectText))
            lblPlaceholder.setDirectText(PlaceholderDirectText);
        else
            setText("");

        lblPlaceholder.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());

        lblInfo.setAlpha(0);
        // Begin and end editing are driven by focus, so clearing focus from anywhere ends editing
        // and notifies the delegate.
        txtInput.setOnFocusChangeListener((view, b) -> {
            if(b)
                textFieldDidBeginEditing(txtInput);
            else
                textFieldDidEndEditing(txtInput);
        });
        txtInput.setOnEditorActionListener((v, actionId, event) -> {
            // action-key presses arrive without a key event
            if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                textFieldShouldReturn(txtInput);
                return true;
            }
            return false;
        });

        txtInput.setupView();
        lblInfo.setupView();
        vTextBack.setupView();

        txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textFieldDidChange(txtInput);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // Secret text always gets the action button, which acts as the show/hide toggle.
        if(SecureText)
            HasAction = true;

        // Order matters: setCurrency fills lblCurrency before setHasAction, which may blank it
        // again when there is an action button or a timer; setIsBorderHidden follows setInfoType
        // because setInfoType resets the border width to 1 unless disabled; and setHasAction runs
        // last so its setInputType call sees the final secret, keyboard, capitalization and
        // content settings.
        setHasBottomLine(HasBottomLine);
        setKeyboardType(KeyboardType);
        setCapitalization(Capitalization);
        setContentType(ContentType);
        setCurrency(Currency);
        setIsDisabled(isDisabled);
        setInfoLangKey(InfoLangKey);
        setInfoType(InfoType);
        setCurrencyLabelType(CurrencyLabelType);
        setIsBorderHidden(IsBorderHidden);
        setHasAction(HasAction);

        DesignUtility.MakeElemInvisibleByWidth(viBottomLine);

        super.setupView();
    }
    void setCurrencyLabelType(int CurrencyLabelType)
    {
        this.CurrencyLabelType = CurrencyLabelType;
        // The default colour type leaves the currency label with the colour it already has.
        if(CurrencyLabelType != Enums.ColorType.ColorTypeDefault.getmValue())
            lblCurrency.setLabelType(CurrencyLabelType);
    }
    public void setIsBorderHidden(boolean IsBorderHidden)
    {
        this.IsBorderHidden = IsBorderHidden;
        // Hiding makes the border transparent with zero width; unhiding only restores width 1 and
        // keeps whatever colour was set before.
        if(IsBorderHidden)
        {
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeTransparent.getmValue());
            vTextBack.setBorderWidth(0);
        }
        else
            vTextBack.setBorderWidth(1);
    }
    void setPlaceholderLangKey(String PlaceholderLangKey)
    {
        this.PlaceholderLangKey = PlaceholderLangKey;
        if(!Utility.StringIsNullOrEmpty(PlaceholderLangKey))
            lblPlaceholder.setLangKey(PlaceholderLangKey);
        else if(!Utility.StringIsNullOrEmpty(PlaceholderDirectText))
        {
            this.PlaceholderLangKey = null;
            lblPlaceholder.setDirectText(PlaceholderDirectText);
        }
        else
            setText("");
        super.setupView();
    }
    void setPlaceholderDirectText(String DirectText){
        this.PlaceholderDirectText = DirectText;
        // Here direct text takes precedence and clears the language key so the two never both
        // apply; with neither, the input's text is emptied.
        if(!Utility.StringIsNullOrEmpty(PlaceholderDirectText))
        {
            this.PlaceholderLangKey = null;
            lblPlaceholder.setDirectText(PlaceholderDirectText);
        }
        else if(!Utility.StringIsNullOrEmpty(PlaceholderLangKey))
            lblPlaceholder.setLangKey(PlaceholderLangKey);
        else
            setText("");
        super.setupView();
    }
    public void setIsDisabled(boolean HasBottomLine)
    {
        this.isDisabled = HasBottomLine;
        txtInput.setIsDisabled(isDisabled);
        // Disabled fields lose their border (width 0), while enabled ones get width 1.
        if(isDisabled)
            vTextBack.setBorderWidth(0);
        else
            vTextBack.setBorderWidth(1);
    }
    public void setContentType(int ContentType)
    {
        this.ContentType = ContentType;

        // A content type of 0 leaves the input type as the other setters computed it.
        if(ContentType != 0)
            setInputType();
    }
    void setCurrency(String Currency)
    {
        this.Currency = Currency;
        lblCurrency.setDirectText(Currency);
    }
    void setCapitalization(int Capitalization)
    {
        this.Capitalization = Capitalization;
        setInputType();
    }
    void setInputType()
    {
        // Secret text ignores keyboard, capitalization and content settings: actionState 0 gives a
        // masked password, 1 gives visible text without suggestions.
        if(SecureText)
        {
            if (actionState == 0)
                txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            else
                txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        else
        {
            // KeyboardType picks the base type: 1 email, 2 phone, 3 numeric password, 4 all caps,
            // 5 capitalized words, any other value plain text.
            int insertType = InputType.TYPE_CLASS_TEXT;
            if(KeyboardType == 1)
                insertType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            else if(KeyboardType == 2)
                insertType = InputType.TYPE_CLASS_PHONE;
            else if(KeyboardType == 3)
                insertType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            else if(KeyboardType == 4)
                insertType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            else if(KeyboardType == 5)
                insertType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;

            // Capitalization flags are added on top of the base type: 1 words, 2 sentences, 3
            // characters.
            if (Capitalization != 0)
            {
                if (Capitalization == 1)
                    insertType = insertType | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                else if (Capitalization == 2)
                    insertType = insertType | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                else if (Capitalization == 3)
                    insertType = insertType | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
            }

            // ContentType is applied last: 3 and 5 add the person-name variation, while 21, 24,
            // 25, 27 and 28 replace the whole type. Example: KeyboardType 1 with Capitalization 2
            // gives text, email and cap-sentences, and ContentType 21 then drops the
            // capitalization flag, leaving text plus email.
            if(ContentType == 3 || ContentType == 5)
                insertType = insertType | InputType.TYPE_TEXT_VARIATION_PERSON_NAME;
            else if(ContentType == 21)
                insertType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            else if(ContentType == 24)
                insertType = InputType.TYPE_CLASS_TEXT;
            else if(ContentType == 25)
                insertType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            else if(ContentType == 27)
                insertType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            else if(ContentType == 28)
                insertType = InputType.TYPE_CLASS_NUMBER;

            txtInput.setInputType(insertType);
        }
    }
    void setHasBottomLine(boolean HasBottomLine)
    {
        this.HasBottomLine = HasBottomLine;

        // Passing false never hides a line that is already shown.
        if(HasBottomLine)
            viBottomLine.setHidden(false);
    }
    public void setInfoLangKey(String infoText)
    {
        this.InfoLangKey = infoText;
        lblInfo.setLangKey(InfoLangKey);
    }
    public void setKeyboardType(int KeyboardType)
    {
        this.KeyboardType = KeyboardType;
        setInputType();
    }

    public void setInfoType(int InfoType)
    {
        this.InfoType = InfoType;

        if(this.InfoType == Enums.ColorType.ColorTypeDefault.getmValue())
            lblInfo.setAlpha(0);
        else
            lblInfo.setAlpha(1);

        lblInfo.setLabelType(this.InfoType);

        if(!IsBorderHidden)
            vTextBack.setBorderInfoType(InfoType);

        viBottomLine.setViewColorType(this.InfoType);

        if(isDisabled)
            vTextBack.setBorderWidth(0);
        else
            vTextBack.setBorderWidth(1);
    }
    void setHasAction(boolean HasAction)
    {
        this.HasAction = HasAction;
        if(HasAction)
        {
            // With an action button, btnAction gets width 42 and its icon follows actionState,
            // Icn_Show while masked and Icn_Hide while revealed; the timer and currency labels are
            // blanked.
            DesignUtility.MakeElemVisible(btnAction, 42);
            btnAction.setHidden(false);
            if(actionState == 0)
                btnAction.setImage(UIImage.imageFromBundle("Icn_Show"));
            else if(actionState == 1)
                btnAction.setImage(UIImage.imageFromBundle("Icn_Hide"));

            lblTimer.setDirectText("");
            lblCurrency.setDirectText("");
        }
        else
        {
            // With a timer, the full length is written only before startTimer has run, so calling
            // this setter again mid-countdown keeps the running value.
            if(TimerLength > 0)
            {
                btnAction.setHidden(true);
                if(startDate == null)
                    lblTimer.setDirectText(DateUtility.ConvertLengthToTimeString(TimerLength));
                lblCurrency.setDirectText("");
            }
            else
            {
                btnAction.setHidden(true);
                lblTimer.setDirectText("");

                if(!Utility.StringIsNullOrEmpty(Currency))
                {
                    // With a currency suffix, btnAction is sized from the currency label's current
                    // width plus 22; without one it gets 10.
                    int width = lblCurrency.getWidth() + 22;
                    DesignUtility.MakeElemVisible(btnAction, width);
                }
                else
                    DesignUtility.MakeElemVisible(btnAction, 10);
            }
        }
        setInputType();
    }

    public void startTimer(){
        startDate = NSDate.date();
        timerTick();
    }
    void timerTick(){
        // Each tick measures the seconds elapsed since startDate. While that lies between 0 and
        // TimerLength, it schedules the next tick 0.9 seconds later, which first shows TimerLength
        // minus the value measured now. Example: with TimerLength 60, a tick at 59 s shows 1 after
        // the delay, and a later tick measuring 61 s falls outside the range, shows 0 and ends the
        // chain.
        int sec = DateUtility.GetSecondsBetweenTwoDates(startDate, NSDate.date());
        if(sec >= 0 && sec <= TimerLength){
            M.mnApplication().doAfter(0.9, () -> {
                lblTimer.setDirectText(DateUtility.ConvertLengthToTimeString(TimerLength-sec));
                timerTick();
            });
        }
        else
            lblTimer.setDirectText(DateUtility.ConvertLengthToTimeString(0));
    }

    public boolean StringIsNullOrEmpty(){
        return Utility.StringIsNullOrEmpty(text());
    }
    void btnAction_Clicked()
    {
        // Toggling between 0 and 1 and reapplying setHasAction swaps the icon and, through
        // setInputType, masks or reveals the text.
        if(actionState == 0)
            actionState = 1;
        else if(actionState == 1)
            actionState = 0;

        setHasAction(HasAction);
        textFieldDidChange(null);
    }

    //TEXT FIELD EVENTS
    void textFieldDidChange(View pTextField)
    {
        // KeyboardType 5 suppresses change notifications, and a null view never reaches the
        // delegate, so only typing reported by the TextWatcher notifies pTextDelegate.
        if(KeyboardType == 5)
            return;

        if(pTextField != null && pTextDelegate != null)
            pTextDelegate.textInputDidChange(this);
    }

    void textFieldDidBeginEditing(UITextField textField) {
        // Focus turns the info state blue only from sub-text, default or danger; any other type is
        // kept as it is.
        if(InfoType == Enums.ColorType.ColorTypeSubText.getmValue() ||
                InfoType == Enums.ColorType.ColorTypeDefault.getmValue() ||
                InfoType == Enums.ColorType.ColorTypeDanger.getmValue()){
            setInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());
        }

        lblPlaceholder.setLabelType(Enums.ColorType.ColorTypeBlueText.getmValue());
        if(HasBottomLine)
            textFieldDidChange(null);

        // Fields with KeyboardType 5 select all their text on focus.
        if(KeyboardType == 5)
            txtInput.selectAll();

        if(pTextDelegate != null)
            pTextDelegate.textInputDidBeginEditing(this);
    }

    void textFieldDidEndEditing(UITextField textField) {
        // Without a bottom line, a blue info state returns to sub-text when focus is lost.
        if(!HasBottomLine && InfoType == Enums.ColorType.ColorTypeBlueText.getmValue())
            setInfoType(Enums.ColorType.ColorTypeSubText.getmValue());

        lblPlaceholder.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        if(HasBottomLine)
        {
            lblPlaceholder.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            // Only the InfoType field is reset here, so colours change at the next setInfoType
            // call, such as the one made on the next focus.
            if(txtInput.getText().length() == 0)
                InfoType = Enums.ColorType.ColorTypeSubText.getmValue();
        }

        if(pTextDelegate != null)
            pTextDelegate.textInputDidEndEditing(this);
    }
    /**
     * With a delegate, the delegate alone handles return. Otherwise the keyboard is hidden and
     * focus cleared, which fires the focus listener and so textFieldDidEndEditing. It always
     * reports the return as handled.
     */
    boolean textFieldShouldReturn(UITextField textField) {
        if(pTextDelegate != null)
            pTextDelegate.textInputShouldReturn(this);
        else
        {
            Utility.makeKeyboardGoAway();
            textField.clearFocus();
        }

        return true;
    }

    public String text()
    {
        // Null editable text reads as an empty string, so text and trimmedText never return null.
        return txtInput.getText() == null ? "" : txtInput.getText().toString();
    }
    public void setText(String text)
    {
       txtInput.setText(text);
    }
    public String trimmedText()
    {
        return text().trim();
    }
    /**
     * Focus is reported from the inner text box rather than from the container view.
     */
    @Override
    public boolean isFocused() {
        return  txtInput.isFocused();
    }
    public void focusInput()
    {
        txtInput.becomeFirstResponder();
    }

}
