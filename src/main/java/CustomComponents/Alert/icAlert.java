/*
 * Shows one shared modal alert over the app window: a coloured card with an icon, a message, an
 * optional sub-message and either OK/Cancel buttons, one action button or a generated list of
 * buttons. The convenience show methods funnel into showAlert, which stores the parameters in
 * fields, sets up the views and calls fillTheme and then show. showTimerAlert is a separate entry
 * that adds a code field, a paste button and a countdown. show and remove run chained animations
 * and share curOperationGuid, so a newer show stops the steps of an older show or remove. Each
 * button handler calls remove and passes the caller's block, which runs once the fade-out ends;
 * only the Cancel block runs before remove is called.
 */
package CustomComponents.Alert;

import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.TextBoxes.icFormTextBox;
import SyvoTo.Views.icTextboxBackView;
import SyvoTo.Views.icView;

import Delegates.UITextFieldDelegate;
import Delegates.pActionEmptyCallBack;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UITextField;
import Objects.CoreObjects.UIView;

import SupportingFiles.AppDelegate;

import Util.DateUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class icAlert extends icView implements UITextFieldDelegate {

    /**
     * The single instance that sharedInstance creates and that the click handlers and show paths
     * call show and remove on.
     */
    private static icAlert alertView;

    icView viIcon, vAlertBack;
    icImageView imgIcon;
    icMiddleLabel lblMessage, lblSubMessage;
    LinearLayout viActionButtons;
    icButton btnCancel, btnOk, btnAction, btnPaste;
    icTextboxBackView viTimerBack;
    icFormTextBox txtTimer;
    icInfoDarkLabel lblTimer;
    UIView viButtons;
    /**
     * Length of the countdown in seconds, compared against the seconds elapsed since startDate.
     */
    int timerCount;
    NSDate startDate;


    /**
     * Parameters of the latest showAlert call, kept in fields because fillTheme reads them instead
     * of taking arguments.
     */
    int _alertType;
    String _messageLangKey, _message;
    String _okLangKey, _cancelLangKey;
    String _icon, _submessageLangKey, _submessage;
    NSMutableArray<String> _buttonNames;
    String _placeholderText;
    /**
     * Chooses the fillTheme branch; set to true by showTimerAlert and to false by showAlert.
     */
    boolean isTimerAlert;

    /**
     * Receives the zero-based position in buttonNames of the generated button that was tapped.
     */
    public interface icAlertActionButtonBlock {
        public void actionButtonBlock(int index);
    }
    icAlertActionButtonBlock actionButtonBlock;

    public interface icAlertActionBlock {
        public void actionBlock();
    }
    icAlertActionBlock actionBlock;

    public interface icAlertCancelBlock {
        public void cancelBlock();
    }
    icAlertCancelBlock cancelBlock;

    /**
     * Creates the alert lazily on first use with the application context; nibName has to be set
     * before xibSetup, which inflates that layout. Because the method is synchronized, two threads
     * cannot both create an instance.
     */
    public static synchronized icAlert sharedInstance() {
        if (alertView == null) {
            alertView = new icAlert(AppDelegate.getAppContext(), null);
            alertView.nibName = R.layout.icalert;
            alertView.xibSetup();
        }
        return alertView;
    }

    boolean isPropertiesSet;
    public icAlert(Context context) {
        super(context);
    }

    public icAlert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setupView runs again so the alert is laid out for the new configuration.
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupView();
    }

    /**
     * Binds the child views and wires the click handlers. btnOk and btnAction share one handler,
     * so the single action button behaves like OK.
     */
    public View xibSetup() {
        View view = super.xibSetup();

        vAlertBack = (icView) view.findViewById(R.id.vAlertBack);
        imgIcon = (icImageView) view.findViewById(R.id.imgIcon);
        lblMessage = (icMiddleLabel) view.findViewById(R.id.lblMessage);
        viActionButtons = (LinearLayout) view.findViewById(R.id.viActionButtons);
        btnCancel = (icButton) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> btnCancel_Clicked());
        btnOk = (icButton) view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(v -> btnOk_Clicked());
        btnAction = (icButton) view.findViewById(R.id.btnAction);
        btnAction.setOnClickListener(v -> btnOk_Clicked());
        viTimerBack = (icTextboxBackView) view.findViewById(R.id.viTimerBack);
        txtTimer = (icFormTextBox) view.findViewById(R.id.txtTimer);
        lblTimer = (icInfoDarkLabel) view.findViewById(R.id.lblTimer);
        btnPaste = (icButton) view.findViewById(R.id.btnPaste);
        btnPaste.setOnClickListener(v -> btnPaste_Clicked());
        lblSubMessage = (icMiddleLabel) view.findViewById(R.id.lblSubMessage);
        viButtons = (UIView) view.findViewById(R.id.viButtons);
        viIcon = (icView) view.findViewById(R.id.viIcon);

        // The alert is attached to the key window while hidden, and remove(null) then fades it to
        // alpha 0 and detaches it. curOperationGuid is still null at that point, so its check
        // matches and the detach happens. The first show therefore starts from a transparent view.
        setHidden(true);
        Utility.addViewToKeyWindow(this);
        remove(null);
        setHidden(false);

        isPropertiesSet = true;
        setupView();

        return view;
    }
    
    /**
     * Each of the shortcuts below fills the long showAlert argument list. A key passed as
     * messageLangKey is localized; text passed as message is shown as it is. Shortcuts that pass
     * "cancel" get OK and Cancel buttons, and the rest get the single action button.
     */
    public void showErrorAlert(String message){
        showAlert(Enums.AlertType.AlertTypeError.getmValue(), message, null, "ok", null, null, null, null, null, null, null, null);
    }

    public void showAlertWithHandler(int alertType, String message, icAlertActionBlock _actionBlock){
        showAlert(alertType, message, null, "ok", null, null, null, null, null, null, _actionBlock, null);
    }

    public void showAlertWithDirectTextHandler(int alertType, String message, icAlertActionBlock _actionBlock){
        showAlert(alertType, null, message, "ok", null, null, null, null, null, null, _actionBlock, null);
    }

    public void showErrorAlertWithHandler(String message, icAlertActionBlock _actionBlock){
        showAlert(Enums.AlertType.AlertTypeError.getmValue(), message, null, "ok", null, null, null, null, null, null, _actionBlock, null);
    }

    public void showErrorAlertWithDirectTextHandler(String message, icAlertActionBlock _actionBlock){
        showAlert(Enums.AlertType.AlertTypeError.getmValue(), null, message, "ok", null, null, null, null, null, null, _actionBlock, null);
    }

    public void showErrorOnData(){
        
        showErrorAlert("errorongetdata");
    }

    public void showErrorOnOperation(){
        
        showErrorAlert("erroronoperation");
    }

    public void showErrorAlertWithDirectText(String message){
        
        showAlert(Enums.AlertType.AlertTypeError.getmValue(), null, message, "ok", null, null, null, null, null, null, null, null);
    }

    public void showSuccessAlert(String message, icAlertActionBlock _actionBlock){
        
        showAlert(Enums.AlertType.AlertTypeSuccess.getmValue(), message, null, "ok", null, null, null, null, null, null, _actionBlock, null);
    }

    public void showSuccessAlertDirectText(String message, icAlertActionBlock _actionBlock){
        
        showAlert(Enums.AlertType.AlertTypeSuccess.getmValue(), null, message, "ok", null, null, null, null, null, null, _actionBlock, null);
    }

    public void showQuestionAlert(String message, icAlertActionBlock _actionBlock){
        
        showAlert(Enums.AlertType.AlertTypeQuestion.getmValue(), message, null, "yes", "cancel", null, null, null, null, null, _actionBlock, null);
    }

    public void showQuestionAlertWithDirectText(String message, icAlertActionBlock _actionBlock){
        
        showAlert(Enums.AlertType.AlertTypeQuestion.getmValue(), null, message, "yes", "cancel", null, null, null, null, null, _actionBlock, null);
    }

    /**
     * Needs the shared instance, since it ends with alertView.show(). It does not clear
     * _buttonNames or actionButtonBlock, but it collapses viButtons to height 0, so no generated
     * buttons are visible.
     */
    public void showTimerAlert(String message, String placeholderText, int timeOut, icAlertActionBlock _actionBlock, icAlertCancelBlock _cancelBlock){
        
        isTimerAlert = true;
        this._messageLangKey = message;
        this._placeholderText = placeholderText;

        // The code field is emptied and this alert becomes its delegate, so pressing return ends
        // editing.
        txtTimer.setText("");
        txtTimer.delegate = this;
        txtTimer.setupView();

        // Margins are adjusted for the code field; the Cancel bottom margin returns to 16 in case
        // a button-list alert last raised it.
        DesignUtility.ChangeTopMargin(viActionButtons, 50);
        DesignUtility.ChangeTopMargin(lblSubMessage, 0);
        DesignUtility.ChangeBottomMargin(btnCancel, 16);
        DesignUtility.ChangeHeight(viButtons, 0);
        lblSubMessage.setDirectText(null);
        lblSubMessage.setLangKey(null);

        viTimerBack.setHidden(false);
        btnPaste.setHidden(false);
        this.cancelBlock = _cancelBlock;
        this.actionBlock = _actionBlock;
        lblMessage.setLangKey(message);
        txtTimer.setPlaceholderLangKey(placeholderText);
        btnOk.setHidden(false);
        btnCancel.setHidden(false);
        btnAction.setHidden(true);

        btnOk.setLangKey("approve");
        btnCancel.setLangKey("cancel");
        imgIcon.setImageName("Icn_Code");

        // Runs the timer branch of fillTheme, since isTimerAlert was already set above.
        fillTheme();

        // The label shows the full time at once; startTimer updates it from then on.
        lblTimer.setDirectText(DateUtility.ConvertLengthToTimeString(timeOut));
        this.timerCount = timeOut;
        startTimer();

        alertView.show();
    }

    /**
     * Hides the keyboard first so it does not cover the alert. The message comes from
     * messageLangKey if it has text, otherwise from message; an error alert with neither falls
     * back to the "erroronoperation" text.
     */
    public void showAlert(int alertType, String messageLangKey, String message, String okLangKey, String cancelLangKey, String icon, String submessageLangKey, String submessage, NSMutableArray<String> buttonNames, icAlertActionButtonBlock actionButtonBlock, icAlertActionBlock actionBlock, icAlertCancelBlock cancelBlock){
        Utility.makeKeyboardGoAway();
        isTimerAlert = false;

        this._alertType = alertType;
        this._messageLangKey = messageLangKey;
        this._message = message;
        this._okLangKey = okLangKey;
        this._cancelLangKey = cancelLangKey;
        this._icon = icon;
        this._submessageLangKey = submessageLangKey;
        this._submessage = submessage;
        this._buttonNames = buttonNames;

        // Every call clears the timer views and the sub-message, so nothing from an earlier alert
        // is left on screen.
        viTimerBack.setHidden(true);
        btnPaste.setHidden(true);
        lblSubMessage.setDirectText(null);
        lblSubMessage.setLangKey(null);

        this.cancelBlock = cancelBlock;
        this.actionBlock = actionBlock;
        this.actionButtonBlock = actionButtonBlock;

        if (!Utility.StringIsNullOrEmpty(messageLangKey)){
            lblMessage.setLangKey(messageLangKey);
        } else if (!Utility.StringIsNullOrEmpty(message)){
            lblMessage.setDirectText(message);
        } else {
            if (alertType == Enums.AlertType.AlertTypeError.getmValue()){
                lblMessage.setText(M.LocalizedKey("erroronoperation"));
            }
        }

        // The sub-message gets wrap-content height only when one is given.
        if (!Utility.StringIsNullOrEmpty(submessageLangKey)){
            lblSubMessage.setLangKey(submessageLangKey);
            DesignUtility.ChangeHeight(lblSubMessage, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (!Utility.StringIsNullOrEmpty(submessage)){
            lblSubMessage.setDirectText(submessage);
            DesignUtility.ChangeHeight(lblSubMessage, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a cancelLangKey, OK and Cancel are shown and btnAction is hidden. Without one, only
        // btnAction shows, labelled with okLangKey.
        btnOk.setHidden(Utility.StringIsNullOrEmpty(cancelLangKey));
        btnCancel.setHidden(Utility.StringIsNullOrEmpty(cancelLangKey));
        btnAction.setHidden(!Utility.StringIsNullOrEmpty(cancelLangKey));
        DesignUtility.ChangeBottomMargin(btnCancel, 16);
        DesignUtility.ChangeHeight(viButtons, 0);

        fillTheme();

        btnOk.setLangKey(okLangKey);
        btnAction.setLangKey(okLangKey);
        vAlertBack.setHidden(false);

        if (!Utility.StringIsNullOrEmpty(cancelLangKey)){
            btnCancel.setLangKey(cancelLangKey);
        }
        // A non-empty buttonNames hides all three standard buttons and fills viButtons with one
        // button per name. For 3 names the height is 3*42 + 2*10 + 20 = 166 and the Cancel bottom
        // margin is 166 - 42 + 16 = 140.
        if (buttonNames != null && buttonNames.count() > 0){
            int buttonHeight = 42;
            int buttonSpace = 10;
            int viButtonsHeight = (buttonNames.count() * buttonHeight) + ((buttonNames.count() - 1) * buttonSpace) + 20;
            DesignUtility.ChangeHeight(viButtons, viButtonsHeight);
            DesignUtility.ChangeBottomMargin(btnCancel, viButtonsHeight - buttonHeight + 16);
            btnCancel.setHidden(true);
            btnOk.setHidden(true);
            btnAction.setHidden(true);

            // Buttons from the previous alert are removed before new ones are added.
            for (View subView : viButtons.subviews()) {
                viButtons.removeView(subView);
            }

            for (String localButtonName : buttonNames) {
                int index = buttonNames.indexOfObject(localButtonName);
                // Each button sits 42 + 10 below the previous one, after a 10 top inset; index 2
                // gets 2*52 + 10 = 114.
                int btnTopMargin = index * (buttonHeight + buttonSpace) + 10;

                icLargeButton button = new icLargeButton(getContext(), null);
                button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DesignUtility.ConvertDpToInt(buttonHeight)));
                DesignUtility.ChangeTopMargin(button, btnTopMargin);

                String langKeyBottomButton = localButtonName;

                // A non-empty name is used as the label as it is, on a blue button; an empty or
                // null name becomes a cancel-styled button with the localized "cancel" text.
                if (!Utility.StringIsNullOrEmpty(langKeyBottomButton)){
                    button.setButtonType(Enums.ButtonType.ButtonTypeBlue.getmValue());
                    button.setDirectText(langKeyBottomButton);
                } else {
                    button.setButtonType(Enums.ButtonType.ButtonTypeCancel.getmValue());
                    button.setDirectText(M.LocalizedKey("cancel"));
                }
                // The tag holds the index that btnSubButton_Clicked passes to actionButtonBlock.
                button.setTag(buttonNames.indexOfObject(localButtonName));
                button.setOnClickListener(v -> btnSubButton_Clicked(v));
                viButtons.addView(button);
            }
        }

        alertView.show();
    }

    /**
     * The timer alert always uses the light-blue card with blue and cancel button colours. Other
     * alerts use the _icon field if it has text, otherwise an icon picked by _alertType. A type
     * with no icon mapping, such as AlertTypeDefault, passes the empty value through.
     */
    void fillTheme(){
        if (isTimerAlert){
            txtTimer.setupView();
            vAlertBack.setViewColorType(Enums.ColorType.ColorTypeAppAlertLightBlue.getmValue());
            btnOk.setButtonColor(UIColor.appBlueColor());
            btnCancel.setButtonColor(UIColor.appCancelButtonColor());
        } else {

            String iconName = _icon;
            if (Utility.StringIsNullOrEmpty(iconName)){
                if (_alertType == Enums.AlertType.AlertTypeSuccess.getmValue()){
                    iconName = "Icn_Alert_Success";
                } else if (_alertType == Enums.AlertType.AlertTypeError.getmValue()){
                    iconName = "Icn_Alert_Error";
                } else if (_alertType == Enums.AlertType.AlertTypeWarning.getmValue()){
                    iconName = "Icn_Alert_Warning";
                } else if (_alertType == Enums.AlertType.AlertTypeQuestion.getmValue()){
                    iconName = "Icn_Alert_Question";
                } else if (_alertType == Enums.AlertType.AlertTypeNetwork.getmValue()) {
                    iconName = "Icn_Network";
                }
            }

            imgIcon.setImageName(iconName);

            // Success is green, Error is red, Warning and Question are orange, and Default and
            // Network are blue. Network also gives the sub-message the sub-text label type.
            if (_alertType == Enums.AlertType.AlertTypeSuccess.getmValue()){
                fillColors(UIColor.appAlertLightGreen(), UIColor.appAlertDarkGreen());
                vAlertBack.setViewColorType(Enums.ColorType.ColorTypeAlertGreen.getmValue());
            } else if (_alertType == Enums.AlertType.AlertTypeError.getmValue()){
                fillColors(UIColor.appAlertLightRed(), UIColor.appAlertDarkRed());
                vAlertBack.setViewColorType(Enums.ColorType.ColorTypeAlertRed.getmValue());
            } else if (_alertType == Enums.AlertType.AlertTypeWarning.getmValue() || _alertType == Enums.AlertType.AlertTypeQuestion.getmValue()) {
                fillColors(UIColor.appAlertLightOrange(), UIColor.appAlertDarkOrange());
                vAlertBack.setViewColorType(Enums.ColorType.ColorTypeAlertOrange.getmValue());
            } else if (_alertType == Enums.AlertType.AlertTypeDefault.getmValue()) {
                fillColors(UIColor.appAlertLightBlue(), UIColor.appAlertDarkBlue());
                vAlertBack.setViewColorType(Enums.ColorType.ColorTypeAppAlertLightBlue.getmValue());
            } else if (_alertType == Enums.AlertType.AlertTypeNetwork.getmValue()){
                fillColors(UIColor.appAlertLightBlue(), UIColor.appAlertDarkBlue());
                vAlertBack.setViewColorType(Enums.ColorType.ColorTypeAppAlertLightBlue.getmValue());
                lblSubMessage.setLabelType(Enums.ColorType.ColorTypeSubText.getmValue());
            }
        }

    }

    /**
     * A new value is set by each show. Every queued animation step compares it with the value it
     * captured and stops if a later show or remove has started.
     */
    String curOperationGuid;
    public void show(){
        curOperationGuid = Utility.GenerateUuidString();
        String operationGuid = curOperationGuid;

        // The alert is detached and attached again so it sits above anything added to the window
        // since it was last shown.
        Utility.removeViewFromKeyWindow(this);
        Utility.addViewToKeyWindow(this);

        // These heights are read now; the card height is read inside the delayed block so the
        // latest content is measured.
        int viHeight = getHeight();
        int viIconheightAsHalf = viIcon.getHeight() / 2;

        postDelayed(() -> {
            alertView.invalidate();
            int alertHeight = vAlertBack.getHeight();
            // The card's centred top. For a window of 800 and a card of 300 this is 250, and the
            // icon sits half its height above the card.
            int alertTopViewStart = (viHeight - alertHeight) / 2;

            // The card and icon jump straight above the screen, so the drop that follows starts
            // out of view.
            vAlertBack.animate().setDuration(0L).y(DesignUtility.ConvertDpToInt(alertHeight * -1));
            viIcon.animate().setDuration(0L).y(DesignUtility.ConvertDpToInt(alertHeight * -1) - viIconheightAsHalf);

            // The card fades in over 0.15 s. It then drops 40 dp past the centre, rises to 20 dp
            // above it, falls back to 10 dp below it and settles on it. Each step starts in the
            // completion of the one before.
            UIView.animateWithDuration(0.15, 0.0, () -> {
                if (!operationGuid.equals(curOperationGuid)) {
                    return null;
                }

                setAlpha(1f);

                return null;
            }, () -> {

                UIView.animateWithDuration(0.3, 0.0, () -> {
                    if (!operationGuid.equals(curOperationGuid)) {
                        return null;
                    }

                    vAlertBack.animate().setDuration(300L).y(DesignUtility.ConvertDpToInt(40) + alertTopViewStart);
                    viIcon.animate().setDuration(300L).y(DesignUtility.ConvertDpToInt(40) + alertTopViewStart - viIconheightAsHalf);

                    return null;
                }, () -> {

                    UIView.animateWithDuration(0.15, 0.0, () -> {
                        if (!operationGuid.equals(curOperationGuid)) {
                            return null;
                        }

                        vAlertBack.animate().setDuration(150L).y(DesignUtility.ConvertDpToInt(-20) + alertTopViewStart);
                        viIcon.animate().setDuration(150L).y(DesignUtility.ConvertDpToInt(-20) + alertTopViewStart - viIconheightAsHalf);

                        return null;
                    }, () -> {
                        UIView.animateWithDuration(0.15, 0.0, () -> {
                            if (!operationGuid.equals(curOperationGuid)) {
                                return null;
                            }

                            vAlertBack.animate().setDuration(150L).y(DesignUtility.ConvertDpToInt(10) + alertTopViewStart);
                            viIcon.animate().setDuration(150L).y(DesignUtility.ConvertDpToInt(10) + alertTopViewStart - viIconheightAsHalf);

                            return null;
                        }, () -> {

                            UIView.animateWithDuration(0.1, 0.0, () -> {
                                if (!operationGuid.equals(curOperationGuid)) {
                                    return null;
                                }

                                vAlertBack.animate().setDuration(100L).y(DesignUtility.ConvertDpToInt(0) + alertTopViewStart);
                                viIcon.animate().setDuration(100L).y(DesignUtility.ConvertDpToInt(0) + alertTopViewStart - viIconheightAsHalf);

                                return null;
                            }, () -> {
                            });

                        });
                    });
                });

            });

        },1);

    }

    /**
     * Captures the current operation id; it is compared by reference with curOperationGuid to see
     * whether show has run since.
     */
    public void remove(pActionEmptyCallBack action){
        // The fade runs first. Only after it finishes does the alert slide off-screen and detach,
        // unless the callback has shown the next alert meanwhile.
        String operationGuid = curOperationGuid;
        UIView.animateWithDuration(0.3, 0.0, () -> {
            setAlpha(0f);
            return null;
        }, () -> {
            // The heights are read after the fade so the slide-up uses the current size.
            int alertHeight = vAlertBack.getHeight();
            int viIconheightAsHalf = viIcon.getHeight() / 2;

            UIView.animateWithDuration(0.15, 0.0, () -> {
                // A show() since this remove() keeps the alert where it put it.
                if (operationGuid != curOperationGuid)
                    return null;

                vAlertBack.animate().setDuration(0L).y(DesignUtility.ConvertDpToInt(alertHeight * -1));
                viIcon.animate().setDuration(0L).y(DesignUtility.ConvertDpToInt(alertHeight * -1) - viIconheightAsHalf);

                return null;
            }, () -> {
                if (operationGuid == curOperationGuid)
                    Utility.removeViewFromKeyWindow(this);
            });

            // The callback starts as soon as the fade completes, along with the 0.15 s slide and
            // not after it.
            if (action != null) {
                action.onAction();
            }
        });

    }

    /**
     * darkColor is applied to all three standard buttons.
     */
    void fillColors(int lightColor, int darkColor){
        btnOk.setButtonColor(darkColor);
        btnCancel.setButtonColor(darkColor);
        btnAction.setButtonColor(darkColor);
    }

    /**
     * Records when the countdown starts; timerTick measures elapsed whole seconds from this date.
     */
    void startTimer(){
        startDate = NSDate.date();
        timerTick();
    }

    /**
     * While the elapsed seconds are between 0 and timerCount, it schedules an update 0.9 s later
     * that shows timerCount minus the time measured now, then ticks again. With timeOut 60, a tick
     * at 5 s shows 55 after the delay. Once the elapsed time passes 60, it shows 0 and stops
     * scheduling.
     */
    void timerTick() {
        int time = DateUtility.GetSecondsBetweenTwoDates(startDate, NSDate.date());

        if (time >= 0 && time <= timerCount) {
            // A delay under one second keeps ticks less than a second apart, so no second of the
            // countdown is skipped.
            double technicalDelay = 0.9;
            M.mnApplication().doAfter(technicalDelay, () -> {
                lblTimer.setDirectText(DateUtility.ConvertLengthToTimeString(timerCount - time));
                timerTick();
            });
        } else {
            lblTimer.setDirectText(DateUtility.ConvertLengthToTimeString(0));
        }
    }

    /**
     * Gives the text typed or pasted into the code field, with whitespace trimmed from both ends.
     */
    public String timerCode(){
        return txtTimer.text().trim();
    }

    /**
     * The cancel block runs right away, before the fade starts. The empty callback means nothing
     * extra runs after removal.
     */
    void btnCancel_Clicked(){
        if (cancelBlock != null) {
            cancelBlock.cancelBlock();
        }

        alertView.remove(() -> {
            
        });
    }

    /**
     * The OK block runs only after the fade-out ends, and it reads actionBlock at that moment.
     */
    void btnOk_Clicked() {
        alertView.remove(() -> {
            if (actionBlock != null) {
                actionBlock.actionBlock();
            }
        });
    }

    /**
     * Replaces the whole code field with the CopiedText value from M.copiedManager().
     */
    void btnPaste_Clicked() {
        txtTimer.setText(M.copiedManager().CopiedText);
    }

    /**
     * The index is read from the tapped button's tag once the fade ends, then passed to
     * actionButtonBlock if one was given.
     */
    void btnSubButton_Clicked(View optionView) {
        alertView.remove(() -> {

            int buttonIndex = (Integer)optionView.getTag();


            if (actionButtonBlock != null) {
                actionButtonBlock.actionButtonBlock(buttonIndex);
            }
        });
    }

    /**
     * Pressing return in the code field ends its editing, and true is returned to the delegate
     * caller.
     */
    @Override
    public boolean textFieldShouldReturn(UITextField textField) {
        txtTimer.endEditing(true);
        return true;
    }

    @Override
    public void textFieldDidBeginEditing(UITextField textField) {

    }

    @Override
    public void textFieldDidEndEditing(UITextField textField) {

    }

    @Override
    public void textInputBeforeChange(UITextField textField) {

    }

    @Override
    public void textInputDidChange(UITextField textField) {

    }
}
