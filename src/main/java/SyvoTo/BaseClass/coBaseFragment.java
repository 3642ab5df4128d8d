/*
 * Base fragment that gives no-op defaults for the title bar, table view, price feed, connection
 * and controller-closed callbacks, so a subclass overrides only the ones it uses. onCreateView
 * inflates the layout whose id is in layoutid, so a subclass must set that id before the view is
 * created. It also makes this fragment the title component's delegate. To navigate, gotoController
 * records the segue type, makes this fragment the application's segue delegate, and asks the
 * hosting coViewController to open the target. prepareForSegue later copies the recorded type onto
 * the destination.
 */
package SyvoTo.BaseClass;

import CustomComponents.TitleText.icTitleTextComponent;

import SyvoTo.Views.icBackgroundView;

import Delegates.UITableViewDataSource;
import Delegates.UITableViewDelegate;
import Delegates.UITableViewDidSelectDelegate;
import Delegates.pComponentDelegate_Title;
import Delegates.pConnectionDelegate;
import Delegates.pControllerDelegate;
import Delegates.pPriceDelegate;
import Delegates.pSegueDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.Price.ioChartData;
import Objects.Price.ioChartDataTick;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;
import Objects.SystemObjects.soCellInfo;

import Util.Enums;
import Util.M;

import ViewControllers.Main.coTabBarController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.mobile.android.icrypex.R;

public class coBaseFragment extends Fragment implements pComponentDelegate_Title, pSegueDelegate, pPriceDelegate, pConnectionDelegate, UITableViewDataSource, UITableViewDelegate, UITableViewDidSelectDelegate, pControllerDelegate {
	/**
	 * Background view with id view from the inflated layout; it stays null if the layout has no
	 * such view.
	 */
	public icBackgroundView view;
	public icTitleTextComponent titleView;
	
	protected View rootView;
	/**
	 * Layout resource id given to onCreateView; it is 0 until a subclass assigns it.
	 */
	public int layoutid;
	/**
	 * Written by gotoController and read back in prepareForSegue, so the segue type survives until
	 * the destination is prepared.
	 */
	public Enums.SegueType openingSegueType;
	public boolean isLoaded;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
    public void onResume() {
        super.onResume();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(layoutid, container, false);
		titleView = (icTitleTextComponent)view.findViewById(R.id.titleView);
		// The local variable view hides the field, so this. is needed to store the lookup in the
		// field.
		this.view = (icBackgroundView)view.findViewById(R.id.view);
		
		// Layouts without a title component are allowed; the delegate is set only when one exists.
		if (titleView != null) {
			titleView.delegate = this;
		}
		return view;
	}
	
	/**
	 * Returns true only when the host activity is a coTabBarController and this fragment is its
	 * current fragment. It returns false in any other host, or when the fragment is not attached.
	 */
	public boolean isFragVisible() {
		if (getActivity() != null && getActivity() instanceof coTabBarController) {
			coTabBarController tabBar = (coTabBarController)getActivity();
			return this == tabBar.currentFragment();
		}
		return false;
	}
	
	/**
	 * Precondition: the host activity must be a coViewController, or the cast throws a
	 * ClassCastException. This form always uses a push segue.
	 */
	public void gotoController(String controller_name) {
		openingSegueType = Enums.SegueType.SegueTypePush;
		M.mnApplication().segueDelegate = this;
		coViewController controller = (coViewController)getActivity();
		controller.gotoOperations(controller_name, Enums.SegueType.SegueTypePush, this);
	}
	
	/**
	 * Works like the one-argument form, but the caller picks the segue type, and that type is
	 * recorded for prepareForSegue.
	 */
	public void gotoController(String controller_name, Enums.SegueType type) {
		openingSegueType = type;
		M.mnApplication().segueDelegate = this;
		coViewController controller = (coViewController)getActivity();
		controller.gotoOperations(controller_name, type, this);
	}
	
	/**
	 * Gives the controller being opened the segue type that the last gotoController call recorded.
	 */
	public void prepareForSegue(UIStoryboardSegue segue, coViewController destinationViewController) {
		segue.destinationViewController.segueType = openingSegueType;
	}

	public void titleLeftButtonClicked() {}
	public void titleRightButtonClicked() {}
	public void titleAlternateButtonClicked() {}
	public void titleIconClicked() {}
	
	/**
	 * The table defaults report zero sections, rows and heights and return null cells, so a
	 * fragment that does not override them shows an empty table.
	 */
	public int numberOfSectionsInTableView(UITableView tableView) {return 0;}
	public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {return 0;}
	public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {return null;}
	public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell baseCell){return null;}
	public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {};
	public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {return 0;}
	public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {return 0;}
	public int tableViewHeightForFooterInSection(UITableView tableView, int section) {return 0;}
	public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {return null;}
	public soCellInfo tableViewViewTypeForFooterInSection(UITableView tableView, int section) {return null;}
	public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell baseCell) {return null;}
	public UITableViewCell tableViewViewForFooterInSection(UITableView tableView, int section, UITableViewCell baseCell) {return null;}
	
	//Price
	public void chartDataReceived(NSMutableArray<ioChartData> data, String symbol) { }
	/**
	 * Price-feed callbacks are empty here; live-data subclasses override the ones whose data they
	 * display.
	 */
	public void chartDataNewReceived(NSMutableArray<ioChartDataTick> data, String symbol) { }
	public void orderBookReceived(ioOrderBook orderbook, String symbol) { }
	public void openOrdersReceived(NSMutableArray<ioMyOrder> openorders, String symbol) { }
	public void orderHistoryReceived(NSMutableArray<ioOrderHistory> orderhistory, String symbol) { }
	public void pricedataReceived() { }
	
	/**
	 * Connection-state notifications are ignored unless a subclass overrides them.
	 */
	public void connectionReConnected() { }
	public void connectionConnecting() { }
	public void connectionStatusChanged(boolean isConnected) { }
	public void connectionSocketProblem() { }
	
	/**
	 * Callbacks for a controller this fragment opened being closed, with or without a result
	 * value; none of them does anything by default.
	 */
	@Override
	public void viewControllerClosed() { }
	
	@Override
	public void viewControllerClosedWithValue(Object value) {
		
	}
	
	@Override
	public void viewControllerClosedWithValue(Object value, Class valueClass) {
		
	}
}
