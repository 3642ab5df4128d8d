/*
 * Implements a labeled drop-down control that shows one selected item from a list, opens a shared
 * picker to change it, and can show an extra action button beside it. The constructor reads XML
 * attributes into fields, and setupView applies them once the layout is inflated; after that, each
 * setter keeps its field and the child views in step. When EmptyTextKey is set, the list starts
 * with a localized placeholder string, so index 0 means no choice and SelectedText/SelectedValue
 * return an empty string for it. Items are plain strings or coBaseObject instances read with
 * valueForKey. Picker callbacks change the selection and are passed on to pickerDelegate, while
 * button taps go to delegate.
 */
package CustomComponents.ComboWithAction;

import CustomComponents.PickerView.icPickerView;

import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Component;
import Delegates.pComponentDelegate_Picker;

import Objects.Account.ioCryptoWhitelistAddress;
import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIActivityIndicatorView;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.coBaseObject;
import Objects.SettingsObjects.ioCurrency;

import Util.DesignUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.mobile.android.icrypex.R;

import java.util.ArrayList;

/**
 * Acts as the picker's delegate itself, so the shared icPickerView reports selections straight
 * back to this control.
 */
public class icComboWithAction extends icView implements pComponentDelegate_Picker {
    icMiddleLabel lblInfo;
    UIButton btnOpen;
    icTextboxBackView vTextBack;
    icMiddleLabel lblText;
    UIImageView imgIcon;
    icImageView imgDown;
    UIActivityIndicatorView loading;
    
    /**
     * Fields from here to IsLightTitle mirror the XML attributes of the same names; the setters
     * below overwrite them and redraw the affected child views.
     */
    String InfoLangKey;
    String InfoDirectText;
    String EmptyTextKey;
    String DisplayValueKey;
    String LongDisplayValueKey;
    String DataValueKey;
    String ImageValueKey;
    boolean HasAction;
    boolean IsLoading;
    boolean IsDisabled;
    boolean IsBorderHidden;
    String SelectedText;
    String SelectedValue;
    boolean IsLightTitle;
    
    /**
     * Set only after the attributes are read, so any call to setupView before then does nothing;
     * the constructor then calls setupView itself.
     */
    boolean isPropertiesSet;
    
    /**
     * delegate receives taps on either button, while pickerDelegate receives selection changes
     * after this control has already updated its label.
     */
    public pComponentDelegate_Component delegate;
    public pComponentDelegate_Picker pickerDelegate;
    
    UIButton btnAction;
    
    public icComboWithAction(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes not present in the XML come back as null strings or false booleans, and every
        // setter below accepts those values.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.customComponentAttrs, 0, 0);

        try {
            this.InfoLangKey = typedArray.getString(R.styleable.customComponentAttrs_InfoLangKey);
            this.InfoDirectText = typedArray.getString(R.styleable.customComponentAttrs_InfoDirectText);
            this.EmptyTextKey = typedArray.getString(R.styleable.customComponentAttrs_EmptyTextKey);
            this.DisplayValueKey = typedArray.getString(R.styleable.customComponentAttrs_DisplayValueKey);
            this.LongDisplayValueKey = typedArray.getString(R.styleable.customComponentAttrs_LongDisplayValueKey);
            this.DataValueKey = typedArray.getString(R.styleable.customComponentAttrs_DataValueKey);
            this.ImageValueKey = typedArray.getString(R.styleable.customComponentAttrs_ImageValueKey);
            this.HasAction = typedArray.getBoolean(R.styleable.customComponentAttrs_HasAction, false);
            this.IsLoading = typedArray.getBoolean(R.styleable.customComponentAttrs_IsLoading, false);
            this.IsDisabled = typedArray.getBoolean(R.styleable.customComponentAttrs_IsDisabled, false);
            this.IsBorderHidden = typedArray.getBoolean(R.styleable.customComponentAttrs_IsBorderHidden, false);
            this.SelectedText = typedArray.getString(R.styleable.customComponentAttrs_SelectedText);
            this.SelectedValue = typedArray.getString(R.styleable.customComponentAttrs_SelectedValue);
            this.IsLightTitle = typedArray.getBoolean(R.styleable.customComponentAttrs_IsLightTitle, false);
            
            isPropertiesSet = true;
            setupView();
        } finally {
            // Recycling in finally releases the TypedArray even when setupView throws.
            typedArray.recycle();
        }
    }
 
