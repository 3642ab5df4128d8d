/*
 * Shows one staking offer, lets the user pick a lock period and an amount, and submits the stake.
 * onCreate builds one day button per stake item and fetches the wallet balance; fillStakeDetails
 * then fills the quota, interest and date rows for the selected item, and calculateEarn estimates
 * the reward. Day buttons, the amount field and the agreement label call back into
 * componentClicked, the text delegates and onActionCompletedWithObject, which refresh the rows and
 * run checkAmount silently. btnStake_Clicked runs checkAmount with alerts before posting, and
 * btnAddBalance_Clicked finds or creates a deposit address before opening the deposit screen.
 */
package ViewControllers.Staking;

import CustomComponents.StakeDayButton.icStakeDayButton;
import CustomComponents.StakeInfoRow.icStakeInfoRow;
import CustomComponents.WithDrawAmount.icWithDrawAmount;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icCheckButton;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Delegates.pActionListenerCallback;
import Delegates.pActionObjectCallBack;

import Objects.Account.ioCryptoAddress;
import Objects.CoreObjects.NSDate;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIImageView;
import Objects.CoreObjects.UIScrollView;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.coServiceResult;
import Objects.SettingsObjects.ioCurrency;
import Objects.SettingsObjects.ioNetworkName;
import Objects.Staking.ionStake;
import Objects.Staking.ionStakeItem;
import Objects.Staking.ionUserStake;
import Objects.Staking.ionUserStakeQuota;

import SupportingFiles.AppDelegate;

import Util.ConvertUtility;
import Util.DateUtility;
import Util.DesignUtility;
import Util.Enums;
import Util.FileUtility;
import Util.M;
import Util.Statics;

import ViewControllers.SplashLoginSingup.vInformTextViewController;
import ViewControllers.WithDrawDeposit.Deposit.Crypto.vDepositCryptoViewController;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.mobile.android.icrypex.R;

public class vStakeDetailViewController extends coViewController implements pActionObjectCallBack
{
    //region Components
    UIImageView imgCoin;
    icMiddleLabel lblTitleText;

    UIScrollView srcBanners;
    LinearLayout svContent;
    /**
     * Kept in the same order as stake.items, because componentClicked maps each button to its item
     * by index.
     */
    NSMutableArray<icStakeDayButton> viDayList;

    icMiddleLabel lblAvailableTitle,lblAvailable;
    icWithDrawAmount wdaAmount;

    icMiddleLabel lblMinQuotaSymbol,lblMinQuota, lblAvailableQuotaSymbol,lblAvailableQuota;

    icCheckButton chkTermofUse;
    icInfoDarkLabel lblAggrement;

    icStakeInfoRow sirSubscribeDate,sirValorDate,sirEarnFinishDate,sirEarnGetDate,sirEstimatedPercentage,sirEstimatedEarn;
    //endregion

    //region Vars
    public ionStake stake;
    ioCurrency cur;
    /**
     * Wallet balance of the staked asset, filled by the Wallet callback in onCreate. It stays 0
     * until that call succeeds, so checkAmount rejects every positive amount before then. The
     * prefill action enters this value as the amount.
     */
    double relatedCurrencyBalance;

    /**
     * address, url and urlType are set just before navigating, and prepareForSegue passes them on
     * to the deposit or inform screen.
     */
    ioCryptoAddress address;
    String url;
    int urlType;
    //endregion

    //region Constructor

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_stakedetail;
        super.onCreate(savedInstanceState);

        /* Components */
        imgCoin = (UIImageView)findViewById(R.id.imgCoin);
        lblTitleText = (icMiddleLabel)findViewById(R.id.lblTitleText);

        srcBanners = (UIScrollView)findViewById(R.id.srcBanners);
        svContent = (LinearLayout)findViewById(R.id.svContent);

        lblAvailableTitle = (icMiddleLabel)findViewById(R.id.lblAvailableTitle);
        lblAvailable = (icMiddleLabel)findViewById(R.id.lblAvailable);
        wdaAmount = (icWithDrawAmount)findViewById(R.id.wdaAmount);

