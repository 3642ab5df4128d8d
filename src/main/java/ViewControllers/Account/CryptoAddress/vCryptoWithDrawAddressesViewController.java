/*
 * Lists the user's whitelisted withdrawal addresses in a table, sorted through
 * ioCryptoWhitelistAddress.compareByName. It shows the cached mnAccount().cryptoAddressWhiteList
 * when present, or fetches it through fillList, which is also the table's reload callback. A row
 * can open the QR screen or, after a confirmation, delete its address and redraw from the updated
 * list. The add button opens the add-withdraw-address screen modally, and when a child controller
 * closes, the table is redrawn from the cached list.
 */
package ViewControllers.Account.CryptoAddress;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.UITableViewDelegate;
import Delegates.pActionButtonDelegate;

import Objects.Account.ioCryptoWhitelistAddress;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vCryptoWithDrawAddressesViewController extends coViewController implements pActionButtonDelegate, UITableViewDelegate
{
    icTableView tblAddresses;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_cryptowithdrawaddresses;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        tblAddresses = (icTableView) findViewById(R.id.tblAddresses);
        tblAddresses.actionDelegate = this;
        tblAddresses.fillParams(this::fillList, true);
        tblAddresses.delegate = this;

        if (M.mnAccount().cryptoAddressWhiteList != null)
            tblAddresses.finishDataRetrieve(ioCryptoWhitelistAddress.compareByName(M.mnAccount().cryptoAddressWhiteList),false);
        else
            fillList();
    }

    /**
     * Redraws whatever the result status, always from the account's whitelist field rather than
     * from result.
     */
    Void fillList()
    {
        M.mnAccount().GetCryptoAddressesWhitelists((result) ->{
            tblAddresses.finishDataRetrieve(ioCryptoWhitelistAddress.compareByName(M.mnAccount().cryptoAddressWhiteList),false);
        });
        return null;
    }

    @Override
    public void viewControllerClosedWithValue(Object value, Class type) {

            // No fetch here; the table shows what the account whitelist holds when the child
            // screen closes.
            tblAddresses.finishDataRetrieve(ioCryptoWhitelistAddress.compareByName(M.mnAccount().cryptoAddressWhiteList),false);

    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int tag, Object sender){
        if (tag == 0) {
            gotoController(Statics.gotoQrCode);
        } else if (tag == 1) {
            M.alertManager().showQuestionAlert("delcryptowhitelist", () -> {
                // The row is read when the user confirms, at indexPath.row, and its id is sent for
                // deletion.
                ioCryptoWhitelistAddress ptr = (ioCryptoWhitelistAddress) tblAddresses.objectList.objectAtIndex(indexPath.row);

                M.mnAccount().CryptoAddressesWhitelistsDelete(ptr.idString(),(result) -> {
                    if (result.isOk()) {
                        tblAddresses.finishDataRetrieve(ioCryptoWhitelistAddress.compareByName(M.mnAccount().cryptoAddressWhiteList),false);
                    } else
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            });
        }
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath){
        // Base 161, plus 36 for a destination tag and 36 for a network, minus 10. A row with
        // neither is 151 and one with both is 223; network_id is checked only for null, so an
        // empty id still adds 36.
        ioCryptoWhitelistAddress obj = (ioCryptoWhitelistAddress) tblAddresses.objectList.objectAtIndex(indexPath.row);
        // base row height, extended for the destination tag and network lines
        int height = 161;
        if (!Utility.StringIsNullOrEmpty(obj.destination_tag))
            height += 36;
        if (obj.network_id != null)
            height += 36;

        height -= 10;

        return height;

    }

    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int headerIndex) {
        return tblAddresses.headerHeight;
    }

    @Override
    public int tableViewHeightForFooterInSection(UITableView tableView, int footerIndex) {
        return tblAddresses.footerHeight;
    }

    public void btnAddAddress_Clicked(View sender) {
        // Opened as a modal, so closing it returns here through viewControllerClosedWithValue.
        gotoController(Statics.gotoAddWithDrawAddress, Enums.SegueType.SegueTypeModal);
    }
}
