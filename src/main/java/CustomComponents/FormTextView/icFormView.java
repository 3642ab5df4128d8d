/*
 * Combines a text box, a placeholder label and a bordered background into one form field built
 * from a layout. The placeholder key and the starting value come from XML attributes. Focus and
 * return-key events from the inner text box recolour the placeholder. Each event is then passed to
 * an optional outer delegate, with this view as the argument rather than the inner box.
 */
package CustomComponents.FormTextView;

import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icFormTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITextField;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import app.mobile.android.icrypex.R;

public class icFormView extends icView implements UITextFieldDelegate{

    /**
     * Optional listener for focus and return events. When it is null, pressing return only hides
     * the keyboard and clears focus.
     */
    public pTextFieldDelegate pTextDelegate;

    String PlaceholderLangKey;
    String InputValue;

    public icFormTextBox txtInput;
    public icMiddleLabel lblPlaceholder;
    public icTextboxBackView vTextBack;

    /**
     * Guards setupView: it stays false until the constructor has read the attributes, so any call
     * to setupView before that point does nothing.
     */
    boolean isPropertiesSet;

    public icFormView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled in the finally block even when reading attributes or building
        // the view throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            PlaceholderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
            InputValue = a.getString(R.styleable.customComponentAttrs_InputValue);

            isPropertiesSet = true;

            setupView();

        } finally {
            a.recycle();
        }
    }

    @Override
    public void setupView(){
        if(isPropertiesSet){

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icformview, this);

            txtInput = (icFormTextBox) findViewById(R.id.txtInput);
            txtInput.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus){
                    textFieldDidBeginEditing(txtInput);
                }else{
                    textFieldDidEndEditing(txtInput);
                }
            });
            txtInput.setOnEditorActionListener((textView, actionId, event) -> {
                // IME search and done actions can arrive with a null event, so the event is
                // checked for null before testing for a hardware Enter key-down. Matched actions
                // are consumed by returning true; anything else returns false and gets default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    textFieldShouldReturn(txtInput);
                    return true;
                }
                return false;
            });

            lblPlaceholder = (icMiddleLabel) findViewById(R.id.lblPlaceholder);

            vTextBack = (icTextboxBackView) findViewById(R.id.vTextBack);
            vTextBack.setupView();
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeDefault.getmValue());

            txtInput.setFont(M.icFont(true,true), Statics.fontSizeMiddle);
            txtInput.setTextColor(UIColor.appLightTextColor());
            // Registering this view as the box's delegate routes its callbacks to the delegate
            // methods below.
            txtInput.delegate = this;

            lblPlaceholder.setLangKey(PlaceholderLangKey);
            lblPlaceholder.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());

            // Fills the box from the XML attribute, which is null when the attribute is absent.
            setInputValue(InputValue);

            super.setupView();

        }

    }

    /**
     * Returns the text with surrounding whitespace removed, so "  42 " gives "42". It needs
     * setupView to have run first, because txtInput is null until then.
     */
    public String InputValue(){

        String a = txtInput.text();
        return a.trim();

    }

    public void setInputValue(String v){
        txtInput.setText(v);

    }

    //region Delegate Methods

    @Override
    public void textFieldDidBeginEditing(UITextField textField) {
        // The placeholder uses the blue colour type while the field has focus and goes back to the
        // sub-text type when focus leaves.
        lblPlaceholder.setLabelType(Enums.ColorType.ColorTypeBlueText.getmValue());
        if(pTextDelegate != null) pTextDelegate.textInputDidBeginEditing(this);

    }

    @Override
    public void textFieldDidEndEditing(UITextField textField) {
        lblPlaceholder.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        if(pTextDelegate != null) pTextDelegate.textInputDidEndEditing(this);

    }

    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        // When an outer delegate exists it decides what return does, and the keyboard is left
        // alone. Either way the event is reported as handled.
        if(pTextDelegate != null){
            pTextDelegate.textInputShouldReturn(this);
        }else{
            Utility.makeKeyboardGoAway();
            textField.clearFocus();
        }
        return true;
    }

    /**
     * Text changes are not tracked by this field.
     */
    @Override
    public void textInputDidChange(UITextField textField) {

    }

    @Override
    public void textInputBeforeChange(UITextField textField) {

    }

    //endregion

}
