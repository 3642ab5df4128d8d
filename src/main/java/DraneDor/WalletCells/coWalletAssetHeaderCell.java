/*
 * Draws a section header for a wallet asset list and turns its buttons into changes of per-section
 * show/hide and sort settings kept on the object from M.mnUser(). Content comes from fillContent,
 * while createWithObject only runs the base binding. fillContent sets the title, show/hide icon,
 * sort arrows and bottom strip height for section 0, 1 or 2, then stores the section so the
 * handlers can recover it. Each handler changes that section's setting, repaints the affected part
 * and calls the delegate with action 1 for show/hide or 0 for sorting and a null object.
 */
package DraneDor.WalletCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;
import SyvoTo.Views.icLineView;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIView;

import Util.DesignUtility;
import Util.Enums;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWalletAssetHeaderCell extends coBaseTableViewCell {

    icImageView imgShowHide;
    icButton btnShowHide;
    /**
     * Sort buttons for the two sort keys, Birim and Total; each cycles its own ascending,
     * descending and default states.
     */
    icButton btnSortBirim;
    icButton btnSortTotal;
    icSemiCondensedMediumLabel lblTitle;
    icSmallLabel lblShowHide;
    /**
     * Four arrow images, an up and a down for each sort key; fillContent resets them to inactive
     * and fillSorting activates at most one.
     */
    icImageView imgBirimUp;
    icImageView imgBirimDown;
    icImageView imgTotalUp;
    icImageView imgTotalDown;
    icLineView icLine;
    UIView viBottom;

    public coWalletAssetHeaderCell() {
        layoutid = R.layout.cell_walletassetheader;
    }

    public coWalletAssetHeaderCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setupCell()
    {
        // View lookups and listener hooks happen once here; the handlers take no sender and rely
        // on the section stored by fillContent.
        super.setupCell();
        lblTitle = (icSemiCondensedMediumLabel) findViewById(R.id.lblTitle);
        imgShowHide = (icImageView) findViewById(R.id.imgShowHide);
        btnShowHide = (icButton) findViewById(R.id.btnShowHide);
        btnShowHide.setOnClickListener(view -> btnShowHide_Clicked());
        btnSortBirim = (icButton) findViewById(R.id.btnSortBirim);
        btnSortBirim.setOnClickListener(view -> btnSortBirim_Clicked());
        btnSortTotal = (icButton) findViewById(R.id.btnSortTotal);
        btnSortTotal.setOnClickListener(view -> btnSortTotal_Clicked());

        lblShowHide = (icSmallLabel) findViewById(R.id.lblShowHide);
        imgBirimUp = (icImageView) findViewById(R.id.imgBirimUp);
        imgBirimDown = (icImageView) findViewById(R.id.imgBirimDown);
        imgTotalUp = (icImageView) findViewById(R.id.imgTotalUp);
        imgTotalDown = (icImageView) findViewById(R.id.imgTotalDown);
        icLine = (icLineView) findViewById(R.id.icLine);
        viBottom = (UIView) findViewById(R.id.viBottom);
    }

    /**
     * No fields are bound here. The header gets its content from fillContent, which must be called
     * after setupCell and before any button press, since the handlers read the section back from
     * baseObject.
     */
    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);
    }

    /**
     * _section selects the settings: 0 has no show/hide controls and no bottom strip, 1 uses the
     * crypto settings and 2 the fan token settings.
     */
    public void fillContent(String _title, int _position, int _section) {
        lblTitle.setDirectText(_title);

        fillShowing(_section);

        // Section 0 hides all three show/hide views; fillShowing leaves the icon untouched for it.
        imgShowHide.setHidden(_section == 0);
        btnShowHide.setHidden(_section == 0);
        lblShowHide.setHidden(_section == 0);

        // All four arrows go inactive first because fillSorting only switches one on and never
        // resets the others; e.g. crypto sort TotalDesc ends with only imgTotalDown active.
        imgBirimUp.setImageName("sortup_inactive");
        imgBirimDown.setImageName("sortbottom_inactive");
        imgTotalUp.setImageName("sortup_inactive");
        imgTotalDown.setImageName("sortbottom_inactive");

        // Height 38 is set before fillSorting so that section 0 can override it with 0.
        DesignUtility.ChangeHeight(viBottom, 38);
        fillSorting(_section);

        // the section number is kept as the cell's object for the click handlers
        baseObject = M.InttoString(_section);
    }

    /**
     * Picks the show/hide icon from the section's list type: the Show value gives
     * Icn_Show_Hide_Empty and any other value gives Icn_Show_Hide. Sections other than 1 and 2
     * change nothing.
     */
    void fillShowing(int _section) {
        if (_section == 1) {
            if (M.mnUser().WalletBalanceListTypeCrypto_2 == Enums.WalletBalanceListTypeCrypto.WalletBalanceListTypeCryptoShow)
            {
                imgShowHide.setImageName("Icn_Show_Hide_Empty");
            }
            else
            {
                imgShowHide.setImageName("Icn_Show_Hide");
            }
        }
        else if (_section == 2) {
            if (M.mnUser().WalletBalanceListTypeFanToken_2 == Enums.WalletBalanceListTypeFanToken.WalletBalanceListTypeFanTokenShow)
            {
                imgShowHide.setImageName("Icn_Show_Hide_Empty");
            }
            else
            {
                imgShowHide.setImageName("Icn_Show_Hide");
            }
        }
    }

    /**
     * Marks at most one arrow active from the section's sort type. A Default or other value leaves
     * every arrow as it was, and section 0 only collapses the bottom strip to height 0.
     */
    void fillSorting(int _section) {
        if (_section == 0) {
            DesignUtility.ChangeHeight(viBottom, 0);
        }
        else if (_section == 1) {
            if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimAsc) {
                imgBirimUp.setImageName("sortup_active");
            }
            else if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimDesc) {
                imgBirimDown.setImageName("sortbottom_active");
            }
            else if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalAsc) {
                imgTotalUp.setImageName("sortup_active");
            }
            else if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalDesc) {
                imgTotalDown.setImageName("sortbottom_active");
            }
        }
        else if (_section == 2) {
            if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimAsc) {
                imgBirimUp.setImageName("sortup_active");
            }
            else if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimDesc) {
                imgBirimDown.setImageName("sortbottom_active");
            }
            else if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalAsc) {
                imgTotalUp.setImageName("sortup_active");
            }
            else if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalDesc) {
                imgTotalDown.setImageName("sortbottom_active");
            }
        }
    }

    /**
     * Toggles the list type of the stored section: Show becomes Hide and any other value becomes
     * Show. The icon is then repainted and the delegate is told with action 1 and no object.
     * Section 0 changes no setting but still notifies.
     */
    void btnShowHide_Clicked() {
        // Integer.parseInt on the stored text recovers the section number, e.g. 2 for the fan
        // token header.
        int _section = Integer.parseInt(baseObject.toString());

        if (_section == 1) {
            if (M.mnUser().WalletBalanceListTypeCrypto_2 == Enums.WalletBalanceListTypeCrypto.WalletBalanceListTypeCryptoShow) {
                M.mnUser().setWalletBalanceListTypeCrypto(Enums.WalletBalanceListTypeCrypto.WalletBalanceListTypeCryptoHide);
            }
            else {
                M.mnUser().setWalletBalanceListTypeCrypto(Enums.WalletBalanceListTypeCrypto.WalletBalanceListTypeCryptoShow);
            }
        }
        else if (_section == 2) {
            if (M.mnUser().WalletBalanceListTypeFanToken_2 == Enums.WalletBalanceListTypeFanToken.WalletBalanceListTypeFanTokenShow) {
                M.mnUser().setWalletBalanceListTypeFanToken(Enums.WalletBalanceListTypeFanToken.WalletBalanceListTypeFanTokenHide);
            }
            else {
                M.mnUser().setWalletBalanceListTypeFanToken(Enums.WalletBalanceListTypeFanToken.WalletBalanceListTypeFanTokenShow);
            }
        }
        fillShowing(_section);
        delegate.actionButton_Clicked(indexPath, 1, null);
    }

    /**
     * Cycles the Birim sort for the stored section: BirimAsc goes to BirimDesc, then to Default,
     * and any other state, including a Total one, goes to BirimAsc. For example, crypto TotalAsc
     * pressed here becomes BirimAsc.
     */
    void btnSortBirim_Clicked() {
        int _section = Integer.parseInt(baseObject.toString());

        if (_section == 1) {
            if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimAsc) {
                M.mnUser().setWalletSortTypeCrypto(Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimDesc);
            }
            else if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimDesc) {
                M.mnUser().setWalletSortTypeCrypto(Enums.WalletSortTypeCrypto.WalletSortTypeCryptoDefault);
            }
            else {
                M.mnUser().setWalletSortTypeCrypto(Enums.WalletSortTypeCrypto.WalletSortTypeCryptoBirimAsc);
            }
        }
        else if (_section == 2) {
            if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimAsc) {
                M.mnUser().setWalletSortTypeFanToken(Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimDesc);
            }
            else if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimDesc) {
                M.mnUser().setWalletSortTypeFanToken(Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenDefault);
            }
            else {
                M.mnUser().setWalletSortTypeFanToken(Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenBirimAsc);
            }
        }
        fillSorting(_section);
        // The delegate gets action 0 with no object, the same call the Total button makes.
        delegate.actionButton_Clicked(indexPath, 0, null);
    }

    /**
     * Mirrors the Birim handler for the Total key: TotalAsc goes to TotalDesc, then to Default,
     * and anything else goes to TotalAsc; e.g. crypto BirimDesc becomes TotalAsc.
     */
    void btnSortTotal_Clicked() {
        int _section = Integer.parseInt(baseObject.toString());

        if (_section == 1) {
            if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalAsc) {
                M.mnUser().setWalletSortTypeCrypto(Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalDesc);
            }
            else if (M.mnUser().WalletSortTypeCrypto_2 == Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalDesc) {
                M.mnUser().setWalletSortTypeCrypto(Enums.WalletSortTypeCrypto.WalletSortTypeCryptoDefault);
            }
            else {
                M.mnUser().setWalletSortTypeCrypto(Enums.WalletSortTypeCrypto.WalletSortTypeCryptoTotalAsc);
            }
        }
        else if (_section == 2) {
            if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalAsc) {
                M.mnUser().setWalletSortTypeFanToken(Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalDesc);
            }
            else if (M.mnUser().WalletSortTypeFanToken_2 == Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalDesc) {
                M.mnUser().setWalletSortTypeFanToken(Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenDefault);
            }
            else {
                M.mnUser().setWalletSortTypeFanToken(Enums.WalletSortTypeFanToken.WalletSortTypeFanTokenTotalAsc);
            }
        }
        fillSorting(_section);
        delegate.actionButton_Clicked(indexPath, 0, null);
    }
}
