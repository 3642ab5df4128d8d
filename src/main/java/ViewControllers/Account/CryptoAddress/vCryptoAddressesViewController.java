/*
 * Shows the user's crypto deposit addresses in a table, always sorted through
 * ioCryptoAddress.compareByName. On creation it shows the list cached in
 * mnAccount().cryptoAddress, or calls fillList when there is none; fillList is also the table's
 * reload callback. Row buttons open the QR screen, or post a deposit/withdraw or buy/sell
 * notification carrying the row's data and then a remove-all notification. The add button opens
 * the "cryptoSelect" side menu with this controller as its delegate. The picked currency comes
 * back through menuRowClickedWithObject, which may ask for a network before createDeposit creates
 * the address and redraws the table.
 */
package ViewControllers.Account.CryptoAddress;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;

import Delegates.UITableViewDelegate;
import Delegates.pActionButtonDelegate;
import Delegates.pMenuDelegate;

import Objects.Account.ioCryptoAddress;
import Objects.CoreObjects.NSDictionary;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vCryptoAddressesViewController extends coViewController implements pActionButtonDelegate, UITableViewDelegate, pMenuDelegate
{
    public vCryptoAddressesViewController()
    {     }

    icTableView tblAddresses;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_cryptoaddresses;

        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        tblAddresses = (icTableView) findViewById(R.id.tblAddresses);
        tblAddresses.actionDelegate = this;
        // Registers fillList as the table's reload callback, so a refresh goes through the same
        // fetch as the first load.
        tblAddresses.fillParams(this::fillList, false);
        tblAddresses.delegate = this;

        // A cached list is shown without a network call; only a null cache triggers the fetch.
        if (M.mnAccount().cryptoAddress != null)
            tblAddresses.finishDataRetrieve(ioCryptoAddress.compareByName(M.mnAccount().cryptoAddress),false);
        else
            fillList();
    }

    /**
     * Read by prepareForSegue, which hands its symbol to the add-withdraw-address screen.
     */
    ioCryptoAddress selAddr;

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender){
        super.prepareForSegue(segue, sender);
        // Only the gotoAddWithDrawAddress segue gets extra setup; other segues keep the base class
        // handling.
        if(segue.identifier.equals(Statics.gotoAddWithDrawAddress)) {
            vAddCryptoWithDrawAddressViewController destinationViewController = (vAddCryptoWithDrawAddressViewController) segue.destinationViewController;
            destinationViewController.symbol = selAddr.symbol;
        }
    }

    /**
     * Returns Void so the method reference fits the callback type fillParams takes. The list is
     * read from mnAccount().cryptoAddress, not from result, so the GET call has to have filled
     * that field before the callback runs; when result is not ok, nothing reaches the table.
     */
    Void fillList()
    {
        M.mnDepositWithDraw().GET_CryptoAddress("", (result) -> {
            if (result.isOk()) {
                NSMutableArray<ioCryptoAddress> nsMutableArray = new NSMutableArray<>();
                tblAddresses.finishDataRetrieve(nsMutableArray.initWithArray(ioCryptoAddress.compareByName(M.mnAccount().cryptoAddress)),false);
            }
        });

        return null;
    }

    void createDeposit(ioCurrency currency,String networkid){
        // On success the table is redrawn from the account's updated address list and an alert is
        // shown for the "cryptoaddresscreated" key; on failure the returned error message is shown
        // as is.
        M.mnDepositWithDraw().POST_CryptoAddress(currency.symbol,networkid, (result) -> {
            if (result.isOk()) {
                NSMutableArray<ioCryptoAddress> nsMutableArray = new NSMutableArray<>();
                tblAddresses.finishDataRetrieve(nsMutableArray.initWithArray(ioCryptoAddress.compareByName(M.mnAccount().cryptoAddress)),false);
                M.alertManager().showSuccessAlert("cryptoaddresscreated", null);
            } else
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
        });
    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int tag, Object sender){
        // Tags map 0 to the QR screen, 1 to deposit, 2 to withdraw, 3 to buy and 4 to sell; for
        // tags 1 to 4, sender is the row's ioCryptoAddress.
        if (tag == 0) {
            gotoController(Statics.gotoQrCode);
        } else if (tag == 1) {
            ioCryptoAddress ptr = (ioCryptoAddress) sender;
            gotoWithDrawDeposit(Statics.stDeposit, ptr);

        } else if (tag == 2) {
            ioCryptoAddress ptr = (ioCryptoAddress) sender;
            gotoWithDrawDeposit(Statics.stWithDraw, ptr);

        } else if (tag == 3) {
            gotoBuySell(Statics.stBuy, (ioCryptoAddress) sender);
        } else if (tag == 4) {
            gotoBuySell(Statics.stSell, (ioCryptoAddress) sender);
        }
    }

    @Override
    public void menuRowClickedWithObject(NSIndexPath indexpath, Object object) {

        // The work runs after a 0.35 second delay rather than straight from the menu callback.
        M.mnApplication().doAfter(0.35, ()->{
            ioCurrency currency = (ioCurrency) object;
            // A choice is asked for only with two or more networks; a null, empty or single-entry
            // list uses M.DefaultNetworkID. For example, three networks give the options label0,
            // label1, label2 and "", and picking index 1 creates the address on
            // network_names.get(1).
            if (currency.network_names != null && currency.network_names.size() > 1) {
                NSMutableArray<String> options=new NSMutableArray<>();

                for(ioNetworkName name : currency.network_names)
                    options.addObject(name.networkLabel);
                options.addObject("");

                M.alertManager().showAlert(Enums.AlertType.AlertTypeNetwork.getmValue(), "selectnetwork", "", "", "", "", "selectcryptonetwork",
                        null, options, (selected) -> {
                            // The last option is the empty cancel entry, which picks no network.
                            if (selected < currency.network_names.size())
                                createDeposit(currency,currency.network_names.get(selected).idString());
                            M.mnApplication().doAfter(2.0, () -> {

                            });
                        }, null, null);

            } else
                createDeposit(currency,M.DefaultNetworkID);
        });
    }

    @Override
    public void viewControllerClosedWithValue(Object value, Class type) {
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath){
        ioCryptoAddress obj = (ioCryptoAddress) tblAddresses.objectList.objectAtIndex(indexPath.row);
        // base row height, extended for the destination tag and network lines
        int height = 124;
        if (!Utility.StringIsNullOrEmpty(obj.destination_tag))
            height += 36;
        if (!Utility.StringIsNullOrEmpty(obj.network_id))
            height += 36;

        // The 8 is taken off last, so a row with neither line is 116 high and a row with both is
        // 124 + 36 + 36 − 8 = 188.
        height -= 8;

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

    void gotoBuySell(String stBuy, ioCryptoAddress sender ){
        // Looks up the price by the address's symbol and posts it with the buy or sell type as
        // ntPriceSelectedForSellBuy.
        ioPriceData data = M.mnPrice().GetPriceBySymbol(sender.symbol);

        NSDictionary nsDictionary = new NSDictionary();
        nsDictionary.put(Statics.stPrice, data);
        nsDictionary.put(Statics.stType, stBuy);

        Utility.PostNotificationCenter(Statics.ntPriceSelectedForSellBuy, nsDictionary);
        gotoAction(1);
    }

    void gotoWithDrawDeposit(String type, ioCryptoAddress sender){
        ioCurrency currency =  M.mnSettings().getCurrencyBySymbol(sender.symbol);
        // Only a null network id falls back to the default; an empty string is passed on
        // unchanged.
        String networkid =  sender.network_id!=null ? sender.network_id : M.DefaultNetworkID;
        NSDictionary nsDictionary = new NSDictionary();
        nsDictionary.put(Statics.stCurrency, currency);
        nsDictionary.put(Statics.stType, type);
        nsDictionary.put(Statics.stNetworkid, networkid);
        nsDictionary.put(Statics.stBalanceType, currency.type);

        if(type.equals(Statics.stDeposit)){
            Utility.PostNotificationCenter(Statics.ntCurrencySelectedForWidthDrawDeposit, nsDictionary);
        }else if(type.equals(Statics.stWithDraw)){
            Utility.PostNotificationCenter(Statics.ntCurrencySelectedForWidthDrawDeposit, nsDictionary);
        }

        gotoAction(4);
    }

    /**
     * Posts ntRemoveall with no payload after each buy/sell or deposit/withdraw notification.
     */
    void gotoAction(int selectedIndex) {
        Utility.PostNotificationCenter(Statics.ntRemoveall, null);
    }


    public void btnAddAddress_Clicked(View sender) {

        // The delegate is set before the side view opens, so the currency picked there reaches
        // menuRowClickedWithObject.
        M.mnApplication().menuDelegate = this;
        showRightViewAnimatedWithControllerName("cryptoSelect");

    }

    @Override
    public void menuOptionClicked(int index) {

    }

}
