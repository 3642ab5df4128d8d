/*
 * Renders a title bar whose title text, left and right buttons, title icon, bottom line and
 * embedded search field are set from XML attributes and can later be changed through public
 * setters. The constructor reads the attributes into fields, then setupView inflates the layout,
 * wires the click listeners and replays each field through its setter, so the setters only work
 * once the child views exist. Left, right and title-icon clicks go to the title delegate. The
 * search field's begin-editing event is forwarded through the text delegate.
 */
package CustomComponents.TitleText;

import CustomComponents.SearchText.icSearchText;

import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icTitleLabel;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icView;

import Delegates.pComponentDelegate_Title;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImageView;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class icTitleTextComponent extends icView implements pTextFieldDelegate {

    /**
     * Receives the search field's begin-editing event with this component as the source view; when
     * null the event is dropped.
     */
    public pTextFieldDelegate textDelegate;

    /**
     * Notified of left, right and title-icon clicks; when null, clicks have no effect except the
     * chat screen opened by the right button.
     */
    public pComponentDelegate_Title delegate;

    public String TitleKey;
    public String DirectText;
    /**
     * Holds a TitleLeftButtonType value; the default value hides the left button and suppresses
     * its click notification.
     */
    public int LeftButtonType;
    public int RightButtonType;
    public int TitleIconType;
    public boolean BottomLineHidden;
    public boolean IsSearchTitle;
    /**
     * Becomes true only after the attributes are read, so setupView does nothing if it is invoked
     * before that point.
     */
    boolean isPropertiesSet;

    icTitleLabel lblTitle;

    icButton btnLeft;
    icButton btnRight;

    icButton btnTitle;
    UIImageView imgTitleIcon;
    RelativeLayout relIcon;
    RelativeLayout relTitle;

    icLineView viBottomLine;

    icBackgroundView viSearch;
    icSearchText searchText;

    public icTitleTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unset attributes come back as null strings, 0 ints and false booleans, and the setters
        // below treat those as "default".
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.customComponentAttrs,
                0, 0);

        try {
            TitleKey = a.getString(R.styleable.customComponentAttrs_TitleKey);
            DirectText = a.getString(R.styleable.customComponentAttrs_DirectText);
            LeftButtonType = a.getInteger(R.styleable.customComponentAttrs_LeftButtonType, 0);
            RightButtonType = a.getInteger(R.styleable.customComponentAttrs_RightButtonType, 0);
            TitleIconType = a.getInteger(R.styleable.customComponentAttrs_TitleIconType, 0);
            BottomLineHidden = a.getBoolean(R.styleable.customComponentAttrs_BottomLineHidden, false);
            IsSearchTitle = a.getBoolean(R.styleable.customComponentAttrs_IsSearchTitle, false);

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
            inflater.inflate(R.layout.ictitletextcomponent, this);

            lblTitle = findViewById(R.id.lblTitle);
            viBottomLine = findViewById(R.id.viBottomLine);

            btnLeft = findViewById(R.id.btnLeft);
            btnLeft.setOnClickListener(view -> btnLeft_Clicked());

            btnRight = findViewById(R.id.btnRight);
            btnRight.setOnClickListener(view -> btnRight_Clicked());

            imgTitleIcon = findViewById(R.id.imgTitleIcon);
            btnTitle = findViewById(R.id.btnTitle);
            btnTitle.setOnClickListener(view -> btnTitle_Clicked());

            relTitle = findViewById(R.id.relTitle);
            relIcon = findViewById(R.id.relIcon);

            viSearch = findViewById(R.id.viSearch);
            searchText = findViewById(R.id.searchText);
            searchText.pTextDelegate = this;
            searchText.setPlaceHolderLangKey("search");

            this.setBackgroundColor(UIColor.clearColor());

            // The title key is applied before the direct text because setTitleKey skips the
            // language key when DirectText, already read from the attributes, is non-empty;
            // setDirectText then writes the literal text.
            setTitleKey(TitleKey);
            setDirectText(DirectText);

            // For the menu types this setter calls changeLeftMenuType, which reads IsSearchTitle;
            // that field already holds the attribute value even though setIsSearchTitle runs
            // later.
            setLeftButtonType(LeftButtonType);
            setRightButtonType(RightButtonType);
            setTitleIconType(TitleIconType);

            setBottomLineHidden(BottomLineHidden);

            setIsSearchTitle(IsSearchTitle);

            super.setupView();
        }
    }

    void setBottomLineHidden(boolean BottomLineHidden){
        this.BottomLineHidden = BottomLineHidden;

        viBottomLine.setHidden(BottomLineHidden);
    }

    public void setLeftButtonType(int LeftButtonType){
        this.LeftButtonType = LeftButtonType;

        // The default type hides the button and collapses its height. Any other value shows the
        // button at 36 by 36 with 8 and 8 margins and picks an icon; an unrecognized value keeps
        // the previous image.
        if (LeftButtonType == Enums.TitleLeftButtonType.TitleLeftButtonTypeDefault.getmValue()){
            btnLeft.setHidden(true);

            DesignUtility.MakeElemInvisibleByHeight(btnLeft);
        }
        else{
            DesignUtility.MakeElemVisible(btnLeft, 36, 36, 8, 8);

            btnLeft.setHidden(false);

            if (LeftButtonType == Enums.TitleLeftButtonType.TitleLeftButtonTypeClose.getmValue()){
                btnLeft.setImageName("Icn_Close_Menu");
            }
            else if (LeftButtonType == Enums.TitleLeftButtonType.TitleLeftButtonTypeBack.getmValue()) {
                btnLeft.setImageName("Icn_Back");
            }
            else if (LeftButtonType == Enums.TitleLeftButtonType.TitleLeftButtonTypeMenu.getmValue()) {
                btnLeft.setImageName("Icn_Hamburger");
            }
            else if (LeftButtonType == Enums.TitleLeftButtonType.TitleLeftButtonTypeMenuNotify.getmValue()) {
                btnLeft.setImageName("Icn_Hamburger");
            }


            // Both menu types first get the plain hamburger, and changeLeftMenuType may then
            // switch it to the notification variant based on the signed-in user's state.
            if (LeftButtonType == Enums.TitleLeftButtonType.TitleLeftButtonTypeMenu.getmValue() ||
                    LeftButtonType == Enums.TitleLeftButtonType.TitleLeftButtonTypeMenuNotify.getmValue()){
                changeLeftMenuType();
            }
        }
    }

    public void setRightButtonType(int RightButtonType){
        this.RightButtonType = RightButtonType;

        // Follows the same pattern as the left button: the default type hides and collapses the
        // button, and other types show it and choose an icon per type.
        if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeDefault.getmValue()){
            btnRight.setHidden(true);

            DesignUtility.MakeElemInvisibleByHeight(btnRight);
        }
        else{
            btnRight.setHidden(false);
            DesignUtility.MakeElemVisible(btnRight, 36, 36, 8, 8);

            if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeSearch.getmValue()){
                btnRight.setImageName("Icn_Search_Menu");
            }
            else if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeFav.getmValue()) {
                btnRight.setImageName("Icn_Fav_Add_Menu");
            }
            else if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeUnFav.getmValue()) {
                btnRight.setImageName("Icn_UnFav_Add_Menu");
            }
            else if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeSettings.getmValue()) {
                btnRight.setImageName("Icn_Settings_Menu");
            }
            else if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeCandle.getmValue()) {
                btnRight.setImageName("Icn_Candle_View_Menu");
            }
            else if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeChat.getmValue()) {
                btnRight.setImageName("Icn_Chat");
            }
        }

    }

    public void setTitleKey(String TitleKey){
        this.TitleKey = TitleKey;

        // A non-empty direct text takes precedence over the language key, so with DirectText "Hi"
        // a later setTitleKey only stores the key and leaves the label unchanged.
        if (Utility.StringIsNullOrEmpty(DirectText)){
            lblTitle.setLangKey(TitleKey);
        }
    }

    public void setDirectText(String DirectText){
        this.DirectText = DirectText;

        // Null leaves the label untouched, but an empty string is still written to it.
        if (DirectText != null){
            lblTitle.setDirectText(DirectText);
        }
    }

    public void setTitleIconType(int TitleIconType){
        this.TitleIconType = TitleIconType;

        // Only the coin-list type sets an image; any other non-default type shows the icon area
        // with whatever image it already had.
        if (TitleIconType == Enums.TitleIconType.TitleIconTypeCoinList.getmValue()){
            imgTitleIcon.setImage("Icn_Coin_List");
        }


        // Non-default types show the icon container at 26 by 36 with 2 and 0 margins; the default
        // type collapses its width.
        if (this.TitleIconType != Enums.TitleIconType.TitleIconTypeDefault.getmValue()){
            DesignUtility.MakeElemVisible(relIcon, 26, 36, 2, 0);
        }
        else{
            DesignUtility.MakeElemInvisibleByWidth(relIcon);
        }
    }

    @Override
    public void clearFocus() {
        // Focus is removed from the inner search field, and the keyboard is dismissed.
        searchText.clearFocus();

        Utility.makeKeyboardGoAway();
    }

    public void setIsSearchTitle(boolean IsSearchTitle){
        this.IsSearchTitle = IsSearchTitle;

        // The search area is visible only when the flag is true.
        viSearch.setHidden(!IsSearchTitle);
    }

    @Override
    public void textInputDidBeginEditing(View textField) {
        // The event is passed on with this component, not the inner field, as the source, so the
        // receiver sees the title component.
        if (textDelegate != null){
            textDelegate.textInputDidBeginEditing(this);
        }
    }

    @Override
    public void textInputDidChange(View textField) {

    }

    @Override
    public boolean textInputShouldReturn(View textField) {
        // Returns false to the search field for every return key press.
        return false;
    }

    @Override
    public void textInputDidEndEditing(View textField) {

    }

    public void changeLeftMenuType() {

        if (M.mnUser().userInfo != null && (M.mnUser().userInfo == null || M.mnUser().userInfo.unreadednotificationcount > 0 ||
                ((M.mnUser().userInfoRetrieved) && M.mnUser().userInfo.kycid <= 1))){
            btnLeft.setImageName("Icn_Hamburger_Notfiy");
        }
        else{
            btnLeft.setImageName("Icn_Hamburger");
        }

        // For a search title, the notification icon appears only when user info exists, has been
        // retrieved and kycid is 1 or less. Otherwise, an unread count above zero also qualifies.
        // Example: with unreadednotificationcount 3 and kycid 2, a normal title shows the
        // notification icon and a search title shows the plain hamburger.
        if (this.IsSearchTitle){

            if (M.mnUser().userInfo != null && (M.mnUser().userInfo != null && ((M.mnUser().userInfoRetrieved) && M.mnUser().userInfo.kycid <= 1))){
                btnLeft.setImageName("Icn_Hamburger_Notfiy");
            }
            else{
                btnLeft.setImageName("Icn_Hamburger");
            }

        }
        else {
            if (M.mnUser().userInfo != null && (M.mnUser().userInfo.unreadednotificationcount > 0 ||
                    ((M.mnUser().userInfoRetrieved) && M.mnUser().userInfo.kycid <= 1))){
                btnLeft.setImageName("Icn_Hamburger_Notfiy");
            }
            else{
                btnLeft.setImageName("Icn_Hamburger");
            }
        }

    }

    void btnLeft_Clicked(){

        // Clicks are reported only when a non-default type is set.
        if (LeftButtonType != Enums.TitleLeftButtonType.TitleLeftButtonTypeDefault.getmValue()){
            if (delegate != null){
                delegate.titleLeftButtonClicked();
            }
        }

    }

    void btnRight_Clicked(){

        if (RightButtonType != Enums.TitleRightButtonType.TitleRightButtonTypeDefault.getmValue()){
            if (delegate != null){
                delegate.titleRightButtonClicked();
            }
        }

        // The chat type opens the messaging screen with the chat engine from the application
        // context. This happens after the delegate call, whether or not a delegate is set.
        if (RightButtonType == Enums.TitleRightButtonType.TitleRightButtonTypeChat.getmValue()){
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(AppDelegate.getAppContext());
        }

    }

    void btnTitle_Clicked(){

        // Icon clicks reach the delegate only when a title icon type is set.
        if (TitleIconType != Enums.TitleIconType.TitleIconTypeDefault.getmValue()){
            if (delegate != null){
                delegate.titleIconClicked();
            }
        }

    }

}
