/*
 * Shows a user's deposit and withdrawal activity in two tabs, pending operations and completed
 * history, each backed by its own table view. A second segmented control switches between crypto
 * and fiat money, which decides which service call every loader makes. Each loader's response
 * callback checks the money index again and drops a response if the user switched type in the
 * meantime. Selecting a tab, switching money type or receiving the ntTransferAction notification
 * all end in transferAction. That method reloads the visible table and sets the filter and sort
 * icons from the application-wide filter for that tab.
 */
package ViewControllers.WithDrawDeposit;

import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icMiddleButton;

import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.coServiceResult;
import Objects.DepositWithDraw.ioDepositWithDrawActivity;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

import java.util.Iterator;

public class vWithDrawDepositActivitiesViewController extends coViewController implements pActionButtonDelegate, pComponentDelegate_Segmented{

    /**
     * Tab selector: index 0 shows tvList, the pending table, and index 1 shows tvListHistory. Its
     * index is also passed to the detail screen as type.
     */
    icSegmentedControl segType;
    icSegmentedControl segMoneyType;
    /**
     * Read only in onCreate to pick the starting tab, so it must be assigned before onCreate runs
     * to have any effect.
     */
    public int selectedType;
    icTableView tvList;
    icTableView tvListHistory;

    icMiddleButton btnFilter, btnSort;

    /**
     * The row last clicked, either for viewing or cancelling. prepareForSegue and the cancel
     * callback read it after the click handler returns.
     */
    ioDepositWithDrawActivity selActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_withdrawdepositactivities;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;

        tvList = findViewById(R.id.tvList);
        tvList.actionDelegate = this;

        tvListHistory = findViewById(R.id.tvListHistory);
        tvListHistory.actionDelegate = this;

        btnFilter = findViewById(R.id.btnFilter);
        btnSort = findViewById(R.id.btnSort);

        segType = findViewById(R.id.segType);
        segType.delegate = this;

        segMoneyType = findViewById(R.id.segMoneyType);
        segMoneyType.delegate = this;

        // Both shared filters are reset on every creation, so filter and sort choices from an
        // earlier visit do not leak into the first load.
        M.mnApplication().waitingFilter.resetFilter();
        M.mnApplication().transferHistoryFilter.resetFilter();

        // The order here fixes the index meaning used throughout: 0 is waiting and 1 is history.
        segType.fillItems(Utility.GetSegmentedControlItems(new String[]{"waitingoperations", "transferhistory"}));
        segType.setSelectedItemIndex(selectedType);

        // Index 0 routes loaders to the crypto service calls and index 1 to the fiat ones.
        segMoneyType.fillItems(Utility.GetSegmentedControlItems(new String[]{"cryptomoney", "money"}));
        segMoneyType.setSelectedItemIndex(0);


        // Any ntTransferAction post reloads the current tab and refreshes the icons. The lambda
        // returns null only because the listener type expects a value.
        addNotifyListener(Statics.ntTransferAction, () ->{
            transferAction();
            return null;
        }, true);

        // fillWaitingList always requests from offset 0, while loadMoreWaiting continues from
        // tvList.getSkipIndex().
        tvList.fillParams(this::fillWaitingList, this::loadMoreWaiting, false);

        tvListHistory.fillParams(this::fillHistoryList, this::loadMoreHistory, false);

