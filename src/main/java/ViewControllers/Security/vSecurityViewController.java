/*
 * Top security menu of three rows that open the two-factor, login-entry and user-actions screens
 * by row index. The row labels are localization keys from arrLabels, so their order must match the
 * indices in tableViewDidSelectRowAtIndexPath. The table is reloaded on create and on every
 * resume, so row 1's right text picks up the user's biometric flags after the login-entry screen
 * changes them.
 */
package ViewControllers.Security;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import SyvoTo.BaseClass.coTableViewController;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soLeftMenu;

import Util.M;
import Util.Statics;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vSecurityViewController extends coTableViewController {

    //region Variables
    boolean menuClicked;
    NSArray<String> arrLabels;
    //endregion

    //region Viewcontroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_security;
        super.onCreate(savedInstanceState);

        hasBackSwipe = true;
        rowHeight =50;
        sectionCount = 1;
        cellClass = "soLeftMenu";
        cellIdentifier = "cell_leftmenu";

        arrLabels = new NSArray<>();
        // These become rows 0, 1 and 2, in this order.
        arrLabels.addObjectsFromArray("fa2", "mobileenteroptions", "useractions");

        M.mnApplication().doAfter(0, () -> {
            tblList.reloadData();
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        M.mnApplication().doAfter(0, () -> {
            tblList.reloadData();
        });
    }
    //endregion

    //region Table View Delegate & Data Source
    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        // The row count follows arrLabels, which holds three entries here.
        return arrLabels.count();
    }
    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        soLeftMenu item = null;
        item = soLeftMenu.initWithLeftIconName("", arrLabels.objectAtIndex(indexPath.row),"",null,true, false, false);
        item.clearBack = true;
        // Row 1 reads biometric login only when the device has biometrics and they are not
        // disabled; for example, hasBiometric true with disabledbiometric 1 shows pin login.
        if(M.mnUser().hasBiometric && indexPath.row == 1 && M.mnUser().disabledbiometric == 0)
        {
            item.rightText = M.LocalizedKey("biometriclogin");
        }
        else if(indexPath.row == 1) item.rightText = M.LocalizedKey("pinlogin");
        coLeftMenuCell menuCell=(coLeftMenuCell) cell;
        menuCell.delegate=this;
        menuCell.createWithObject(item,indexPath);
        return cell;
    }
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView,NSIndexPath indexPath) {
        menuClicked = true;
        if(indexPath.row == 0)
        {
            gotoController(Statics.gotoChange2fa);
        }
        else if(indexPath.row == 1)
        {
            gotoController(Statics.gotoChangeMobileEntry);
        }
        else if(indexPath.row == 2)
        {
            gotoController(Statics.gotoUserActions);
        }
    }
    //endregion
}
