package ViewControllers.Account.CryptoAddress;

import SyvoTo.BaseClass.coViewController;

/**
 * Adds nothing to coViewController; all behavior comes from the base class.
 */
public class vReadQRCodeViewController extends coViewController
{
    public vReadQRCodeViewController()
    {
    }

}
