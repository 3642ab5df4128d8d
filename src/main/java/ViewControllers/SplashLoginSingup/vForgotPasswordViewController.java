/*
 * Shows a password-reset screen with one email input and a web view that reloads the reset page
 * each time the screen resumes. onCreate must run first because it binds txtEposta and webvi,
 * which onResume and the handlers use. Pressing return on the email input goes through
 * doneClicked, and the reset button checks the typed address locally and reports the result
 * through field colours and error alerts.
 */
package ViewControllers.SplashLoginSingup;

import CustomComponents.FormTextInput.icFormTextInput;

import SyvoTo.BaseClass.coViewController;

import Util.Enums.ColorType;
import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.mobile.android.icrypex.R;

public class vForgotPasswordViewController extends coViewController {

    icFormTextInput txtEposta;

    public vForgotPasswordViewController() {
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // No setContentView is called here, so the views looked up below come from what the base
        // onCreate builds from layoutid; the assignment must come before super.onCreate.
        layoutid = R.layout.activity_forgotpassword;
        super.onCreate(savedInstanceState);

        hasBackSwipe=true;

        txtEposta = findViewById(R.id.txtEposta);
        // Registering this controller as the text delegate is what routes the return key to
        // textInputShouldReturn.
        txtEposta.pTextDelegate=this;

        webvi = (WebView)findViewById(R.id.webvi);
        Utility.adjustWebView(webvi);
    }

    @Override
    protected void onResume() {
        super.onResume();

        txtEposta.focusInput();

        // The page loads on every resume, so coming back to this screen starts the web form over.
        webvi.loadUrl("https://auth.exchange.example/forgot-password");

    }

    WebView webvi;

    @Override
    public boolean textInputShouldReturn(View view)
    {
        if (view.equals(txtEposta))      doneClicked();


        return false;
    }

    public void btnResetPassword_Clicked(View view) {
        doneClicked();

        // An empty field is marked with the danger colour and the generic fill-all-fields alert; a
        // non-empty field goes on to the email format check below.
        if (txtEposta.text().length()==0){
            if (txtEposta.text().length()==0)   txtEposta.setInfoType(ColorType.ColorTypeDanger.getmValue());
            else                                txtEposta.setInfoType(ColorType.ColorTypeSubText.getmValue());
            M.alertManager().showErrorAlert("fillallfields");
        }
        else {
            if (Utility.NSStringIsValidEmail(txtEposta.text()) == false) {
                txtEposta.setInfoType(ColorType.ColorTypeDanger.getmValue());
                M.alertManager().showErrorAlert("entervalidemail");
            } else {
                txtEposta.setInfoType(ColorType.ColorTypeSubText.getmValue());
            }
        }
    }
}
