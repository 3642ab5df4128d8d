/*
 * Screen controller for a Papara deposit that inherits all of its behaviour from coViewController.
 */
package ViewControllers.WithDrawDeposit.Deposit.Papara;

import SyvoTo.BaseClass.coViewController;

public class vDepositPaparaViewController extends coViewController {

}
