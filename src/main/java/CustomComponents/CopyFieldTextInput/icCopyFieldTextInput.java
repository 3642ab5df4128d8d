/*
 * Form field that shows a value either in an editable text box or in a read-only label, with an
 * info label, a copy or paste button and an optional extra button. The constructor reads
 * attributes from the layout XML, and setupView then inflates the layout, wires listeners and
 * pushes each stored value through its setter. Focus and keyboard events from the text box come
 * back through the UITextFieldDelegate methods, which adjust the info color and forward to
 * pTextDelegate, while the optional button reports to pComponentDelegate.
 */
package CustomComponents.CopyFieldTextInput;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icFormTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pComponentDelegate_Component;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIPasteboard;
import Objects.CoreObjects.UITextField;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.mobile.android.icrypex.R;

public class icCopyFieldTextInput extends icView implements UITextFieldDelegate {
    
    icMiddleLabel lblInfo;
    icButton btnCopy;
    icTextboxBackView vTextBack;
    icMiddleLabel lblText;
    icButton btnOptional;
    icFormTextBox txtInput;
    
    public pComponentDelegate_Component pComponentDelegate;
    public pTextFieldDelegate pTextDelegate;
    
    String InfoLangKey;
    String InputValue;
    boolean HasInput;
    int InfoType;
    String OptionalButtonImage;
    boolean IsPaste;
    
    boolean isPropertiesSet;
    
    // from resource
    public icCopyFieldTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Missing string attributes come back null, and missing flags and InfoType fall back to
        // false and 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);
        
