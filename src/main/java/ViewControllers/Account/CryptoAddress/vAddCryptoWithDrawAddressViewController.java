/*
 * Runs a form for adding a crypto withdrawal whitelist address: record name, currency, address, an
 * optional destination tag, and a network combo that appears only for currencies with network
 * names. The caller may set symbol and network_id before onCreate to preselect a currency and
 * network. pickerSelected keeps the tag field and the network combo in step with the chosen
 * currency, and checkCurrencyNetwork expands or collapses that combo. btnAddAddress_Clicked
 * validates the form and submits it. On success it hands a new ioCryptoWhitelistAddress built from
 * the submitted values back to the delegate and closes.
 */
package ViewControllers.Account.CryptoAddress;

import CustomComponents.ComboWithAction.icComboWithAction;
import CustomComponents.CopyFieldTextInput.icCopyFieldTextInput;
import CustomComponents.FormTextInput.icFormTextInput;

import SyvoTo.BaseClass.coViewController;

import Objects.Account.ioCryptoWhitelistAddress;
import Objects.CoreObjects.NSMutableArray;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;

import Util.DesignUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import java.util.Objects;

public class vAddCryptoWithDrawAddressViewController extends coViewController {

    icFormTextInput ftiRecordName;
    icComboWithAction cmbCurrency;
    icCopyFieldTextInput cftAddress;
    icCopyFieldTextInput cftDestinationTag;
    icComboWithAction cmbNetworks;

    /**
     * Preset by the launcher to preselect a currency in onCreate. onResume also uses it for the
     * pit warning; later picks do not change it.
     */
    public String symbol;
    /**
     * The network to preselect. checkCurrencyNetwork overwrites it with M.DefaultNetworkID when
     * the chosen currency has no network names.
     */
    public String network_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_addcryptowithdrawaddress;

        super.onCreate(savedInstanceState);

        ftiRecordName = (icFormTextInput)findViewById(R.id.ftiRecordName);
        cmbCurrency = (icComboWithAction)findViewById(R.id.cmbCurrency);
        // Makes this screen receive the currency combo's picker callbacks, pickerSelected and
        // pickerCleared.
        cmbCurrency.delegate = this;
        cmbCurrency.pickerDelegate = this;
        cftAddress = (icCopyFieldTextInput)findViewById(R.id.cftAddress);
        // The address field's action leads to componentActionClicked, which opens the QR screen.
        // The value that screen returns arrives in viewControllerClosedWithValue and fills the
        // address.
        cftAddress.pTextDelegate = this;
        cftAddress.pComponentDelegate = this;
        cftDestinationTag = (icCopyFieldTextInput)findViewById(R.id.cftDestinationTag);
        cftDestinationTag.pTextDelegate = this;
        cmbNetworks = (icComboWithAction)findViewById(R.id.cmbNetworks);

        hasBackSwipe = true;
        hasInputAccessory = true;

        NSMutableArray<ioCurrency> currencies = ioCurrency.compareByName(M.mnSettings().settings.coinList());
        cmbCurrency.setItemList(currencies);

        // The network combo starts collapsed to zero height and margin. checkCurrencyNetwork
        // restores it to 71 and 15 for currencies that have networks.
        DesignUtility.ChangeTopMargin(cmbNetworks, 0);
        DesignUtility.ChangeHeight(cmbNetworks, 0);
        cmbNetworks.setHidden(true);


        cmbNetworks.setInfoLangKey("network");

