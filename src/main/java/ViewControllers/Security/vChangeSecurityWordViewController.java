package ViewControllers.Security;

import CustomComponents.FormTextInput.icFormTextInput;

import SyvoTo.BaseClass.coViewController;

import Util.M;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

/**
 * Form for changing the security word, with the old word, the new word and the new word repeated.
 */
public class vChangeSecurityWordViewController extends coViewController {

    //region Outlets
    icFormTextInput txtOldWord;
    icFormTextInput txtWord;
    icFormTextInput txtReWord;
    //endregion

    //region ViewConroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_changesecurityword;
        super.onCreate(savedInstanceState);

        txtOldWord= findViewById(R.id.txtOldWord);
        txtWord= findViewById(R.id.txtWord);
        txtReWord= findViewById(R.id.txtReWord);

        txtOldWord.pTextDelegate = this;
        txtWord.pTextDelegate = this;
        txtReWord.pTextDelegate = this;

        hasBackSwipe = true;
        hasInputAccessory = true;
    }
    //endregion

    //region Text Delegate
    @Override
    public boolean textInputShouldReturn(View view) {
        // The return key moves focus from old to new to repeat, and the last field closes the
        // keyboard.
        if(view.equals(txtOldWord)) txtWord.focusInput();
        else if(view.equals(txtWord)) txtReWord.focusInput();
        else if(view.equals(txtReWord)) this.view.endEditing(true);
        return true;
    }
    //endregion

    //region Events
    public void btnUpdate_Clicked(View sender) {
        // The old word is not checked here. Only the new word and its repeat must be non-empty and
        // equal; then the change is sent, and the server checks the old word.
        if(txtWord.StringIsNullOrEmpty() || txtReWord.StringIsNullOrEmpty())
        {
            M.alertManager().showErrorAlert("fillallfields");
        }
        else
        {
            if(!txtWord.text().equals(txtReWord.text()))
            {
                M.alertManager().showErrorAlert("entersameword");
            }
            else
            {
                M.mnAccount().ChangeSecurityWord(txtOldWord.text(), txtWord.text(), result -> {
                    if(result.isOk()) M.alertManager().showSuccessAlert("securitywordchanged", () -> dismissViewController(false));
                    else M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            }
        }
    }
    //endregion
}
