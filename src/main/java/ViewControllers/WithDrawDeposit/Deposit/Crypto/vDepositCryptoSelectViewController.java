/*
 * Shows a sorted coin grid, two per row, and after a tap opens either the deposit-address screen
 * or the withdraw screen for that coin, depending on type. rowAction picks the network:
 * M.DefaultNetworkID when the coin has none, the only network when it has one, or a network-picker
 * alert when it has several, unless a specific network id was passed in. createDeposit finds or
 * creates a deposit address and opens vDepositCryptoViewController. createWithDraw checks the
 * whitelist and either opens the withdraw screen or offers to add an address first. The fields
 * currency, network_id and address carry the choice into prepareForSegue.
 */
package ViewControllers.WithDrawDeposit.Deposit.Crypto;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icInfoDarkLabel;

import Delegates.pActionButtonDelegate;

import Objects.Account.ioCryptoAddress;
import Objects.Account.ioCryptoWhitelistAddress;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;
import Objects.SystemObjects.soGenericCellObject;

import Util.Enums;
import Util.M;
import Util.Statics;

import ViewControllers.Account.CryptoAddress.vAddCryptoWithDrawAddressViewController;
import ViewControllers.WithDrawDeposit.WithDraw.Crypto.vWithDrawCryptoViewController;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vDepositCryptoSelectViewController extends coViewController implements pActionButtonDelegate {

    icTableView tblCrypto;
    /**
     * Optional preset from the caller; when set, onCreate runs rowAction for it with networkID
     * straight away.
     */
    public ioCurrency cur;

    /**
     * currency, network_id and address are set by createWithDraw and createDeposit before
     * gotoController and are read by prepareForSegue.
     */
    ioCurrency currency;
    String network_id;
    public String networkID;
    ioCryptoAddress address;
    /**
     * Must be set by the caller; for any other value the title, description and row taps all do
     * nothing.
     */
    public Enums.MoneyOperationType type;

    icInfoDarkLabel lblDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_depositcryptoselect;

        super.onCreate(savedInstanceState);

        hasBackSwipe  = true;

        tblCrypto = findViewById(R.id.tblCrypto);
        tblCrypto.actionDelegate = this;
        lblDesc = findViewById(R.id.lblDesc);
        if(type == Enums.MoneyOperationType.MoneyOperationTypeDeposit) {
            titleView.setDirectText(M.LocalizedKey("cryptomoneydeposittitle"));
            lblDesc.setLangKey("depositcryptotype");
        }
        else if(type == Enums.MoneyOperationType.MoneyOperationTypeWithDraw) {
            titleView.setDirectText(M.LocalizedKey("cryptomoneywithdrawtitle"));
            lblDesc.setLangKey("withdrawcryptotype");
        }

        NSMutableArray<ioCurrency> currs = new NSMutableArray<ioCurrency>().initWithArray(ioCurrency.compareByName(M.mnSettings().settings.coinList()));
        int count = currs.count();
        NSMutableArray<soGenericCellObject> arr = new NSMutableArray<soGenericCellObject>();
        // two currencies per row
        int rawCount = count / 2  + count%2;

        // Row i holds coins 2i and 2i+1, and the second is skipped when missing. For example, 5
        // coins give rawCount 5/2 + 5%2 = 3 and rows (0,1), (2,3), (4).
        for(int i=0; i<rawCount;i++)
        {
            NSMutableArray<Object> pairs = new NSMutableArray<>();
            pairs.addObject(currs.objectAtIndex(i * 2));

            if(currs.count() > (i * 2 + 1))
                pairs.addObject(currs.objectAtIndex(i * 2 + 1));

            soGenericCellObject o = new soGenericCellObject();
            o.object = pairs;
            arr.addObject(o);
        }

        // The table is filled 0.2 seconds later, so the preset rowAction below starts before the
        // grid appears.
        M.mnApplication().doAfter(0.2, () -> {
            tblCrypto.finishDataRetrieve(arr,false);
        });

        if(cur != null)
            rowAction(cur,networkID);

        // When assets are not loaded yet, they are fetched behind the loader; a failure only shows
        // an alert and the screen stays open.
        if(!M.mnSettings().checkAssetsIsOk())
        {
            M.ShowLoader();
            M.mnSettings().cryptoAssets((result) -> {
                M.HideLoader();
                if(!result.isOk()){
                    M.alertManager().showErrorAlert("errorongetdata");
                }
            });
        }
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue sender, coViewController destination) {

        super.prepareForSegue(sender, destination);

        // The deposit-detail target finishes this screen. The withdraw-detail and add-address
        // targets leave it in the stack, so the added address can continue to the withdraw detail.
        if(sender.identifier.equals(Statics.gotoDepositCryptoDetail))
        {
            vDepositCryptoViewController f = (vDepositCryptoViewController)sender.destinationViewController;
            f.address = address;
            this.finish();
        }
        else if(sender.identifier.equals(Statics.gotoWithDrawCryptoDetail))
        {
            vWithDrawCryptoViewController f = (vWithDrawCryptoViewController) sender.destinationViewController;
            // currency and network_id were stored by createWithDraw, or network_id by
            // viewControllerClosedWithValue, before this segue.
            f.currency =  currency;
            f.network_id = network_id;

        }
        else if(sender.identifier.equals(Statics.gotoAddWithDrawAddress))
        {
            vAddCryptoWithDrawAddressViewController f = (vAddCryptoWithDrawAddressViewController)sender.destinationViewController;
            // currency is set in the question-alert handler of createWithDraw before the
            // add-address segue starts.
            f.symbol = currency.symbol;
            f.network_id = network_id;
        }
    }

    @Override
    public void viewControllerClosedWithValue(Object value,Class c)
    {
        // The add-address screen returns the new whitelist address. Its network replaces
        // network_id, and the withdraw screen opens 0.2 seconds later with the currency chosen
        // earlier.
        if(c.equals(vAddCryptoWithDrawAddressViewController.class))
        {
            network_id = ((ioCryptoWhitelistAddress)value).network_id;

            M.mnApplication().doAfter(0.2, () -> gotoController(Statics.gotoWithDrawCryptoDetail));
        }
    }

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int actionTag, Object value){

        M.HaptichTouch();

        // The cell passes its ioCurrency as value. M.DefaultNetworkID tells rowAction that no
        // network has been chosen, so coins with several networks show the picker.
        ioCurrency c = (ioCurrency)value;
        rowAction(c, M.DefaultNetworkID);
    }

    void rowAction(ioCurrency c, String _networkID){

        if(type == Enums.MoneyOperationType.MoneyOperationTypeDeposit) {

            // A coin with no network list is created on the default network id.
            if (c.network_names == null || c.network_names.size() <= 0) {
                createDeposit(c, M.DefaultNetworkID);
                return;
            }

            if (c.network_names.size() > 1) {

                // The picker lists each network label plus a trailing empty entry. Indices below
                // the last entry map to network_names[index]; the empty entry does nothing. For
                // example, 3 networks give 4 entries, where 0–2 create and 3 is ignored.
                if(_networkID.equals(M.DefaultNetworkID)) {
                    NSMutableArray<String> narr = new NSMutableArray<>();
                    for (ioNetworkName n : c.network_names) {
                        narr.addObject(n.networkLabel);
                    }
                    narr.addObject("");

                    M.alertManager().showAlert(Enums.AlertType.AlertTypeNetwork.getmValue(), "selectnetwork", "", "", "", "", "selectcryptonetwork", null, narr, (index) -> {
                        if (index < narr.count() - 1)
                            createDeposit(c, c.network_names.get(index).idString());
                    }, null, null);
                }
                else
                    createDeposit(c, _networkID);

            } else {
                // With exactly one network, the default id is replaced by that network's id; an
                // explicit id is used as given.
                if(_networkID.equals(M.DefaultNetworkID))
                    createDeposit(c, c.network_names.get(0).idString());
                else
                    createDeposit(c, _networkID);
            }
        }
        else if(type == Enums.MoneyOperationType.MoneyOperationTypeWithDraw) {

            // The withdraw branch uses the same network rules as the deposit branch, ending in
            // createWithDraw.
            if(c.network_names == null || c.network_names.size() <=0) {
                createWithDraw(c,M.DefaultNetworkID);
                return;
            }

            if (c.network_names.size() > 1) {

                if(_networkID.equals(M.DefaultNetworkID)) {
                    NSMutableArray<String> narr = new NSMutableArray<>();
                    for (ioNetworkName n : c.network_names) {
                        narr.addObject(n.networkLabel);
                    }
                    narr.addObject("");

                    M.alertManager().showAlert(Enums.AlertType.AlertTypeNetwork.getmValue(), "selectnetwork", "", "", "", "", "selectcryptonetwork", null, narr, (index) -> {
                        if (index < narr.count() - 1)
                            createWithDraw(c, c.network_names.get(index).idString());
                    }, null, null);
                }
                else
                    createWithDraw(c,_networkID);

            } else {
                if(_networkID.equals(M.DefaultNetworkID))
                    createWithDraw(c, c.network_names.get(0).idString());
                else
                    createWithDraw(c,_networkID);
            }
        }
    }

    void createWithDraw(ioCurrency c, String networkID)
    {
        M.ShowLoader();
        // Refreshes the whitelist, then looks for an entry matching both the coin symbol and the
        // network id.
        M.mnAccount().checkCryptoAddressesWhitelists((result) -> {

            M.HideLoader();

            boolean hasAddress = false;
            for(ioCryptoWhitelistAddress adr : M.mnAccount().cryptoAddressWhiteList)
            {
                if(adr.symbol.equals(c.symbol)) {
                    if(adr.network_id.equals(networkID)) {
                        hasAddress = true;
                        break;
                    }
                }
            }

            // Stored before either path, so both prepareForSegue and the message below see the
            // chosen network.
            network_id = networkID;

            if(hasAddress){
                currency = c;
                gotoController(Statics.gotoWithDrawCryptoDetail);
                return;
            }

            String finalMessage = String.format(M.LocalizedKey("nowithdrawcryptoaddressfound"), c.symbol);
            // For coins with several networks, the message names the symbol followed by the
            // network label looked up from network_id.
            if( c.network_names != null && c.network_names.size() > 1)
                finalMessage = String.format(M.LocalizedKey("nowithdrawcryptoaddressfound"),String.format("%s %s", c.symbol,c.getNetworkById(network_id).networkLabel));

            String finalMessage1 = finalMessage;
            // After 0.3 seconds, asks whether to add an address. On confirmation it stores the
            // coin and network and opens the add-address screen, whose result returns through
            // viewControllerClosedWithValue.
            M.mnApplication().doAfter(0.3,() -> {
                M.alertManager().showQuestionAlertWithDirectText(finalMessage1, () -> {
                    currency = c;
                    network_id = networkID;
                    gotoController(Statics.gotoAddWithDrawAddress);
                });
            });
        });

    }

    void createDeposit(ioCurrency c,String networkID)
    {
        M.ShowLoader();
        // Fetches the deposit addresses and uses the first one whose symbol and network id both
        // match, then hides the loader, records a tracking event and opens the detail screen.
        M.mnDepositWithDraw().GET_CryptoAddress(c.idString(), (result) -> {
            boolean hasAddress = false;
            if(M.ArrayIsNotEmpty(result.responseArray)) {
                for (Object item : result.responseArray) {
                    ioCryptoAddress adr = (ioCryptoAddress) item;
                    if (adr.symbol.equals(c.symbol))
                        if(adr.network_id.equals(networkID))
                        {
                            M.HideLoader();

                            M.mnApplication().trackAdjustEvent("kvss68");

                            address = adr;
                            gotoController(Statics.gotoDepositCryptoDetail);

                            hasAddress = true;
                            break;
                        }
                }
            }
            // The loader stays up when no address matches. A new address is created, and on
            // success it is read back from the account cache by the coin id and network id; on
            // failure the server's error message is shown.
            if(!hasAddress)
                M.mnDepositWithDraw().POST_CryptoAddress(c.idString(), networkID, (r) -> {
                    M.HideLoader();

                    if(r.isOk()) {
                        M.mnApplication().trackAdjustEvent("kvss68");

                        address = M.mnAccount().GetCryptoAddressBySymbolAndNetwordID(c.idString(), networkID);
                        gotoController(Statics.gotoDepositCryptoDetail);
                    } else {
                        M.alertManager().showErrorAlertWithDirectText(r.errormessage);
                    }
                });
        });
    }
}
