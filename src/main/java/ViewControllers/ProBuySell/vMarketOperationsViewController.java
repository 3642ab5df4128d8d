/*
 * Shows a trading pair's order history in a table, with a segmented control that switches between
 * the whole market's operations (index 0) and the user's own operations for that pair (index 1).
 * The table calls fillList to load data. fillList starts two independent requests, one per list,
 * and each stores its result in its own field. Each result goes to the table only when its segment
 * is the one selected. Live order-history events replace the market list while the screen is
 * subscribed. Switching segments redisplays whichever list is already stored, without a new
 * request.
 */
package ViewControllers.ProBuySell;

import DraneDor.PriceCells.PriceDetailCells.coPriceActionHistoryCell;

import CustomComponents.SegmentedControl.icSegmentedControl;
import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coLiveDataViewController;

import Delegates.pComponentDelegate_Segmented;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;
import Objects.SystemObjects.FilterObjects.soPairOrderHistoryFilterObject;
import Objects.SystemObjects.soCellInfo;

import Util.M;
import Util.Utility;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vMarketOperationsViewController extends coLiveDataViewController implements pComponentDelegate_Segmented {

    /**
     * Header cell reused for every redraw of section 0, kept from the first cell the table hands
     * over.
     */
    coPriceActionHistoryCell priceDetailActionHistoryHeader;

    icTableView tblList;
    icSegmentedControl segListType;
    /**
     * Must be assigned before onCreate runs, because onCreate reads its symbol and event name
     * right away.
     */
    public ioPriceData priceData;
    NSMutableArray<ioOrderHistory> currentOrderHistory, myOrderHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        layoutid = R.layout.activity_marketoperations;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;

        tblList = (icTableView) findViewById(R.id.tblOperations);
        titleView.setDirectText(String.format(M.LocalizedKey("marketoperationstitle"), priceData.symbol));

        segListType = (icSegmentedControl) findViewById(R.id.segListType);
        segListType.fillItems(Utility.GetSegmentedControlItems(new String[]{"allmarketoperations", "youroperations"}));
        segListType.delegate = this;

        tblList.fillParams(this::fillList, true);

        // Subscribes to this pair's order-history event; orderHistoryReceived checks the same name
        // to drop events for other pairs.
        setLiveEventList(new String[]{priceData.OrderHistoryEventName()}, false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isVisible()) {
            // Routes price-manager callbacks such as orderHistoryReceived to this controller, but
            // only while it is visible.
            M.mnPrice().priceDelegate = this;
        }
    }

    /**
     * Returns Void (always null) so it can be passed as a method reference to fillParams. The two
     * callbacks may finish in either order, since each touches only its own list and segment.
     */
    Void fillList() {
        M.mnPrice().GetInitialPairOrderHistory(priceData, result -> {
            if (result.isOk() && result.responseArray != null) {
                currentOrderHistory =  result.responseArray;
                ioOrderHistory.AdjustDigits(currentOrderHistory, priceData.symbol);
                // The list is stored even when segment 1 is showing, so switching to segment 0
                // later shows it without refetching.
                if (segListType.selectedItemIndex() == 0) {
                    tblList.finishDataRetrieve(currentOrderHistory, false);
                }
            }else if (segListType.selectedItemIndex() == 0) {
                tblList.finishDataRetrieve(new NSMutableArray<>(), false);
            }
        });
        soPairOrderHistoryFilterObject filterObject = new soPairOrderHistoryFilterObject();
        filterObject.resetFilter();
        filterObject.pairname = priceData.name;
        
        // Requests the first page only, from offset 0 up to the table's takeCount rows.
        M.mnPrice().GetPairOrderHistory(filterObject, 0, tblList.takeCount, result -> {
            if (result.isOk() && result.responseArray != null) {
                NSMutableArray<ioMyOrder> array = (NSMutableArray<ioMyOrder>) result.responseArray;
                NSMutableArray<ioOrderHistory> returnArray = new NSMutableArray<>();
                // Converts each user order into a history row so both segments can share one cell
                // layout. For example, an order with buying_amount 0.5 and price 100 becomes a row
                // with amount 0.5 and market_price 100, using the pair's price precision.
                for (ioMyOrder order : array) {
                    ioOrderHistory history = new ioOrderHistory();
                    history.updated_at = order.updated_at;
                    history.amount = order.buying_amount;
                    history.market_price = order.price;
                    history.currencyDigit = priceData.pricePrecision();
                    returnArray.addObject(history);
                }
                myOrderHistory = returnArray;
                ioOrderHistory.AdjustDigits(myOrderHistory, priceData.symbol);
                if (segListType.selectedItemIndex() == 1) {
                    tblList.finishDataRetrieve(myOrderHistory, false);
                }
            }else if (segListType.selectedItemIndex() == 1) {
                tblList.finishDataRetrieve(new NSMutableArray<>(), false);
            }
        });
        return null;
    }
    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> orderHistoryList, String pairlastpricename) {
        // Events for any other pair are ignored.
        if (priceData.OrderHistoryEventName().equals(pairlastpricename)) {
            currentOrderHistory = orderHistoryList;
            ioOrderHistory.AdjustDigits(currentOrderHistory, priceData.symbol);
            if (segListType.selectedItemIndex() == 0) {
                tblList.finishDataRetrieve(currentOrderHistory, false);
            }
        }
    }
    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {
        // With no rows there is no header type, so an empty list shows no header.
        if (section == 0 && tblList.objectList.count() > 0) {
            return new soCellInfo(DraneDor.PriceCells.PriceDetailCells.coPriceActionHistoryCell.class.getCanonicalName(), R.layout.cell_priceactionhistory);
        }
        return null;
    }
    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell cell) {
        if (section == 0 && tblList.objectList.count() > 0) {
            // Later calls ignore the passed cell and refill the cached one.
            if (priceDetailActionHistoryHeader == null) {
                priceDetailActionHistoryHeader = (coPriceActionHistoryCell) cell;
            }
            // Row -1 gives the header an index path that cannot collide with a data row.
            priceDetailActionHistoryHeader.createWithObject(priceData.SymbolText(), NSIndexPath.indexPathForRowInSection(-1, section));
            return priceDetailActionHistoryHeader;
        }
        return new UITableViewCell();
    }
    
    @Override
    public void segmentedControlItemSelected(int itemIndex, Object item) {
        // Sets the empty-state text per segment and shows the stored list. A segment whose request
        // has not returned yet gets whatever that field holds.
        if (itemIndex == 0) {
            tblList.setEmptyTextLangKey("nomarketoperations");
            tblList.finishDataRetrieve(currentOrderHistory, false);
        }else if (itemIndex == 1) {
            tblList.setEmptyTextLangKey("nocompletedorder");
            tblList.finishDataRetrieve(myOrderHistory, false);
        }
    }
}
