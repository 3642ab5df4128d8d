package ViewControllers.Account.CryptoAddress;

import SyvoTo.BaseClass.coViewController;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

/**
 * Adds only its layout to coViewController; all other behavior comes from the base class.
 */
public class vReadQRCodeViewController extends coViewController
{
    public vReadQRCodeViewController()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_readqrcode;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;
    }
}