        // Hidden by default; it is shown again only if the preselected currency has a destination
        // tag.
        cftDestinationTag.setHidden(true);
        if (!Utility.StringIsNullOrEmpty(symbol)) {
            // combo index 0 is the empty entry, so currencies start at 1
            int index = 1;
            // Example: if the preset symbol matches the third currency, index reaches 3, which is
            // its combo position after the empty entry. An unmatched symbol leaves nothing
            // selected.
            for (ioCurrency cur : currencies) {
                if (cur.symbol != null && cur.symbol.equals(symbol)) {
                    cmbCurrency.setSelectedIndex(index);
                    cftDestinationTag.setHidden(!cur.hasDestination());
                    this.checkCurrencyNetwork(cur);
                    break;
                }

                index++;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the preset symbol, which is null when none was given, not the currently picked
        // currency.
        M.mnPrice().checkPitWarning(symbol);
    }

    @Override
    public void pickerSelected(Object sender, int index) {
        if (sender.equals(cmbCurrency)) {
            if (!Utility.StringIsNullOrEmpty(ftiRecordName.text())) {
            }

            // When the item at the selected index is not an ioCurrency, such as the empty entry,
            // the tag field stays visible.
            if (cmbCurrency.ItemList().objectAtIndex(cmbCurrency.SelectedIndex()) instanceof ioCurrency) {
                cftDestinationTag.setHidden(!((ioCurrency) cmbCurrency.ItemList().objectAtIndex(cmbCurrency.SelectedIndex())).hasDestination());
            } else {
                cftDestinationTag.setHidden(false);
            }

            // Clearing a hidden tag keeps a value typed for an earlier currency from being
            // submitted.
            if (cftDestinationTag.hidden()) {
                cftDestinationTag.setInputValue(null);
            }

            if (cmbCurrency.ItemList().objectAtIndex(cmbCurrency.SelectedIndex()) instanceof ioCurrency) {
                ioCurrency curSelected = (ioCurrency) cmbCurrency.ItemList().objectAtIndex(cmbCurrency.SelectedIndex());

                checkCurrencyNetwork(curSelected);

                M.mnPrice().checkPitWarning(curSelected.symbol);
            }

        } else {
            // For any sender other than the currency combo, the address and tag are emptied.
            cftAddress.setInputValue("");
            cftDestinationTag.setInputValue("");
        }
    }

    void checkCurrencyNetwork(ioCurrency currency) {

        // Stays 0, the first network, when no entry matches network_id.
        int index = 0;

        if (currency.network_names != null) {
            DesignUtility.ChangeHeight(cmbNetworks, 71);
            DesignUtility.ChangeTopMargin(cmbNetworks, 15);
            cmbNetworks.setHidden(false);

            // The index is the entry's position in network_names. If ids repeat, the last match
            // wins.
            for (ioNetworkName net : currency.network_names) {
                if (Objects.equals(net._id, network_id)) {
                    index = currency.network_names.indexOf(net);
                }
            }

            cmbNetworks.setItemList(currency.network_names);
            cmbNetworks.setSelectedIndex(index);

        } else {
            // With no networks, network_id falls back to the default, and the combo is emptied and
            // collapsed.
            network_id = M.DefaultNetworkID;
            DesignUtility.ChangeTopMargin(cmbNetworks, 0);
            DesignUtility.ChangeHeight(cmbNetworks, 0);
            cmbNetworks.setHidden(true);
            cmbNetworks.setItemList(new NSMutableArray());
        }
    }

    @Override
    public void pickerCleared(Object sender) {
        // Clearing the currency shows the tag field again.
        cftDestinationTag.setHidden(false);
    }

    @Override
    public void componentActionClicked(Object sender) {
        gotoController(Statics.gotoTakeQrCode);
    }

    @Override
    public void viewControllerClosedWithValue(Object value) {
        // A null value leaves the address as it was.
        if (value != null)
            cftAddress.setInputValue(value.toString());
    }

    public void btnAddAddress_Clicked(View view) {
        if (Utility.StringIsNullOrEmpty(ftiRecordName.text())) {
            M.alertManager().showErrorAlert("nowithdrawwhitelistrecordname");
            return;
        }

        // Index 0 is the empty entry, so anything below 1 means no coin is chosen.
        if (cmbCurrency.SelectedIndex() < 1) {
            M.alertManager().showErrorAlert("nocoinselected");
            return;
        }

        if (Utility.StringIsNullOrEmpty(cftAddress.InputValue())) {
            M.alertManager().showErrorAlert("nowithdrawaddressentered");
            return;
        }

        // A destination tag is required only for currencies that need one.
        if (((ioCurrency)cmbCurrency.ItemList().objectAtIndex(cmbCurrency.SelectedIndex())).hasDestination() && Utility.StringIsNullOrEmpty(cftDestinationTag.InputValue())) {
            M.alertManager().showErrorAlert("enterdestinationtag");
            return;
        }

        // This local shadows the field network_id, which is neither read nor changed here.
        String network_id;

        // The network combo's selection is used when the combo has items. Otherwise the currency's
        // first network is used, or an empty string when it has none.
        if (M.ArrayIsNotEmpty(cmbNetworks.ItemList())) {
            network_id = cmbNetworks.SelectedValue();
        } else {
            ioCurrency cur = ((ioCurrency)cmbCurrency.ItemList().objectAtIndex(cmbCurrency.SelectedIndex()));

            if (cur.network_names != null && cur.network_names.size() > 0) {
                network_id = (cur.network_names).get(0).idString();
            } else {
                network_id = "";
            }
        }

        // Captured as finals so the success callback builds the record from the values that were
        // sent.
        final String address = cftAddress.InputValue();
        final String name = ftiRecordName.text();
        final String destinationTag = cftDestinationTag.InputValue();
        final String symbol = ((ioCurrency)cmbCurrency.ItemList().objectAtIndex(cmbCurrency.SelectedIndex())).symbol;

        M.mnAccount().CryptoAddressesWhitelistsCreate(cmbCurrency.SelectedValue(), name, address, destinationTag, network_id, result-> {
            if (result.isOk()) {
                // Built from the form values as they were when the request was sent.
                ioCryptoWhitelistAddress newAddress = new ioCryptoWhitelistAddress();

                newAddress.address = address;
                newAddress.name = name;
                newAddress.destination_tag = destinationTag;
                newAddress.network_id = network_id;
                newAddress.symbol = symbol;

                M.alertManager().showSuccessAlert("withdrawaddressadded", ()->{
                    // Passes the new record, together with this class, to the caller, then closes
                    // the screen.
                    delegate.viewControllerClosedWithValue(newAddress, vAddCryptoWithDrawAddressViewController.class);
                    finish();
                });
            } else {
                M.alertManager().showErrorAlertWithDirectText(result.errormessage);
            }
        });
    }
}
