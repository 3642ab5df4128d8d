/*
 * Holds the login-entry settings: a biometric switch and one table row that opens the PIN change.
 * Flipping the switch sets type to 1 (turn biometrics off) or 2 (turn them on) and opens the PIN
 * check modally. When that screen returns a null value, the change is applied to the biometric
 * keychain and to the stored disabledbiometric flag. viewControllerClosed flips the switch back
 * while type is non-zero, and a returned stPinReset value logs the user out. Selecting the row
 * sets type to 0 so the switch is left alone.
 */
package ViewControllers.Security;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import CustomComponents.Switch.icSwitch;
import CustomComponents.TwoSwitch.icTwoSwitch;

import SyvoTo.BaseClass.coTableViewController;
import SyvoTo.BaseClass.coViewController;

import Delegates.pComponentDelegate_Switch;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.coServiceResult;
import Objects.SystemObjects.soLeftMenu;

import Util.DesignUtility;
import Util.Enums;
import Util.LocalDataUtility;
import Util.M;
import Util.Statics;

import ViewControllers.SplashLoginSingup.vPinCodeViewController;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vChangeMobileEntryViewController extends coTableViewController implements pComponentDelegate_Switch {

    //region Variables
    boolean isChangePin;
    /**
     * 0 after opening the PIN change, 1 or 2 after a switch flip; read when the PIN screen closes
     * to decide what to apply.
     */
    int type;
    //endregion

    //region Outlets
    icSwitch swBiometric;
    //endregion

    //region Viewcontroller Settings
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_changemobileentry;
        super.onCreate(savedInstanceState);

        hasBackSwipe = true;
        swBiometric= findViewById(R.id.swBiometric);
        swBiometric.delegate = this;

        rowHeight =50;
        sectionCount = 1;
        cellClass = "soLeftMenu";
        cellIdentifier = "cell_leftmenu";

        // Collapsed on a device that has no biometrics to offer.
        M.mnAuth().keychainWithBiometric.setAccessibility((success, error) -> M.mnAuth().checkBiometricPermissions((hasBiometric, permission) -> {
            if (!hasBiometric) DesignUtility.ChangeHeight(swBiometric, 0);
        }));
        // On while the stored flag is 0, meaning biometric login is not disabled.
        swBiometric.setIsOn(M.mnUser().disabledbiometric == 0);
        M.mnApplication().doAfter(0, () -> {
            tblList.reloadData();
        });
    }
    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController destinationViewController) {
        super.prepareForSegue(segue, destinationViewController);
        if(segue.identifier.equals(Statics.gotoCheckPinCode))
        {
            vPinCodeViewController vc = (vPinCodeViewController) segue.destinationViewController;
            // Both segues open the same PIN screen; the flag tells it whether to check the current
            // PIN or change it.
            vc.isCheckPinCode = true;
        }
        if (segue.identifier.equals(Statics.gotoChangePin))
        {
            vPinCodeViewController vc = (vPinCodeViewController) segue.destinationViewController;
            vc.isChangePin = true;
        }
    }
    //endregion

    //region Other Methods
    @Override
    public void viewControllerClosed() {
        // After a visit started by the switch, the switch is set back to its other position; type
        // 0 from the PIN-change row leaves it as it is.
        if(type > 0)
        {
            swBiometric.setIsOn(!swBiometric.IsOn());
        }
    }
    @Override
    public void viewControllerClosedWithValue(Object returnValue, Class destinationController) {
        if(returnValue == null)
        {
            if(type == 1)
            {
                // Turning off removes the PIN copy from the biometric keychain and stores the flag
                // as "1"; the in-memory flag is set only after the store finishes.
                M.mnAuth().keychainWithBiometric.remove(Statics.stPinCodeWithBio);
                LocalDataUtility.overrideUserFavorite(Statics.stDisabledBiometric, "1", () -> {
                    M.mnUser().disabledbiometric = 1;
                });
            }
            else if(type == 2)
            {
                // The PIN is read from the plain keychain before the callbacks run and is captured
                // for putKey.
                String pinCode = M.mnAuth().keychain.getKey(Statics.stPinCode, null);
                M.mnAuth().keychainWithBiometric.setAccessibility((result, error) -> {

                    M.mnAuth().checkBiometricPermissions((permission, biometric) -> {
                        // The PIN is copied only when both callback flags are true, and the flag
                        // becomes 0 only when putKey reports success; otherwise the stored flag
                        // stays 1.
                        if(permission && biometric)
                        {
                            M.mnAuth().keychainWithBiometric.putKey(Statics.stPinCodeWithBio, pinCode, true, (b, errorr) -> {
                                if(b)
                                {
                                    LocalDataUtility.overrideUserFavorite(Statics.stDisabledBiometric, "0", () -> {
                                        M.mnUser().disabledbiometric = 0;
                                    });
                                }

                            });
                        }
                    });
                });
            }
        }
        else if(returnValue.equals(Statics.stPinReset))
        {
            M.mnUser().logoutUser(false, (coServiceResult result) -> {
                M.HideLoader();
            });
        }
    }
    //endregion

    //region Events
    @Override
    public void switchValueChanged(icSwitch switchControl) {
        isChangePin = false;
        // Only a change away from the stored state does anything. Stored 0 with the switch now off
        // gives type 1, and stored 1 with it now on gives type 2; any other combination opens
        // nothing.
        if(M.mnUser().disabledbiometric == 0 && !swBiometric.IsOn())
        {
            type = 1;
            gotoController(Statics.gotoCheckPinCode, Enums.SegueType.SegueTypeModal);
        }
        else if(M.mnUser().disabledbiometric == 1 && swBiometric.IsOn())
        {
            type = 2;
            // hasBiometric is set before the PIN check runs, whatever its outcome.
            M.mnUser().hasBiometric = true;
            gotoController(Statics.gotoCheckPinCode, Enums.SegueType.SegueTypeModal);
        }
    }

    @Override
    public void twoSwitchValueChanged(icTwoSwitch switchControl) {

    }
    //endregion

    //region Table View Delegate & Data Source
    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        return 1;
    }
    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        soLeftMenu item = soLeftMenu.initWithLeftIconName("", "changepincode", "",null,true, false, false);
        item.clearBack = true;
        coLeftMenuCell menuCell=(coLeftMenuCell) cell;
        menuCell.delegate=this;
        menuCell.createWithObject(item,indexPath);
        return cell;
    }
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView,NSIndexPath indexPath) {
        super.tableViewDidSelectRowAtIndexPath(tableView, indexPath);
        // type 0 keeps viewControllerClosed from flipping the biometric switch after a PIN change.
        type = 0;
        isChangePin = true;
        gotoController(Statics.gotoChangePin, Enums.SegueType.SegueTypeModal);
    }
    //endregion
}
