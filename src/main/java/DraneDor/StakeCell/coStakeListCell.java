/*
 * Draws one staking product as a table cell: the coin icon, the symbol and long name, a row of
 * lock-period buttons, the interest of the selected period and a subscribe button.
 * createWithObject sorts the product's items, rebuilds the period buttons each time the cell is
 * bound and makes sure one item is selected. When a period button is tapped it calls
 * componentClicked, which clears the other items' selection and refreshes the interest label and
 * every button. Subscribing sends action 0 with the whole ionStake to the delegate.
 */
package DraneDor.StakeCell;

import CustomComponents.StakeDayButton.icStakeDayButton;

import SyvoTo.BaseClass.coBaseTableViewCell;
import SyvoTo.Buttons.icLargeButton;
import SyvoTo.Labels.icMiddleLabel;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Labels.icSmallLabel;

import Delegates.pComponentDelegate_Component;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIScrollView;
import Objects.SettingsObjects.ioCurrency;
import Objects.Staking.ionStake;
import Objects.Staking.ionStakeItem;

import SupportingFiles.AppDelegate;

import Util.ConvertUtility;
import Util.DesignUtility;
import Util.FileUtility;
import Util.M;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.mobile.android.icrypex.R;

public class coStakeListCell extends coBaseTableViewCell implements pComponentDelegate_Component
{
    UIImageView imgCoin;
    icSemiCondensedMediumLabel lblName;
    icSmallLabel lblLongName;
    icMiddleLabel lblProfit;

    LinearLayout svContent;

    UIScrollView srcBanners;

    icLargeButton btnSubscribe;

    /**
     * Holds the period buttons in the same order as cItem.items. componentClicked relies on that
     * index match.
     */
    NSMutableArray<icStakeDayButton> viDayList;

    @Override
    public void setupCell()
    {
        super.setupCell();

        imgCoin = (UIImageView) findViewById(R.id.imgCoin);
        lblName = (icSemiCondensedMediumLabel) findViewById(R.id.lblName);
        lblLongName = (icSmallLabel) findViewById(R.id.lblLongName);
        lblProfit = (icMiddleLabel) findViewById(R.id.lblProfit);

        svContent = (LinearLayout) findViewById(R.id.svContent);

        srcBanners = (UIScrollView) findViewById(R.id.srcBanners);

        btnSubscribe = (icLargeButton) findViewById(R.id.btnSubscribe);
        btnSubscribe.setOnClickListener(v -> btnSubscribe_Clicked());
    }

    public coStakeListCell()
    {
        layoutid = R.layout.cell_stakelist;
    }

    public coStakeListCell(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public void createWithObject(Object baseObject, NSIndexPath indexPath)
    {
        super.createWithObject(baseObject, indexPath);

        boolean selectedFound = false;
        ionStake cItem = (ionStake) this.baseObject;

        ioCurrency currency = M.mnSettings().getCurrencyByID(cItem.assetSymbol);
        if (currency != null)
            FileUtility.SetImageFromUrl(currency.icon_path, imgCoin, true, (url, ex)->{path_callBack((String) url, ex);});
        lblName.setDirectText(cItem.assetSymbol);
        if (currency != null)
            lblLongName.setDirectText(currency.name);

        // Replaces items with a new array built from ionStakeItem.compare's result, so the buttons
        // and the index mapping follow that order.
        cItem.items = new NSMutableArray<ionStakeItem>().initWithArray(ionStakeItem.compare(cItem.items));

        // On a rebind, the old buttons are detached and svContent is emptied, so the build block
        // below runs again and buttons from the previous product do not pile up.
        if (viDayList != null)
        {
            for (icStakeDayButton btn : viDayList)
                btn.removeFromSuperview();

            for (int i = svContent.getChildCount() - 1; i >= 0; i--) {
                View child = svContent.getChildAt(i);
                ((ViewGroup)child.getParent()).removeView(child);
            }
        }

        viDayList = new NSMutableArray<>();

        if (svContent.getChildCount() == 0)
        {
            // Allows 55 per button plus 8 between buttons. For example, 3 items give 3*55 + 2*8 =
            // 181.
            int totalWidth = cItem.items.count() * 55 + (cItem.items.count() - 1) * 8;
            DesignUtility.ChangeWidth(svContent, totalWidth);

            for (ionStakeItem cItem1 : cItem.items)
            {
                if (cItem1.Selected == true)
                {
                    selectedFound = true;
                    break;
                }
            }

            //Eğer kayıtlı seçim yoksa default değeri seç
            if (!selectedFound)
                cItem.setSelectedDefaultItem();

            // Fills the interest label from the selected item. If more than one item is marked,
            // the last one wins. Then it adds one 55-wide, 42-high button per item, with this cell
            // as the button's delegate.
            for (ionStakeItem cItem1 : cItem.items)
            {
                if (cItem1.Selected == true)
                {
                    lblProfit.setDirectText(M.AppendString(ConvertUtility.ConvertPriceWithNumber(cItem1.interest, -1), "%"));
                    selectedFound = true;
                }

                icStakeDayButton actView = new icStakeDayButton(AppDelegate.getAppContext(), null);
                actView.delegate = this;
                actView.fillView(cItem1);
                viDayList.addObject(actView);
                svContent.addView(actView);
                DesignUtility.ChangeHeight(actView, 42);
                DesignUtility.ChangeWidth(actView, 55);
                DesignUtility.ChangeRightMargin(actView, 4);
            }
        }

        // Checks the selection again after any default was applied. The subscribe button stays
        // disabled only when no item ends up selected.
        for (ionStakeItem cItem1 : cItem.items)
        {
            if (cItem1.Selected == true)
            {
                selectedFound = true;
                break;
            }
        }

        btnSubscribe.setDisabled(!selectedFound);
    }


    /**
     * Runs after the icon from the ID-based lookup loads. If the symbol-based currency has a
     * different icon path, it loads that one with no callback, so the reload cannot repeat.
     */
    void path_callBack(String url, Object extra)
    {
        ionStake c2Item = (ionStake) baseObject;
        ioCurrency c2Currency = M.mnSettings().getCurrencyBySymbol(c2Item.assetSymbol);
        if (c2Currency != null && !url.equals(c2Currency.icon_path))
            FileUtility.SetImageFromUrl(c2Currency.icon_path, imgCoin, true, null);
    }


    @Override
    public void componentClicked(Object sender) {
        ionStake cItem = (ionStake) baseObject;
        for (ionStakeItem cItem1 : cItem.items)
        {
            if (!cItem1.equals(sender))
                cItem1.Selected = false;
        }

        lblProfit.setDirectText(M.AppendString(ConvertUtility.ConvertPriceWithNumber(((ionStakeItem)sender).interest, -1), "%"));

        for (icStakeDayButton actView : viDayList)
        {
            // Each button is refilled from the item at the same index, which works because buttons
            // were added in item order.
            int actindex = viDayList.indexOfObject(actView);

            actView.fillView(cItem.items.objectAtIndex(actindex));
        }
    }

    @Override
    public void componentActionClicked(Object sender) {

    }


    public void btnSubscribe_Clicked()
    {
        // Passes the whole ionStake under action 0, so the delegate gets the product and its
        // selected item.
        delegate.actionButton_Clicked(this.indexPath, 0, baseObject);
    }
}