    @Override
    public void setupView() {
        if(isPropertiesSet) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.iccombowithaction, this);

            lblInfo = (icMiddleLabel) findViewById(R.id.lblInfo);
            btnAction = (UIButton) findViewById(R.id.btnAction);
            btnAction.setOnClickListener((View v) -> {
                btnAction_Clicked();
            });
            btnOpen = (UIButton) findViewById(R.id.btnOpen);
            btnOpen.setOnClickListener((View v) -> {
                btnOpen_Clicked();
            });
            vTextBack = (icTextboxBackView) findViewById(R.id.vTextBack);
            lblText = (icMiddleLabel) findViewById(R.id.lblText);
            imgIcon = (UIImageView) findViewById(com.valrevia.enverify.R.id.imgIcon);
            imgDown = (icImageView) findViewById(R.id.imgDown);
            loading = (UIActivityIndicatorView) findViewById(R.id.loading);

            // The setters run only after every child view is looked up, because each one writes to
            // those views; setIsLoading runs before setIsDisabled, and setIsDisabled(false) calls
            // setIsLoading again.
            setInfoLangKey(InfoLangKey);
            setInfoDirectText(InfoDirectText);
            setHasAction(HasAction);
            setEmptyTextKey(EmptyTextKey);
            setImageValueKey(ImageValueKey);
            setIsLoading(IsLoading);
            setIsDisabled(IsDisabled);
            setIsBorderHidden(IsBorderHidden);
            setIsLightTitle(IsLightTitle);
            