        lblMinQuotaSymbol = (icMiddleLabel)findViewById(R.id.lblMinQuotaSymbol);
        lblMinQuota = (icMiddleLabel)findViewById(R.id.lblMinQuota);
        lblAvailableQuotaSymbol = (icMiddleLabel)findViewById(R.id.lblAvailableQuotaSymbol);
        lblAvailableQuota = (icMiddleLabel)findViewById(R.id.lblAvailableQuota);

        chkTermofUse = (icCheckButton)findViewById(R.id.chkTermofUse);
        lblAggrement = (icInfoDarkLabel)findViewById(R.id.lblAggrement);

        sirSubscribeDate = (icStakeInfoRow)findViewById(R.id.sirSubscribeDate);
        sirValorDate = (icStakeInfoRow)findViewById(R.id.sirValorDate);
        sirEarnFinishDate = (icStakeInfoRow)findViewById(R.id.sirEarnFinishDate);
        sirEarnGetDate = (icStakeInfoRow)findViewById(R.id.sirEarnGetDate);
        sirEstimatedPercentage = (icStakeInfoRow)findViewById(R.id.sirEstimatedPercentage);
        sirEstimatedEarn = (icStakeInfoRow)findViewById(R.id.sirEstimatedEarn);

        /* View Controller Setting */
        hasBackSwipe = true;
        hasInputAccessory = true;

        /* Delegates */
        wdaAmount.delegate = this;
        wdaAmount.pTextDelegate = this;
        lblAggrement.delegate = this;

        /* Data Load */
        cur = M.mnSettings().getCurrencyByID(stake.assetSymbol);
        if(cur != null)
        {
            FileUtility.SetImageFromUrl(cur.icon_path,imgCoin,null);
        }

        lblTitleText.setDirectText(String.format(M.LocalizedKey("earnwith"),stake.assetSymbol));

        viDayList = new NSMutableArray<>();
        // The sum counts each button as 55 wide with an 8 gap between neighbours, so three items
        // give 3*55 + 2*8 = 181.
        int neededwidth = ((stake.items.count() * 55) + ((stake.items.count() - 1) * 8));
        DesignUtility.ChangeWidth(svContent,neededwidth);

        // Ensures some item is selected before the buttons are drawn. When none is, the choice is
        // left to setSelectedDefaultItem.
        boolean selectedone = false;
        for (ionStakeItem item:stake.items)
        {
            if(item.Selected)
            {
                selectedone = true;
                break;
            }
        }
        /* Selected Missing Control */
        if(!selectedone)
        {
            stake.setSelectedDefaultItem();
        }

        for (ionStakeItem item: stake.items)
        {
            // Checked again because selectedone can only be false here if setSelectedDefaultItem
            // ran, so this records whether it marked an item.
            if(item.Selected)
                selectedone = true;

            icStakeDayButton day = new icStakeDayButton(AppDelegate.getAppContext(),null);
            day.delegate = this;
            day.fillView(item);
            viDayList.addObject(day);
            svContent.addView(day);
            DesignUtility.ChangeHeight(day,42);
            DesignUtility.ChangeWidth(day,55);
            DesignUtility.ChangeRightMargin(day,4);
        }

        /* Fall back to the first item when none is selected */
        if(!selectedone)
        {
            stake.items.firstObject().Selected = true;
            viDayList.firstObject().fillView(stake.items.firstObject());
        }

        lblAvailableTitle.setDirectText(String.format("%s: ",M.LocalizedKey("available")));
        wdaAmount.setCenterBalanceDescription(stake.assetSymbol);
        lblMinQuotaSymbol.setDirectText(stake.assetSymbol);
        lblAvailableQuotaSymbol.setDirectText(stake.assetSymbol);

        // Runs asynchronously. It parses the response text as a number and shows it with the
        // currency's display precision.
        M.mnAccount().Wallet(stake.assetSymbol,(coServiceResult result) ->
        {
            if(result.isOk())
            {
                relatedCurrencyBalance = Double.parseDouble(result.response.toString());
                lblAvailable.setDirectText(ConvertUtility.GetCurrencyBalanceWithDigit(relatedCurrencyBalance,stake.assetSymbol,cur.apiCurrency.displayPrecision));
            }
        });

