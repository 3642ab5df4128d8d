/*
 * Lists staking products under a summary header and lets the user filter them and open one.
 * getData chains three requests (products, the user's staking summary and the user's stakes), each
 * started in the previous one's callback, and then fillList builds productsFiltered from the
 * stored data. The table has one header row in section 0 and one row per filtered product in
 * section 1. Header actions toggle the own-products filter or jump to the wallet. Picking a
 * product stores it in selStake for prepareForSegue, and a "1" returned from the detail screen
 * reloads everything.
 */
package ViewControllers.Staking;

import DraneDor.StakeCell.coStakeHeaderCell;
import DraneDor.StakeCell.coStakeListCell;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coTableViewController;
import SyvoTo.BaseClass.coViewController;

import Delegates.pActionButtonDelegate;
import Delegates.pTextFieldDelegate_Search;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.coServiceResult;
import Objects.Staking.ionStake;
import Objects.Staking.ionUserStake;
import Objects.Staking.ionUserStakeSummary;
import Objects.SystemObjects.soCellInfo;

import Util.LocalDataUtility;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

import java.util.Locale;

public class vStakingViewController extends coTableViewController implements pTextFieldDelegate_Search,pActionButtonDelegate
{
    /**
     * Search prefix; when null or empty, every product is listed.
     */
    String srchText;
    ionUserStakeSummary stakeSummary;
    boolean onlyShowMe;
    ionStake selStake;

    icTableView tblList;

    /**
     * products is the raw server list, and productsFiltered is what section 1 shows; fillList
     * rebuilds the latter.
     */
    NSMutableArray<ionStake> products;
    NSMutableArray<ionStake> productsFiltered;
    NSMutableArray<ionUserStake> userStakeList;

    //region Constructor

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_staking;
        super.onCreate(savedInstanceState);

        /* View Controller Setting */
        hasBackSwipe = true;
        hasInputAccessory = true;

        // When true, only products whose asset the user already stakes are listed. It starts true
        // only when the stored value is 1.
        onlyShowMe  = (LocalDataUtility.getUserFavoriteInt("ShowOnlyMyStakeProducts") == 1);

