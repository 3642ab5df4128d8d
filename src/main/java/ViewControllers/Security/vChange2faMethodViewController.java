/*
 * Lets the user turn the phone, email and authenticator two-factor options on or off, and confirms
 * each change on a verification screen. onResume reads the options from the server through getTfa,
 * which sets the switches, copies the values into the account's userInfo and decides which
 * switches can be touched. A switch flip records the option and its new state in the fields, then
 * opens the verification screen modally, and prepareForSegue copies those fields onto it. A
 * non-empty value it returns is sent with PUT_TfaOptions, and the options are read again whatever
 * the result.
 */
package ViewControllers.Security;

import CustomComponents.Switch.icSwitch;
import CustomComponents.TwoSwitch.icTwoSwitch;

import SyvoTo.BaseClass.coTableViewController;
import SyvoTo.BaseClass.coViewController;

import Delegates.pComponentDelegate_Switch;

import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.coServiceResult;
import Objects.NewObjects.Security.ionTfaOption;
import Objects.Settings.ioQrCodeInfo;

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.SplashLoginSingup.vSmsVerificationController;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vChange2faMethodViewController extends coTableViewController implements pComponentDelegate_Switch {

    //region Variables
    boolean isPhone;
    /**
     * switchValueChanged makes exactly one of the three option flags true, and enable holds that
     * switch's new position; all four are read both when opening verification and when sending the
     * change.
     */
    boolean isEmail;
    boolean isAuthenticator;
    boolean enable;
    boolean disable;
    /**
     * Passed to the key screen by prepareForSegue; that screen asks the server for a key when it
     * is null.
     */
    ioQrCodeInfo qrCode;
    //endregion

    //region Outlets
    icSwitch swPhone;
    icSwitch swEmail;
    icSwitch swGoogle;
    //endregion

    //region ViewConroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_change2famethod;
        super.onCreate(savedInstanceState);

        swPhone= findViewById(R.id.swPhone);
        swPhone.delegate = this;
        swEmail= findViewById(R.id.swEmail);
        swEmail.delegate = this;
        swGoogle= findViewById(R.id.swGoogle);
        swGoogle.delegate = this;

        hasBackSwipe = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Enable states are set from the switches' current positions right away; getTfa repeats
        // this once the server reply has replaced those positions.
        fillSwitches();
        getTfa();
    }
    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController destinationViewController) {
        super.prepareForSegue(segue, destinationViewController);
        if(segue.identifier.equals(Statics.gotoGenerate2fa))
        {
            vGenerate2faViewController vc = (vGenerate2faViewController) segue.destinationViewController;
            vc.qrCode = this.qrCode;
        }
        else if(segue.identifier.equals(Statics.gotoSMSVerification))
        {
            vSmsVerificationController vc = (vSmsVerificationController) segue.destinationViewController;
            vc.isPhone = this.isPhone;
            vc.isEmail = this.isEmail;
            vc.isTwoFactor = this.isAuthenticator;
            vc.enable = this.enable;
            vc.verificationType = Enums.VerificationScreenType.VerificationScreenTypeTfaOption;
        }
    }
    @Override
    public void viewControllerClosedWithValue(Object returnValue, Class destinationController) {
        // Acts only on a non-empty value from the verification screen; a null or empty value sends
        // nothing.
        if(!(returnValue==null || Utility.StringIsNullOrEmpty(returnValue.toString())) && destinationController== vSmsVerificationController.class)
        {
            // Type code 1 is phone, 2 is email, and anything else is 3, the authenticator. For
            // example, isPhone false and isEmail true gives 2.
            int type = 3;
            if(isPhone)
            {
                type = 1;
            }
            else if(isEmail)
            {
                type = 2;
            }
            M.ShowLoader();
            M.mnAccount().PUT_TfaOptions(type, returnValue.toString(), enable, (result) ->
            {
                // Both outcomes hide the loader and read the options again, so after a rejected
                // code the switches go back to the server's state; only a failure shows the
                // message.
                if(result.isOk())
                {
                    M.HideLoader();
                    getTfa();
                }
                else
                {
                    M.HideLoader();
                    getTfa();
                    M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                }
            });
        }
    }
    //endregion

    //region Webservice Methods
    void getTfa()
    {
        M.mnAccount().GET_TfaOptions((coServiceResult result) ->
        {
            // A failed read changes nothing: the switches keep their positions and no alert
            // appears.
            if(result.isOk())
            {
                ionTfaOption response = (ionTfaOption) result.response;

                swPhone.setIsOn(response.phone);
                swEmail.setIsOn(response.email);
                swGoogle.setIsOn(response.authenticator);

                M.mnAccount().userInfo.phoneTfaEnabled = response.phone;
                M.mnAccount().userInfo.emailTfaEnabled = response.email;
                M.mnAccount().userInfo.tfaEnabled = response.authenticator;
                fillSwitches();
            }
        });
    }
    //endregion

    //region Other Methods
    void fillSwitches()
    {
       // A switch is disabled only when it is on and the other two are off, so the last active
       // method can't be switched off here. Example: phone on, email off, authenticator off gives
       // phone disabled, email and authenticator enabled.
       swPhone.setEnabled(!swPhone.IsOn() || swEmail.IsOn() || swGoogle.IsOn());
       swEmail.setEnabled(swPhone.IsOn() || !swEmail.IsOn() || swGoogle.IsOn());
       swGoogle.setEnabled(swPhone.IsOn() || (swEmail.IsOn() || !swGoogle.IsOn()));
       // The authenticator switch is visible only while that option is on, so on this screen it
       // can only be turned off.
       swGoogle.setHidden(!swGoogle.IsOn());
    }
    //endregion

    //region Events
    @Override
    public void switchValueChanged(icSwitch switchControl) {
        if(switchControl.equals(swPhone))
        {
            isPhone = true;
            isEmail = false;
            isAuthenticator = false;
            // enable is the position the user just moved the switch to; for example, turning email
            // off gives isEmail true and enable false.
            enable = swPhone.IsOn();
        }
        else if(switchControl.equals(swEmail))
        {
            isPhone = false;
            isEmail = true;
            isAuthenticator = false;
            enable = swEmail.IsOn();
        }
        else if(switchControl.equals(swGoogle))
        {
            isPhone = false;
            isEmail = false;
            isAuthenticator = true;
            enable = swGoogle.IsOn();
        }
        // Every flip, whether on or off, goes through the verification screen before anything is
        // sent.
        gotoController(Statics.gotoSMSVerification, Enums.SegueType.SegueTypeModal);
    }

    @Override
    public void twoSwitchValueChanged(icTwoSwitch switchControl) {

    }

    public void btnGetGoogleAuthenticator_Clicked(View sender) {
        // Opens the authenticator app by its package name through Utility.openApp.
        Utility.openApp(AppDelegate.getAppContext(), "com.google.android.apps.authenticator2");
    }
    //endregion
}