        // Runs before the balance arrives, so the first estimate uses whatever amount the field
        // already holds.
        fillStakeDetails();
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController viewController)
    {
        super.prepareForSegue(segue, viewController);
        // Hands the fields set just before navigation to the target screen; any other segue
        // identifier gets nothing extra.
        if (segue.identifier.equals(Statics.gotoInformScreen))
        {
            vInformTextViewController vc = (vInformTextViewController)segue.destinationViewController;
            vc.url = url;
            vc.type = urlType;
        }
        else if (segue.identifier.equals(Statics.gotoDepositCryptoDetail))
        {
            vDepositCryptoViewController vc = (vDepositCryptoViewController)segue.destinationViewController;
            vc.address = address;
        }
    }

    /**
     * Refreshes every info row for the currently selected item and runs again whenever the
     * selection changes. The quota row is updated later by its own async call, so it can briefly
     * show the previous item's value.
     */
    void fillStakeDetails()
    {
        lblMinQuota.setDirectText(ConvertUtility.GetBalanceWithDigit(stake.selectedStakeItem().minStakeQty,cur.apiCurrency.displayPrecision));

        // The item id goes through its string form to an int. A failed or empty reply leaves the
        // quota label untouched.
        M.mnStake().UserStakingQuota(Integer.parseInt(stake.selectedStakeItem()._id.toString()),(coServiceResult result) ->{
            if(result.isOk())
            {
                if(result.response != null)
                {
                    ionUserStakeQuota quota = (ionUserStakeQuota) result.response;
                    lblAvailableQuota.setDirectText(ConvertUtility.GetBalanceWithDigit(quota.userLeftQuota,cur.apiCurrency.displayPrecision));
                }
            }
        });

        sirEstimatedPercentage.setValueDirectText(M.AppendString(ConvertUtility.GetBalanceWithDigit(stake.selectedStakeItem().interest,cur.apiCurrency.displayPrecision),"%"));
        // The subscribe date is the current time, while the remaining dates all derive from the
        // first valor date.
        sirSubscribeDate.setValueDirectText(DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm",NSDate.date()));

        NSDate valorDate = ionUserStake.firstValorDate();
        sirValorDate.setValueDirectText(DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm",valorDate));

        sirEarnFinishDate.setValueDirectText(DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm",valorDate.dateByAddingDays(stake.selectedStakeItem().lockedDuration)));

        // The reward date is one day past the lock end plus 10 hours. With lockedDuration 30, the
        // finish row shows valor + 30 days and this row shows valor + 31 days 10 hours.
        NSDate rewardDate = valorDate.dateByAddingDays(stake.selectedStakeItem().lockedDuration + 1).dateByAddingHours(10);
        sirEarnGetDate.setValueDirectText(DateUtility.ConvertDateToString("yyyy-MM-dd HH:mm",rewardDate));

        calculateEarn();
    }

    /**
     * Simple interest on a 365-day year, treating interest as a yearly percentage. Example:
     * interest 12, amount 1000 and lockedDuration 30 give 12*1000/100/365 ≈ 0.3288 per day and ≈
     * 9.86 in total.
     */
    void calculateEarn()
    {
        double amount = wdaAmount.Amount();
        double interestPerDay = stake.selectedStakeItem().interest * amount / 100 / 365;
        double result = interestPerDay * stake.selectedStakeItem().lockedDuration;
        sirEstimatedEarn.setValueDirectText(ConvertUtility.GetBalanceWithDigit(result,cur.apiCurrency.displayPrecision));
    }

    /**
     * Validates the entered amount in a fixed order and returns true only if every check passes.
     * With withErrorMessage false, no alert is shown and the terms checkbox is skipped, so silent
     * checks only update the amount highlight.
     */
    boolean checkAmount(boolean withErrorMessage)
    {
        ionStakeItem sel = stake.selectedStakeItem();
        // Clearing the highlight first lets an amount that is now valid lose the mark left by an
        // earlier failure.
        wdaAmount.setIsHighAmount(false);

        if(!chkTermofUse.CheckSelected() && withErrorMessage)
        {
            M.alertManager().showErrorAlert("earntermofuseerror");
            return false;
        }

        // Comes before the zero check, so with a positive minimum an empty amount reports the
        // minimum message. The highlight is set here only when alerts are on.
        if(sel.minStakeQty > wdaAmount.Amount())
        {
            if(withErrorMessage)
            {
                M.alertManager().showErrorAlertWithDirectText(String.format(M.LocalizedKey("minstakeitemqtyerror"),ConvertUtility.ConvertPriceWithNumber(sel.minStakeQty,-1),stake.assetSymbol));
                wdaAmount.setIsHighAmount(true);
            }
            return false;
        }

        // Unlike the minimum case, the highlight is set here even during silent checks.
        if(wdaAmount.Amount() > sel.maxStakeQty)
        {
            if(withErrorMessage)
                M.alertManager().showErrorAlertWithDirectText(String.format(M.LocalizedKey("maxstakeitemqtyerror"),ConvertUtility.ConvertPriceWithNumber(sel.maxStakeQty,-1),stake.assetSymbol));
            wdaAmount.setIsHighAmount(true);
            return false;
        }

        // Reached with amount 0 only when minStakeQty is 0 or below.
        if(wdaAmount.Amount() == 0)
        {
            if(withErrorMessage)
            {
                M.alertManager().showErrorAlert("nostakeitemqtyentered");
                wdaAmount.setIsHighAmount(true);
            }
            return false;
        }

        // The last check, against the balance loaded in onCreate; the highlight is set in both
        // modes.
        if(wdaAmount.Amount() > relatedCurrencyBalance)
        {
            if(withErrorMessage)
                M.alertManager().showErrorAlert("earninsufficientbalance");

            wdaAmount.setIsHighAmount(true);
            return false;
        }

        return true;
    }

    //endregion

    //region ComponentClick
    void createDeposit(ioCurrency detail,String id_network)
    {
        // Looks for an existing address for this currency on the chosen network before creating
        // one. The loader is hidden either in the found branch or in the create callback.
        M.ShowLoader();
        M.mnDepositWithDraw().GET_CryptoAddress(detail._id.toString(),(coServiceResult result) ->
        {
            boolean alreadyAdded = false;
            // A fetch that yields no array falls through to creating a new address.
            if(result.responseArray != null)
            {
                for (Object entry:result.responseArray)
                {
                    ioCryptoAddress item = (ioCryptoAddress) entry;
                    if(item.symbol.equals(detail.symbol) && item.network_id.equals(id_network))
                    {
                        alreadyAdded = true;
                        M.HideLoader();
                        M.mnApplication().trackAdjustEvent("kvss68");
                        address = item;
                        gotoController(Statics.gotoDepositCryptoDetail);
                        break;
                    }
                }
            }

            if(!alreadyAdded)
            {
                // After creation, the address is read back from account data and stored for
                // prepareForSegue before navigating.
                M.mnDepositWithDraw().POST_CryptoAddress(detail._id.toString(),id_network,(coServiceResult replyCreateResult) ->
                {
                    M.HideLoader();
                    if(replyCreateResult.isOk())
                    {
                        M.mnApplication().trackAdjustEvent("kvss68");
                        address = M.mnAccount().GetCryptoAddressBySymbolAndNetwordID(detail._id.toString(),id_network);
                        gotoController(Statics.gotoDepositCryptoDetail);
                    }
                    else
                        M.alertManager().showErrorAlertWithDirectText(replyCreateResult.errormessage);
                });
            }
        });
    }

    //endregion

    //region Component Action

    @Override
    public void componentClicked(Object process)
    {
        // Handles day-button taps, which pass an ionStakeItem, and the amount field's prefill
        // action. Null and any other object are ignored.
        if(process != null)
        {
            if(process instanceof ionStakeItem)
            {
                // Clears Selected on every other item; the clicked item's own flag is not changed
                // here.
                for (ionStakeItem item: stake.items)
                {
                    if(!item.equals(process))
                        item.Selected = false;
                }

                for (icStakeDayButton day: viDayList)
                {
                    // Buttons and items share the same index order, so each button is filled again
                    // from the item at its position.
                    ionStakeItem selectedItem = stake.items.objectAtIndex(viDayList.indexOfObject(day));
                    day.fillView(selectedItem);
                }
                fillStakeDetails();
                calculateEarn();
            }
            else if(process instanceof icWithDrawAmount) // Used for prefill
            {
                // Prefill enters the whole wallet balance, then validates silently to set or clear
                // the highlight.
                wdaAmount.setAmount(relatedCurrencyBalance);
                calculateEarn();
                checkAmount(false);
            }
        }
    }

    @Override
    public void onActionCompletedWithObject(Object process, Object sender) {
        if(process != null)
        {
            // Only the agreement label's tag is handled, and only its "1" action opens the
            // agreement page as a modal.
            if(sender.equals(lblAggrement.getTag()))
            {
                if(process.equals("1"))
                {
                    M.HaptichTouch();
                    url = "legal/earn-user-agreement";
                    urlType = 0;
                    gotoModalController(Statics.gotoInformScreen);
                }
            }
        }
    }

    //endregion

    //region Text Delegates

    @Override
    public void textInputDidEndEditing(View sender) {
        calculateEarn();
        checkAmount(false);
    }

    @Override
    public void textInputDidBeginEditing(View sender) {
        // Moves the cursor to the end of the current amount text.
        wdaAmount.txtInput.setSelection(wdaAmount.txtInput.getText().length());
    }
    //endregion

    public void btnAddBalance_Clicked(View sender)
    {
        // Networks come from the currency matched by symbol. With no networks nothing happens, and
        // with one the default network ID is used.
        ioCurrency selectedItem = M.mnSettings().getCurrencyBySymbol(stake.assetSymbol);
        if(selectedItem.network_names != null)
        {
            if(selectedItem.network_names.size() > 0)
            {
                if(selectedItem.network_names.size() > 1)
                {
                    NSMutableArray<String> networks = new NSMutableArray<>();
                    for (ioNetworkName name:selectedItem.network_names)
                    {
                        networks.addObject(name.networkLabel);
                    }
                    // The empty last entry works as a no-choice option. With two networks the list
                    // has three entries: indices 0 and 1 pick a network, and index 2 does nothing.
                    networks.addObject("");

                    M.alertManager().showAlert(Enums.AlertType.AlertTypeNetwork.getmValue(),"selectnetwork","","","","","selectcryptonetwork",null,networks,selectionIndex ->
                    {
                        if(selectionIndex < networks.count() - 1)
                        {
                            createDeposit(selectedItem,selectedItem.network_names.get(selectionIndex).idString());
                        }

                    },null,null);
                }
                else
                {
                    createDeposit(selectedItem,M.DefaultNetworkID);
                }
            }
        }
    }

    public void btnStake_Clicked(View sender)
    {
        // Validates with alerts first. On success the screen reports "1" to its delegate, which
        // the staking list uses to reload, and then dismisses itself.
        ionStakeItem sel = stake.selectedStakeItem();
        if(!checkAmount(true))
        {
            return;
        }

        // Ids are sent as ints parsed from their string form, together with the selected item's
        // lockedDuration.
        M.mnStake().POST_Staking(stake.assetSymbol,wdaAmount.Amount(), Integer.parseInt(sel._id.toString()), Integer.parseInt(stake._id.toString()),sel.lockedDuration, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(coServiceResult result) {
                if(result.isOk())
                {
                    M.alertManager().showSuccessAlert("successstake",()->
                    {
                        vStakeDetailViewController.this.delegate.viewControllerClosedWithValue("1");
                        vStakeDetailViewController.this.dismissViewController(false);
                    });
                }
                else
                {
                    M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                }
            }
        });
    }
}
