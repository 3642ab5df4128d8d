/*
 * Base view that acts as the delegate, data source and row-selection handler for a UITableView. It
 * implements every callback with an empty default: zero sections, rows and heights, null cells and
 * cell info, and no action on selection. A table wired to it shows nothing until a subclass
 * overrides the counts and the cell callbacks together.
 */
package SyvoTo.Views;

import Delegates.UITableViewDataSource;
import Delegates.UITableViewDelegate;
import Delegates.UITableViewDidSelectDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soCellInfo;

import android.content.Context;
import android.util.AttributeSet;

public class icViewWithTableView extends icView implements UITableViewDelegate, UITableViewDataSource, UITableViewDidSelectDelegate {


    public icViewWithTableView(Context context) {

        super(context);
    }


    public icViewWithTableView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    @Override
    public int tableViewHeightForFooterInSection(UITableView tableView, int section) {

        // A height of zero means no footer space is reserved.
        return 0;
    }


    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {

        return 0;
    }


    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {

        return 0;
    }


    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {

        // Zero sections, so the table asks for no rows, headers or footers until this is
        // overridden.
        return 0;
    }


    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {

        // Overriding this alone is not enough, because the cell-type and cell callbacks still
        // return null.
        return 0;
    }


    @Override
    public soCellInfo tableViewViewTypeForFooterInSection(UITableView tableView, int section) {

        // Null cell info means there is no footer view type.
        return null;
    }


    @Override
    public UITableViewCell tableViewViewForFooterInSection(UITableView tableView, int section, UITableViewCell cellType) {

        return null;
    }


    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {

        return null;
    }


    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell cellType) {

        return null;
    }


    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {

        // Null because there are no rows by default. A subclass that returns rows must also
        // provide cell info here.
        return null;
    }


    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cellType) {

        return null;
    }


    /**
     * Selection does nothing by default.
     */
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {

    }
}
