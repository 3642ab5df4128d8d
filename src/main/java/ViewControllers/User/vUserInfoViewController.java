/*
 * Shows the signed-in user's profile form and saves edits to it. The form is filled from
 * M.mnAccount().userInfo once checkUserInfo completes. Name, email, phone and birth date are
 * locked, and the identity number is locked once stored. Address and the four location combos stay
 * editable. Combo picks come in through pickerSelected and update four ID fields; a pick at one
 * level resets every lower-level ID to 0. The action button compares the form with the stored info
 * and sends a PUT when they differ. It then reruns on the response until nothing differs, and
 * finally opens photo upload or closes.
 */
package ViewControllers.User;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.DatePickerWithPlaceHolder.icDatePickerWithPlaceHolder;
import CustomComponents.FormTextInput.icFormTextInput;
import CustomComponents.FormTextView.icFormView;
import CustomComponents.UserLevelWizard.icUserLevelWizard;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;

import Objects.CoreObjects.UIView;
import Objects.NewObjects.Accounts.ionUserInfo;

import Service.NewApi.SrvAccount;

import Util.DateUtility;
import Util.DesignUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.mobile.android.icrypex.R;

public class vUserInfoViewController extends coViewController {

    LinearLayout srcContent;

    icUserLevelWizard ulwLevelWizard;

    icFormTextInput txtAdSoyad;
    icFormTextInput txtEmail;

    icFormTextInput txtCitizenship;

    icComboWithAction cmbCountry;
    icComboWithAction cmbCity;
    icComboWithAction cmbDistrict;
    icComboWithAction cmbRegion;

    icFormTextInput txtPhone;
    icDatePickerWithPlaceHolder txtBirthDate;
    icFormView txtAddress;

    icLargeButton btnAction;

    icCopyFieldTextInput cfReferansCode;

    ScrollView srcContainer;

    UIView vUserNameEmail;
    UIView viGeneral;
    UIView viLevelWizard;
    UIView ContentView;


    boolean menuClicked;

    /**
     * Current location IDs for the form. They are seeded from userInfo, changed by combo picks,
     * reset to 0 by a higher-level pick, and sent as-is on save.
     */
    int countyID;
    int cityID;
    int districtID;
    int regionID;

    public boolean isComeFromLeftMenu;
    /**
     * Public and never assigned in this class, so it stays false unless set from outside before
     * the button is used. When true, a finished save opens photo upload instead of closing.
     */
    public boolean isValidateIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.layoutid = R.layout.activity_userinfo;
        super.onCreate(savedInstanceState);
        this.viLevelWizard = (UIView) findViewById(R.id.viLevelWizard);
        this.ulwLevelWizard = (icUserLevelWizard) findViewById(R.id.ulwLevelWizard);
        this.srcContent = (LinearLayout) findViewById(R.id.srcContent);

        this.txtAdSoyad = (icFormTextInput) findViewById(R.id.txtAdSoyad);
        this.txtEmail = (icFormTextInput) findViewById(R.id.txtEmail);

        this.txtCitizenship = (icFormTextInput) findViewById(R.id.txtCitizenship);

        this.cmbCountry = (icComboWithAction) findViewById(R.id.cmbCountry);
        // Each combo reports picks back through pickerSelected on this controller.
        this.cmbCountry.pickerDelegate = this;
        this.cmbCity = (icComboWithAction) findViewById(R.id.cmbCity);
        this.cmbCity.pickerDelegate = this;
        this.cmbDistrict = (icComboWithAction) findViewById(R.id.cmbDistrict);
        this.cmbDistrict.pickerDelegate = this;
        this.cmbRegion = (icComboWithAction) findViewById(R.id.cmbRegion);
        this.cmbRegion.pickerDelegate = this;

        this.txtPhone = (icFormTextInput) findViewById(R.id.txtPhone);
        this.txtBirthDate = (icDatePickerWithPlaceHolder) findViewById(R.id.txtBirthDate);
        this.txtAddress = (icFormView) findViewById(R.id.txtAddress);

