/*
 * Routes the edit field's keyboard actions, text edits and focus changes to the optional delegate
 * as return, before/did-change and begin/end-editing calls. Each listener reads delegate when its
 * event fires, so it can be assigned or cleared at any time after construction, and every call is
 * skipped while it is null. On focus changes the field also updates focusedTextBox on the shared
 * application object, and gaining focus triggers haptic feedback there.
 */
package Objects.CoreObjects;

import Delegates.UITextFieldDelegate;

import SupportingFiles.AppDelegate;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

public class UITextField extends androidx.appcompat.widget.AppCompatEditText {
    protected Context context;
    public UITextFieldDelegate delegate;

    public UITextField(Context context, AttributeSet attrs) {
        super(context, attrs);

        AppDelegate.setAppContextIfNull(context);
        this.context=context;

        this.setOnEditorActionListener((v, actionId, event) -> {
            // Matches the search or done IME actions, any key-down event, or any event whose key
            // is Enter; returning true consumes it, and other actions return false for default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (event!=null && event.getAction()==KeyEvent.ACTION_DOWN) ||
                    (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER )
            ) {

                // A hardware Enter sends a down and an up event, and both pass the test above; the
                // up is consumed but skipped here, so the delegate is called once per press.
                if (this.delegate!=null && (event==null || event.getAction()!=KeyEvent.ACTION_UP))
                    this.delegate.textFieldShouldReturn(this);
                return true;
            }
            return false;
        });

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // TextWatcher runs for every change to the text, including ones set in code, so
                // delegate callbacks also fire outside user typing.
                if (delegate!=null)
                    delegate.textInputBeforeChange(UITextField.this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (delegate!=null)
                    delegate.textInputDidChange(UITextField.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (delegate!=null)
                    delegate.textFieldDidBeginEditing(this);
            }
            else {
                if (delegate!=null)
                    delegate.textFieldDidEndEditing(this);
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The super call also runs the focus listener set in the constructor, so the delegate's
        // begin/end editing call happens before focusedTextBox is updated below.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused) {
            M.mnApplication().haptichTouch();
            M.mnApplication().focusedTextBox=this;
        }
        else
            M.mnApplication().focusedTextBox=null;
    }

    /**
     * Clearing focus goes through onFocusChanged(false), which clears focusedTextBox and sends
     * textFieldDidEndEditing.
     */
    public void resignFirstResponder(){
        Utility.makeKeyboardGoAway();
        clearFocus();
    }
}
