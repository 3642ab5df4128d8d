/*
 * Runs the login screen, where one input field serves as email, phone number (with a country-code
 * combo) or identity number depending on the segmented control. After local checks,
 * btnLogin_Clicked calls the auth login; on success it stores the response in auth, clears so, and
 * opens SMS verification. The fields auth and so decide how prepareForSegue sets up the
 * verification screen: login fills auth and signup fills so, and each clears the other. When a
 * child screen closes, viewControllerClosedWithValue chains the flow under a splash overlay:
 * signup leads to SMS verification, SMS verification to the pin code screen, and pin code to the
 * main screen.
 */
package ViewControllers.SplashLoginSingup;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.SegmentedControl.icSegmentedControl;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Views.icLineView;
import SyvoTo.Views.icTextboxBackView;

import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.UIStoryboardSegue;
import Objects.NewObjects.Auth.ionAuth;
import Objects.SystemObjects.soSignupObject;

import Util.DesignUtility;
import Util.Enums;
import Util.Enums.ColorType;
import Util.Enums.LoginInputType;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vLoginViewController extends coViewController implements pComponentDelegate_Segmented {

    boolean comeFromSignup;
    /**
     * When true at resume, the signup screen opens once and the flag is reset, so later resumes
     * focus the input instead.
     */
    public boolean openedForLogin;
    /**
     * Signup data taken from the signup screen's close value; read by prepareForSegue when auth is
     * null.
     */
    soSignupObject so;
    /**
     * Login response; prepareForSegue checks it before so.
     */
    ionAuth auth;

    public vLoginViewController() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_login;
        super.onCreate(savedInstanceState);

        hasBackSwipe=true;

        txtEposta      = findViewById(R.id.txtEposta); txtPassword   = findViewById(R.id.txtPassword);
        txtEposta.pTextDelegate=this; txtPassword.pTextDelegate=this;

        segLoginType = findViewById(R.id.segLoginType); segLoginType.delegate=this;
        lblEpostaTitle = findViewById(R.id.lblEpostaTitle);
        viEpostaBack = findViewById(R.id.viEpostaBack);

        cmbTelKod = findViewById(R.id.cmbTelKod); cmbTelKod.delegate = this;

        // The hidden separator, the zero-width combo and these margins match email mode (index 0),
        // the same values segmentedControlItemSelected restores before each mode change.
        lineSeperator = findViewById(R.id.lineSeperator); lineSeperator.setHidden(true);

        DesignUtility.ChangeLeftMargin(cmbTelKod,       0); DesignUtility.ChangeLeftMargin(lineSeperator,  0);
        DesignUtility.ChangeLeftMargin(txtEposta,       2);

        // The item order sets the indices 0, 1 and 2 that the segment handler, the validation in
        // btnLogin_Clicked and the LoginInputType lookup all depend on.
        segLoginType.fillItems(Utility.GetSegmentedControlItems(new String[] {"eposta", "tel", "identity"}));

        DesignUtility.ChangeWidth(cmbTelKod, 0);

        // The callback runs when the country list arrives, so the combo may be empty until then.
        M.mnSrvInit().GET_InitCountries((status, error) -> {
            if (status) {
                cmbTelKod.setItemList(M.mnApplication().countryList);

                String deviceLang = getResources().getConfiguration().getLocales().get(0).getCountry();
                cmbTelKod.setSelectedValue(deviceLang);
                // Any result at index 0 or below, including a device country missing from the
                // list, falls back to TR.
                if (cmbTelKod.SelectedIndex()<=0)   cmbTelKod.setSelectedValue("TR");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (openedForLogin){
            btnSignup_Clicked(null);
            openedForLogin = false;
        }
        else
            txtEposta.focusInput();
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController controller) {
        super.prepareForSegue(segue, controller);

        if (segue.identifier.equals(Statics.gotoPinCode)) {
            vPinCodeViewController webV = (vPinCodeViewController)segue.destinationViewController;
            webV.isDefineScreen=true;
        }
        else if (segue.identifier.equals(Statics.gotoSMSVerification)) {
            vSmsVerificationController webV = (vSmsVerificationController)segue.destinationViewController;
            // A successful login takes its verification channels from the tfa string. A failed
            // auth is sent to the register flow with both phone and email enabled.
            if (auth!=null){
                if (auth.success){
                    webV.isPhone = auth.tfa.contains("phone");
                    webV.isEmail = auth.tfa.contains("email");
                    webV.isTwoFactor = auth.tfa.contains("authenticator");

                    // Identity mode (index 2) passes neither email nor phone to the verification
                    // screen.
                    if (segLoginType.selectedItemIndex()==0)        webV.email = txtEposta.text();
                    else if (segLoginType.selectedItemIndex()==1)   webV.tel = M.AppendString(cmbTelKod.SelectedText(), txtEposta.text());

                    webV.verificationType = Enums.VerificationScreenType.VerificationScreenTypeLogin;
                }
                else {
                    webV.isPhone = true;
                    webV.isEmail = true;

                    webV.verificationType = Enums.VerificationScreenType.VerificationScreenTypeRegister;
                }
            }
            else if (so != null){
                webV.isPhone = true;
                webV.isEmail = true;

                webV.tel = so.phone;
                webV.email = so.email;

                webV.verificationType = Enums.VerificationScreenType.VerificationScreenTypeRegister;
            }
        }
    }

    @Override
    public void titleLeftButtonClicked() {
        // The delegate is told about the close with a null value before the base class handles the
        // back action.
        if (delegate!=null)
            delegate.viewControllerClosedWithValue(null, vLoginViewController.class);

        super.titleLeftButtonClicked();
    }

    /**
     * Opens the reset page in an external browser through an ACTION_VIEW intent rather than in an
     * in-app screen.
     */
    public void btnForgotPassword_Clicked(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://auth.exchange.example/forgot-password"));
        startActivity(browserIntent);
    }

    @Override
    public void textInputDidBeginEditing(View textInputView) {
        if (textInputView.equals(txtEposta))     {lblEpostaTitle.setLabelType(ColorType.ColorTypeBlueText.getmValue());    viEpostaBack.setBorderInfoType(ColorType.ColorTypeBlueText.getmValue());}
    }
    @Override
    public void textInputDidEndEditing(View textInputView) {
        if (textInputView.equals(txtEposta))    {lblEpostaTitle.setLabelType(ColorType.ColorTypeSubText.getmValue());       viEpostaBack.setBorderInfoType(ColorType.ColorTypeSubText.getmValue());}
    }

    @Override
    public boolean textInputShouldReturn(View view)
    {
        // Return on the identifier moves focus to the password, and return on the password submits
        // the login.
        if (view.equals(txtEposta))      txtPassword.focusInput();
        else                             {doneClicked();      btnLogin_Clicked(null);}

        return false;
    }

    @Override
    public void viewControllerClosedWithValue(Object object, Class cls) {
        super.viewControllerClosedWithValue(object, cls);
        // The splash covers the screen at once; every branch below removes it, some after an extra
        // delay, so the screen change happens behind it.
        M.icSplash().showForStatic(viewTemp);

        M.mnApplication().doAfter(0.35, () -> {
            if (cls == vSmsVerificationController.class)     //start pin code screen
            {
                // After SMS verification, the pin code screen replaces this one, and the splash
                // stays for 2 more before removal.
                gotoController(Statics.gotoPinCode, Enums.SegueType.SegueTypeReplace);
                M.mnApplication().DashboardLoaded = true;
                M.mnApplication().doAfter(2, () -> {
                    M.icSplash().remove();
                });
            }
            else if (cls == vPinCodeViewController.class)
            {
                // After the pin code, the main screen replaces this one, and this controller
                // dismisses itself 0.5 later.
                M.mnApplication().DashboardLoaded = true;
                gotoController(Statics.gotoMain, Enums.SegueType.SegueTypeReplace);
                M.icSplash().remove();
                M.mnApplication().doAfter(0.5  , () -> {
                    dismissViewController(false);
                });

            }
            else if (cls == vSignupViewController.class)     //SMS verification screen
            {
                // The signup close value must be a soSignupObject. Clearing auth makes
                // prepareForSegue take the so branch for the verification screen.
                so = (soSignupObject)object;
                auth = null;
                M.mnApplication().DashboardLoaded = true;
                M.mnApplication().newLogged = true;

                gotoController(Statics.gotoSMSVerification, Enums.SegueType.SegueTypeModal);
                M.mnApplication().doAfter(0.5  , () -> {
                    M.icSplash().remove();
                });
            }
            else
                M.icSplash().remove();
        });
    }

    @Override
    public void segmentedControlItemSelected(int index, Object obj) {
        if (obj.equals(segLoginType)){
            // Changing mode clears the input and restores the neutral email layout; the branches
            // below then adjust it for phone or identity.
            txtEposta.setText("");

            if (txtEposta.isFocused())      {lblEpostaTitle.setLabelType(ColorType.ColorTypeBlueText.getmValue());      viEpostaBack.setBorderInfoType(ColorType.ColorTypeBlueText.getmValue());}
            else                            {lblEpostaTitle.setLabelType(ColorType.ColorTypeSubText.getmValue());       viEpostaBack.setBorderInfoType(ColorType.ColorTypeSubText.getmValue());}

            if (txtPassword.isFocused())    txtPassword.setInfoType(ColorType.ColorTypeBlueText.getmValue());
            else                            txtPassword.setInfoType(ColorType.ColorTypeSubText.getmValue());

            DesignUtility.ChangeWidth(cmbTelKod, 0);
            cmbTelKod.setHasAction(false); cmbTelKod.setIsBorderHidden(true);

            lineSeperator.setHidden(true);

            DesignUtility.ChangeLeftMargin(cmbTelKod,       0); DesignUtility.ChangeLeftMargin(lineSeperator,  0);
            DesignUtility.ChangeLeftMargin(txtEposta,       2);

            if (index==0)   {
                lblEpostaTitle.setLangKey("email");
                txtEposta.setContentType(21);
            }
            else if (index==1){
                lblEpostaTitle.setLangKey("telno");
                DesignUtility.ChangeLeftMargin(cmbTelKod,       2);
                DesignUtility.ChangeWidth(cmbTelKod, 90);
                txtEposta.setContentType(28);

                lineSeperator.setHidden(false);
                DesignUtility.ChangeLeftMargin(txtEposta,       4);
                DesignUtility.ChangeLeftMargin(lineSeperator,  2);
            }else if (index==2){
                lblEpostaTitle.setLangKey("identitynumber");
                txtEposta.setContentType(28);
            }
        }
    }

    public void btnLogin_Clicked(View view) {
        doneClicked();

        // Each empty field gets the danger colour and each filled field is reset, before one alert
        // is shown.
        if (txtEposta.text().length()==0 ||   txtPassword.text().length()==0){
            if (txtEposta.text().length()==0)       viEpostaBack.setBorderInfoType(ColorType.ColorTypeDanger.getmValue());
            else                                    viEpostaBack.setBorderInfoType(ColorType.ColorTypeSubText.getmValue());
            if (txtPassword.text().length()==0)   txtPassword.setInfoType(ColorType.ColorTypeDanger.getmValue());
            else                                    txtPassword.setInfoType(ColorType.ColorTypeSubText.getmValue());
            M.alertManager().showErrorAlert("fillallfields");
        }
        else {
            // && binds tighter than ||, so only email mode (0) and identity mode (2) get a format
            // check, and phone mode goes straight to login. For example, identity mode with an
            // invalid number shows entervalididentity.
            if (segLoginType.selectedItemIndex()==0 &&  Utility.NSStringIsValidEmail(txtEposta.text())==false ||
                segLoginType.selectedItemIndex()==2 &&  Utility.NSStringIsValidIdentity(txtEposta.text())==false ){
                viEpostaBack.setBorderInfoType(ColorType.ColorTypeDanger.getmValue());
                if (segLoginType.selectedItemIndex()<=0)
                    M.alertManager().showErrorAlert("entervalidemail");
                else if (segLoginType.selectedItemIndex()==2)
                    M.alertManager().showErrorAlert("entervalididentity");
            }
            else {
                viEpostaBack.setBorderInfoType(ColorType.ColorTypeSubText.getmValue());
                txtPassword  .setInfoType(ColorType.ColorTypeSubText.getmValue());


                M.ShowLoader();

                // values()[index] depends on LoginInputType declaring its constants in the same
                // order as the segment items. The country code is passed in every mode.
                M.mnAuth().Login(LoginInputType.values()[segLoginType.selectedItemIndex()], txtEposta.text(), cmbTelKod.SelectedText(), txtPassword.text(), result -> {
                    M.HideLoader();

                    if (result.isOk()){
                        M.mnApplication().newLogged = true;
                        M.mnAuth().writeLoginInfo(null);

                        // Setting auth and clearing so before the segue makes prepareForSegue use
                        // the login branch.
                        auth = (ionAuth)result.response;
                        so = null;

                        gotoController(Statics.gotoSMSVerification, Enums.SegueType.SegueTypeModal);
                    }
                    else
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);

                });
            }

        }
    }

    public void btnSignup_Clicked(View view) {
        // Opens signup modally; its close is handled in viewControllerClosedWithValue.
        gotoController(Statics.gotoSignup, Enums.SegueType.SegueTypeModal);
    }

    icComboWithAction cmbTelKod;

    /**
     * txtEposta holds the email, phone number or identity number, depending on the selected
     * segment.
     */
    icFormTextInput txtEposta, txtPassword;

    icMiddleLabel lblEpostaTitle;
    icSegmentedControl segLoginType;

    icTextboxBackView viEpostaBack;
    icLineView  lineSeperator;
}
