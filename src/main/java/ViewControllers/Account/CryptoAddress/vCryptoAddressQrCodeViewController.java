package ViewControllers.Account.CryptoAddress;

import SyvoTo.BaseClass.coViewController;

/**
 * Adds no behaviour of its own. Everything comes from coViewController.
 */
public class vCryptoAddressQrCodeViewController extends coViewController {

}
