/*
 * Draws the header cell of a staking list. It shows the user's staked totals in BTC and USDT and
 * the reward totals, plus a search box and two toggles that are stored as user favorites.
 * setupCell binds the views and wires the buttons, and createWithObject then reads the stored
 * "show only mine" flag and fills the icon and the summary. Search events pass on to
 * pTextDelegate. Button actions go to delegate.actionButton_Clicked: action 0 carries the
 * show-only-mine flag as "1" or "0", and action 1 is the wallet.
 */
package DraneDor.StakeCell;

import CustomComponents.SearchText.icSearchText;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;

import Delegates.pTextFieldDelegate_Search;

import Objects.CoreObjects.NSIndexPath;
import Objects.Staking.ionUserStakeSummary;

import Util.ConvertUtility;
import Util.Enums;
import Util.LocalDataUtility;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coStakeHeaderCell extends coBaseTableViewCell implements pTextFieldDelegate_Search
{
    icSemiCondensedMediumLabel lblTotalBtc, lblTotalBtcProfit;
    icSmallLabel lblTotalBtcUsdt, lblTotalBtcProfitUsdt;
    icImageView imgShowOnlyMe;

    icSearchText srcText;

    icButton btnShowHide, btnShowHideSummary, btnShowOnlyMyStakeProducts;

    boolean onlyShowMe;

    icLargeButton btnWallet;


    @Override
    public void setupCell()
    {
        super.setupCell();


        lblTotalBtc = (icSemiCondensedMediumLabel) findViewById(R.id.lblTotalBtc);
        lblTotalBtcProfit = (icSemiCondensedMediumLabel) findViewById(R.id.lblTotalBtcProfit);
        lblTotalBtcUsdt = (icSmallLabel) findViewById(R.id.lblTotalBtcUsdt);
        lblTotalBtcProfitUsdt = (icSmallLabel) findViewById(R.id.lblTotalBtcProfitUsdt);

        imgShowOnlyMe = (icImageView) findViewById(R.id.imgShowOnlyMe);

        srcText = (icSearchText) findViewById(R.id.srcText);
        // The cell registers itself as the search box's delegate, so search events arrive at
        // searchBarSearched and searchBarCanceled below, which pass them on.
        srcText.pTextFieldDelegate_search = this;

        btnShowHide = (icButton) findViewById(R.id.btnShowHide);
        btnShowHide.setOnClickListener(v -> btnShowHideSummary_Clicked());

        btnShowOnlyMyStakeProducts = (icButton) findViewById(R.id.btnShowOnlyMyStakeProducts);
        btnShowOnlyMyStakeProducts.setOnClickListener(v -> btnShowOnlyMyStakeProducts_Clicked());

        btnWallet = (icLargeButton) findViewById(R.id.btnWallet);
        btnWallet.setOnClickListener(v -> btnWallet_Clicked());
    }

    public coStakeHeaderCell()
    {
        layoutid = R.layout.cell_stakeheader;
    }

    public coStakeHeaderCell(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public void createWithObject(Object baseObject, NSIndexPath indexPath)
    {
        super.createWithObject(baseObject, indexPath);
        // Any positive stored value turns the filter on, and zero or a negative value turns it
        // off.
        onlyShowMe = LocalDataUtility.getUserFavoriteInt("ShowOnlyMyStakeProducts") > 0;

        fillList();
        fillSummary();
    }

    /**
     * Only swaps the filter icon between filled and empty, based on onlyShowMe. It does not filter
     * anything itself.
     */
    void fillList()
    {
        if (onlyShowMe)
            imgShowOnlyMe.setImageName("Icn_Show_Hide");
        else
            imgShowOnlyMe.setImageName("Icn_Show_Hide_Empty");
    }

    void fillSummary()
    {
        // Expects baseObject to be an ionUserStakeSummary. Any other type fails this cast.
        ionUserStakeSummary sItem = (ionUserStakeSummary) baseObject;

        // Chooses only the eye icon from the current hideValues() state. The amounts below are
        // written the same way in both states.
        if (!M.mnApplication().hideValues())
            btnShowHide.setImageName("Icn_Show");
        else
            btnShowHide.setImageName("Icn_Hide");

        lblTotalBtc.setDirectText(ConvertUtility.ConvertPriceWithNumber(sItem.totalQuantityBtc, -1));
        lblTotalBtcUsdt.setDirectText(M.AppendString("≈ ", ConvertUtility.ConvertPriceWithNumber(sItem.totalQuantityUsdt, -1)));

        // The sign prefix and colour come from comparing the BTC reward with zero. A reward of
        // exactly zero counts as a gain, so it gets "+" and the success colour. The USDT line
        // always gets "≈ " and follows the BTC line's colour.
        if (sItem.totalRewardQuantityBtc < M.ZeroDecimal()) {
            lblTotalBtcProfit.setDirectText(M.AppendString("-", ConvertUtility.ConvertPriceWithNumber(sItem.totalRewardQuantityBtc, -1)));
            lblTotalBtcProfitUsdt.setDirectText(M.AppendString("≈ ", ConvertUtility.ConvertPriceWithNumber(sItem.totalRewardQuantityUsdt, -1)));

            lblTotalBtcProfit.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
            lblTotalBtcProfitUsdt.setLabelType(Enums.ColorType.ColorTypeDanger.getmValue());
        } else {
            lblTotalBtcProfit.setDirectText(M.AppendString("+", ConvertUtility.ConvertPriceWithNumber(sItem.totalRewardQuantityBtc, -1)));
            lblTotalBtcProfitUsdt.setDirectText(M.AppendString("≈ ", ConvertUtility.ConvertPriceWithNumber(sItem.totalRewardQuantityUsdt, -1)));

            lblTotalBtcProfit.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
            lblTotalBtcProfitUsdt.setLabelType(Enums.ColorType.ColorTypeSuccess.getmValue());
        }
    }


    /**
     * Set by the owner of the cell. While it is null, search and cancel events are dropped
     * silently.
     */
    public pTextFieldDelegate_Search pTextDelegate;
    @Override
    public void searchBarSearched(String text, Object object) {
        if (pTextDelegate != null)
            pTextDelegate.searchBarSearched(text, object);
    }

    @Override
    public void searchBarCanceled(String text, Object object) {
        if (pTextDelegate != null)
            pTextDelegate.searchBarCanceled(text, object);
    }


    void btnShowHideSummary_Clicked()
    {
        // Stores the opposite of the current hideValues() state under "HideStakeSummary". The icon
        // is redrawn only in the callback, after the store call finishes.
        LocalDataUtility.overrideUserFavoriteInt("HideStakeSummary", !M.mnApplication().hideValues() ? 1 : 0,()-> {
            fillSummary();
        });
    }

    void btnShowOnlyMyStakeProducts_Clicked()
    {
        // The in-memory flag flips first, so the value that is stored and the "1"/"0" sent to the
        // delegate both reflect the new state.
        onlyShowMe = !onlyShowMe;
        LocalDataUtility.overrideUserFavoriteInt("ShowOnlyMyStakeProducts", onlyShowMe ? 1 : 0,()-> {
            fillList();
            // Action 0 tells the list owner to refilter. This assumes delegate has been set.
            delegate.actionButton_Clicked(this.indexPath, 0, onlyShowMe ? "1" : "0");
        });
    }

    void btnWallet_Clicked()
    {
        // Action 1 asks the delegate to open the wallet and sends no payload.
        delegate.actionButton_Clicked(this.indexPath, 1, null);
    }
}
