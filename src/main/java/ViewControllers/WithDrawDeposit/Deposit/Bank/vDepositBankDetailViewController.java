/*
 * Shows the account details for a fiat deposit into the bank that the caller hands in. It shows
 * the IBAN and receiver name as copy fields, plus either a logo or an other-banks label and image.
 * The caller must set bank and isOtherBanks before onCreate runs, as vDepositBankViewController
 * does in prepareForSegue. A null bank shows an error alert whose handler closes the screen.
 */
package ViewControllers.WithDrawDeposit.Deposit.Bank;

import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icLabel;

import Objects.CoreObjects.UIImage;
import Objects.CoreObjects.UIImageView;
import Objects.SettingsObjects.ioBank;

import Util.M;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import java.util.Arrays;
import java.util.List;

public class vDepositBankDetailViewController extends coViewController {

    icCopyFieldTextInput cfIban, cfAccountOwnerName;
    UIImageView imgBank;
    icLabel lblOtherBanks;
    icImageView imgOtherBanks;

    /**
     * Filled in by the previous screen before this one is created; onCreate reads both fields only
     * once.
     */
    public ioBank bank;
    public boolean isOtherBanks;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_depositbankdetail;

        super.onCreate(savedInstanceState);

        this.hasBackSwipe = true;
        cfIban = findViewById(R.id.cfIban);
        cfAccountOwnerName = findViewById(R.id.cfAccountOwnerName);
        lblOtherBanks = findViewById(R.id.lblOtherBanks);
        imgOtherBanks = findViewById(R.id.imgOtherBanks);
        imgBank = findViewById(R.id.imgBank);

        titleView.setDirectText(String.format(M.LocalizedKey("depositwithtype"),
                M.LocalizedKey("moneytitle")));

        if(bank != null)
        {

            // The other-banks mode shows the generic label and image in place of a specific bank
            // logo.
            if(isOtherBanks)
            {
                imgBank.setHidden(true);
                lblOtherBanks.setHidden(false);
                imgOtherBanks.setHidden(false);
            }
            else
            {
                imgBank.setHidden(false);
                lblOtherBanks.setHidden(true);
                imgOtherBanks.setHidden(true);

                // banks and bankCodes are parallel lists, so the code found at index i loads the
                // image named banks[i]. For example, a bank.code equal to the third entry of
                // bankCodes gives index 2 and loads banks[2]. A code not in the list gives -1, and
                // the logo view is shown with no image set here.
                String[] banks = {"b_fiba", "b_finanskatilim" , "b_is" , "b_vakif" , "b_ziraat"};
                List<String> bankCodes = Arrays.asList("00103", "00206" , "00064" , "00015" , "00010");
                int bankIndex = bankCodes.indexOf(bank.code);
                if(bankIndex > -1)
                {
                    String bankCode = banks[bankIndex];
                    imgBank.setImage(UIImage.imageFromBundle(bankCode));
                }
            }

            // Both display modes fill the same two copy fields from the bank object.
            cfIban.setInputValue(bank.bankTRYIban);
            cfAccountOwnerName.setInputValue(bank.bankReceiverName);

        }
        else
        {
            // Without a bank there is nothing to display, so the error alert's handler closes the
            // screen.
            M.alertManager().showErrorAlertWithHandler("erroronoperation",() ->
            {
                dismissViewController(false);
            });
        }

    }

    public void btnOk_Clicked(View view)
    {
        // Records a tracking event before closing the screen.
        M.mnApplication().trackAdjustEvent("kctbxb");
        dismissViewController(false);
    }

}