        // The initial tab is applied after a 0.1 delay through the same handler a user tap uses.
        // That hides the other table, records SortTransferType and triggers the first load.
        M.mnApplication().doAfter(0.1,() ->{
            segmentedControlItemSelected(selectedType,segType);
        });
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController viewController){
        super.prepareForSegue(segue, viewController);
        // Only the detail segue receives data. type tells the detail screen which title to show: 0
        // waiting, 1 realized.
        if (segue.identifier.equals(Statics.gotoWithDrawDepositActivityDetail)) {
            vWithDrawDepositActivityDetailViewController vc =
                    (vWithDrawDepositActivityDetailViewController) segue.destinationViewController;
            vc.selActivity = selActivity;
            vc.type = segType.selectedItemIndex();
        }
    }


    /* --------------------ACTION BUTTON DELEGATE------------------------ */
    @Override
    public void actionButton_Clicked(NSIndexPath path, int status, Object obj) {
        // Status 0 opens the detail modally and status 1 asks before cancelling. Any other status
        // is ignored.
        if(status == 0){
            selActivity = (ioDepositWithDrawActivity) obj;
            gotoController(Statics.gotoWithDrawDepositActivityDetail, Enums.SegueType.SegueTypeModal);
        } else if(status == 1){
            selActivity = (ioDepositWithDrawActivity) obj;
            M.alertManager().showQuestionAlert("canceltransaction", ()->{
                // The id string is parsed to an int, so a non-numeric id throws
                // NumberFormatException. On success only the pending table is refilled; on failure
                // the server's message is shown.
                M.mnDepositWithDraw().CancelTransaction(Integer.parseInt(selActivity.idString()), result -> {
                    if (result.isOk())
                        tvList.reFillList();
                    else
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                });
            });
        }
    }


    /**
     * If the tab index is neither 0 nor 1, no table is refilled and both flags stay true, so both
     * icons show Off.
     */
    void transferAction() {
        boolean isCurrentFilter = true;
        boolean isCurrentOrder = true;

        if (segType.selectedItemIndex() == 0) {
            isCurrentFilter = M.mnApplication().waitingFilter.filterIsDefault();
            isCurrentOrder = M.mnApplication().waitingFilter.sortIsDefault();
            tvList.reFillList();

        } else if (segType.selectedItemIndex() == 1) {
            isCurrentFilter = M.mnApplication().transferHistoryFilter.filterIsDefault();
            isCurrentOrder = M.mnApplication().transferHistoryFilter.sortIsDefault();
            tvListHistory.reFillList();
        }


        // Example: a custom filter on the history tab makes filterIsDefault false, which shows
        // Icn_Filter_On.
        if (isCurrentFilter) { btnFilter.setImage("Icn_Filter_Off"); }
        else btnFilter.setImage("Icn_Filter_On");

        if (isCurrentOrder) { btnSort.setImage("Icn_Sort_Off"); }
        else btnSort.setImage("Icn_Sort_On");
    }

    /**
     * Uses <= 0, so an index of -1 also takes the crypto route here. The callback repeats the same
     * test, so a reply that arrives after the user switched to fiat is discarded.
     */
    Void fillWaitingList() {
        if (segMoneyType.selectedItemIndex() <= 0) {
            M.mnDepositWithDraw().GetPendingCryptoTransactions(M.mnApplication().waitingFilter,
                    0, tvList.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() <= 0) {
                            // The last argument is false for a first page here, and true in the
                            // load-more methods.
                            tvList.finishDataRetrieve(adjustList(data, true), false);
                        }
                    });
        } else if (segMoneyType.selectedItemIndex() == 1) {
            M.mnDepositWithDraw().GetPendingTransactions(
                    M.mnApplication().waitingFilter, 0, tvList.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() == 1) {
                            tvList.finishDataRetrieve(adjustList(data, true), false);
                        }
                    });
        }
        return null;
    }

    /**
     * Unlike fillWaitingList, crypto is chosen only when the index is exactly 0. The offset comes
     * from the table's skip index instead of 0.
     */
    Void loadMoreWaiting() {
        if (segMoneyType.selectedItemIndex() == 0) {
            M.mnDepositWithDraw().GetPendingCryptoTransactions(M.mnApplication().waitingFilter,
                    tvList.getSkipIndex(), tvList.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() == 0) {
                            tvList.finishDataRetrieve(adjustList(data, true), true);
                        }
                    });
        } else if (segMoneyType.selectedItemIndex() == 1) {
            M.mnDepositWithDraw().GetPendingTransactions(
                    M.mnApplication().waitingFilter, tvList.getSkipIndex(), tvList.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() == 1) {
                            tvList.finishDataRetrieve(adjustList(data, true), true);
                        }
                    });
        }
        return null;
    }

    /**
     * Same pattern as the pending loaders, but for tvListHistory with transferHistoryFilter, and
     * rows are stamped isWaiting = false.
     */
    Void fillHistoryList() {
        if (segMoneyType.selectedItemIndex() == 0) {
            M.mnDepositWithDraw().GetTransactionCryptoHistories(M.mnApplication().transferHistoryFilter,
                    0, tvListHistory.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() == 0) {
                            tvListHistory.finishDataRetrieve(adjustList(data, false), false);
                        }
                    });
        } else if (segMoneyType.selectedItemIndex() == 1) {
            M.mnDepositWithDraw().GetTransactionHistories(
                    M.mnApplication().transferHistoryFilter, 0, tvListHistory.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() == 1) {
                            tvListHistory.finishDataRetrieve(adjustList(data, false), false);
                        }
                    });
        }
        return null;
    }

    /**
     * Appends the next history page starting at tvListHistory.getSkipIndex(), with the same
     * stale-response check as the other loaders.
     */
    Void loadMoreHistory() {
        if (segMoneyType.selectedItemIndex() == 0) {
            M.mnDepositWithDraw().GetTransactionCryptoHistories(M.mnApplication().transferHistoryFilter,
                    tvListHistory.getSkipIndex(), tvListHistory.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() == 0) {
                            tvListHistory.finishDataRetrieve(adjustList(data, false), true);
                        }
                    });
        } else if (segMoneyType.selectedItemIndex() == 1) {
            M.mnDepositWithDraw().GetTransactionHistories(
                    M.mnApplication().transferHistoryFilter, tvListHistory.getSkipIndex(), tvListHistory.takeCount, data -> {
                        if (segMoneyType.selectedItemIndex() == 1) {
                            tvListHistory.finishDataRetrieve(adjustList(data, false), true);
                        }
                    });
        }
        return null;
    }

    /**
     * Sets isWaiting in place on each item and returns the same array. It returns null when the
     * call failed or carried no array, and that null is passed straight to finishDataRetrieve.
     */
    NSMutableArray<ioDepositWithDrawActivity> adjustList(coServiceResult data, boolean isWaiting){
        if(data.isOk() && data.responseArray != null){
            NSMutableArray responseArray = data.responseArray;
            Iterator iterator = responseArray.iterator();
            while (iterator.hasNext())
                ((ioDepositWithDrawActivity) iterator.next()).isWaiting = isWaiting;
            return responseArray;
        }
        return null;
    }



    /* ---------------------BUTTON CLICKED---------------------- */

    public void btnFilter_Clicked(View v) {
        // The filter panel depends on the tab, while the sort panel below is shared by both tabs.
        if (segType.selectedItemIndex() == 0) { showRightViewAnimatedWithControllerName("waitingTransferFilter"); }
        else if (segType.selectedItemIndex() == 1) { showRightViewAnimatedWithControllerName("transferOrderHistory"); }
    }


    public void btnSort_Clicked(View v) {
        showRightViewAnimatedWithControllerName("orderTransfer");
    }

    @Override
    public void segmentedControlItemSelected(int selectedIndex, Object tag) {

        // Only a tab change alters SortTransferType and table visibility. A money-type change
        // falls through to transferAction, which reloads the current tab with the new type.
        if (tag.equals(segType)) {

            M.mnApplication().SortTransferType = selectedIndex;
            // Exactly one table is visible: index 0 shows the pending table, and any other index
            // shows history.
            tvList.setHidden(selectedIndex != 0);
            tvListHistory.setHidden(selectedIndex == 0);
        }

        transferAction();
    }
}
