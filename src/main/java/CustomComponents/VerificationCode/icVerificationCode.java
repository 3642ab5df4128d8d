/*
 * Shows a numeric verification-code input with a placeholder, an info label, a status label and a
 * paste button, and reports focus, edits and the return key to pTextDelegate. The constructor
 * reads the XML attributes into the public fields and then calls setupView. setupView inflates the
 * layout, wires the listeners and applies each field through its setter. setCurrentState picks the
 * status text, colour and enabled flag, then resizes the input and status label after a delay.
 * Focus changes turn the border and placeholder blue while editing and back to the sub-text colour
 * afterwards.
 */
package CustomComponents.VerificationCode;

import static Util.Enums.ColorType.ColorTypeBlueText;
import static Util.Enums.ColorType.ColorTypeDanger;
import static Util.Enums.ColorType.ColorTypeSubText;
import static Util.Enums.ColorType.ColorTypeWarning;
import static Util.Utility.makeKeyboardGoAway;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icFormTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITextField;

import Util.DesignUtility;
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

public class icVerificationCode extends icView {

    public String PlaceholderLangKey;
    public String PlaceholderDirectText;
    public String InfoDirectText;
    public boolean Disabled;
    /**
     * 0 asks for a code and disables input; 1 means the code was sent and enables it; -2 is a send
     * error and disables it. Any other value enables input and clears the status label.
     */
    public int CurrentState;

    /**
     * Set only after the constructor has read the attributes. setupView returns at once while it
     * is false, so a call that comes earlier neither inflates the layout nor touches the
     * still-null views.
     */
    boolean isPropertiesSet;
    icTextboxBackView vTextBack;
    icFormTextBox txtInput;
    icButton btnPaste;
    icMiddleLabel lblPlaceholder, lblState;
    icLabel lblInfo;

    public pTextFieldDelegate pTextDelegate;

