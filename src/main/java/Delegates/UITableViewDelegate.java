/*
 * Declares integer height queries a table makes of its delegate: one for each row index path, and
 * one each for a section's header and footer.
 */
package Delegates;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;

public interface UITableViewDelegate {
    public int tableViewHeightForRowAtIndexPath(UITableView tableView , NSIndexPath indexPath);
    public int tableViewHeightForHeaderInSection(UITableView tableView , int section);
    public int tableViewHeightForFooterInSection(UITableView tableView , int section);
}
