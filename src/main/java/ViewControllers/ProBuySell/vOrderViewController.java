/*
 * Shows the user's orders as four tables: open orders or order history, each for the current pair
 * or for all pairs. Two segmented controls pick the combination. segmentedControlItemSelected
 * shows the matching table, records the active list type in application state and calls
 * orderAction, which refills that table and sets the filter and sort icons. Each combination has
 * its own filter object on the application and its own fetch call, used by fillList for the first
 * page and loadMoreList for later pages. pairName, SelectedType and AllOrdersType are read in
 * onCreate, so they must be set before it runs.
 */
package ViewControllers.ProBuySell;

import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coViewController;
import SyvoTo.Buttons.icMiddleButton;

import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UIView;
import Objects.Price.ioMyOrder;
import Objects.SystemObjects.soSegmentedControlItem;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;

import app.mobile.android.icrypex.R;

/**
 * Order list screen; it receives row button taps from the tables and selection changes from both
 * segmented controls.
 */
public class vOrderViewController extends coViewController implements pActionButtonDelegate, pComponentDelegate_Segmented {

    /**
     * Main selector: index 0 is open orders and index 1 is order history, following the item order
     * given in onCreate.
     */
    icSegmentedControl segListType;
    /**
     * Sub selector: index 0 is the current pair (pairName) and index 1 is all pairs.
     */
    icSegmentedControl segSubListType;

    /**
     * One table per combination of the two selectors; after segmentedControlItemSelected exactly
     * one of the four is visible.
     */
    icTableView tvPairOpenOrder;
    icTableView tvOpenOrder;
    icTableView tvPairOrderHistory;
    icTableView tvOrderHistory;

    /**
     * Order whose detail was last requested; written by action button 2 and read in
     * prepareForSegue.
     */
    ioMyOrder selOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_order;
        super.onCreate(savedInstanceState);

        hasBackSwipe = true;

        segListType = findViewById(R.id.segListType);
        segListType.delegate = this;
        segSubListType = findViewById(R.id.segSubListType);
        segSubListType.delegate = this;

        tvPairOpenOrder = findViewById(R.id.tvPairOpenOrder);
        // Row buttons in every table report to actionButton_Clicked.
        tvPairOpenOrder.actionDelegate = this;
        tvOpenOrder = findViewById(R.id.tvOpenOrder);
        tvOpenOrder.actionDelegate = this;
        tvPairOrderHistory = findViewById(R.id.tvPairOrderHistory);
        tvPairOrderHistory.actionDelegate = this;
        tvOrderHistory = findViewById(R.id.tvOrderHistory);
        tvOrderHistory.actionDelegate = this;

        viActions = findViewById(R.id.viActions);
        btnFilter = findViewById(R.id.btnFilter);
        btnSort = findViewById(R.id.btnSort);

        // All four filters are reset whenever the screen is created. Only the two pair filters get
        // pairName, which narrows their queries, while the all-pairs filters keep their reset
        // state.
        M.mnApplication().openOrderFilter.resetFilter();
        M.mnApplication().pairOpenOrderFilter.resetFilter();
        M.mnApplication().pairOpenOrderFilter.pairname = pairName;
        M.mnApplication().orderHistoryFilter.resetFilter();
        M.mnApplication().pairOrderHistoryFilter.resetFilter();
        M.mnApplication().pairOrderHistoryFilter.pairname = pairName;

        // When the order-action notification is posted, the visible list is reloaded and both
        // icons are refreshed.
        addNotifyListener(Statics.ntOrderAction, () -> {
            orderAction();
            return null;
        }, true);

        // Every index check in this class relies on this order: 0 is open orders and 1 is history.
        segListType.fillItems(Utility.GetSegmentedControlItems(new String[]{"openorders", "orderhistory"}));

