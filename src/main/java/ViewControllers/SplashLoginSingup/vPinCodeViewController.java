/*
 * Drives a four-digit PIN keypad that runs in one of four modes chosen by public flags before
 * onCreate: defining a new PIN, checking the PIN, changing it, or the default login check. The
 * login check can also be passed by a biometric-protected copy of the PIN. Digit and delete taps
 * edit currentText, and after each edit numOperations lights one radio indicator per digit,
 * toggles the OK button and may submit on its own. btnOk_Clicked then compares or stores the PIN
 * through the keychains and keeps the shared wrong-attempt count in M.mnAuth().tryCount and its
 * stored copy. It reports back through delegate before dismissing, and a third wrong entry logs
 * the user out.
 */
package ViewControllers.SplashLoginSingup;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Buttons.icNumericButton;
import SyvoTo.Buttons.icRadioButton;
import SyvoTo.Labels.icInfoDarkLabel;

import Delegates.pKeyChainActionDelegate;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIColor;
import Objects.CoreObjects.UIImage;

import Util.DesignUtility;
import Util.Enums;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class vPinCodeViewController extends coViewController {

    RelativeLayout vRadioContainer;
    icInfoDarkLabel lblInfoText;
    icLargeButton btnOk;

    icRadioButton rd1,rd2,rd3,rd4;
    ImageButton numDel;
    icNumericButton num0,num1,num2,num3,num4,num5,num6,num7,num8,num9;
    icButton btnForgotPinCode;

    /**
     * Mode flags read in onCreate, so the caller must set them before the screen is created. When
     * several are true, isDefineScreen wins over isCheckPinCode, which wins over isChangePin, both
     * in onCreate and in btnOk_Clicked.
     */
    public boolean isDefineScreen  = false;
    public boolean isChangePin     = false;
    public boolean isCheckPinCode  = false;

    /**
     * isSecondDefine turns true once a first new PIN is accepted in the define or change flow, so
     * the next OK compares against firstText; isChangePinState turns true once the old PIN has
     * been verified in the change flow.
     */
    boolean isSecondDefine         = false;
    boolean isChangePinState       = false;

    /**
     * currentText holds the digits typed so far, from 0 to 4 characters; firstText keeps the first
     * entry of a new PIN for the confirmation compare.
     */
    String currentText;
    String firstText;

    /**
     * Order matters: buttons holds num0 to num9 so a button's index is its digit, and radioButtons
     * holds rd1 to rd4 so index i shows whether digit i has been typed.
     */
    NSMutableArray<icRadioButton> radioButtons;
    NSMutableArray<icNumericButton> buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned ahead of super.onCreate so the base class's onCreate sees the PIN layout id;
        // the view lookups below come after it.
        layoutid = R.layout.activity_pincode;

        super.onCreate(savedInstanceState);

        btnOk  = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view -> btnOk_Clicked());

        btnForgotPinCode  = findViewById(R.id.btnForgotPinCode);
        btnForgotPinCode.setOnClickListener(view -> btnForgotPinCode_Clicked());

        vRadioContainer = findViewById(R.id.vRadioContainer);
        lblInfoText        = findViewById(R.id.lblInfoText);
        rd1      = findViewById(R.id.rd1);
        rd2      = findViewById(R.id.rd2);
        rd3      = findViewById(R.id.rd3);
        rd4      = findViewById(R.id.rd4);
        numDel   = findViewById(R.id.numDel);
        numDel.setImageDrawable(UIImage.imageFromBundle("Icn_Delete"));
        // Only swaps the icon and background for the pressed look; returning false leaves the
        // touch unconsumed, so the click listener set next still calls btnDel_Clicked.
        numDel.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    numDel.setImageDrawable(UIImage.imageFromBundle("Icn_DeleteLight"));
                    setNumDelHightLighted(true);
                    break;
                case MotionEvent.ACTION_UP:
                    setNumDelHightLighted(false);
                    numDel.setImageDrawable(UIImage.imageFromBundle("Icn_Delete"));
            }

            return false;
        });

        numDel.setOnClickListener(view -> btnDel_Clicked());
        // Start in the released style: outlined background and the normal icon.
        setNumDelHightLighted(false);

        num0 = findViewById(R.id.num0);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        num3 = findViewById(R.id.num3);
        num4 = findViewById(R.id.num4);
        num5 = findViewById(R.id.num5);
        num6 = findViewById(R.id.num6);
        num7 = findViewById(R.id.num7);
        num8 = findViewById(R.id.num8);
        num9 = findViewById(R.id.num9);

        buttons = new NSMutableArray<>();

        buttons.addObject(num0);
        buttons.addObject(num1);
        buttons.addObject(num2);
        buttons.addObject(num3);
        buttons.addObject(num4);
        buttons.addObject(num5);
        buttons.addObject(num6);
        buttons.addObject(num7);
        buttons.addObject(num8);
        buttons.addObject(num9);

        radioButtons = new NSMutableArray<>();
        radioButtons.addObject(rd1);
        radioButtons.addObject(rd2);
        radioButtons.addObject(rd3);
        radioButtons.addObject(rd4);

        currentText = "";

        // Every keypad button goes to one handler, which finds the digit from the button's
        // position in buttons.
        for (icNumericButton button : buttons)
        {
            button.setOnClickListener(view -> btnNumericButton_Clicked((icNumericButton) view));
        }

        // OK stays hidden until numOperations decides to show it.
        btnOk.setHidden(true);

        // Mode setup: define mode sets no left title button, hides forgot-PIN and puts OK at
        // bottom margin 26 instead of 60; check and change modes add a close button and hide
        // forgot-PIN; only login mode keeps forgot-PIN and tries biometrics.
        if (isDefineScreen)
        {
            DesignUtility.ChangeBottomMargin(btnOk,26);
            btnForgotPinCode.setHidden(true);

            titleView.setTitleKey("definepincode");
        }
        else if (isCheckPinCode)
        {
            titleView.setLeftButtonType(Enums.TitleLeftButtonType.TitleLeftButtonTypeClose.getmValue());
            DesignUtility.ChangeBottomMargin(btnOk,60);
            btnForgotPinCode.setHidden(true);

            titleView.setTitleKey("verifypincode");
        }
        else if (isChangePin)
        {
            titleView.setLeftButtonType(Enums.TitleLeftButtonType.TitleLeftButtonTypeClose.getmValue());
            DesignUtility.ChangeBottomMargin(btnOk,60);
            btnForgotPinCode.setHidden(true);

            titleView.setTitleKey("changepincodetitle");
        }
        else
        {
            DesignUtility.ChangeBottomMargin(btnOk,60);
            titleView.setTitleKey("verifypincode");

            // The biometric shortcut runs only in login mode and only while the user's
            // disabledbiometric flag is 0: it sets the biometric keychain's accessibility, checks
            // device permission, then reads the copy stored under stPinCodeWithBio.
            if (M.mnUser().disabledbiometric == 0)
            {
                M.mnAuth().keychainWithBiometric.setAccessibility((success, error) -> M.mnAuth().checkBiometricPermissions((hasBiometric, permission) ->
                {
                    if (hasBiometric)
                    {
                        M.mnUser().hasBiometric = hasBiometric;
                        M.mnAuth().keychainWithBiometric.getKey(Statics.stPinCodeWithBio, (o, k) ->
                        {
                            // An empty biometric value gives no shortcut; the PIN must then be
                            // typed.
                            if (o && Utility.StringIsNullOrEmpty(k))
                            {
                                return;
                            }

                            if (o && !Utility.StringIsNullOrEmpty(k))
                            {
                                // The biometric copy is accepted only if it equals the PIN in the
                                // plain keychain; a mismatch or a missing stored PIN leaves the
                                // keypad for typing.
                                String key = M.mnAuth().keychain.getKey(Statics.stPinCode,null);
                                String text = k;

                                if (key != null && text != null && text.equals(key))
                                {
                                    // Success clears the wrong-attempt count in memory and in
                                    // stored preferences, just as a typed correct PIN does.
                                    M.mnAuth().tryCount = 0;
                                    LocalDataUtility.overrideUserFavoriteInt(Statics.stTryCount, M.mnAuth().tryCount, null);

                                    // Dismissal runs through doInMain from within the callback
                                    // chain; the delegate is told only if one is set, with a null
                                    // value meaning success.
                                    M.mnApplication().doInMain(() ->
                                    {
                                         M.icSplash().showForStatic();
                                         if (delegate != null) {
                                             delegate.viewControllerClosedWithValue(null, vPinCodeViewController.class);
                                         }
                                         dismissViewController(false);
                                    });
                                }
                            }
                        });
                    }
                }));
            }
        }
    }

    /**
     * Closing through the title's left button (the close button in check and change modes) tells
     * the delegate the screen closed without a value, then lets the base class handle the button.
     */
    @Override
    public void titleLeftButtonClicked() {
        delegate.viewControllerClosed();
        super.titleLeftButtonClicked();
    }

    /**
     * Acts on the digits in currentText according to the mode; reached from the OK button or
     * automatically from numOperations.
     */
    void btnOk_Clicked()
    {
        if (isDefineScreen)
        {
            // Second define step: the confirmation must equal firstText exactly.
            if (isSecondDefine)
            {
                if (firstText.equals(currentText))
                {
                    M.mnApplication().doInMain(() ->
                    {
                        // Storage sequence: with biometrics present and not disabled, a
                        // biometric-protected copy is written first, and its outcome sets
                        // stDisabledBiometric (1 when the write fails, 0 when it works). The plain
                        // keychain copy and stPinSetted=1 are written either way. Only after
                        // stPinSetted is stored are pinSetted set, the delegate told and the
                        // screen dismissed.
                        M.mnAuth().keychainWithBiometric.setAccessibility((success, error) -> M.mnAuth().checkBiometricPermissions((hasBiometric, permission) ->
                        {
                            M.mnUser().hasBiometric = hasBiometric;
                            if (hasBiometric && M.mnUser().disabledbiometric == 0)
                            {
                                M.mnAuth().keychainWithBiometric.putKey(Statics.stPinCodeWithBio, currentText, true, (o, s) ->
                                {
                                    if (!o)
                                    {
                                        LocalDataUtility.overrideUserFavoriteInt(Statics.stDisabledBiometric,1,null);
                                    }
                                    else
                                    {
                                        LocalDataUtility.overrideUserFavoriteInt(Statics.stDisabledBiometric,0,null);
                                    }

                                    M.mnAuth().keychain.putKey(Statics.stPinCode, currentText, false, null);
                                    LocalDataUtility.overrideUserFavoriteInt(Statics.stPinSetted, 1, () -> M.mnApplication().doInMain(() -> {
                                        M.mnAuth().pinSetted = 1;

                                        delegate.viewControllerClosedWithValue(null, vPinCodeViewController.class);
                                        dismissViewController(false);
                                    }));
                                });
                            }
                            else
                            {
                                M.mnAuth().keychain.putKey(Statics.stPinCode, currentText, false, null);
                                LocalDataUtility.overrideUserFavoriteInt(Statics.stPinSetted, 1, () -> M.mnApplication().doInMain(() ->
                                {
                                    M.mnAuth().pinSetted = 1;

                                    // This repeats the condition that led into this branch, so it
                                    // holds unless disabledbiometric changed while the write was
                                    // pending.
                                    if (!hasBiometric || M.mnUser().disabledbiometric != 0)
                                    {
                                        delegate.viewControllerClosedWithValue(null, vPinCodeViewController.class);
                                        dismissViewController(false);
                                    }
                                }));
                            }
                        }));
                    });
                }
                else
                {
                    // Mismatch: after the alert the indicators and input are cleared but
                    // isSecondDefine and firstText are kept, so the next entry is again compared
                    // with the same first PIN.
                    M.alertManager().showErrorAlertWithHandler("pincodesnotequal", () ->
                    {
                        for (icRadioButton button : radioButtons)
                        {
                            button.setRadioSelected(false);
                        }

                        currentText = "";
                        btnOk.setHidden(true);
                    });
                }
            }
            else
            {
                // Reject PINs made of one repeated digit or of ascending/descending consecutive digits
                NSMutableArray<String> chars = new NSMutableArray<>();
                // Splits the four digits; substring(3) takes the rest, so currentText needs at
                // least four characters here, and in define mode OK is only shown at length 4.
                chars.addObject(currentText.substring(0,1));
                chars.addObject(currentText.substring(1,2));
                chars.addObject(currentText.substring(2,3));
                chars.addObject(currentText.substring(3));

                if (chars.objectAtIndex(0).equals(chars.objectAtIndex(1)) && chars.objectAtIndex(0).equals(chars.objectAtIndex(2)) && chars.objectAtIndex(0).equals(chars.objectAtIndex(3)))
                {
                    M.alertManager().showErrorAlert("pindefinecomplexerror");
                    return;
                }

                // Ascending run: the last digit is 1, 2 and 3 above the others, so 3456 is refused
                // (6=5+1=4+2=3+3). There is no wrap, so 7890 passes because 0 is not 9+1.
                if (Integer.parseInt(chars.objectAtIndex(3).toString()) == Integer.parseInt(chars.objectAtIndex(2).toString()) + 1
                        && Integer.parseInt(chars.objectAtIndex(3).toString()) == Integer.parseInt(chars.objectAtIndex(1).toString()) + 2
                        && Integer.parseInt(chars.objectAtIndex(3).toString()) == Integer.parseInt(chars.objectAtIndex(0).toString()) + 3)
                {
                    M.alertManager().showErrorAlert("pindefinecomplexerror");
                    return;
                }

                // Descending run, the mirror check made on the first digit: 9876 is refused
                // (9=8+1=7+2=6+3), while 1098 passes because 1 is not 9+2.
                if (Integer.parseInt(chars.objectAtIndex(0).toString()) == Integer.parseInt(chars.objectAtIndex(1).toString()) + 1
                        && Integer.parseInt(chars.objectAtIndex(0).toString()) == Integer.parseInt(chars.objectAtIndex(2).toString()) + 2
                        && Integer.parseInt(chars.objectAtIndex(0).toString()) == Integer.parseInt(chars.objectAtIndex(3).toString()) + 3)
                {
                    M.alertManager().showErrorAlert("pindefinecomplexerror");
                    return;
                }

                // Accepted first entry: remember it and ask for it again with empty indicators.
                isSecondDefine = true;
                firstText = currentText;
                lblInfoText.setLangKey("reenterpincode");

                for (icRadioButton button : radioButtons)
                {
                    button.setRadioSelected(false);
                }

                currentText = "";
                btnOk.setHidden(true);
            }
        }
        else if (isCheckPinCode)
        {
            // Check mode compares the entry with the stored PIN; each miss increments tryCount and
            // stores it, and the alert decision is made at once from the in-memory count.
            if (!M.mnAuth().keychain.getKey(Statics.stPinCode,null).equals(currentText))
            {
                M.mnAuth().tryCount = M.mnAuth().tryCount + 1;
                LocalDataUtility.overrideUserFavoriteInt(Statics.stTryCount, M.mnAuth().tryCount,null);

                // Three attempts in total: after the first miss tryCount is 1 and the message says
                // 3 - 1 = 2 remain; the third miss reaches 3 and logs the user out instead.
                if (M.mnAuth().tryCount < 3)
                {
                    String message = String.format(M.LocalizedKey("wrongpinerror"), 3 - M.mnAuth().tryCount);

                    M.alertManager().showErrorAlertWithDirectTextHandler(message, () ->
                    {
                        for (icRadioButton button : radioButtons)
                        {
                            button.setRadioSelected(false);
                        }

                        currentText = "";
                        btnOk.setHidden(true);
                    });
                }
                else
                {
                    // Lockout in check mode logs out, shows resetpin and dismisses without sending
                    // the delegate any value.
                    M.mnUser().logoutUser(false, (core) ->
                    {
                        M.alertManager().showErrorAlertWithHandler("resetpin", () ->
                        {
                            dismissViewController(false);
                        });
                    });
                }
            }
            else
            {
                // Correct PIN: the count is reset, and only once the reset has been stored is the
                // delegate told with a null value and the screen dismissed.
                M.mnAuth().tryCount = 0;
                LocalDataUtility.overrideUserFavoriteInt(Statics.stTryCount, M.mnAuth().tryCount, () -> M.mnApplication().doInMain(() ->
                {
                    delegate.viewControllerClosedWithValue(null, vPinCodeViewController.class);
                    dismissViewController(false);
                }));
            }
        }
        else if (isChangePin)
        {
            // Change mode, step one: verify the current PIN with the same three-attempt rule as
            // check mode.
            if (!isChangePinState)
            {
                if (!M.mnAuth().keychain.getKey(Statics.stPinCode,null).equals(currentText))
                {
                    M.mnAuth().tryCount = M.mnAuth().tryCount + 1;
                    LocalDataUtility.overrideUserFavoriteInt(Statics.stTryCount, M.mnAuth().tryCount, null);

                    if (M.mnAuth().tryCount < 3)
                    {
                        String message = String.format(M.LocalizedKey("wrongpinerror"), 3 - M.mnAuth().tryCount);

                        M.alertManager().showErrorAlertWithDirectTextHandler(message, () ->
                        {
                            for (icRadioButton button : radioButtons)
                            {
                                button.setRadioSelected(false);
                            }

                            currentText = "";
                            btnOk.setHidden(true);
                        });
                    }
                    else
                    {
                        M.mnUser().logoutUser(false, (core) ->
                        {
                            M.alertManager().showErrorAlertWithHandler("resetpin", () ->
                            {
                                dismissViewController(false);
                            });
                        });
                    }
                }
                else
                {
                    // After a correct old PIN and once the cleared count is stored, the screen
                    // switches to collecting the new PIN.
                    M.mnAuth().tryCount = 0;
                    LocalDataUtility.overrideUserFavoriteInt(Statics.stTryCount, M.mnAuth().tryCount, () -> {
                        isChangePinState = true;
                        lblInfoText.setLangKey("enternewpincode");

                        for (icRadioButton button : radioButtons)
                        {
                            button.setRadioSelected(false);
                        }

                        currentText = "";
                        btnOk.setHidden(true);
                    });
                }
            }
            else
            {
                // The new-PIN steps reuse isSecondDefine and firstText the same way the define
                // flow does.
                if (isSecondDefine)
                {
                    if (firstText.equals(currentText))
                    {
                        // Same storage sequence as in define mode, except that pinSetted in memory
                        // is not set. In the biometric branch, stPinSetted is stored only after
                        // the plain keychain write reports completion.
                        M.mnApplication().doInMain(() -> M.mnAuth().keychainWithBiometric.setAccessibility((success, error) -> M.mnAuth().checkBiometricPermissions((hasBiometric, permission) ->
                        {
                            M.mnUser().hasBiometric = hasBiometric;

                            if (hasBiometric && M.mnUser().disabledbiometric == 0)
                            {
                                M.mnAuth().keychainWithBiometric.putKey(Statics.stPinCodeWithBio, currentText, true, (o, s) -> {
                                    if (!o)
                                    {
                                        LocalDataUtility.overrideUserFavoriteInt(Statics.stDisabledBiometric,1,null);
                                    }
                                    else
                                    {
                                        LocalDataUtility.overrideUserFavoriteInt(Statics.stDisabledBiometric,0,null);
                                    }

                                    M.mnAuth().keychain.putKey(Statics.stPinCode, currentText, false, new pKeyChainActionDelegate() {
                                        @Override
                                        public void onKeyChainActionCompleted(boolean success, String value) {
                                            LocalDataUtility.overrideUserFavoriteInt(Statics.stPinSetted, 1, () -> M.mnApplication().doInMain(() -> {
                                                delegate.viewControllerClosedWithValue(null, vPinCodeViewController.class);
                                                dismissViewController(false);
                                            }));
                                        }
                                    });
                                });
                            }
                            else
                            {
                                M.mnAuth().keychain.putKey(Statics.stPinCode, currentText, false, null);
                                LocalDataUtility.overrideUserFavoriteInt(Statics.stPinSetted, 1, () -> M.mnApplication().doInMain(() ->
                                {
                                    delegate.viewControllerClosedWithValue(null, vPinCodeViewController.class);
                                    dismissViewController(false);
                                }));
                            }
                        })));
                    }
                    else
                    {
                        M.alertManager().showErrorAlertWithHandler("pincodesnotequal", () ->
                        {
                            for (icRadioButton button : radioButtons)
                            {
                                button.setRadioSelected(false);
                            }

                            currentText = "";
                            btnOk.setHidden(true);
                        });
                    }
                }
                else
                {
                    // First new-PIN entry: remember it, ask for it again and reset the keypad.
                    isSecondDefine = true;
                    firstText = currentText;
                    lblInfoText.setLangKey("reenterpincode");

                    for (icRadioButton button : radioButtons)
                    {
                        button.setRadioSelected(false);
                    }

                    currentText = "";
                    btnOk.setHidden(true);
                }
            }
        }
        else
        {
            //Login Check Pin code
            String storedPin = M.mnAuth().keychain.getKey(Statics.stPinCode,null);
            // A missing or empty stored PIN never matches, so it counts as a wrong entry.
            if (Utility.StringIsNullOrEmpty(storedPin) || !storedPin.equals(currentText))
            {
                M.mnAuth().tryCount = M.mnAuth().tryCount + 1;

                // Unlike check and change modes, the attempt decision waits until the new count is
                // stored and then runs on the main thread.
                LocalDataUtility.overrideUserFavoriteInt(Statics.stTryCount, M.mnAuth().tryCount, () -> M.mnApplication().doInMain(() ->
                {
                    if (M.mnAuth().tryCount < 3)
                    {
                        String message = String.format(M.LocalizedKey("wrongpinerror"), 3 - M.mnAuth().tryCount);

                        M.alertManager().showErrorAlertWithDirectTextHandler(message, () ->
                        {
                            for (icRadioButton button : radioButtons)
                            {
                                button.setRadioSelected(false);
                            }

                            currentText = "";
                            btnOk.setHidden(true);
                        });
                    }
                    else
                    {
                        // Lockout here returns Statics.stPinReset to the delegate, so the caller
                        // can tell a forced reset from a success, which sends null.
                        M.mnUser().logoutUser(false, (core) ->
                        {
                            M.alertManager().showErrorAlertWithHandler("resetpin", () ->
                            {
                                M.mnApplication().doInMain(() -> {
                                    delegate.viewControllerClosedWithValue(Statics.stPinReset, vPinCodeViewController.class);
                                    dismissViewController(false);
                                });
                            });
                        });
                    }
                }));
            }
            else
            {
                // Correct PIN: reset the count, and once it is stored, report success with a null
                // value and dismiss.
                M.mnAuth().tryCount = 0;
                LocalDataUtility.overrideUserFavoriteInt(Statics.stTryCount, M.mnAuth().tryCount, () -> M.mnApplication().doInMain(() ->
                {
                    delegate.viewControllerClosedWithValue(null, vPinCodeViewController.class);
                    dismissViewController(false);
                }));
            }
        }
    }

    /**
     * Asks for confirmation with forgotpinapprove, logout and cancelupper; when the alert runs the
     * handler given here, it logs out and then returns Statics.stForgotPin to the delegate before
     * dismissing.
     */
    void btnForgotPinCode_Clicked()
    {
        M.alertManager().showAlert(Enums.AlertType.AlertTypeQuestion.getmValue(), "forgotpinapprove", null, "logout", "cancelupper", null, null, null, null, null, () ->
        {
            M.mnUser().logoutUser(false, (core) -> M.mnApplication().doInMain(() ->
            {
                delegate.viewControllerClosedWithValue(Statics.stForgotPin, vPinCodeViewController.class);
                dismissViewController(false);
            }));
        }, null);
    }

    /**
     * Haptic feedback, then drop the last digit if there is one; on empty input only the display
     * refresh happens.
     */
    void btnDel_Clicked()
    {
        M.HaptichTouch();
        if (currentText.length() > 0)
        {
            currentText = currentText.substring(0, currentText.length() - 1);
        }

        numOperations();
    }

    /**
     * Maps the tapped button to its digit by its index in buttons; for example num7 at index 7
     * turns 12 into 127. A fifth digit is ignored, and a sender not in the list acts like delete.
     */
    void btnNumericButton_Clicked(icNumericButton sender)
    {
        int index = buttons.indexOf(sender);

        if (index >= 0)
        {
            if (currentText.length() < 4)
            {
                currentText = String.format("%s%d",currentText,index);
            }
        }
        else
        {
            if (currentText.length() > 0)
            {
                currentText = currentText.substring(0, currentText.length() - 1);
            }
        }

        numOperations();
    }

    /**
     * Refreshes the keypad after each edit. The OK toggle condition reduces to isDefineScreen or
     * tryCount > 0; otherwise OK's visibility is left unchanged.
     */
    void numOperations()
    {
        if ((isDefineScreen) || (!isDefineScreen && M.mnAuth().tryCount > 0) || (isCheckPinCode && M.mnAuth().tryCount > 0) || (isChangePin && M.mnAuth().tryCount > 0 && !isChangePinState))
        {
            if (currentText.length() == 4)
            {
                btnOk.setHidden(false);
            }
            else
            {
                btnOk.setHidden(true);
            }
        }

        // Indicator i is lit when more than i digits are typed, so two digits light rd1 and rd2
        // and leave rd3 and rd4 off.
        for (icRadioButton button : radioButtons)
        {
            int index = radioButtons.indexOf(button);

            if (index < currentText.length())
                button.setRadioSelected(true);
            else
                button.setRadioSelected(false);
        }

        // Auto-submit at four digits: outside define mode it happens only while tryCount is 0, so
        // after a miss the user must confirm with OK. Define mode submits on its own only when
        // isChangePin is also set and the old PIN is not yet verified.
        if (currentText.length() == 4)
        {
            if (isDefineScreen)
            {
                if (isChangePin && !isChangePinState)
                {
                    if (M.mnAuth().tryCount == 0)
                    {
                        btnOk_Clicked();
                    }
                }
            }
            else
            {
                if (M.mnAuth().tryCount == 0)
                {
                    btnOk_Clicked();
                }
            }
        }
    }

    /**
     * Pressed style: light icon on a filled rounded rectangle (4 dp radius) in the app line color.
     * Released style: normal icon on a transparent fill with a 2 dp outline in the same color.
     */
    void setNumDelHightLighted(boolean lighted)
    {
        if (lighted)
        {
            numDel.setImageDrawable(UIImage.imageFromBundle("Icn_DeleteLight"));

            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(DesignUtility.ConvertDpToInt(4));
            gd.setColor(UIColor.appLineColor());

            numDel.setBackground(gd);
        }
        else
        {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(DesignUtility.ConvertDpToInt(4));
            gd.setColor(UIColor.appTransparent());
            gd.setStroke(DesignUtility.ConvertDpToInt(2), UIColor.appLineColor());

            numDel.setBackground(gd);
            numDel.setImageDrawable(UIImage.imageFromBundle("Icn_Delete"));
        }
    }
}
