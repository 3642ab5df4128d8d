/*
 * Sets its QR-code layout and enables back swipe; everything else is inherited from
 * coViewController.
 */
package ViewControllers.Account.CryptoAddress;

import SyvoTo.BaseClass.coViewController;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

/**
 * Adds only its layout. Everything else comes from coViewController.
 */
public class vCryptoAddressQrCodeViewController extends coViewController {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_cryptoaddressqrcode;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;
    }
}
