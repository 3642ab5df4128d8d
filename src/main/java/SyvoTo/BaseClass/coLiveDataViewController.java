/*
 * Activity counterpart of the live-data fragment. It keeps a list of event codes, starts each one
 * with M.StartLiveCall on resume while isVisible() is true, and stops them all with M.StopLiveCall
 * on pause. It also supplies empty price-feed callbacks and table defaults, so subclasses override
 * only what they use. The list is created in onCreate, so setLiveEventList, startLiveEvent and
 * stopLiveEvent must not be called before that.
 */
package SyvoTo.BaseClass;

import Delegates.UITableViewDataSource;
import Delegates.pPriceDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;
import Objects.SystemObjects.soCellInfo;

import Util.M;

import android.os.Bundle;

public class coLiveDataViewController extends coViewController implements pPriceDelegate, UITableViewDataSource {
	NSMutableArray<String> liveEvents;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveEvents = new NSMutableArray<String>();
	}
	
    protected void onResume() {
        super.onResume();
        startAllEvents();
    }

    protected void onPause() {
        super.onPause();
        stopAllEvents();
    }
	
	/**
	 * Example: the list holds A and B, both running. A call with {C} and true stops A and B, sets
	 * the list to [C], and starts C if visible. The same call with false only sets the list to
	 * [C], so A and B keep running and the next pause stops only C. A null array keeps the current
	 * list.
	 */
	public void setLiveEventList(String[] events, boolean isStart) {
		if (isStart) {
			stopAllEvents();
		}
		
		if (events != null) {
			liveEvents.removeAllObjects();
			for (String symbol:events) {
				liveEvents.addObject(symbol);
			}
		}
		
		if (isStart && isVisible()) {
			startAllEvents();
		}
	}
	
	/**
	 * Does nothing when onCreate has not yet created the list. Visibility is tested for each code,
	 * so nothing starts while the screen is hidden.
	 */
	public void startAllEvents() {
		if (liveEvents == null) {
			return ;
		}
		
		for (String item:liveEvents) {
			if (isVisible()) {
				M.StartLiveCall(item);
			}
		}
	}
	
	/**
	 * Stops every listed code whatever the visibility, so codes started while visible are still
	 * stopped after the screen is hidden.
	 */
	public void stopAllEvents() {
		if (liveEvents == null) {
			return ;
		}
		
		for (String item:liveEvents) {
			M.StopLiveCall(item);
		}
	}
	
	/**
	 * Removes the code if it is listed, and sends the stop call in either case.
	 */
	public void stopLiveEvent(String itemCode) {
		if (liveEvents.indexOf(itemCode) >= 0) {
			liveEvents.removeObject(itemCode);
		}
		M.StopLiveCall(itemCode);
	}
	
	/**
	 * A code already in the list is ignored. A new code is always added, but it starts at once
	 * only when visible; otherwise it starts on the next onResume.
	 */
	public void startLiveEvent(String itemCode) {
		if (liveEvents.indexOf(itemCode) < 0) {
			liveEvents.addObject(itemCode);
			if (isVisible()) {
				M.StartLiveCall(itemCode);
			}
		}
	}
	
	/**
	 * The price-feed callbacks are empty here; subclasses override the ones whose data they show.
	 */
	public void pricedataReceived() {
		
	}
	
	@Override
	public void chartDataNewReceived(NSMutableArray<ioChartDataTick> arrTicks, String ChartType) {
		
	}
	
	@Override
	public void chartDataReceived(NSMutableArray<ioChartData> arrTicks, String ChartType) {
		
	}
	
	@Override
	public void orderBookReceived(ioOrderBook ioOB, String symbol) {
		
	}
	
	@Override
	public void openOrdersReceived(NSMutableArray<ioMyOrder> arrOpenOrder, String symbol) {
		
	}
	
	@Override
	public void orderHistoryReceived(NSMutableArray<ioOrderHistory> arrOrderHistory, String symbol) {
		
	}
	
	/**
	 * With zero sections and rows and null cells, a subclass that does not override these gets an
	 * empty table.
	 */
	public int numberOfSectionsInTableView(UITableView tableView) {return 0;}
	public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {return 0;}
	public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {return null;}
	public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell baseCell){return null;}
	public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {return null;}
	public soCellInfo tableViewViewTypeForFooterInSection(UITableView tableView, int section) {return null;}
	public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell baseCell) {return null;}
	public UITableViewCell tableViewViewForFooterInSection(UITableView tableView, int section, UITableViewCell baseCell) {return null;}
}
