/*
 * Wraps a text box, placeholder label and cancel button into a search field that reports searches
 * to a pTextFieldDelegate_Search and editing start and end to a pTextFieldDelegate. The
 * constructor reads the placeholder key and the transparency and border flags from XML attributes,
 * then calls setupView, which inflates the layout and makes this object the text box delegate.
 * Each text change restarts a repeating Timer whose ticks call checkSearch on the timer thread.
 * After three counted ticks the search or cancel callback runs on the main thread and the timer is
 * stopped. The timer and timerCount are shared between threads, and access to them synchronizes on
 * this instance.
 */
package CustomComponents.SearchText;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icTextBox;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pDoInMainDelegate;
import Delegates.pTextFieldDelegate;
import Delegates.pTextFieldDelegate_Search;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITextField;

import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import app.mobile.android.icrypex.R;

import java.util.Timer;
import java.util.TimerTask;

public class icSearchText extends icView implements UITextFieldDelegate {

    public icSearchText(Context context, AttributeSet attrs){
        super(context, attrs);

        // obtainStyledAttributes must be paired with recycle, which the finally block does even if
        // setupView throws.
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.customComponentAttrs,0,0);

        try {
            PlaceHolderLangKey = tArray.getString(R.styleable.customComponentAttrs_PlaceHolderLangKey);
            backGroundIsTransparent = tArray.getBoolean(R.styleable.customComponentAttrs_BackGroundIsTransparent, false);
            borderIsHidden = tArray.getBoolean(R.styleable.customComponentAttrs_BorderIsHidden, false);

            isPropertiesSet = true;
            this.setupView();
        }finally {
            tArray.recycle();
        }
    }

    icTextBox txt;
    icMiddleLabel lblPlaceholder;
    icButton btnCancel;
    icView viBack;

    /**
     * Current debounce timer; it is replaced on every text change and set to null once a search
     * has fired, so a tick from an older timer can tell it is stale.
     */
    Timer timer;
    /**
     * Counted ticks since the last text change; checkSearch fires only when this reaches exactly
     * 3.
     */
    int timerCount;
    boolean filtered;

    boolean isPropertiesSet = true;

    public String PlaceHolderLangKey;
    public boolean backGroundIsTransparent;
    public boolean borderIsHidden;

    public pTextFieldDelegate pTextDelegate;
    public pTextFieldDelegate_Search pTextFieldDelegate_search;

    @Override
    public void setupView(){
        if(isPropertiesSet){
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.icsearchtext, this);

            lblPlaceholder = findViewById(R.id.lblPlaceHold);

            txt = findViewById(R.id.txt);
            txt.delegate = this;
            txt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            btnCancel = findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                btnCancel_Clicked();
            });

            viBack = findViewById(R.id.viBack);

            // Cancel starts hidden because the box starts empty; textInputDidChange shows it once
            // text appears.
            btnCancel.setHidden(true);

            viBack.setCornerRadius(5);
            viBack.setBorderWidth(2);
            viBack.setBorderColor(UIColor.appLineColor());
            viBack.setBackColor(UIColor.appTextboxBackColor());

            // These setters change the view only when their flag is true, so the default border
            // and back colour above must be applied first.
            setBorderIsHidden(borderIsHidden);
            setBackGroundIsTransparent(backGroundIsTransparent);

            setPlaceHolderLangKey(PlaceHolderLangKey);

            super.setupView();
        }
    }

    //region --- Events ---

    void btnCancel_Clicked(){
        // The delegate receives the text before it is cleared.
        if(pTextFieldDelegate_search != null) pTextFieldDelegate_search.searchBarCanceled(txt.text(), this);

        txt.setText("");
        lblPlaceholder.setHidden(false);
        btnCancel.setHidden(true);
        this.endEditing(true);
    }

    //endregion

    //region --- Properties ---

    public void setBorderIsHidden(boolean borderIsHidden) {
        // Only true changes the view; false leaves the current border width as it is.
        this.borderIsHidden = borderIsHidden;
        if(borderIsHidden) viBack.setBorderWidth(0);
    }

    public void setBackGroundIsTransparent(boolean backGroundIsTransparent) {
        this.backGroundIsTransparent = backGroundIsTransparent;
        if(backGroundIsTransparent) viBack.setBackColor(UIColor.appTransparent());
    }

    public void setPlaceHolderLangKey(String placeHolderLangKey) {
        this.PlaceHolderLangKey = placeHolderLangKey;
        lblPlaceholder.setLangKey(placeHolderLangKey);
    }

    public void focus() {
        txt.becomeFirstResponder();
    }

    //endregion

    //region --- EVENTS ---

    @Override
    public boolean textFieldShouldReturn(UITextField textView) {
        // The return key triggers an immediate search, independent of the debounce timer.
        if(pTextFieldDelegate_search != null) pTextFieldDelegate_search.searchBarSearched(txt.text(), this);
        return true;
    }

    @Override
    public void textFieldDidBeginEditing(UITextField textView) {
        this.lblPlaceholder.setHidden(true);
        if(pTextDelegate != null) pTextDelegate.textInputDidBeginEditing(this);
    }

    @Override
    public void textFieldDidEndEditing(UITextField textView) {
        synchronized (this) {
            // Stopping the timer here keeps a pending debounced search from firing after editing
            // ends.
            if(timer != null) M.UA_invalidateTimer(timer);

            timerCount = 0;
        }

        if(Utility.StringIsNullOrEmpty(txt.text())) {
            lblPlaceholder.setHidden(false);
        }

        if(pTextDelegate != null) pTextDelegate.textInputDidEndEditing(this);
    }

    @Override
    public void textInputBeforeChange(UITextField textView) {

    }

    @Override
    public void textInputDidChange(UITextField textView) {
        synchronized (this) {
            // Each keystroke discards the running timer and starts a new one, so the search fires
            // only once typing pauses.
            if(timer != null) M.UA_invalidateTimer(timer);

            timerCount = 0;

            final Timer newTimer = new Timer();
            timer = newTimer;
            // Delay 0 and period 100 ms give ticks at 0, 100 and 200 ms after the last change.
            // With two or more characters, or none, the third counted tick at about 200 ms
            // triggers the search.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (icSearchText.this) {
                        // Ticks from a replaced or cleared timer stop here. For example, if a
                        // keystroke at 150 ms replaced the timer, the old timer's next tick finds
                        // timer pointing elsewhere and does nothing.
                        if(timer != newTimer) return;
                        try{
                            checkSearch();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }, 0, 100);

            timerCount = 0;
        }

        if(txt.text().length() > 0){
            btnCancel.setHidden(false);
        }else{
            btnCancel.setHidden(true);
        }
    }

    // Runs the search on the main thread after three timer ticks, skipping one-character input
    void checkSearch(){
        if(txt.text().length() >= 2 || txt.text().length() == 0){
            timerCount++;
        }

        // Because this tests equality, ticks that arrive before the main thread cancels the timer
        // push timerCount to 4 and beyond without firing again.
        if(timerCount == 3){
            M.mnApplication().doInMain(new pDoInMainDelegate() {
                @Override
                public void doAction() {
                    if(pTextFieldDelegate_search != null){
                        // Empty text after a pause is reported as a cancel rather than as a search
                        // for an empty string.
                        if(txt.text().length() == 0){
                            pTextFieldDelegate_search.searchBarCanceled(txt.text(), icSearchText.this);
                        }else {
                            pTextFieldDelegate_search.searchBarSearched(txt.text(), icSearchText.this);
                        }
                    }

                    if(timer != null){
                        M.UA_invalidateTimer(timer);
                        timer = null;
                    }
                }
            });
        }
    }

    //endregion

    public String searchText(){
        return txt.text();
    }
}