        /* Data Load */
        tblList = (icTableView)findViewById(R.id.tblStakeList);
        tblList.delegate = this;
        tblList.dataSource = this;
        getData();
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController viewController)
    {
        super.prepareForSegue(segue, viewController);
        // selStake was stored by actionButton_Clicked just before this navigation.
        if(segue.identifier.equals(Statics.gotoStakeDetail))
        {
            ((vStakeDetailViewController)segue.destinationViewController).stake = selStake;
        }
    }

    //endregion

    //region Get Data
    Void getData()
    {
        // The requests run in sequence. A failed one keeps the previous value, so the list still
        // refreshes from older data, and the loader is hidden only in the last callback.
        M.ShowLoader();
        M.mnStake().Staking("",0,(coServiceResult staingProducts) ->
        {
            if(staingProducts.isOk())
            {
                products = staingProducts.responseArray;
            }

            M.mnStake().UserStakingSummary((coServiceResult getStakingSummary) ->
            {
                if(getStakingSummary.isOk())
                {
                    if(getStakingSummary.response != null)
                    {
                        stakeSummary = (ionUserStakeSummary) getStakingSummary.response;
                    }
                }

                M.mnStake().UserStaking((coServiceResult userStaking)->
                {
                    M.HideLoader();
                    if(userStaking.isOk())
                    {
                        if(userStaking.responseArray != null)
                        {
                            userStakeList = userStaking.responseArray;
                        }
                    }

                    fillList(true);
                });
            });
        });
        // The method is declared as Void, so its only possible return value is null.
        return null;
    }

    //endregion

    //region Build CELL

    public void fillList(boolean refreshData)
    {
        // The list is built in a temporary and swapped in at the end, so productsFiltered is never
        // read half-filled.
        NSMutableArray<ionStake> tempFiltered = new NSMutableArray<>();
        // A null product list is treated as empty.
        for (ionStake stake:products != null ? products : new NSMutableArray<ionStake>())
        {
            boolean add = true;
            if(onlyShowMe)  // Checking Own Stake Programs
            {
                // With the filter on and no user stake list, no product passes.
                add = false;
                if(userStakeList != null)
                {
                    for (ionUserStake userStake:userStakeList)
                    {
                        if(userStake.assetSymbol.equals(stake.assetSymbol))
                        {
                            add = true;
                            break;
                        }
                    }
                }
            }

            if(!add)
                continue;

            // Prefix match ignoring case under Locale.US: "et" matches ETH, but "th" does not.
            if(Utility.StringIsNullOrEmpty(srchText)) // If Searchtext is empty
                tempFiltered.addObject(stake);
            else if(stake.assetSymbol.toLowerCase(Locale.US).startsWith(srchText.toLowerCase(Locale.US))) // If Match on search
                tempFiltered.addObject(stake);
        }

        productsFiltered = tempFiltered;
        // Every call in this file passes true; false would rebuild the list without reloading the
        // table.
        if(refreshData)
        {
            tblList.tblList.reloadData();
            tblList.loading.stopAnimating();
        }
    }

    //endregion

    //region Searchbar Text
    @Override
    public void searchBarSearched(String searchText, Object sender)
    {
        srchText = searchText;
        fillList(true);
    }

    @Override
    public void searchBarCanceled(String searchText, Object sender)
    {
        // Clearing the text makes fillList show every product again.
        srchText = null;
        fillList(true);
    }
    //endregion

    //region Actions

    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int Tag, Object value)
    {
        if (indexPath.section == 0)
        {
            // Tag 0 sets the own-products filter from "1". Tag 1 closes this screen and posts the
            // wallet menu notification.
            if (Tag == 0)
            {
                if(value.equals("1"))
                    onlyShowMe = true;
                else
                    onlyShowMe = false;
                fillList(true);
            }
            else if (Tag == 1)
            {
                dismissViewController(false);
                Utility.PostNotificationCenter(Statics.ntLeftMenuWalletSelected,null);
            }
        }
        else if (indexPath.section == 1)
        {
            // A row tap passes the ionStake shown in that row.
            selStake = (ionStake)value;
            gotoModalController(Statics.gotoStakeDetail);
        }
    }
    //endregion

    //region Delegates

    @Override
    public void viewControllerClosedWithValue(Object process)
    {
        if(process != null)
        {
            // The detail screen returns "1" after a successful stake, so all three requests run
            // again.
            if(process.equals("1"))
            {
                getData();
            }
        }
    }
    //endregion

    //region ListView Delegates

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cell) {
        return CreateCell(indexPath,cell);
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell conevertCell)
    {
        if(indexPath.section == 0)
        {
            // stakeSummary can still be null before getData finishes. The header's actions and
            // search text both report back to this controller.
            coStakeHeaderCell cell = (coStakeHeaderCell)conevertCell;
            cell.createWithObject(stakeSummary,indexPath);
            cell.delegate = this;
            cell.pTextDelegate = this;
            return cell;
        }
        else if(indexPath.section == 1)
        {
            coStakeListCell cell = (coStakeListCell)conevertCell;
            // tableViewNumberOfRowsInSection uses the same productsFiltered, which keeps the row
            // index in range.
            cell.createWithObject(productsFiltered.objectAtIndex(indexPath.row),indexPath);
            cell.delegate = this;
            return cell;
        }

        return new UITableViewCell();
    }

    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        if(indexPath.section == 0)
        {
            // The cell class and layout for each section must match the casts in CreateCell.
            return new soCellInfo(coStakeHeaderCell.class.getCanonicalName(), R.layout.cell_stakeheader);
        }
        else if(indexPath.section == 1)
        {
            return new soCellInfo(coStakeListCell.class.getCanonicalName(), R.layout.cell_stakelist);
        }

        return null;
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        // Row heights are fixed: 345 for the header and 200 for each product.
        if(indexPath.section == 0)
        {
            return 345;
        }
        else if(indexPath.section == 1)
        {
            return 200;
        }

        return 0;
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        if(section == 0)
        {
            return 1;
        }
        else if(section == 1)
        {
            // Zero until the first fillList, because productsFiltered starts out null.
            return productsFiltered != null ? productsFiltered.count() : 0;
        }

        return 0;
    }

    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {
        return 2;
    }
    //endregion
}