        NSMutableArray<soSegmentedControlItem> subSegmentedControlItems = new NSMutableArray<>();
        // The pair name is used as direct text at index 0, and the all-pairs entry is index 1.
        subSegmentedControlItems.addObject(soSegmentedControlItem.initWithDirectText(pairName, 0));
        subSegmentedControlItems.addObject(soSegmentedControlItem.initWithText("allpairs", 1));
        segSubListType.fillItems(subSegmentedControlItems);

        // Each table calls fillList for its first page and loadMoreList for later pages; the third
        // argument is true only for the pair open-order table.
        tvPairOpenOrder.fillParams(this::fillList, this::loadMoreList, true);
        tvOpenOrder.fillParams(this::fillList, this::loadMoreList, false);
        tvPairOrderHistory.fillParams(this::fillList, this::loadMoreList, false);
        tvOrderHistory.fillParams(this::fillList, this::loadMoreList, false);

        // The starting selection comes from the public fields SelectedType and AllOrdersType.
        segListType.setSelectedItemIndex(SelectedType);
        segSubListType.setSelectedItemIndex(AllOrdersType);

        // Apply the initial selection once the view has been laid out
        M.mnApplication().doAfter(0.1, () -> {
            // The handler ignores its index and sender arguments and reads both controls, so each
            // of these two calls does the same refresh.
            segmentedControlItemSelected(SelectedType, segListType);
            segmentedControlItemSelected(AllOrdersType, segSubListType);
        });
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController sender) {
        super.prepareForSegue(segue, sender);

        // The selected order is passed only to the order detail screen.
        if (segue.identifier.equals(Statics.gotoOrderDetail)) {
            ((vOrderDetailViewController)segue.destinationViewController).order = selOrder;
        }
    }

    // Reloads the visible list and updates the filter and sort button icons
    void orderAction() {
        // Both flags start true, so if neither selector matches 0 or 1, no table reloads and both
        // icons show the off state.
        boolean filterIsDefault = true;
        boolean sortIsDefault = true;

        // Example: history (1) with all pairs (1) reads orderHistoryFilter and reloads
        // tvOrderHistory.
        if (segListType.selectedItemIndex() == 0 && segSubListType.selectedItemIndex() == 0) {
            filterIsDefault = M.mnApplication().pairOpenOrderFilter.filterIsDefault();
            sortIsDefault = M.mnApplication().pairOpenOrderFilter.sortIsDefault();
            tvPairOpenOrder.reFillList();
        } else if (segListType.selectedItemIndex() == 0 && segSubListType.selectedItemIndex() == 1) {
            filterIsDefault = M.mnApplication().openOrderFilter.filterIsDefault();
            sortIsDefault = M.mnApplication().openOrderFilter.sortIsDefault();
            tvOpenOrder.reFillList();
        } else if (segListType.selectedItemIndex() == 1 && segSubListType.selectedItemIndex() == 0) {
            filterIsDefault = M.mnApplication().pairOrderHistoryFilter.filterIsDefault();
            sortIsDefault = M.mnApplication().pairOrderHistoryFilter.sortIsDefault();
            tvPairOrderHistory.reFillList();
        } else if (segListType.selectedItemIndex() == 1 && segSubListType.selectedItemIndex() == 1) {
            filterIsDefault = M.mnApplication().orderHistoryFilter.filterIsDefault();
            sortIsDefault = M.mnApplication().orderHistoryFilter.sortIsDefault();
            tvOrderHistory.reFillList();
        }

        // The icon is on only when the active filter differs from its default; the sort icon below
        // works the same way.
        if (filterIsDefault)
            btnFilter.setImage("Icn_Filter_Off");
        else
            btnFilter.setImage("Icn_Filter_On");

        if (sortIsDefault)
            btnSort.setImage("Icn_Sort_Off");
        else
            btnSort.setImage("Icn_Sort_On");
    }

    @Override
    public void actionButton_Clicked(NSIndexPath sender, int buttonindex, Object data) {
        // Button 1 cancels an open order and button 2 opens its detail.
        switch (buttonindex) {
            case 1:
                ioMyOrder myOrder = (ioMyOrder) data;
                // The delete request is sent only after the user confirms the warning, and it
                // identifies the order by its _id.
                M.alertManager().showQuestionAlert("cancelorderwarning", () -> {
                    M.mnBuySell().Deleteopenorder(myOrder._id, result -> {
                        if (result.isOk()) {
                            // The selectors are read when the delete result arrives, not when the
                            // button was tapped. The order is removed from whichever open-order
                            // table is active then; if a history list is active, no table changes.
                            if (segListType.selectedItemIndex() == 0 && segSubListType.selectedItemIndex() == 0) {
                                tvPairOpenOrder.objectList.removeObject(myOrder);
                                tvPairOpenOrder.tblList.reloadData();
                            } else if (segListType.selectedItemIndex() == 0 && segSubListType.selectedItemIndex() == 1) {
                                tvOpenOrder.objectList.removeObject(myOrder);
                                tvOpenOrder.tblList.reloadData();
                            }
                        } else {
                            // On failure the server's error message is shown, and the row stays in
                            // place.
                            M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                        }
                    });
                });
                break;

            case 2:
                // Stored before navigating so that prepareForSegue can hand it to the detail
                // screen.
                selOrder = (ioMyOrder) data;
                gotoController(Statics.gotoOrderDetail, Enums.SegueType.SegueTypeModal);
                break;
        }
    }

    @Override
    public void segmentedControlItemSelected(int index, Object sender) {
        // Each table is visible only when both selectors match its combination, so exactly one
        // table shows for valid indexes.
        tvPairOpenOrder.setHidden(!(segListType.selectedItemIndex() == 0 && segSubListType.selectedItemIndex() == 0));
        tvOpenOrder.setHidden(!(segListType.selectedItemIndex() == 0 && segSubListType.selectedItemIndex() == 1));
        tvPairOrderHistory.setHidden(!(segListType.selectedItemIndex() == 1 && segSubListType.selectedItemIndex() == 0));
        tvOrderHistory.setHidden(!(segListType.selectedItemIndex() == 1 && segSubListType.selectedItemIndex() == 1));

        // Records which of the four lists is active in application-wide state.
        if (segListType.selectedItemIndex() == 0) {
            if (segSubListType.selectedItemIndex() == 0) {
                M.mnApplication().OrderFilterType = Enums.OrderFilterType.OrderFilterTypePairOpenOrder.getmValue();
            } else if (segSubListType.selectedItemIndex() == 1) {
                M.mnApplication().OrderFilterType = Enums.OrderFilterType.OrderFilterTypeOpenOrder.getmValue();
            }
        } else if (segListType.selectedItemIndex() == 1) {
            if (segSubListType.selectedItemIndex() == 0) {
                M.mnApplication().OrderFilterType = Enums.OrderFilterType.OrderFilterTypePairOrderHistory.getmValue();
            } else if (segSubListType.selectedItemIndex() == 1) {
                M.mnApplication().OrderFilterType = Enums.OrderFilterType.OrderFilterTypeOrderHistory.getmValue();
            }
        }

        // Reloads the newly shown table and updates its icons.
        orderAction();
    }

    /**
     * Loads the first page (skip 0, takeCount rows) of the active list with its filter.
     * finishDataRetrieve is called before the result is checked, so it runs on failure too, and an
     * alert is shown afterwards. Returns null because the method reference needs a Void result.
     */
    Void fillList() {
        if (segListType.selectedItemIndex() == 0) {
            if (segSubListType.selectedItemIndex() == 0) {
                M.mnPrice().GetPairOpenOrders(M.mnApplication().pairOpenOrderFilter, 0, tvPairOpenOrder.takeCount, result -> {
                    tvPairOpenOrder.finishDataRetrieve(result.responseArray, false);
                    if (!result.isOk()) {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            } else if (segSubListType.selectedItemIndex() == 1) {
                M.mnPrice().GetOpenOrders(M.mnApplication().openOrderFilter, 0, tvOpenOrder.takeCount, result -> {
                    tvOpenOrder.finishDataRetrieve(result.responseArray, false);
                    if (!result.isOk()) {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            }
        } else if (segListType.selectedItemIndex() == 1) {
            if (segSubListType.selectedItemIndex() == 0) {
                M.mnPrice().GetPairOrderHistory(M.mnApplication().pairOrderHistoryFilter, 0, tvPairOrderHistory.takeCount, result -> {
                    tvPairOrderHistory.finishDataRetrieve(result.responseArray, false);
                    if (!result.isOk()) {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            } else if (segSubListType.selectedItemIndex() == 1) {
                M.mnPrice().GetOrderHistory(M.mnApplication().orderHistoryFilter, 0, tvOrderHistory.takeCount, result -> {
                    tvOrderHistory.finishDataRetrieve(result.responseArray, false);
                    if (!result.isOk()) {
                        M.alertManager().showErrorAlertWithDirectText(result.errormessage);
                    }
                });
            }
        }

        return null;
    }

    /**
     * Loads the next page from the table's getSkipIndex, passing true to finishDataRetrieve where
     * fillList passes false. Errors raise no alert here.
     */
    Void loadMoreList() {
        if (segListType.selectedItemIndex() == 0) {
            if (segSubListType.selectedItemIndex() == 0) {
                M.mnPrice().GetPairOpenOrders(M.mnApplication().pairOpenOrderFilter, tvPairOpenOrder.getSkipIndex(), tvPairOpenOrder.takeCount, result -> {
                    tvPairOpenOrder.finishDataRetrieve(result.responseArray, true);
                });
            } else if (segSubListType.selectedItemIndex() == 1) {
                M.mnPrice().GetOpenOrders(M.mnApplication().openOrderFilter, tvOpenOrder.getSkipIndex(), tvOpenOrder.takeCount, result -> {
                    tvOpenOrder.finishDataRetrieve(result.responseArray, true);
                });
            }
        } else if (segListType.selectedItemIndex() == 1) {
            if (segSubListType.selectedItemIndex() == 0) {
                M.mnPrice().GetPairOrderHistory(M.mnApplication().pairOrderHistoryFilter, tvPairOrderHistory.getSkipIndex(), tvPairOrderHistory.takeCount, result -> {
                    tvPairOrderHistory.finishDataRetrieve(result.responseArray, true);
                });
            } else if (segSubListType.selectedItemIndex() == 1) {
                M.mnPrice().GetOrderHistory(M.mnApplication().orderHistoryFilter, tvOrderHistory.getSkipIndex(), tvOrderHistory.takeCount, result -> {
                    tvOrderHistory.finishDataRetrieve(result.responseArray, true);
                });
            }
        }

        return null;
    }

    /**
     * Filter and sort buttons; their images reflect whether the active filter's settings are the
     * defaults.
     */
    icMiddleButton btnFilter;
    icMiddleButton btnSort;

    /**
     * Looked up in onCreate and not otherwise used in this class.
     */
    UIView viActions;

    /**
     * Starting index for the sub selector; read only in onCreate.
     */
    public int AllOrdersType;
    /**
     * Starting index for the main selector; read only in onCreate.
     */
    public int SelectedType;
    /**
     * Current pair name, used as the sub selector's first label and as the pair filters' pairname.
     */
    public String pairName;

    /**
     * Opens the side panel named "orderFilter".
     */
    public void btnFilter_Clicked(View sender) {
        showRightViewAnimatedWithControllerName("orderFilter");
    }

    /**
     * Opens the side panel named "orderSort".
     */
    public void btnSort_Clicked(View sender) {
        showRightViewAnimatedWithControllerName("orderSort");
    }
}
