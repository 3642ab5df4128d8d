/*
 * Base table cell that holds the row's data object, index path, action delegate and table index,
 * and can inflate its own layout. The constructor that takes a name turns the layout name into a
 * resource id. inflateCell inflates that id when it is non-zero and otherwise leaves inflation to
 * UITableViewCell. createWithObject stores the row data and marks the cell loaded. The swipe
 * methods are empty hooks.
 */
package SyvoTo.BaseClass;

import Delegates.pActionButtonDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableViewCell;

import SupportingFiles.AppDelegate;

import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class coBaseTableViewCell extends UITableViewCell {
	public Object baseObject;
	public NSIndexPath indexPath;
	public pActionButtonDelegate delegate;
	public int tableViewIndex;
	public boolean isLoaded;
	String cellClass;
	
	public coBaseTableViewCell() { }

	public coBaseTableViewCell(String layoutname) {
		super();
		// A result of 0 makes inflateCell fall back to the superclass inflation.
		layoutid = Utility.getLayoutIdByName(layoutname);
	}

	public coBaseTableViewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void inflateCell(ViewGroup rootView) {
		if (layoutid != 0) {
			LayoutInflater inflater = (LayoutInflater) AppDelegate.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates with the application context and attaches the result straight into
			// rootView.
			inflater.inflate(layoutid, rootView, true);
		}
		else {
			super.inflateCell(rootView);
		}
	}

	/**
	 * This form leaves tableViewIndex at whatever value it had before.
	 */
	public void createWithObject (Object object, NSIndexPath indexPath) {
		baseObject = object;
		this.indexPath = indexPath;
		isLoaded = true;
	}
	
	public void createWithObject (Object object, NSIndexPath indexPath, int table_index) {
		baseObject = object;
		this.indexPath = indexPath;
		isLoaded = true;
		tableViewIndex = table_index;
	}

	/**
	 * Empty swipe hooks for subclasses whose cells support swiping.
	 */
	public void lockSwipe(boolean status) {
		
	}
	
	public void openSwipe() {
		
	}
	
	public void closeSwipeManuel() {
		
	}
	
	public void closeSwipe() {
		
	};
}
