/*
 * Declares a single callback that reports which row index path was selected in a table.
 */
package Delegates;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;

public interface UITableViewDidSelectDelegate {
    void  tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath);

}
