/*
 * Declares what a table's data supplier must provide: section and row counts, plus a soCellInfo
 * type and a filled UITableViewCell for each row, section header and section footer.
 */
package Delegates;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soCellInfo;

public interface UITableViewDataSource {
    int numberOfSectionsInTableView(UITableView tableView);
    int tableViewNumberOfRowsInSection(UITableView tableView, int section);
    soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath);
    /**
     * Takes an existing UITableViewCell and returns the UITableViewCell to use for the row at
     * indexPath; the header and footer methods below have the same shape, keyed by section.
     */
    UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cell);
    soCellInfo tableViewViewTypeForHeaderInSection (UITableView tableView , int section);
    UITableViewCell tableViewViewForHeaderInSection (UITableView tableView , int section, UITableViewCell viewHeader) ;
    soCellInfo tableViewViewTypeForFooterInSection (UITableView tableView , int section);
    UITableViewCell tableViewViewForFooterInSection (UITableView tableView , int section, UITableViewCell viewFooter) ;

}
