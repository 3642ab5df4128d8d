/*
 * Drives a two-pane signup screen: a country and nationality selection pane, and a registration
 * form that slides in from the right. onCreate binds the views, makes this controller their
 * delegate and loads the country list asynchronously, preselecting the device locale's country.
 * screenType is shared state: btnGoon_Clicked sets it to 1 and slides in the form, while
 * titleLeftButtonClicked and back presses reverse that or close the screen. btnOk_Clicked
 * validates the form in a fixed order and calls Register; on success it writes login info, shows
 * the splash, hands a soSignupObject to the delegate and dismisses. Taps on the agreement labels
 * store url and urlType, which prepareForSegue then passes to the inform screen.
 */
package ViewControllers.SplashLoginSingup;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.DatePickerWithPlaceHolder.icDatePickerWithPlaceHolder;
import CustomComponents.FormTextInput.icFormTextInput;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icCheckButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Views.icTextboxBackView;

import Delegates.pActionObjectCallBack;

import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UIView;
import Objects.SystemObjects.soSignupObject;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vSignupViewController extends coViewController implements pActionObjectCallBack {
    icFormTextInput txtFirstname;
    icFormTextInput txtLastname;
    icFormTextInput txtTel;
    icFormTextInput txtEmail;
    icFormTextInput txtPassword;
    icFormTextInput txtRePassword;
    icInfoDarkLabel lblAggrement;
    icInfoDarkLabel lblAggrement2;
    icInfoDarkLabel lblAggrement3;

    icComboWithAction cmbTelKod;
    icTextboxBackView viTelBack;
    icCheckButton chkTermofUse;
    icCheckButton chkExplicitConsent;

    icCheckButton chkEcommerce;
    icCopyFieldTextInput txtReferenceCode;
    icLargeButton btnOk;
    icComboWithAction cmbCountry_First;
    icComboWithAction cmbNationality_First;
    icFormTextInput txtCitizenNumber;
    icDatePickerWithPlaceHolder txtBirthDate;
    UIView viSelectCountry;
    UIView viForm;
    /**
     * 0 while the selection pane is current and 1 once btnGoon_Clicked has brought in the form;
     * onResume and titleLeftButtonClicked branch on it.
     */
    int screenType;
    /**
     * Set by onActionCompletedWithObject just before the inform segue and read in prepareForSegue,
     * together with urlType.
     */
    String url;
    int urlType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views looked up below come from this layout, so its id is assigned before the base
        // onCreate runs.
        layoutid = R.layout.activity_signup;
        super.onCreate(savedInstanceState);

        // Each input with this as its delegate reports its edit, return and focus events to the
        // textInput callbacks further down.
        txtFirstname = findViewById(R.id.txtFirstName); txtFirstname.pTextDelegate = this;
        txtLastname = findViewById(R.id.txtLastName); txtLastname.pTextDelegate = this;
        txtTel = findViewById(R.id.txtTel); txtTel.pTextDelegate = this;
        txtEmail = findViewById(R.id.txtEmail); txtEmail.pTextDelegate = this;
        txtPassword = findViewById(R.id.txtPassword); txtPassword.pTextDelegate = this;
        txtRePassword = findViewById(R.id.txtRePassword); txtRePassword.pTextDelegate = this;
        lblAggrement = findViewById(R.id.lblAggrement); lblAggrement.delegate = this;
        lblAggrement2 = findViewById(R.id.lblAggrement2); lblAggrement2.delegate = this;
        lblAggrement3 = findViewById(R.id.lblAggrement3); lblAggrement3.delegate = this;
        cmbTelKod = findViewById(R.id.cmbTelKod);
        viTelBack = findViewById(R.id.viTelBack);

        cmbNationality_First = findViewById(R.id.cmbNationality_First); cmbNationality_First.pickerDelegate = this;
        cmbCountry_First = findViewById(R.id.cmbCountry_First); cmbCountry_First.pickerDelegate = this;
        txtCitizenNumber = findViewById(R.id.txtCitizenNumber); txtCitizenNumber.pTextDelegate = this;
        txtBirthDate = findViewById(R.id.txtBirthDate);

        txtReferenceCode = findViewById(R.id.txtReferenceCode); txtReferenceCode.pTextDelegate = this;
        chkTermofUse = findViewById(R.id.chkTermofUse);
        chkExplicitConsent = findViewById(R.id.chkExplicitConsent);
        chkEcommerce = findViewById(R.id.chkEcommerce);
        viSelectCountry = findViewById(R.id.viSelectCountry);
        // The form starts hidden; onResume parks it one width to the right and only then shows it,
        // so it never appears on top of the selection pane.
        viForm = findViewById(R.id.viForm);viForm.setHidden(true);

        hasInputAccessory = true;

        // Until the country request succeeds, the phone code combo uses the settings' code list
        // with "90" preselected.
        cmbTelKod.setItemList(M.mnSettings().settings.settings.countryCodes);
        cmbTelKod.setSelectedText("90");

        // Runs asynchronously. If it fails, none of these steps happen, and the combos keep
        // whatever they held before.
        M.mnSrvInit().GET_InitCountries((success, error) -> {
            if (success) {
                cmbNationality_First.setItemList(M.mnApplication().countryList);
                cmbCountry_First.setItemList(M.mnApplication().countryList);

                // The first locale's region, such as "TR" for a Turkish locale, is used as the
                // value to preselect in all three combos.
                String countryCode = this.getResources().getConfiguration().getLocales().get(0).getCountry();

                cmbNationality_First.setSelectedValue(countryCode);
                cmbCountry_First.setSelectedValue(countryCode);

                cmbTelKod.setItemList(M.mnApplication().countryList);
                cmbTelKod.setSelectedValue(countryCode);

                // Calling pickerSelected by hand applies the same syncing as a user pick: the
                // phone code follows the country, and the citizen fields are shown or collapsed
                // for TR.
                pickerSelected(cmbCountry_First,cmbCountry_First.SelectedIndex());
            }
        });
        // The latest pickable birth date is today minus 18 years minus one more day, so anyone who
        // would turn 18 today or later cannot be selected.
        txtBirthDate.setMaxDate(NSDate.date().dateByAddingYears(-18).dateByAddingDays(-1));
        viForm.setHidden(true);
        btnOk = findViewById(R.id.btnOk);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);
        // Only the inform screen segue receives the stored url and urlType; any other segue is
        // left to the base class.
        if (segue.identifier.equals(Statics.gotoInformScreen)) {
            vInformTextViewController vc = (vInformTextViewController) segue.destinationViewController;
            vc.url = url;
            vc.type = urlType;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, this routes through titleLeftButtonClicked, which on the form
        // pane slides back to the selection pane.
        titleLeftButtonClicked();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the work until the view has been laid out, so getWidth gives the real
        // width rather than 0.
        viForm.post(()->{
            viForm.measure(0,0);
            int viWidth = viForm.getWidth();
            // Only on the selection pane is the form moved off to the right by its own width and
            // made visible. When the form is current it stays where it is.
            if (screenType == 0){
                viForm.setX(viWidth);
                btnOk.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                viForm.setHidden(false);
            }
        });
    }

    public void btnGoon_Clicked(View view){
        // Both the nationality and country combos need a value before the form can be shown.
        if (Utility.StringIsNullOrEmpty(cmbNationality_First.SelectedValue()) || Utility.StringIsNullOrEmpty(cmbCountry_First.SelectedValue())){
            M.alertManager().showErrorAlert("selectcountry");
            return;
        }
        screenType = 1;
        // The selection pane slides left by the controller width and the form slides to x = 0;
        // switching the left button to back lets titleLeftButtonClicked undo this.
        viSelectCountry.animate().x(-getWidth());
        viForm.animate().x(0);
        titleView.setLeftButtonType(Enums.TitleLeftButtonType.TitleLeftButtonTypeBack.getmValue());
    }

    /**
     * Checks run in order: required fields, email format, password strength, password match, then
     * the two mandatory consents. The first one that fails shows its alert and returns, so
     * Register is only called when all of them pass.
     */
    public void btnOk_Clicked(View view){
        boolean validCitizenInfo;

        // Citizen number and birth date are required when country or nationality is TR
        if ((cmbCountry_First.SelectedValue().equals("TR") || cmbNationality_First.SelectedValue().equals("TR"))){
            // For example, country "DE" with nationality "TR" still requires both a citizen number
            // and a birth date.
            validCitizenInfo = !txtCitizenNumber.StringIsNullOrEmpty() && !Utility.StringIsNullOrEmpty(txtBirthDate.SelectedDate());
        }
        else {
            validCitizenInfo = true;
        }

        if (txtFirstname.StringIsNullOrEmpty()
                || txtLastname.StringIsNullOrEmpty()
                || txtTel.StringIsNullOrEmpty()
                || txtEmail.StringIsNullOrEmpty()
                || txtPassword.StringIsNullOrEmpty()
                || txtRePassword.StringIsNullOrEmpty()
                || !validCitizenInfo) {
            M.alertManager().showErrorAlert("fillallfields");
            return;
        }

        if (!Utility.NSStringIsValidEmail(txtEmail.text())){
            M.alertManager().showErrorAlert("entervalidemail");
            return;
        }

        Enums.PasswordStrengthType strengthType = Utility.checkPasswordStrength(txtPassword.text());
        // Only a weak password is rejected; moderate and strong passwords both pass.
        if (strengthType == Enums.PasswordStrengthType.PasswordStrengthTypeWeak) {
            M.alertManager().showErrorAlert("passwordstrength");
            return;
        }
        if (!txtPassword.text().equals(txtRePassword.text())) {
            M.alertManager().showErrorAlert("entersamepassword");
            return;
        }
        // Terms of use and explicit consent are required, while the e-commerce checkbox is
        // optional.
        if (!chkTermofUse.CheckSelected() || !chkExplicitConsent.CheckSelected()) {
            M.alertManager().showErrorAlert("termofuseerror");
            return;
        }

        // Register is called with the field values directly; this object is used only as the value
        // sent to the delegate on success.
        soSignupObject obj = new soSignupObject();
        obj.firstname = txtFirstname.trimmedText();
        obj.lastname = txtLastname.trimmedText();
        obj.nationalid = txtCitizenNumber.text();
        obj.birthdate = txtBirthDate.SelectedDate();
        // The selected code text and the trimmed number are joined with M.AppendString, and every
        // space is then removed from the result.
        obj.phone = M.AppendString(cmbTelKod.SelectedText(), txtTel.trimmedText()).replace(" ", "");
        obj.email = txtEmail.trimmedText();
        // The value is trimmed here, while the strength and match checks above used the untrimmed
        // text().
        obj.password = txtPassword.trimmedText();
        obj.confirm = txtRePassword.trimmedText();
        obj.termsofuse = chkTermofUse.CheckSelected();
        obj.ecommerce = chkEcommerce.CheckSelected();
        obj.reference_code = txtReferenceCode.InputValue();

        M.mnAuth().Register(obj.firstname,obj.lastname,txtEmail.trimmedText(),txtPassword.trimmedText(),cmbTelKod.SelectedText(),txtTel.trimmedText(),txtReferenceCode.InputValue(),chkTermofUse.CheckSelected(),chkEcommerce.CheckSelected(), cmbNationality_First.SelectedValue(), cmbCountry_First.SelectedValue(), txtCitizenNumber.text(), txtBirthDate.SelectedDate(), (success, error) -> {
            // On failure nothing happens in this callback, and the form keeps its contents.
            if (success){
                M.mnAuth().writeLoginInfo(null);
                M.icSplash().showForStatic();
                delegate.viewControllerClosedWithValue(obj, vSignupViewController.class);
                dismissViewController(false);
            }
        });
    }

    /**
     * Maps the password strength to an info colour and a language key. An empty field clears the
     * hint, showing the blue colour while focused and the default colour otherwise. It runs on
     * every change and when the password field loses focus.
     */
    void checkPassword() {
        if (txtPassword.text().length() > 0) {
            Enums.PasswordStrengthType strengthType;

            strengthType = Utility.checkPasswordStrength(txtPassword.text());
            if (strengthType == Enums.PasswordStrengthType.PasswordStrengthTypeWeak) {
                txtPassword.setInfoType(Enums.ColorType.ColorTypeDanger.getmValue());
                txtPassword.setInfoLangKey("weakpassword");
            } else if (strengthType == Enums.PasswordStrengthType.PasswordStrengthTypeModerate) {
                txtPassword.setInfoType(Enums.ColorType.ColorTypeWarning.getmValue());
                txtPassword.setInfoLangKey("averagepassword");
            } else if (strengthType == Enums.PasswordStrengthType.PasswordStrengthTypeStrong) {
                txtPassword.setInfoType(Enums.ColorType.ColorTypeSuccess.getmValue());
                txtPassword.setInfoLangKey("strongpassword");
            }
        } else {
            if (txtPassword.isFocused())
                txtPassword.setInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());
            else
                txtPassword.setInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
            txtPassword.setInfoLangKey("");
        }
    }

    @Override
    public void titleLeftButtonClicked() {
        // On the form pane this reverses btnGoon_Clicked and restores the close button; on the
        // selection pane it falls through to the base behaviour.
        if (screenType == 1) {
            screenType = 0;
            viSelectCountry.animate().x(0);
            viForm.animate().x(getWidth());
            titleView.setLeftButtonType(Enums.TitleLeftButtonType.TitleLeftButtonTypeClose.getmValue());
        } else {
            super.titleLeftButtonClicked();
        }
    }

    @Override
    public void pickerSelected(Object sender, int index) {
        super.pickerSelected(sender, index);
        // Only the country and nationality combos are handled here; the phone code follows
        // whichever of the two was just picked.
        if (sender.equals(cmbCountry_First) || sender.equals(cmbNationality_First)){
            if (sender.equals(cmbCountry_First)){
                cmbTelKod.setSelectedValue(cmbCountry_First.SelectedValue());
            }
            else if (sender.equals(cmbNationality_First)){
                cmbTelKod.setSelectedValue(cmbNationality_First.SelectedValue());
            }

            // If either combo is "TR", the birth date and citizen number fields get a height of 71
            // and a top margin of 15; otherwise both collapse to zero. For example, country "TR"
            // with nationality "DE" shows them.
            if ("TR".equals(cmbCountry_First.SelectedValue()) || "TR".equals(cmbNationality_First.SelectedValue())){
                DesignUtility.ChangeHeight(txtBirthDate,71);
                DesignUtility.ChangeTopMargin(txtBirthDate,15);
                DesignUtility.ChangeHeight(txtCitizenNumber,71);
                DesignUtility.ChangeTopMargin(txtCitizenNumber,15);
            }
            else {
                DesignUtility.ChangeHeight(txtBirthDate, 0);
                DesignUtility.ChangeTopMargin(txtBirthDate, 0);
                DesignUtility.ChangeHeight(txtCitizenNumber, 0);
                DesignUtility.ChangeTopMargin(txtCitizenNumber, 0);
            }
        }
    }

    @Override
    public void textInputDidChange(View textInput) {
        super.textInputDidChange(textInput);
        // Only password edits give live feedback; the other fields are checked when editing ends.
        if (textInput.equals(txtPassword)) {
            checkPassword();
        }


    }

    @Override
    public boolean textInputShouldReturn(View textInput) {
        // The return key moves focus in two chains: first name, then last name, then citizen
        // number, which ends editing; and phone, then email, then password, then re-password,
        // which ends editing. The method returns true for every input.
        if (textInput.equals(txtFirstname)) {
            txtLastname.focusInput();
        } else if (textInput.equals(txtLastname)) {
            txtCitizenNumber.focusInput();
        } else if (textInput.equals(txtCitizenNumber)) {
            view.endEditing(true);
        }else if (textInput.equals(txtTel)) {
            txtEmail.focusInput();
        } else if (textInput.equals(txtEmail)) {
            txtPassword.focusInput();
        } else if (textInput.equals(txtPassword)) {
            txtRePassword.focusInput();
        } else if (textInput.equals(txtRePassword)) {
            view.endEditing(true);
        } else if (textInput.equals(txtReferenceCode)) {
            view.endEditing(true);
        }
        return true;
    }

    @Override
    public void textInputDidBeginEditing(View textInput) {
        // The phone field's border is drawn by viTelBack, so that view is highlighted while the
        // phone field is being edited and reset when editing ends.
        if (textInput.equals(txtTel)) {
            viTelBack.setBorderInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());
        }
    }

    @Override
    public void textInputDidEndEditing(View textInput) {
        if (textInput.equals(txtTel)) {
            viTelBack.setBorderInfoType(Enums.ColorType.ColorTypeSubText.getmValue());
        }

        // An empty email clears the hint, a valid one shows the success colour, and an invalid one
        // shows "invalidemail" in the danger colour.
        if (textInput.equals(txtEmail)) {
            icFormTextInput input = (icFormTextInput) textInput;
            if (Utility.StringIsNullOrEmpty(input.text())) {
                txtEmail.setInfoLangKey("");
                txtEmail.setInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
            } else {
                if (Utility.NSStringIsValidEmail(input.text())) {
                    txtEmail.setInfoLangKey("");
                    txtEmail.setInfoType(Enums.ColorType.ColorTypeSuccess.getmValue());
                } else {
                    txtEmail.setInfoLangKey("invalidemail");
                    txtEmail.setInfoType(Enums.ColorType.ColorTypeDanger.getmValue());
                }
            }
        } else if (textInput.equals(txtRePassword) || textInput.equals(txtPassword)) {
            if (textInput.equals(txtPassword)) {
                checkPassword();
            }
            // The match hint appears only when both password fields are non-empty. For example,
            // "abc1" against "abc2" shows "unmatchedpassword".
            if (Utility.StringIsNullOrEmpty(txtPassword.text()) || Utility.StringIsNullOrEmpty(txtRePassword.text())) {
                txtRePassword.setInfoLangKey("");
                txtRePassword.setInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
            } else {
                if (!txtPassword.text().equals(txtRePassword.text())) {
                    txtRePassword.setInfoLangKey("unmatchedpassword");
                    txtRePassword.setInfoType(Enums.ColorType.ColorTypeDanger.getmValue());
                } else {
                    txtRePassword.setInfoLangKey("matchedpassword");
                    txtRePassword.setInfoType(Enums.ColorType.ColorTypeSuccess.getmValue());
                }
            }
        }
    }


    @Override
    public void onActionCompletedWithObject(Object object, Object tag) {
        // A label reports which link was tapped as "1", "2" or "3", and the tag tells which label
        // it was. Each link stores its url and type, then opens the inform screen modally, and
        // prepareForSegue forwards those values.
        if (object != null) {
            if (tag.equals(lblAggrement.getTag())) {
                if (object.equals("1")) {
                    M.HaptichTouch();

                    url = "legal/usage-agreement";
                    urlType = 0;
                    gotoController(Statics.gotoInformScreen, Enums.SegueType.SegueTypeModal);
                } else if (object.equals("2")) {
                    M.HaptichTouch();

                    url = "legal/terms-of-use";
                    urlType = 1;
                    gotoController(Statics.gotoInformScreen, Enums.SegueType.SegueTypeModal);
                } else if (object.equals("3")) {
                    M.HaptichTouch();

                    url = "legal/personal-data-protection-law";
                    urlType = 2;
                    gotoController(Statics.gotoInformScreen, Enums.SegueType.SegueTypeModal);
                }
            } else if (tag.equals(lblAggrement2.getTag())) {
                if (object.equals("1")) {
                    M.HaptichTouch();

                    url = "legal/open-consent-text";
                    urlType = 3;
                    gotoController(Statics.gotoInformScreen, Enums.SegueType.SegueTypeModal);
                }
            } else if (tag.equals(lblAggrement3.getTag())) {
                if (object.equals("1")) {
                    M.HaptichTouch();

                    url = "legal/commercial-electronic-message-open-consent-text";
                    // Both the second and the third label's links use type 3, so only url tells
                    // the inform screen which text to load.
                    urlType = 3;
                    gotoController(Statics.gotoInformScreen, Enums.SegueType.SegueTypeModal);
                }
            }
        }
    }
}