        try {
            
            InfoLangKey = a.getString(R.styleable.customComponentAttrs_InfoLangKey);
            InputValue = a.getString(R.styleable.customComponentAttrs_InputValue);
            OptionalButtonImage = a.getString(R.styleable.customComponentAttrs_OptionalButtonImage);
            HasInput = a.getBoolean(R.styleable.customComponentAttrs_HasInput, false);
            IsPaste = a.getBoolean(R.styleable.customComponentAttrs_IsPaste, false);               // Copy or Paste button
            InfoType = a.getInteger(R.styleable.customComponentAttrs_InfoType, 0);
            
            // setupView depends on the attribute values just read, and the flag tells it they are
            // ready.
            isPropertiesSet = true;
            setupView();
            
        } finally {
            // Recycling in finally releases the TypedArray even if setupView throws.
            a.recycle();
        }
    }
    
    @Override
    public void setupView() {
        if(isPropertiesSet)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.iccopyfieldtextinput, this);
    
            lblInfo = (icMiddleLabel) findViewById(R.id.lblInfo);
            btnCopy = (icButton) findViewById(R.id.btnCopy);
            btnCopy.setOnClickListener(view -> btnCopy_Clicked(view));
            vTextBack = (icTextboxBackView) findViewById(R.id.vTextBack);
            lblText = (icMiddleLabel) findViewById(R.id.lblText);
            btnOptional = (icButton) findViewById(R.id.btnOptional);
            btnOptional.setOnClickListener(view -> btnOptional_Clicked(view));
            txtInput = (icFormTextBox) findViewById(R.id.txtInput);
            txtInput.delegate = this;
    
            // Focus gain and loss drive the begin and end editing callbacks, so clearing focus
            // anywhere also runs textFieldDidEndEditing.
            txtInput.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus) textFieldDidBeginEditing(txtInput);
                else textFieldDidEndEditing(txtInput);
            });
            
            txtInput.setOnEditorActionListener((v, actionId, event) -> {
                
                // Search, Done or a hardware Enter key-down all finish editing; event can be null
                // for soft keyboard actions, hence the null check. Returning true consumes the
                // action, and false leaves other actions to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    textFieldShouldReturn(txtInput);
                    
                    return true;
                }
                
                return false;
            });
    
            lblInfo.setupView();
            vTextBack.setupView();
            lblText.setupView();
            txtInput.setupView();
    
            // Order matters: setInputValue uses the HasInput field already read from attributes,
            // setHasInput then shows one of the two views and may make the border transparent, and
            // setInfoType colors the border only when the text box is in use.
            setInfoLangKey(InfoLangKey);
            setInputValue(InputValue);
            setHasInput(HasInput);
            setOptionalButtonImage(OptionalButtonImage);
            setInfoType(InfoType);
            setIsPaste(IsPaste);
    
            super.setupView();
        }
    }
    
    
    public void setInfoLangKey(String langkey)
    {
        InfoLangKey = langkey;
        lblInfo.setLangKey(InfoLangKey);
    }
    
    public void setInputValue(String value) {
        InputValue = value;
        
        // The value goes only to the view that is currently active, so changing HasInput later
        // does not move it across.
        if (HasInput)
            txtInput.setText(InputValue);
        else
            lblText.setDirectText(InputValue);
    }
    
    public String InputValue()
    {
        // Reads the live value from the active view, so text typed into txtInput is included,
        // unlike the InputValue field.
        return (HasInput) ? txtInput.text() : lblText.DirectText();
    }
    
    
    public void setHasInput(boolean hasInput) {
        HasInput = hasInput;
        // Only one of the label and the text box is visible; a read-only field also gets a
        // transparent border, which this method does not reset when hasInput is true.
        lblText.setHidden(hasInput);
        txtInput.setHidden(!HasInput);
        if (!HasInput)
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeTransparent.getmValue());
    }
    
    public void setOptionalButtonImage(String value) {
        OptionalButtonImage = value;
        
        // A null or empty name leaves the button's image and size unchanged; a non-empty name also
        // sets a left margin of 3 and a width of 42.
        if (!Utility.StringIsNullOrEmpty(OptionalButtonImage))
        {
            btnOptional.setImageName(OptionalButtonImage);
            
            DesignUtility.ChangeLeftMargin(btnOptional, 3);
            DesignUtility.ChangeWidth(btnOptional, 42);
        }
    }
    
    public void setInfoType(int value)
    {
        InfoType = value;
        
        // The default type hides the info label with alpha 0, which keeps its space in the layout;
        // any other type shows it.
        if(InfoType == Enums.ColorType.ColorTypeDefault.getmValue())
            lblInfo.setAlpha(0f);
        else
            lblInfo.setAlpha(1f);
        
        lblInfo.setLabelType(InfoType);
        
        // Only the text box border follows the info type; a read-only field keeps the transparent
        // border set by setHasInput.
        if(HasInput)
            vTextBack.setBorderInfoType(InfoType);
    }
    
    
    public void setIsPaste(boolean value)
    {
        IsPaste = value;
        
        // Only switches the button to the paste image; passing false does not restore the copy
        // image.
        if (IsPaste)
        {
            btnCopy.setImageName("Btn_Paste");
        }
    }
    
    
    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        Utility.makeKeyboardGoAway();
        
        // Clearing focus fires the focus listener, so textFieldDidEndEditing and its delegate call
        // run before textInputShouldReturn.
        textField.clearFocus();
        
        if (pTextDelegate != null) {
            pTextDelegate.textInputShouldReturn(this);
        }
        
        return true;
    }
    
    @Override
    public void textFieldDidBeginEditing(UITextField textField) {
        
        // The sub-text color turns blue while editing, and textFieldDidEndEditing reverses only
        // that pair, so other info types are left as they are.
        if (InfoType == Enums.ColorType.ColorTypeSubText.getmValue())
            setInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());
        
        if (pTextDelegate != null) {
            pTextDelegate.textInputDidBeginEditing(this);
        }

    }
    
    @Override
    public void textFieldDidEndEditing(UITextField textField) {
        
        if (InfoType == Enums.ColorType.ColorTypeBlueText.getmValue())
            setInfoType(Enums.ColorType.ColorTypeSubText.getmValue());
        
        if (pTextDelegate != null) {
            pTextDelegate.textInputDidEndEditing(this);
        }
    }

    @Override
    public void textInputDidChange(UITextField textInput) {
    }

    @Override
    public void textInputBeforeChange(UITextField textInput) {
    }
    
    
    
    void btnCopy_Clicked(View sender)
    {
        if (IsPaste)
        {
            // A null or empty clipboard changes nothing; otherwise the text goes to the active
            // view without updating the InputValue field.
            if(!Utility.StringIsNullOrEmpty(UIPasteboard.generalPasteboard().string()))
            {
                if (HasInput)
                    txtInput.setText(UIPasteboard.generalPasteboard().string());
                else
                    lblText.setDirectText(UIPasteboard.generalPasteboard().string());
            }
        }
        else
        {
            // Copies the visible value through the InputValue() getter, not the stored field.
            M.copiedManager().copyText(InputValue());
        }
    }
    
    void btnOptional_Clicked(View sender)
    {
        // The optional button has no behavior of its own and only notifies the component delegate,
        // if one is set.
        if (pComponentDelegate != null) {
            pComponentDelegate.componentActionClicked(this);
        }
    }
    
}