            super.setupView();
        }
    }
    
    /**
     * Label text follows a precedence: loading wins over disabled, and disabled wins over the
     * current selection. The spinner and the down arrow are never shown together.
     */
    public void setIsLoading(boolean _isOn) {
        this.IsLoading = _isOn;
        
        loading.setHidden(!IsLoading);
        imgDown.setHidden(IsLoading);
        
        if(IsLoading) {
            lblText.setDirectText(M.LocalizedKey("loading"));
            lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        }
        else if(this.IsDisabled) {
            lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            lblText.setDirectText("-");
        }
        else {
            lblText.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
            // Redraws the stored selection; at construction items is still null, so this only
            // collapses the icon.
            setSelectedIndex(selIndex);
        }
    }
    
    /**
     * Disabling shows "-" in the sub-text color, and re-enabling runs setIsLoading to restore
     * either the loading text or the selection. Only btnOpen is blocked; btnAction stays tappable.
     */
    public void setIsDisabled(boolean _isOn) {
        this.IsDisabled = _isOn;
        
        if(IsDisabled) {
            lblText.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            lblText.setDirectText("-");
        }
        else {
            setIsLoading(IsLoading);
        }
        
        btnOpen.userInteractionEnabled(!this.IsDisabled);
    }
    
    /**
     * Hiding the border makes it transparent and zero wide; showing it uses width 1 in the
     * sub-text color.
     */
    public void setIsBorderHidden(boolean _isOn) {
        this.IsBorderHidden = _isOn;
        
        if(IsBorderHidden) {
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeTransparent.getmValue());
            vTextBack.setBorderWidth(0);
        }
        else {
            vTextBack.setBorderWidth(1);
            vTextBack.setBorderInfoType(Enums.ColorType.ColorTypeSubText.getmValue());
        }
    }
    
    public void setIsLightTitle(boolean _isOn) {
        this.IsLightTitle = _isOn;
        
        if(_isOn) {
            lblInfo.setLabelType(Enums.ColorType.ColorTypeWhite.getmValue());
        }
        else {
            lblInfo.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
        }
    }
    
    public void setInfoLangKey(String _key) {
        this.InfoLangKey = _key;
        this.lblInfo.setLangKey(_key);
    }
    
    public void setInfoDirectText(String text) {
        this.InfoDirectText = text;
        this.lblInfo.setDirectText(text);
    }
    
    public void setEmptyTextKey(String _key) {
        this.EmptyTextKey = _key;
    }
    
    /**
     * The action button is collapsed to zero width and margin rather than hidden, so the text box
     * stretches into its space.
     */
    public void setHasAction(boolean _isOn) {
        this.HasAction = _isOn;

        if(this.HasAction) {
            DesignUtility.ChangeWidth(btnAction, 42);
            DesignUtility.ChangeLeftMargin(btnAction, 2);
        }
        else {
            DesignUtility.ChangeWidth(btnAction, 0);
            DesignUtility.ChangeLeftMargin(btnAction, 0);
        }
    }

    /**
     * Only sizes the icon slot; the image itself is loaded in setSelectedIndex.
     */
    public void setImageValueKey(String _key) {
        this.ImageValueKey = _key;
        
        // The slot collapses when the key is empty, there are no items, the index is at or past
        // the end (count 3, index 3), the selected item is a string such as the placeholder, or
        // its image value is empty. Short-circuiting means the coBaseObject cast runs only after
        // those checks pass.
        if (Utility.StringIsNullOrEmpty(ImageValueKey) || items == null || ItemList().count() <= SelectedIndex() || ItemList().objectAtIndex(SelectedIndex()) instanceof String
                || ItemList().count() > SelectedIndex() && Utility.StringIsNullOrEmpty((String)((coBaseObject)ItemList().objectAtIndex(selIndex)).valueForKey(ImageValueKey))) {
            DesignUtility.ChangeRightMargin(imgIcon, 0);
            DesignUtility.ChangeWidth(imgIcon, 0);
        }
        else {
            DesignUtility.ChangeRightMargin(imgIcon, 2);
            DesignUtility.ChangeWidth(imgIcon, 26);
        }
    }
    
    /**
     * Null until setItemList is called; every call replaces the list.
     */
    NSMutableArray items;
    /**
     * Example: with EmptyTextKey set and three objects passed in, the list has four entries, index
     * 0 is the placeholder, and the label shows it. With no placeholder and an empty input, the
     * list stays empty and the label is left as it was.
     */
    public <T> void setItemList(NSMutableArray<T> _items) {
        items = new NSMutableArray<>();
        if(!Utility.StringIsNullOrEmpty(EmptyTextKey)) {
            items.addObject(M.LocalizedKey(EmptyTextKey));
        }
        items.addObjectsFromArray(_items);
        
        if(ItemList().count() > 0) {
            setSelectedIndex(0);
        }
    }
    
    /**
     * Same as the NSMutableArray overload, but takes an ArrayList.
     */
    public <T> void setItemList(ArrayList<T> _items) {
        items = new NSMutableArray<>();
        if(!Utility.StringIsNullOrEmpty(EmptyTextKey)) {
            items.addObject(M.LocalizedKey(EmptyTextKey));
        }
        items.addObjectsFromArray(_items);
        
        if(ItemList().size() > 0) {
            setSelectedIndex(0);
        }
    }
    
    /**
     * Defaults to 0 and is stored even when it is out of range for the list.
     */
    int selIndex;
    public void setSelectedIndex(int _index) {
        // Collapses the icon first, so it reappears only when an object is selected while
        // ImageValueKey is set.
        DesignUtility.ChangeRightMargin(imgIcon, 0);
        DesignUtility.ChangeWidth(imgIcon, 0);

        selIndex = _index;
        
        // For an index at or past the end of the list, only selIndex changes and the label keeps
        // its old text.
        if(items != null &&  SelectedIndex() < ItemList().count()) {

            if (ItemList().objectAtIndex(SelectedIndex()) instanceof String) {
                lblText.setDirectText((String) ItemList().objectAtIndex(selIndex));
            }
            else {
                String item = (String) ((coBaseObject) ItemList().objectAtIndex(selIndex)).valueForKey(DisplayValueKey);
                lblText.setDirectText(item);
                if (!Utility.StringIsNullOrEmpty(ImageValueKey)) {
                    // A whitelist address has no icon of its own, so its currency is looked up by
                    // symbol; if no currency matches, no image is loaded, but the slot still
                    // widens below.
                    if (ItemList().objectAtIndex(selIndex) instanceof ioCryptoWhitelistAddress) {
                        ioCryptoWhitelistAddress address = (ioCryptoWhitelistAddress) ItemList().objectAtIndex(selIndex);
                        ioCurrency currency = M.mnSettings().getCurrencyBySymbol(address.symbol);
                        if (currency != null)
                            FileUtility.SetImageFromUrl(currency.icon_path, imgIcon, true, null);
                    }
                    else if (ItemList().objectAtIndex(selIndex) instanceof ioCurrency) {
                        ioCurrency currency = (ioCurrency) ItemList().objectAtIndex(selIndex);
                        FileUtility.SetImageFromUrl(currency.icon_path, imgIcon, true, null);
                    }

                    // Widens the slot for any selected object once ImageValueKey is set, whatever
                    // its type.
                    DesignUtility.ChangeRightMargin(imgIcon, 2);
                    DesignUtility.ChangeWidth(imgIcon, 26);
                }
            }
        }
    }
    
    public int SelectedIndex() {
        return this.selIndex;
    }
    
    public NSMutableArray ItemList() {
        return items;
    }
    
    /**
     * Builds the labels the picker shows, one per item in the same order, so a picker index maps
     * straight back to a list index. Strings, including the placeholder, pass through unchanged.
     * For objects, the LongDisplayValueKey value is preferred over the DisplayValueKey value, and
     * with neither key set the object itself is passed.
     */
    public NSArray ItemListForPicker() {
        NSArray pickers = new NSArray<>();
        for (Object item:ItemList()) {
            if(item instanceof String) {
                pickers.addObject(item);
            }
            else if(!Utility.StringIsNullOrEmpty(LongDisplayValueKey)) {
                pickers.addObject(((coBaseObject)item).valueForKey(LongDisplayValueKey));
            }
            else if(!Utility.StringIsNullOrEmpty(DisplayValueKey)) {
                pickers.addObject(((coBaseObject)item).valueForKey(DisplayValueKey));
            }
            else {
                pickers.addObject(item);
            }
        }
        
        return pickers;
    }
    
    /**
     * Index 0 gives "" when a placeholder exists; otherwise it gives the first item's display
     * value. Example: no placeholder, items [A, B], index 1 gives B's DisplayValueKey value. A
     * negative index, an index past the end or a null list gives "". Without DisplayValueKey, the
     * item itself is cast to String.
     */
    public String SelectedText() {
        int selIndex = SelectedIndex();
        
        if (selIndex == 0) {
            if (!Utility.StringIsNullOrEmpty(EmptyTextKey)) {
                return "";
            }
            else if(selIndex < 0 || ItemList() == null || ItemList().count() <= selIndex) {
                return "";
            }
            else if(!Utility.StringIsNullOrEmpty(DisplayValueKey)) {
                return (String) ((coBaseObject) ItemList().objectAtIndex(selIndex)).valueForKey(DisplayValueKey);
            }
            else {
                return (String) ItemList().objectAtIndex(selIndex);
            }
        }
        else {
            if(ItemList() == null || selIndex <= 0 || selIndex >= ItemList().count()) {
                return "";
            }
            else if(!Utility.StringIsNullOrEmpty(DisplayValueKey)) {
                return (String) ((coBaseObject) ItemList().objectAtIndex(selIndex)).valueForKey(DisplayValueKey);
            }
            else {
                return (String) ItemList().objectAtIndex(selIndex);
            }
        }
    }
    
    /**
     * Searches only coBaseObject items by their DisplayValueKey value, but strings still advance
     * the counter so the index matches the list. If nothing matches, the selection is left
     * unchanged, while null selects index 0.
     */
    public void setSelectedText(String selText) {
        if(selText != null) {
            int index = 0;
            for (Object item : ItemList()) {
                if (item instanceof coBaseObject) {
                    String displayValue = (String) ((coBaseObject) item).valueForKey(DisplayValueKey);
                    if (selText != null && displayValue.equals(selText)) {
                        setSelectedIndex(index);
                        return;
                    }
                }
                index++;
            }
        }
        else {
            setSelectedIndex(0);
        }
    }
    
    /**
     * Works like setSelectedText, but matches the DataValueKey value instead.
     */
    public void setSelectedValue(String value) {
        if(value == null) {
            setSelectedIndex(0);
        }
        else {
            int index = 0;
            for (Object item2 : ItemList()) {
                if (item2 instanceof coBaseObject) {
                    String value2 = (String) ((coBaseObject) item2).valueForKey(DataValueKey);
                    if (value != null && value2.equals(value)) {
                        setSelectedIndex(index);
                        return;
                    }
                }
                index++;
            }
        }
    }
    
    /**
     * Mirrors SelectedText, reading DataValueKey instead of DisplayValueKey.
     */
    public String SelectedValue() {
        if (SelectedIndex() == 0) {
            if (!Utility.StringIsNullOrEmpty(EmptyTextKey)) {
                return "";
            }
            else if(ItemList() == null || ItemList().count() <= SelectedIndex()) {
                return "";
            }
            else if(!Utility.StringIsNullOrEmpty(DataValueKey)) {
                return (String) ((coBaseObject) ItemList().objectAtIndex(SelectedIndex())).valueForKey(DataValueKey);
            }
            else {
                return (String) ItemList().objectAtIndex(SelectedIndex());
            }
        }
        else {
            if(SelectedIndex() <= 0 || SelectedIndex() >= ItemList().count()) {
                return "";
            }
            else if(!Utility.StringIsNullOrEmpty(DataValueKey)) {
                return (String) ((coBaseObject) ItemList().objectAtIndex(SelectedIndex())).valueForKey(DataValueKey);
            }
            else {
                return (String) ItemList().objectAtIndex(SelectedIndex());
            }
        }
    }
    
    /**
     * Haptic feedback plays even when no delegate is set.
     */
    void btnAction_Clicked() {
        M.HaptichTouch();
        if(this.delegate != null) {
            delegate.componentActionClicked(this);
        }
    }
    
    void btnOpen_Clicked() {
        M.HaptichTouch();
        // With no items, the tap only gives haptic feedback and opens nothing.
        if (ItemList() != null && ItemList().count() > 0) {
            if(this.delegate != null) {
                delegate.componentClicked(this);
            }
            
            Utility.makeKeyboardGoAway();

            // Passes this control as the picker's delegate so pickerSelected and pickerCleared
            // come back here; the last argument tells the picker whether index 0 is a placeholder.
            icPickerView.sharedInstance().showWithItems(ItemListForPicker(), SelectedIndex(), this, !Utility.StringIsNullOrEmpty(EmptyTextKey));
        }
    }
    
    @Override
    public void pickerSelected(Object view, int index) {
        // The label is updated before the delegate is notified, and the delegate is passed this
        // control rather than the picker's view argument.
        setSelectedIndex(index);
        if(pickerDelegate != null) {
            pickerDelegate.pickerSelected(this, index);
        }
    }

    /**
     * Cancelling keeps the current selection and is not passed on to pickerDelegate.
     */
    @Override
    public void pickerCanceled(Object view) {
        
    }
    
    @Override
    public void pickerCleared(Object view) {
        // Clearing goes back to index 0 (the placeholder, or the first item). On an empty list it
        // stores -1, which leaves the label text unchanged.
        if(ItemList().count() > 0) {
            setSelectedIndex(0);
        }
        else {
            setSelectedIndex(-1);
        }
        
        if(pickerDelegate != null) {
            pickerDelegate.pickerCleared(this);
        }
    }
}
