/*
 * A controller that declares no members, so all behaviour comes from coViewController.
 */
package ViewControllers.WithDrawDeposit;

import SyvoTo.BaseClass.coViewController;

public class vWithDrawViewController extends coViewController {

}