    public icVerificationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs, 0, 0);

        try {
            PlaceholderLangKey = a.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
            PlaceholderDirectText = a.getString(R.styleable.customComponentAttrs_PlaceholderDirectText);
            InfoDirectText = a.getString(R.styleable.customComponentAttrs_InfoDirectText);
            Disabled = a.getBoolean(R.styleable.customComponentAttrs_Disabled, false);
            CurrentState = a.getInteger(R.styleable.customComponentAttrs_CurrentState, 0);

            isPropertiesSet = true;

            this.setupView();
        } finally {
            // Recycled in finally so the TypedArray is released even if setupView throws.
            a.recycle();
        }
    }

    @Override
    public void setupView() {
        if (!isPropertiesSet) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.icverificationcode, this);
        txtInput = findViewById(R.id.txtInput);
        txtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                textFieldDidBeginEditing(txtInput);
            else
                textFieldDidEndEditing(txtInput);
        });
        txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change reaches pTextDelegate through textFieldDidChange, including
                // programmatic ones from setText and the paste button.
                textFieldDidChange(txtInput);
            }
        });
        txtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Consumes Search, Done and any key event that is a down event or Enter.
        txtInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && (event.getAction() == KeyEvent.ACTION_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                // For a key event the return handling runs on the down event. The matching
                // ACTION_UP is still consumed but skipped here, so one Enter press submits once.
                if (event == null || event.getAction() != KeyEvent.ACTION_UP)
                    textFieldShouldReturn(txtInput);
                return true;
            } else {
                return false;
            }
        });

        lblInfo = findViewById(R.id.lblInfo);
        lblPlaceholder = findViewById(R.id.lblPlaceholder);
        lblState = findViewById(R.id.lblState);
        vTextBack = findViewById(R.id.vTextBack);
        btnPaste = findViewById(R.id.btnPaste);
        btnPaste.setOnClickListener(view -> btnPaste_Clicked());

        // A language key takes priority over direct text. With neither set, the input text is
        // cleared.
        if (!Utility.StringIsNullOrEmpty(PlaceholderLangKey))
            lblPlaceholder.setLangKey(PlaceholderLangKey);
        else if (!Utility.StringIsNullOrEmpty(PlaceholderDirectText))
            lblPlaceholder.setDirectText(PlaceholderDirectText);
        else
            setText("");
        lblPlaceholder.setLabelType(ColorTypeSubText.getmValue());

        vTextBack.setBorderInfoType(ColorTypeSubText.getmValue());

        setCurrentState(CurrentState);

        setInfoDirectText(InfoDirectText);

        // This runs after setCurrentState, so the Disabled attribute sets the final enabled state.
        // With the defaults (state 0, Disabled false), the status label asks for a code, yet the
        // input ends up enabled.
        setDisabled(Disabled);

        this.setBackgroundColor(UIColor.clearColor());
        super.setupView();
    }

    public void setPlaceholderLangKey(String PlaceholderLangKey) {
        this.PlaceholderLangKey = PlaceholderLangKey;

        if (!Utility.StringIsNullOrEmpty(PlaceholderLangKey))
            lblPlaceholder.setLangKey(this.PlaceholderLangKey);
        else if (!Utility.StringIsNullOrEmpty(PlaceholderDirectText)) {
            // Direct text is now shown, so the key is dropped to keep the two placeholder sources
            // from both looking active.
            this.PlaceholderLangKey = null;
            lblPlaceholder.setDirectText(this.PlaceholderDirectText);
        } else
            lblPlaceholder.setDirectText("");
    }

    public void setPlaceholderDirectText(String PlaceholderDirectText) {
        this.PlaceholderDirectText = PlaceholderDirectText;

        if (!Utility.StringIsNullOrEmpty(PlaceholderDirectText)) {
            // Direct text replaces any language key, so a later call to setPlaceholderLangKey with
            // an empty key falls back to this text.
            this.PlaceholderLangKey = null;
            lblPlaceholder.setDirectText(this.PlaceholderDirectText);
        } else if (!Utility.StringIsNullOrEmpty(PlaceholderLangKey))
            lblPlaceholder.setLangKey(PlaceholderLangKey);
        else
            lblPlaceholder.setDirectText("");
    }

    public void setCurrentState(int CurrentState) {
        this.CurrentState = CurrentState;

        if (CurrentState == 0) {
            lblState.setLangKey("receiveverificationcode");
            lblState.setLabelType(ColorTypeWarning.getmValue());
            this.setDisabled(true);
        } else if (CurrentState == 1) {
            lblState.setLangKey("verificationcodesent");
            lblState.setLabelType(ColorTypeSubText.getmValue());
            this.setDisabled(false);
        } else if (CurrentState == -2) {
            lblState.setLangKey("errorsendcode");
            lblState.setLabelType(ColorTypeDanger.getmValue());
            this.setDisabled(true);
        } else {
            this.setDisabled(false);
            lblState.setLangKey("");
        }

        // After layout, give the input a minimum width and let the state label take the rest
        M.mnApplication().doAfter(0.2, () -> {
            // Widths are read inside the delayed callback because a view that has not been laid
            // out yet reports a width of 0.
            int tWidth = txtInput.getWidth();
            int vWidth = this.getWidth();

            int txtMin = DesignUtility.ConvertDpToInt(100);
            int margin = DesignUtility.ConvertDpToInt(30);

            // Example: with converted values of 300 for the minimum and 90 for the margin on a
            // 1000-wide view, an input narrower than 300 is widened to 300 and the status label
            // gets 1000 - 300 - 90 = 610. Otherwise the input fills its parent and the label wraps
            // its content.
            if (tWidth < txtMin) {
                DesignUtility.ChangeWidthRaw(txtInput, txtMin);
                DesignUtility.ChangeWidthRaw(lblState, vWidth - txtMin - margin);
            } else {
                DesignUtility.ChangeWidth(txtInput, MATCH_PARENT);
                DesignUtility.ChangeWidth(lblState, WRAP_CONTENT);
            }
        });
    }

    public void setDisabled(boolean Disabled) {
        this.Disabled = Disabled;

        // The stored flag is also what btnPaste_Clicked checks, so pasting is ignored while
        // disabled.
        txtInput.setIsDisabled(Disabled);
    }

    public void setInfoDirectText(String InfoDirectText) {
        this.InfoDirectText = InfoDirectText;

        if (!Utility.StringIsNullOrEmpty(InfoDirectText))
            lblInfo.setDirectText(this.InfoDirectText);
        else
            lblInfo.setDirectText("");
    }

    /**
     * True when the input is empty. text() maps a null Editable to an empty string, so a null
     * never reaches the check.
     */
    public boolean StringIsNullOrEmpty() {
        return Utility.StringIsNullOrEmpty(this.text());
    }

    public void btnPaste_Clicked() {
        // Pastes only when enabled and the copied text is numeric and exactly six characters long.
        // For example, a copied 123456 is accepted and 12345 is ignored. The setText goes through
        // the TextWatcher, so pTextDelegate hears about the change.
        if (!Disabled && !Utility.StringIsNullOrEmpty(M.copiedManager().CopiedText()) && M.copiedManager().CopiedText().length() == 6 && Utility.isNumeric(M.copiedManager().CopiedText()))
            txtInput.setText(M.copiedManager().CopiedText());
    }

    boolean textFieldShouldReturn(UITextField textField) {
        if (pTextDelegate != null)
            pTextDelegate.textInputShouldReturn(this);

        makeKeyboardGoAway();
        // Clearing focus fires the focus listener, so textFieldDidEndEditing runs after
        // pTextDelegate has been told about the return.
        textField.clearFocus();

        return true;
    }

    void textFieldDidBeginEditing(UITextField textField) {
        vTextBack.setBorderInfoType(ColorTypeBlueText.getmValue());
        lblPlaceholder.setLabelType(ColorTypeBlueText.getmValue());

        if (pTextDelegate != null)
            pTextDelegate.textInputDidBeginEditing(this);
    }

    void textFieldDidEndEditing(UITextField textField) {
        vTextBack.setBorderInfoType(ColorTypeSubText.getmValue());
        lblPlaceholder.setLabelType(ColorTypeSubText.getmValue());

        if (pTextDelegate != null)
            pTextDelegate.textInputDidEndEditing(this);
    }

    void textFieldDidChange(View textField) {
        if (textField != null && pTextDelegate != null)
            pTextDelegate.textInputDidChange(this);
    }

    public String text() {
        return this.txtInput.getText() == null ? "" : this.txtInput.getText().toString();
    }

    public void setText(String newText) {
        this.txtInput.setText(newText);
    }

    public String trimmedText() {
        return text().trim();
    }

    @Override
    public boolean isFocused() {
        // Reports the focus of the inner text field, which is where the focus listener is
        // attached, not the focus of this container.
        return this.txtInput.isFocused();
    }

    public void focusInput() {
        this.txtInput.becomeFirstResponder();
    }
}
