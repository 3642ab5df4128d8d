/*
 * Shows the deposit address for one coin. The caller supplies address, from which the currency,
 * title, notes and warnings are built, and the address and destination tag are shown as copy
 * fields. When the coin has networks, a combo lists them, preselects the address's network and is
 * disabled with fewer than two. Picking another network calls pickerSelected, which reuses a
 * cached address for that symbol and network or creates one, then refills the fields through
 * fillScreen. Without address the screen shows an error and closes.
 */
package ViewControllers.WithDrawDeposit.Deposit.Crypto;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Objects.Account.ioCryptoAddress;
import Objects.CoreObjects.NSMutableArray;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;

import Util.DesignUtility;
import Util.M;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vDepositCryptoViewController extends coViewController {

    icCopyFieldTextInput cfAddress, cfDestinationTag;
    icComboWithAction cmbNetworks;
    icInfoDarkLabel lblInfo;
    icMiddleLabel lblWarning, lblErcWarning;

    public ioCryptoAddress address;
    ioCurrency currency;
    NSMutableArray<ioNetworkName> networkNames;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_depositcrypto;

        super.onCreate(savedInstanceState);

        if(address != null){

            // The currency is looked up by the address's symbol; the title and note lines below
            // read its name and symbol.
            currency = M.mnSettings().getCurrencyBySymbol(address.symbol);

            this.hasBackSwipe = true;

            cfAddress = findViewById(R.id.cfAddress);
            cfDestinationTag = findViewById(R.id.cfDestinationTag);

            lblInfo = findViewById(R.id.lbllInfo);
            lblWarning = findViewById(R.id.lblWarning);
            lblErcWarning = findViewById(R.id.lblErcWarning);
            cmbNetworks = findViewById(R.id.cmbNetworks);
            // Makes this screen receive network choices in pickerSelected.
            cmbNetworks.pickerDelegate = this;



            titleView.setDirectText(String.format(M.LocalizedKey("depositwithtype"),
                    String.format("%s (%s)", currency.name, currency.symbol)));

            lblInfo.setDirectText(String.format(M.LocalizedKey("depositnote"),
                    currency.name, currency.symbol));

            lblWarning.setDirectText(String.format(M.LocalizedKey("depositcryptowarning"),
                    currency.name));

            lblErcWarning.setDirectText(String.format(M.LocalizedKey("ercnote"),
                    currency.name, currency.symbol));

            networkNames = new NSMutableArray<ioNetworkName>();
            ioNetworkName selNet = null;

            M.mnPrice().checkPitWarning(currency.symbol);

            // A lowercase symbol containing this substring swaps the ERC note for the bepnote
            // text; otherwise the note is cleared after fillScreen below.
            boolean isPit = currency.symbol.toLowerCase().contains("1mpit");

            if(isPit){
                lblErcWarning.setDirectText(String.format(M.LocalizedKey("bepnote"),
                        currency.name, currency.symbol));
            }

            if(currency.network_names != null && currency.network_names.size() > 0) {
                for (ioNetworkName n : currency.network_names) {
                    networkNames.addObject(n);
                    // selNet becomes the network whose id equals the address's network_id, and
                    // stays null when none matches or the id is null.
                    if(this.address.network_id != null && this.address.network_id.equals(n.idString()))
                        selNet = n;
                }

                cmbNetworks.setItemList(networkNames);
                // One network leaves nothing to choose, so the combo is disabled.
                if(networkNames.count() < 2)
                    cmbNetworks.setIsDisabled(true);
                else
                    cmbNetworks.setIsDisabled(false);

                if(selNet != null)
                    cmbNetworks.setSelectedIndex(networkNames.indexOfObject(selNet));
                else
                    cmbNetworks.setSelectedIndex(0);
            }
            else{
                ///network yoksa ağ seçimini gizleyelim.
                DesignUtility.ChangeTopMargin(cfAddress,0);
                // Zero height and hiding remove the network row, and the margin change lifts the
                // address field into its place.
                DesignUtility.ChangeHeight(cmbNetworks,0);
                cmbNetworks.setHidden(true);
            }

            fillScreen(selNet,this.address.address,this.address.destination_tag);

            // Clears both the text and the language key of the ERC note and removes its top
            // margin, so the empty label takes no space.
            if(!isPit){
                lblErcWarning.setDirectText("");
                lblErcWarning.setLangKey("");
                DesignUtility.ChangeTopMargin(lblErcWarning,0);
            }
        }
        else {
            M.alertManager().showErrorAlertWithHandler("erroronoperation",() ->
            {
                dismissViewController(false);
            });
        }

    }

    /**
     * A null network selects the first combo entry. A null destination tag empties and hides its
     * field, while any other value, even an empty one, shows it.
     */
    void fillScreen(ioNetworkName network,String address,String destinationTag)
    {
        if(network != null)
            cmbNetworks.setSelectedIndex(networkNames.indexOfObject(network));
        else
            cmbNetworks.setSelectedIndex(0);

        cfAddress.setInputValue(address);

        if(destinationTag != null) {
            cfDestinationTag.setInputValue(destinationTag);
            cfDestinationTag.setHidden(false);
        }
        else {
            cfDestinationTag.setInputValue("");
            cfDestinationTag.setHidden(true);
        }
    }

    void pickerSelectOperations(ioNetworkName network)
    {
        boolean createAddress = true;
        // Searches the cached account addresses for this coin on the chosen network; a hit refills
        // the screen and skips creation.
        for(ioCryptoAddress a : M.mnAccount().cryptoAddress)
        {
            if(a.symbol.equals(currency.symbol)) {
                if(a.network_id != null && a.network_id.equals(network.idString())) {

                    M.mnApplication().trackAdjustEvent("kvss68");

                    fillScreen(network,a.address,a.destination_tag);
                    createAddress = false;
                    break;
                }
            }
        }

        if(createAddress){
            // Creates an address for the chosen network, then reads it back from the account cache
            // by currency id and network id to fill the fields.
            M.mnDepositWithDraw().POST_CryptoAddress(currency.idString(), network.idString(), (r) -> {
                M.HideLoader();

                if(r.isOk()) {
                    M.mnApplication().trackAdjustEvent("kvss68");

                    ioCryptoAddress a = M.mnAccount().GetCryptoAddressBySymbolAndNetwordID(currency.idString(), network.idString());
                    fillScreen(network,a.address,a.destination_tag);
                } else {
                    M.alertManager().showErrorAlertWithDirectText(r.errormessage);
                }
            });
        }
    }

    @Override
    public void pickerSelected(Object caller,int index)
    {
        if(caller.equals(cmbNetworks)) {
            ioNetworkName n = (ioNetworkName) cmbNetworks.ItemList().objectAtIndex(index);

            // With an empty address cache, addresses are fetched first. The callback ignores
            // result and runs the same search, which reads M.mnAccount().cryptoAddress.
            if(M.ArrayIsNotEmpty(M.mnAccount().cryptoAddress))
                pickerSelectOperations(n);
            else
                M.mnDepositWithDraw().GET_CryptoAddress("", (result) -> {
                   pickerSelectOperations(n);
                });


        }
    }
}