        this.btnAction = (icLargeButton) findViewById(R.id.btnActionLarge);

        this.cfReferansCode = (icCopyFieldTextInput) findViewById(R.id.cfReferansCode);
        this.srcContainer = (ScrollView) findViewById(R.id.srcContainer);
        this.vUserNameEmail = (UIView) findViewById(R.id.vUserNameEmail);
        this.viGeneral = (UIView) findViewById(R.id.viGeneral);
        this.ContentView = (UIView) findViewById(R.id.ContentView);

        this.hasBackSwipe = true;
        this.hasInputAccessory = true;

        this.titleView.setTitleKey("userinfotitle");

        DesignUtility.ChangeTopMargin(srcContainer, 15);
        // The level wizard stays hidden on this screen.
        viLevelWizard.setHidden(true);

        DesignUtility.ChangeTopMargin(cfReferansCode, 10);
        DesignUtility.ChangeHeight(cfReferansCode, 71);
        btnAction.setLangKey("save");

        // The form is filled only inside the callback, after checkUserInfo finishes. The
        // callback's result is ignored, and fillUserInfo does nothing when userInfo is still null.
        M.mnAccount().checkUserInfo(result -> {
            fillUserInfo();
        });

    }

    void fillUserInfo(){
        // Without stored info the fields stay blank, and btnAction_Clicked also returns early.
        if (M.mnAccount().userInfo != null)
        {
            txtBirthDate.setIsDisabled(true);
            txtAdSoyad.setText(String.format("%s %s", M.mnAccount().userInfo.firstName, M.mnAccount().userInfo.lastName));
            txtAdSoyad.setIsDisabled(true);
            txtEmail.setText(M.mnAccount().userInfo.email);
            txtEmail.setIsDisabled(true);
            txtPhone.setText(M.mnAccount().userInfo.gsm);
            txtPhone.setIsDisabled(true);
            txtCitizenship.setText(M.mnAccount().userInfo.identityNumber);
            // The identity number is locked once stored non-empty. A null or empty value leaves it
            // editable so the user can enter it.
            txtCitizenship.setIsDisabled(!Utility.StringIsNullOrEmpty(M.mnAccount().userInfo.identityNumber));
            // The birth date comes as dd/MM/yyyy; the picker takes yyyy-MM-dd.
            txtBirthDate.setSelectedDate(DateUtility.ConvertDateToString("yyyy-MM-dd", DateUtility.ConvertStringToDate("dd/MM/yyyy", M.mnAccount().userInfo.birthDate)));
            txtAddress.setInputValue(M.mnAccount().userInfo.address);
            // The IDs are copied before fillAddressCombos, so the country combo can select
            // countyID when the list arrives.
            countyID = M.mnAccount().userInfo.countryId;
            cityID = M.mnAccount().userInfo.cityId;
            districtID = M.mnAccount().userInfo.districtId;
            regionID = M.mnAccount().userInfo.regionId;
            fillAddressCombos();
        }
    }

    void fillAddressCombos() {

        // Asynchronous: the country list loads, then the combo gets it and selects the stored
        // country. On failure the combo stays unfilled and no alert is shown.
        M.mnSrvInit().GET_InitCountries((success, error) -> {
            if (success) {
                cmbCountry.setItemList(M.mnApplication().countryList);
                cmbCountry.setSelectedValue(M.InttoString(countyID));
            }
        });

        // With isFirst true these calls change nothing, so the stored city, district and region
        // IDs survive the initial fill.
        countrySelected(true);
        citySelected(true);
        districtSelected(true);

}

    @Override
    public void pickerSelected (Object sender, int rowtag) {

        // The combo is found by comparing sender with equals. Integer.parseInt throws
        // NumberFormatException if SelectedValue is not integer text.
        if (sender.equals(cmbCountry)) {
            countyID = Integer.parseInt(this.cmbCountry.SelectedValue());
            countrySelected(false);
        }else if (sender.equals(cmbCity)) {
            cityID = Integer.parseInt(this.cmbCity.SelectedValue());
            citySelected(false);
        }else if (sender.equals(cmbDistrict)) {
            districtID = Integer.parseInt(this.cmbDistrict.SelectedValue());
            districtSelected(false);
        }else if (sender.equals(cmbRegion)){
            // Region is the lowest level, so a region pick resets nothing else.
            regionID = Integer.parseInt(this.cmbRegion.SelectedValue());
        }
    }

    void countrySelected(boolean isFirst) {

        // Cascade for a user pick (isFirst false) with a positive ID. For example, picking country
        // 90 sets city, district and region to 0 and puts their combos into loading. A pick that
        // yields 0 or less leaves the lower levels alone.
        if (this.countyID > 0 && !isFirst) {
            this.cmbCity.setIsLoading(true);
            this.cityID = 0;

            this.cmbDistrict.setIsLoading(true);
            this.districtID = 0;

            this.cmbRegion.setIsLoading(true);
            this.regionID = 0;
        }
    }

    void citySelected(boolean isFirst) {

        // A city pick clears only district and region; country stays.
        if (this.cityID > 0 && !isFirst) {
            this.cmbDistrict.setIsLoading(true);
            this.districtID = 0;

            this.cmbRegion.setIsLoading(true);
            this.regionID = 0;
        }
    }


    void districtSelected(boolean isFirst) {

        // A district pick clears only region.
        if (this.districtID > 0 && !isFirst) {
            this.cmbRegion.setIsLoading(true);
            this.regionID = 0;
        }
    }

    /**
     * Compares the form with M.mnAccount().userInfo field by field. A null stored value counts as
     * changed only when the form value is non-empty. A non-null stored value is compared with
     * equals, so clearing the form value also counts. IDs are compared as ints: a stored cityId of
     * 34 against a cityID reset to 0 by a country change counts as a change.
     */
    public void btnAction_Clicked(View sender) {

        boolean isUserDataChanged = false;

        // With no stored info there is nothing to compare, so neither a save nor a navigation
        // happens.
        if (M.mnAccount().userInfo == null)
            return;

        {
            if (M.mnAccount().userInfo.identityNumber == null && !Utility.StringIsNullOrEmpty(this.txtCitizenship.text()))
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.identityNumber != null && !M.mnAccount().userInfo.identityNumber.equals(this.txtCitizenship.text()))
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.birthDate == null && !Utility.StringIsNullOrEmpty(this.txtBirthDate.SelectedDate()))
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.birthDate != null && !M.mnAccount().userInfo.birthDate.equals(this.txtBirthDate.SelectedDate()))
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.countryId != this.countyID)
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.cityId != this.cityID)
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.districtId != this.districtID)
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.regionId != this.regionID)
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.address == null && !Utility.StringIsNullOrEmpty(this.txtAddress.InputValue()))
                isUserDataChanged = true;

            if (M.mnAccount().userInfo.address != null && !M.mnAccount().userInfo.address.equals(this.txtAddress.InputValue()))
                isUserDataChanged = true;
        }

        // Edits are saved first; the saved info then matches the form, so the check runs again and
        // moves on.
        if (isUserDataChanged) {
            // Every editable value is sent, not only the ones that differ.
            SrvAccount.PUT_AccountsInfo(txtCitizenship.text(), txtBirthDate.SelectedDate(), countyID, cityID, districtID, regionID, txtAddress.InputValue(), result -> {
                if (result.isOk()) {
                    // The response replaces the stored info, and the rerun below compares the form
                    // against it.
                    M.mnAccount().userInfo = (ionUserInfo) result.response;
                    btnAction_Clicked(sender);
                } else {
                    M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                }
            });
        } else {
            // Reached only when the form matches the stored info, either on the first click or
            // after a successful save.
            if (this.isValidateIdentity) {
                this.gotoController(Statics.gotoPhotoUpload);
            } else {
                dismissViewController(false);
            }
        }
    }

}
