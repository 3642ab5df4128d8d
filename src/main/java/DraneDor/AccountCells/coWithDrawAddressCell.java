/*
 * Displays one whitelisted crypto address with its name, symbol, address, optional destination tag
 * and optional network. setupCell binds the views and wires two copy buttons, a QR button and a
 * delete button. createWithObject fills the labels and looks up the network label through
 * M.mnSettings(). Copy taps go to the clipboard via M.copiedManager(). QR and delete taps reach
 * the delegate as action codes 0 and 1 with only the index path.
 */
package DraneDor.AccountCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icSmallButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.Account.ioCryptoWhitelistAddress;
import Objects.CoreObjects.NSIndexPath;
import Objects.SettingsObjects.ioNetworkName;

import Util.DesignUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class coWithDrawAddressCell extends coBaseTableViewCell {

    icMiddleLabel lblRecordName, lblCurrency, lblAddress, lblDestinationTag,lblNetwork;

    icSmallLabel lblDate;
    icButton btnCopyAddress, btnCopyDestinationTag, btnQrCode;
    icSmallButton btnDeleteAddress;
    RelativeLayout viDestination,viNetwork;

    public coWithDrawAddressCell() {
        layoutid = R.layout.cell_withdrawaddress;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        viDestination = findViewById(R.id.viDestination);
        lblRecordName = findViewById(R.id.lblRecordName);
        lblCurrency = findViewById(R.id.lblCurrency);
        lblAddress = findViewById(R.id.lblAddress);
        lblDestinationTag = findViewById(R.id.lblDestinationTag);
        lblDate = findViewById(R.id.lblDate);
        lblNetwork = findViewById(R.id.lblNetwork);
        viNetwork = findViewById(R.id.viNetwork);
        btnCopyAddress = findViewById(R.id.btnCopyAddress);
        btnCopyAddress.setOnClickListener(view -> btnCopyAddress_Clicked());
        btnCopyDestinationTag = findViewById(R.id.btnCopyDestinationTag);
        btnCopyDestinationTag.setOnClickListener(view -> btnCopyDestinationTag_Clicked());
        btnDeleteAddress = findViewById(R.id.btnDeleteAddress);
        btnDeleteAddress.setOnClickListener(view -> btnDeleteAddress_Clicked());
        btnQrCode = findViewById(R.id.btnQrCode);
        btnQrCode.setOnClickListener(view -> btnQrCode_Clicked());
    }

    public coWithDrawAddressCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void createWithObject(Object _object, NSIndexPath _ip) {
        super.createWithObject(_object, _ip);

        ioCryptoWhitelistAddress cryptoWhitelistAddress = (ioCryptoWhitelistAddress)baseObject;

        lblAddress.setDirectText(cryptoWhitelistAddress.address);
        // The date label is always blanked, and no value from the record fills it.
        lblDate.setDirectText("");
        lblCurrency.setDirectText(cryptoWhitelistAddress.symbol);
        lblRecordName.setDirectText(cryptoWhitelistAddress.short_name);

        // Both the label and the row height follow the same null-or-empty test, so an empty tag ""
        // also collapses the row to height 0.
        if(!Utility.StringIsNullOrEmpty(cryptoWhitelistAddress.destination_tag))
        {
            lblDestinationTag.setDirectText(cryptoWhitelistAddress.destination_tag);
            DesignUtility.ChangeHeight(viDestination,36);
        }
        else
        {
            lblDestinationTag.setDirectText("");
            DesignUtility.ChangeHeight(viDestination,0);
        }

        // The lookup runs before the null check on network_id, and the currency returned for the
        // symbol is dereferenced directly. The symbol must therefore resolve to a currency in the
        // settings even when no network is set.
        ioNetworkName currentNetworkName = M.mnSettings().getCurrencyBySymbol(cryptoWhitelistAddress.symbol)
                .getNetworkById(cryptoWhitelistAddress.network_id);

        if(cryptoWhitelistAddress.network_id != null){
            DesignUtility.ChangeHeight(viNetwork,36);
            // currentNetworkName is read only on this branch. When the row collapses to 0, a
            // reused cell keeps its old network text hidden.
            lblNetwork.setDirectText(currentNetworkName.networkLabel);
        }
        else
            DesignUtility.ChangeHeight(viNetwork,0);
    }

    void btnCopyAddress_Clicked() {
        ioCryptoWhitelistAddress cryptoWhitelistAddress = (ioCryptoWhitelistAddress)baseObject;
        M.copiedManager().copyText(cryptoWhitelistAddress.address);
    }

    void btnCopyDestinationTag_Clicked() {
        ioCryptoWhitelistAddress cryptoWhitelistAddress = (ioCryptoWhitelistAddress)baseObject;
        M.copiedManager().copyText(String.valueOf(cryptoWhitelistAddress.destination_tag));
    }

    /**
     * Action code 0 with no object, so the delegate must identify the address from indexPath.
     */
    void btnQrCode_Clicked() {
        delegate.actionButton_Clicked(indexPath, 0, null);
    }

    /**
     * Action code 1 with no object; only the index path tells the delegate which address to
     * delete.
     */
    void btnDeleteAddress_Clicked() {
        delegate.actionButton_Clicked(indexPath, 1, null);
    }




}
