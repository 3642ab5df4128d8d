/*
 * Change-password form with old, new and repeated fields. While the new password is typed,
 * checkPassword colours a strength hint under it. When the new or repeated field finishes editing,
 * a matched or unmatched hint appears under the repeat. The return key moves focus from old to new
 * to repeat, then ends editing. btnUpdate_Clicked runs its own checks whatever the hints show,
 * then sends ChangePassword.
 */
package ViewControllers.Security;

import CustomComponents.FormTextInput.icFormTextInput;

import SyvoTo.BaseClass.coViewController;

import Util.Enums;
import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vChangePasswordViewController extends coViewController {

    //region Outlets
    icFormTextInput txtOldPassword;
    icFormTextInput txtPassword;
    icFormTextInput txtRePassword;
    //endregion

    //region ViewConroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_changepassword;
        super.onCreate(savedInstanceState);

        txtOldPassword= findViewById(R.id.txtOldPassword);
        txtPassword= findViewById(R.id.txtPassword);
        txtRePassword= findViewById(R.id.txtRePassword);

        txtOldPassword.pTextDelegate = this;
        txtPassword.pTextDelegate = this;
        txtRePassword.pTextDelegate = this;

        hasBackSwipe = true;
        hasInputAccessory = true;
    }
    //endregion

    //region Other Methods
    void checkPassword()
    {
        // A non-empty password gets a hint colour and key by strength: weak gives danger, moderate
        // gives warning, strong gives success. A strength outside these three leaves the previous
        // hint in place.
        if(txtPassword.text().length() > 0)
        {
                Enums.PasswordStrengthType type  = Utility.checkPasswordStrength(txtPassword.text());
                if(type == Enums.PasswordStrengthType.PasswordStrengthTypeWeak)
                {
                    txtPassword.setInfoType(Enums.ColorType.ColorTypeDanger.getmValue());
                    txtPassword.setInfoLangKey("weakpassword");
                }
                else if(type == Enums.PasswordStrengthType.PasswordStrengthTypeModerate)
                {
                    txtPassword.setInfoType(Enums.ColorType.ColorTypeWarning.getmValue());
                    txtPassword.setInfoLangKey("averagepassword");

                }
                else if(type == Enums.PasswordStrengthType.PasswordStrengthTypeStrong)
                {
                    txtPassword.setInfoType(Enums.ColorType.ColorTypeSuccess.getmValue());
                    txtPassword.setInfoLangKey("strongpassword");

                }
        }
        else
        {
            // When the field is empty, the hint text is cleared, and the colour is the focus blue
            // while the field has focus and default otherwise.
            if(txtPassword.isFocused()) txtPassword.setInfoType(Enums.ColorType.ColorTypeBlueText.getmValue());
            else txtPassword.setInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
            txtPassword.setInfoLangKey("");
        }
    }
    //endregion

    //region Text Delegate
    @Override
    public void textInputDidChange(View view) {
        // Only the new-password field drives the strength hint; the other two give no live
        // feedback while typing.
        if(view.equals(txtPassword)) checkPassword();
    }
    @Override
    public boolean textInputShouldReturn(View view) {
        if(view.equals(txtOldPassword)) txtPassword.focusInput();
        else if(view.equals(txtPassword)) txtRePassword.focusInput();
        else if(view.equals(txtRePassword)) this.view.endEditing(true);
        // Returns true for every field.
        return true;
    }
    @Override
    public void textInputDidEndEditing(View view) {
        if(view.equals(txtRePassword) || view.equals(txtPassword))
        {
            // Strength is checked again when editing of the new field ends, so the colour of an
            // empty field is recomputed for its focus state.
            if(view.equals(txtPassword)) checkPassword();
            // The match hint appears only when both fields hold text; for example, new "abc1" with
            // repeat "abc" shows unmatched. If either field is empty, the hint is cleared.
            if(!Utility.StringIsNullOrEmpty(txtPassword.text()) && !Utility.StringIsNullOrEmpty(txtRePassword.text()))
            {
                if(!txtPassword.text().equals(txtRePassword.text()))
                {
                    txtRePassword.setInfoLangKey("unmatchedpassword");
                    txtRePassword.setInfoType(Enums.ColorType.ColorTypeDanger.getmValue());
                }
                else
                {
                    txtRePassword.setInfoLangKey("matchedpassword");
                    txtRePassword.setInfoType(Enums.ColorType.ColorTypeSuccess.getmValue());
                }
            }
            else
            {
                txtRePassword.setInfoLangKey("");
                txtRePassword.setInfoType(Enums.ColorType.ColorTypeDefault.getmValue());
            }
        }
    }
    //endregion

    //region Events
    public void btnUpdate_Clicked(View sender) {
        // Checks run in order: all three fields filled, new password not weak, then both new
        // fields equal. The first failure shows its alert; when all pass, the change is sent and
        // the screen closes after its success alert.
        if(txtOldPassword.StringIsNullOrEmpty() || txtPassword.StringIsNullOrEmpty() || txtRePassword.StringIsNullOrEmpty())
        {
            M.alertManager().showErrorAlert("fillallfields");
        }
        else
        {
            // Weak is the only strength that blocks the update; moderate passes.
            if(Utility.checkPasswordStrength(txtPassword.text()) == Enums.PasswordStrengthType.PasswordStrengthTypeWeak)
            {
                M.alertManager().showErrorAlert("passwordstrength");
            }
            else if(!txtPassword.text().equals(txtRePassword.text()))
            {
                M.alertManager().showErrorAlert("entersamepassword");
            }
            else
            {
                M.mnAccount().ChangePassword(txtOldPassword.text(), txtPassword.text(), result -> {
                    // A failure shows the server's message text as it was received.
                    if(result.isOk()) M.alertManager().showSuccessAlert("passwordchanged", () -> dismissViewController(false));
                    else M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            }
        }
    }
    //endregion
}
