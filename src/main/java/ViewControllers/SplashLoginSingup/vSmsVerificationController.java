/*
 * Shows a verification screen with up to three code inputs (phone, email and authenticator),
 * requests codes for the selected channels, and then submits or hands back what the user types.
 * onCreate collapses the inputs that are not needed and fills the hint texts with masked contact
 * details. After a doAfter delay it fires the send requests that match verificationType. Each send
 * callback moves its input to state 1 on success or -2 on failure and calls checkOkButton, which
 * enables btnOk once every required input is ready. btnOk_Clicked confirms the codes through
 * mnAuth for register and login, or passes a string to delegate and dismisses for withdraw and
 * two-factor option flows.
 */
package ViewControllers.SplashLoginSingup;

import CustomComponents.VerificationCode.icVerificationCode;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icLargeButton;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vSmsVerificationController extends coViewController {
    icVerificationCode vcPhone;
    icVerificationCode vcEmail;
    icVerificationCode vcTwoFactor;
    icLargeButton btnOk;
    /**
     * onCreate reads isPhone, isEmail, isTwoFactor, tel, email and verificationType, so the
     * opening screen must assign them before onCreate runs; the layout decisions are made only
     * there.
     */
    public boolean isPhone;
    public boolean isEmail;
    public boolean isTwoFactor;
    public String tel;
    public String email;
    public boolean enable;
    public Enums.VerificationScreenType verificationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_smsverification;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;

        vcPhone = (icVerificationCode) findViewById(R.id.vcPhone);
        vcPhone.pTextDelegate = this;
        vcEmail = (icVerificationCode) findViewById(R.id.vcEmail);
        vcEmail.pTextDelegate = this;
        vcTwoFactor = (icVerificationCode) findViewById(R.id.vcTwoFactor);
        vcTwoFactor.pTextDelegate = this;
        btnOk = (icLargeButton) findViewById(R.id.btnOk);

        // A channel that is not needed is collapsed to zero height and zero bottom margin rather
        // than removed, so btnOk_Clicked can still read its text.
        if (!isPhone) {
            DesignUtility.ChangeHeight(vcPhone, 0);
            DesignUtility.ChangeBottomMargin(vcPhone, 0);
        } else {
            if (!Utility.StringIsNullOrEmpty(tel)) {
                // Show the start and end of the number, masking the middle
                String maskedTel = "";
                // Keeps up to the first five characters, then three asterisks, then up to the last
                // four; 05321234567 becomes 05321***4567, and a short 123 becomes 123***123
                // because the head and tail overlap.
                for (int i = 0; i < Math.min(tel.length(), 5); i++)
                    maskedTel = M.AppendString(maskedTel, tel.substring(i, i + 1));
                for (int i = 0; i < 3; i++)
                    maskedTel = M.AppendString(maskedTel, "*");
                for (int i = Math.max(tel.length() - 4, 0); i < tel.length(); i++)
                    maskedTel = M.AppendString(maskedTel, tel.substring(i, i + 1));

                vcPhone.setInfoDirectText(String.format(M.LocalizedKey("enterphoneverificationcode"), maskedTel));
            } else
                vcPhone.setInfoDirectText(M.LocalizedKey("enterphoneverificationcodeempty"));
        }

        if (!isEmail) {
            DesignUtility.ChangeHeight(vcEmail, 0);
            DesignUtility.ChangeBottomMargin(vcEmail, 0);
        } else {
            if (!Utility.StringIsNullOrEmpty(email)) {
                // Show the start and end of the address, masking the middle
                String maskedEmail = "";
                for (int i = 0; i < 3; i++)
                    maskedEmail = M.AppendString(maskedEmail, email.substring(i, i + 1));
                for (int i = 0; i < 3; i++)
                    maskedEmail = M.AppendString(maskedEmail, "*");
                for (int i = email.length() - 4; i < email.length(); i++)
                    maskedEmail = M.AppendString(maskedEmail, email.substring(i, i + 1));

                vcEmail.setInfoDirectText(String.format(M.LocalizedKey("enteremailverificationcode"), maskedEmail));
            } else
                vcEmail.setInfoDirectText(M.LocalizedKey("enteremailverificationcodeempty"));
        }

        // During registration the authenticator input is collapsed even if isTwoFactor is set,
        // because registration confirms only email and phone.
        if (!isTwoFactor || verificationType == Enums.VerificationScreenType.VerificationScreenTypeRegister) {
            DesignUtility.ChangeHeight(vcTwoFactor, 0);
        } else {
            vcTwoFactor.setInfoDirectText(M.LocalizedKey("enter2factorverificationcode"));
        }
        // State 2 is set here without a server request, and checkOkButton accepts any
        // authenticator state of 1 or more, while phone and email must reach exactly 1.
        vcTwoFactor.setCurrentState(2);
        // Starts disabled; only checkOkButton re-enables it, and nothing else in this class
        // disables it again.
        btnOk.setDisabled(true);

        // Requests are delayed by 0.35 through doAfter; each one sets its input to -1 before
        // calling the server and to 1 or -2 in the callback.
        M.mnApplication().doAfter(0.35, () -> {
            // Registration sends both SMS and email regardless of isPhone and isEmail, which
            // matches checkOkButton's demand for both in this flow.
            if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeRegister) {
                vcPhone.setCurrentState(-1);
                M.mnAuth().RegisterSendSms((isSuccess, error) -> {
                    if (isSuccess) {
                        vcPhone.setCurrentState(1);
                        checkOkButton();
                    } else
                        vcPhone.setCurrentState(-2);
                });
                vcEmail.setCurrentState(-1);
                M.mnAuth().RegisterSendEmail((isSuccess, error) -> {
                    if (isSuccess) {
                        vcEmail.setCurrentState(1);
                        checkOkButton();
                    } else
                        vcEmail.setCurrentState(-2);
                });
            } else if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeLogin) {
                if (isPhone) {
                    vcPhone.setCurrentState(-1);
                    M.mnAuth().LoginSendSms((isSuccess, error) -> {
                        if (isSuccess) {
                            vcPhone.setCurrentState(1);
                            checkOkButton();
                        } else
                            vcPhone.setCurrentState(-2);
                    });
                }
                if (isEmail) {
                    vcEmail.setCurrentState(-1);
                    M.mnAuth().LoginSendEmail((isSuccess, error) -> {
                        if (isSuccess) {
                            vcEmail.setCurrentState(1);
                            checkOkButton();
                        } else
                            vcEmail.setCurrentState(-2);
                    });
                }
                // The authenticator has nothing to send, so the button check runs directly;
                // without this call, a login with only two-factor enabled would have no callback
                // to enable the button.
                if (isTwoFactor) {
                    vcTwoFactor.setCurrentState(2);
                    checkOkButton();
                }
            } else if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeWithdraw
                    || verificationType == Enums.VerificationScreenType.VerificationScreenTypeTfaOption) {
                // Withdraw and option flows use TfaSms and TfaEmail, whose callbacks return a
                // result object checked with isOk() instead of a boolean.
                if (isPhone) {
                    vcPhone.setCurrentState(-1);
                    M.mnAuth().TfaSms(res -> {
                        if (res.isOk()) {
                            vcPhone.setCurrentState(1);
                            checkOkButton();
                        } else {
                            vcPhone.setCurrentState(-2);
                        }
                    });
                }
                if (isEmail) {
                    vcEmail.setCurrentState(-1);
                    M.mnAuth().TfaEmail(res -> {
                        if (res.isOk()) {
                            vcEmail.setCurrentState(1);
                            checkOkButton();
                        } else {
                            vcEmail.setCurrentState(-2);
                        }
                    });
                }
                if (isTwoFactor) {
                    vcTwoFactor.setCurrentState(2);
                    checkOkButton();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.endEditing(true);
    }

    @Override
    public void textInputDidChange(View objTextInput) {
        super.textInputDidChange(objTextInput);
    }

    public void btnOk_Clicked(View view) {
        if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeRegister) {
            // Registration passes email before phone, while login passes phone, email and
            // authenticator, so keep each call's argument order. On failure only an error alert
            // shows, and the screen stays open for another attempt.
            M.mnAuth().RegisterConfirmation(vcEmail.trimmedText(), vcPhone.trimmedText(), (isSuccess, errors) -> {
                if (isSuccess)
                    M.alertManager().showSuccessAlert("verificationsuccessfull", () -> afterSignInOperations());
                else
                    M.alertManager().showErrorAlert("erroronoperation");
            });
        } else if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeLogin) {
            M.mnAuth().LoginValidateTfa(vcPhone.trimmedText(), vcEmail.trimmedText(), vcTwoFactor.trimmedText(), (isSuccess, errors) -> {
                if (isSuccess)
                    M.alertManager().showSuccessAlert("verificationsuccessfull", () -> afterSignInOperations());
                else
                    M.alertManager().showErrorAlert("erroronoperation");
            });
        } else if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeWithdraw) {
            // Builds key=value pairs for the enabled channels in a fixed order, each ending in a
            // semicolon; phone plus authenticator gives sms=123456;authenticator=654321;, and no
            // channels give an empty string.
            String value = "";
            if (isPhone) {
                value = String.format("sms=%s;", vcPhone.trimmedText());
            }
            if (isEmail) {
                value = String.format("%semail=%s;", value, vcEmail.trimmedText());
            }
            if (isTwoFactor) {
                value = String.format("%sauthenticator=%s;", value, vcTwoFactor.trimmedText());
            }
            delegate.viewControllerClosedWithValue(value, vSmsVerificationController.class);
            dismissViewController(false);
        } else if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeTfaOption) {
            // Only one token is returned; when several channels are on, each later check
            // overwrites the earlier one, so authenticator beats email and email beats phone.
            String token = "";
            if (isPhone) {
                token = vcPhone.trimmedText();
            }
            if (isEmail)
                token = vcEmail.trimmedText();
            if (isTwoFactor)
                token = vcTwoFactor.trimmedText();

            delegate.viewControllerClosedWithValue(token, vSmsVerificationController.class);
            dismissViewController(false);
        }
    }

    /**
     * Runs from the success alert's callback and passes null, unlike the withdraw and option
     * flows, which return strings.
     */
    void afterSignInOperations() {
        delegate.viewControllerClosedWithValue(null, vSmsVerificationController.class);
        dismissViewController(false);
    }

    /**
     * Runs after each successful send and after the authenticator check. Each clause passes if its
     * channel is off or its input is ready; phone on at state 1, email off and authenticator on at
     * state 2 enables the button.
     */
    void checkOkButton() {
        if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeRegister) {
            // Registration ignores the flags and waits for both SMS and email to reach state 1.
            if (vcPhone.CurrentState == 1 && vcEmail.CurrentState == 1)
                btnOk.setDisabled(false);
        } else if (verificationType == Enums.VerificationScreenType.VerificationScreenTypeLogin || verificationType == Enums.VerificationScreenType.VerificationScreenTypeWithdraw || verificationType == Enums.VerificationScreenType.VerificationScreenTypeTfaOption) {
            if (((isPhone && vcPhone.CurrentState == 1) || !isPhone)
                    && ((isEmail && vcEmail.CurrentState == 1) || !isEmail)
                    && ((isTwoFactor && vcTwoFactor.CurrentState >= 1) || !isTwoFactor))
                btnOk.setDisabled(false);
        }
    }
}
