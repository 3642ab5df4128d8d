/*
 * Shows a fixed nine-entry account menu in a table and acts on row taps. The first three rows post
 * a notification and close the menu, leaving another screen to respond. The remaining rows push
 * sub-screens, and only the orders screen receives data through prepareForSegue. The order of
 * menuList must match the cases in tableViewDidSelectRowAtIndexPath, since the row index alone
 * decides the action.
 */
package ViewControllers.Account;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.UITableViewDidSelectDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.SystemObjects.soStringBaseObject;

import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.ProBuySell.vOrderViewController;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

import java.util.Arrays;

public class vAccountMenuViewController extends coViewController implements UITableViewDidSelectDelegate {

    icTableView tblMenu;
    NSMutableArray menuList;

    boolean menuClicked;
    int selWithDrawType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_accountmenu;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        tblMenu = (icTableView) findViewById(R.id.tblMenu);

        menuList = new NSMutableArray();
        // Order matters: each entry's position is the case number that handles it. Inserting an
        // entry means shifting every case after it.
        menuList.addObjectsFromArray(Arrays.asList(new soStringBaseObject("totalasset"),
                new soStringBaseObject("depositmoney"),
                new soStringBaseObject("withdrawmoney"),
                new soStringBaseObject("ordersmenu"),
                new soStringBaseObject("accountactivities"),
                new soStringBaseObject("bankaccounts"),
                new soStringBaseObject("cyptoaccounts"),
                new soStringBaseObject("withdrawaccounts"),
                new soStringBaseObject("commissions")
        ));
        tblMenu.didSelectDelegate = this;
        M.mnApplication().doAfter(0,()->tblMenu.finishDataRetrieve(menuList,false));
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);

        // Only the orders screen is configured; it always opens on the "BTC / TRY" pair.
        if (segue.identifier.equals(Statics.gotoWallet)) {
        } else if (segue.identifier.equals(Statics.gotoOrders)) {
            ((vOrderViewController) segue.destinationViewController).pairName = "BTC / TRY";
        } else if (segue.identifier.equals(Statics.gotoDepositWithDraw)) {
        }
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        menuClicked = true;
        switch (indexPath.row) {
            // Rows 0 to 2 post a notification and finish instead of navigating from here.
            case 0:
                Utility.PostNotificationCenter(Statics.ntLeftMenuWalletSelected,null);
                finish();
                break;
            case 1:
                Utility.PostNotificationCenter(Statics.ntLeftMenuWithDrawSelected,null);
                finish();
                break;
            case 2:
                Utility.PostNotificationCenter(Statics.ntLeftMenuDepositSelected,null);
                finish();
                break;
            // Rows 3 to 8 push a sub-screen and keep this menu underneath.
            case 3:
                gotoController(Statics.gotoOrders);
                break;
            case 4:
                gotoController(Statics.gotoWithDrawDepositActivities);
                break;
            case 5:
                gotoController(Statics.gotoBankAccounts);
                break;
            case 6:
                gotoController(Statics.gotoCryptoAddress);
                break;
            case 7:
                gotoController(Statics.gotoCryptoWithDrawAddress);
                break;
            case 8:
                gotoController(Statics.gotoCommissions);
                break;
        }
    }
}
