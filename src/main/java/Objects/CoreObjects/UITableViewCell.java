/*
 * A view used as a table row, header or footer: the table inflates it from a cell layout,
 * setupCell looks up its "cell" and "ContentView" children once, and the table sets its height on
 * each bind.
 */
package Objects.CoreObjects;

import SyvoTo.Views.icView;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.mobile.android.icrypex.R;

public class UITableViewCell extends icView {

    protected UIView contentView;

    public UITableView tableView;
    public UITableViewCell cell;
    public int layoutid = 0;
    public boolean isLoaded;

    /**
     * Inflates the empty cell layout into root using the application context the table stored.
     */
    public void inflateCell(ViewGroup root) {
        LayoutInflater mInflater = (LayoutInflater) AppDelegate.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.cell_empty, root, true);
    }

    public UITableViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public UITableViewCell() {
        super(AppDelegate.getAppContext());

    }

    public void setupCell() {
        cell =  (UITableViewCell) findViewById(R.id.cell);
        contentView =  (UIView) findViewById(R.id.ContentView);

    }

    public void setContentHeight(final int height) {
        DesignUtility.ChangeHeight(this, height);
    }
}
