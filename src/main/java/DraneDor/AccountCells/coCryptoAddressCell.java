/*
 * Renders one crypto address with copy buttons and four action buttons. setupCell binds the views
 * and wires every button. createWithObject fills the labels from an ioCryptoAddress and collapses
 * the network and destination rows when their values are absent. Copy taps put the address or tag
 * on the clipboard through M.copiedManager(). The four action buttons all go through
 * btnAction_Clicked, which forwards the button's layout tag as the action code.
 */
package DraneDor.AccountCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Labels.icMiddleLabel;

import Objects.Account.ioCryptoAddress;
import Objects.CoreObjects.NSIndexPath;

import Util.DesignUtility;
import Util.M;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class coCryptoAddressCell extends coBaseTableViewCell {

    icMiddleLabel lblCoinName, lblAddress, lblDestinationTag, lblNetwork;

    icMiddleButton btnDeposit, btnWithDraw, btnBuy, btnSell;

    RelativeLayout viNetwork, viDestination;

    icButton btnCopyAddress, btnCopyDestinationTag;

    public coCryptoAddressCell() {
        layoutid = R.layout.cell_cryptoaddress;
    }

    @Override
    public void setupCell() {
        super.setupCell();
        lblCoinName = findViewById(R.id.lblCoinName);
        lblAddress = findViewById(R.id.lblAddress);
        lblDestinationTag = findViewById(R.id.lblDestinationTag);
        lblNetwork = findViewById(R.id.lblNetwork);
        btnDeposit = findViewById(R.id.btnDeposit);
        // All four action buttons share one handler and are told apart only by the numeric tag
        // each carries in the layout.
        btnDeposit.setOnClickListener(view -> btnAction_Clicked(btnDeposit));
        btnWithDraw = findViewById(R.id.btnWithDraw);
        btnWithDraw.setOnClickListener(view -> btnAction_Clicked(btnWithDraw));
        btnBuy = findViewById(R.id.btnBuy);
        btnBuy.setOnClickListener(view -> btnAction_Clicked(btnBuy));
        btnSell = findViewById(R.id.btnSell);
        btnSell.setOnClickListener(view -> btnAction_Clicked(btnSell));
        viNetwork = findViewById(R.id.viNetwork);
        viDestination = findViewById(R.id.viDestination);
        btnCopyAddress = findViewById(R.id.btnCopyAddress);
        btnCopyAddress.setOnClickListener(view -> btnCopyAddress_Clicked());
        btnCopyDestinationTag = findViewById(R.id.btnCopyDestinationTag);
        btnCopyDestinationTag.setOnClickListener(view -> btnCopyDestionationTag_Clicked());
    }

    public coCryptoAddressCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createWithObject(Object _object, NSIndexPath _ip) {
        super.createWithObject(_object, _ip);
        ioCryptoAddress cryptoAddress = (ioCryptoAddress)baseObject;
        lblCoinName.setDirectText(cryptoAddress.fullName());
        lblAddress.setDirectText(cryptoAddress.address);
        // The label is cleared explicitly when there is no tag, so a reused cell never shows the
        // previous row's tag.
        if(!Utility.StringIsNullOrEmpty(cryptoAddress.destination_tag))
            lblDestinationTag.setDirectText(cryptoAddress.destination_tag);
        else
            lblDestinationTag.setDirectText("");
        if(cryptoAddress.network_id != null) {
            // Rows are shown at height 36 or collapsed to 0. When a row is hidden, lblNetwork
            // keeps its old text but has no room to show it.
            DesignUtility.ChangeHeight(viNetwork,36);
            lblNetwork.setDirectText(cryptoAddress.network_id);
        }
        else
            DesignUtility.ChangeHeight(viNetwork,0);

        // This test checks for null only. An empty but non-null tag keeps the row at 36 with the
        // blank label set above.
        if(cryptoAddress.destination_tag != null) {
            DesignUtility.ChangeHeight(viDestination,36);
        }
        else
            DesignUtility.ChangeHeight(viDestination,0);
    }

    void btnCopyAddress_Clicked(){
        ioCryptoAddress cryptoAddress = (ioCryptoAddress)baseObject;
        M.copiedManager().copyText(cryptoAddress.address);
    }

    void btnCopyDestionationTag_Clicked(){
        ioCryptoAddress cryptoAddress = (ioCryptoAddress)baseObject;
        M.copiedManager().copyText(String.valueOf(cryptoAddress.destination_tag));
    }

    void btnAction_Clicked(View _view) {
        // The tag must hold an integer string; for example, a tag of "2" sends action code 2. A
        // missing or non-numeric tag throws before the delegate is called. The whole baseObject is
        // sent along with the code.
        int btnTag = Integer.parseInt(_view.getTag().toString());
        delegate.actionButton_Clicked(indexPath, btnTag, baseObject);
    }


}
