/*
 * Fills a header cell with a user's staking summary, as BTC figures plus second figures rounded to
 * two decimals, and offers a value show/hide toggle and an earn-products button. setupCell binds
 * the labels and buttons and must run before createWithObject, because createWithObject stores the
 * row object through the base class and then calls fillValues, which writes to those views.
 * fillValues always writes zero placeholders for last-day profit, and fillTodayProfit can
 * overwrite them from outside afterwards. Both buttons report to the shared delegate with the
 * cell's index path, as action 0 for show/hide and action 1 for earn products.
 */
package DraneDor.WalletCells;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;

import Objects.CoreObjects.NSIndexPath;
import Objects.SettingsObjects.ioCurrency;
import Objects.Staking.ionUserStakeSummary;

import Util.ConvertUtility;
import Util.LocalDataUtility;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;

import app.mobile.android.icrypex.R;

public class coWalletStakeHeaderCell extends coBaseTableViewCell
{
    icSemiCondensedMediumLabel lblTotalValue, lblTotalProfit, lblLastDayProfit;
    icMiddleLabel lblTotalValueTRY;
    icSmallLabel lblTotalProfitTRY, lblLastDayProfitTRY;
    icButton btnShowHide, btnEarnProducts;

    /**
     * Sets only the layout resource; the views are looked up later in setupCell.
     */
    public coWalletStakeHeaderCell()
    {
        this.layoutid = R.layout.cell_walletstakeheader;
    }

    public coWalletStakeHeaderCell(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public void setupCell()
    {
        super.setupCell();

        lblTotalValue = (icSemiCondensedMediumLabel)findViewById(R.id.lblTotalValue);
        lblTotalValueTRY = (icMiddleLabel)findViewById(R.id.lblTotalValueTRY);
        lblTotalProfit = (icSemiCondensedMediumLabel)findViewById(R.id.lblTotalProfit);
        lblTotalProfitTRY = (icSmallLabel)findViewById(R.id.lblTotalProfitTRY);
        lblLastDayProfit = (icSemiCondensedMediumLabel)findViewById(R.id.lblLastDayProfit);
        lblLastDayProfitTRY = (icSmallLabel)findViewById(R.id.lblLastDayProfitTRY);

        btnShowHide = (icButton)findViewById(R.id.btnShowHide);
        // The listener reads the hide flag at click time, so it needs no state stored in the cell.
        btnShowHide.setOnClickListener(v-> btnShowHideSummary_Clicked());

        btnEarnProducts = (icButton)findViewById(R.id.btnEarnProducts);
        btnEarnProducts.setOnClickListener(v-> btnEarnProducts_Clicked());
    }

    @Override
    public void createWithObject(Object object, NSIndexPath indexPath)
    {
        super.createWithObject(object, indexPath);
        fillValues();
    }

    void fillValues()
    {
        // The row object must be an ionUserStakeSummary, or this cast throws a ClassCastException.
        ionUserStakeSummary baseObject = (ionUserStakeSummary) this.baseObject;
        // The settings must hold a BTC currency, since its displayPrecision is read below without
        // a null check and sets the decimals of both BTC figures.
        ioCurrency btcCur = M.mnSettings().getCurrencyBySymbol("BTC");

        // The icon is reset before the hide check, so a refill after a toggle shows Icn_Show
        // unless the flag below switches it to Icn_Hide.
        btnShowHide.setImageName("Icn_Show");

        lblTotalValue.setDirectText(ConvertUtility.ConvertPriceWithNumber(baseObject.totalRewardQuantityBtc, btcCur.apiCurrency.displayPrecision));
        lblTotalValueTRY.setDirectText(ConvertUtility.ConvertPriceWithNumber(baseObject.totalRewardQuantityUsdt, 2));

        lblTotalProfit.setDirectText(ConvertUtility.ConvertPriceWithNumber(baseObject.totalInterestQuantityBtc, btcCur.apiCurrency.displayPrecision));
        lblTotalProfitTRY.setDirectText(M.AppendString("≈ ",ConvertUtility.ConvertPriceWithNumber(baseObject.totalInterestQuantityUsdt, 2)));

        // These placeholders are rewritten on every fill, so a value set by fillTodayProfit lasts
        // only until the next createWithObject or toggle.
        lblLastDayProfit.setDirectText("0.00000000");
        lblLastDayProfitTRY.setDirectText("≈ 0.00");

        // The flag changes only the icon here; every label is written the same way whether values
        // are hidden or not.
        if (M.mnApplication().hideValues())
            btnShowHide.setImageName("Icn_Hide");
    }

    public void fillTodayProfit(float tryBalance, float btcBalance)
    {
        // The BTC figure uses 8 decimals and the other uses 4, and both get the "≈ " prefix,
        // unlike the plain zero placeholder set in fillValues.
        lblLastDayProfit.setDirectText(M.AppendString("≈ ",ConvertUtility.ConvertPriceWithNumber(btcBalance, 8)));
        lblLastDayProfitTRY.setDirectText(M.AppendString("≈ ",ConvertUtility.ConvertPriceWithNumber(tryBalance, 4)));
    }

    void btnShowHideSummary_Clicked()
    {
        // Stores the inverted flag: 0 when values are hidden now, 1 when they are shown. The
        // refill and the delegate notice run only in the completion callback, so the icon follows
        // the saved value.
        LocalDataUtility.overrideUserFavoriteInt("HideStakeSummary", M.mnApplication().hideValues() ? 0 : 1, () -> {
            fillValues();
            this.delegate.actionButton_Clicked(this.indexPath, 0, null);
        });
    }

    void btnEarnProducts_Clicked()
    {
        // Action index 1 tells the delegate that earn products was tapped, and passes no object.
        this.delegate.actionButton_Clicked(this.indexPath, 1, null);
    }
}
