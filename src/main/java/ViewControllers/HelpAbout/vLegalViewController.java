/*
 * Lists six legal documents as left-menu style cells and opens the detail screen for the tapped
 * one. A tap stores the row in rowIndex and starts the segue, and prepareForSegue copies that row
 * into the detail screen's type. The order of arrLabels must therefore match the order of the
 * title and path lists in vLegalDetailViewController. The row count is fixed at six.
 */
package ViewControllers.HelpAbout;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import SyvoTo.BaseClass.coTableViewController;
import SyvoTo.BaseClass.coViewController;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soLeftMenu;

import Util.M;
import Util.Statics;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vLegalViewController extends coTableViewController {
    /**
     * Written in tableViewDidSelectRowAtIndexPath and read in prepareForSegue, so it always holds
     * the most recently tapped row.
     */
    int rowIndex;
    NSArray<String> arrLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_legal;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        rowHeight = 50;
        sectionCount = 1;
        cellClass = "soLeftMenu";
        cellIdentifier = "cell_leftmenu";

        arrLabels = new NSArray<>(new String[0]);
        // Six label keys, one per row. Row 2 here maps to index 2 ("privacypolicytitle") on the
        // detail screen.
        arrLabels.addObjectsFromArray(new String[]{"preliminaryinformationtext", "useragreement2", "privacypolicy", "amlpolicy","cookiepolicy", "personaldatatext"});
        // The reload is queued with zero delay rather than run inline, so it happens after the
        // cell settings above are in place.
        M.mnApplication().doAfter(0,()->{
            tblList.reloadData();
        });
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController viewController) {
        super.prepareForSegue(segue,viewController);
        if (segue.identifier.equals(Statics.gotoLegalDetail)) {
            vLegalDetailViewController destinationViewController = (vLegalDetailViewController) segue.destinationViewController;
            destinationViewController.type = rowIndex;
        }
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        // Must equal the length of arrLabels; a larger value would make CreateCell ask for a label
        // that does not exist.
        return 6;
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        // Only the label key is filled; the icon names are empty and there is no object payload.
        soLeftMenu obj = soLeftMenu.initWithLeftIconName("", (String) arrLabels.objectAtIndex(indexPath.row), "", null, true, false, false);
        obj.clearBack = true;
        coLeftMenuCell coLeftMenuCell = (coLeftMenuCell) cell;
        coLeftMenuCell.delegate = this;
        coLeftMenuCell.createWithObject(obj, indexPath);
        return cell;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
         // rowIndex must be set before gotoController, because the segue's prepareForSegue reads
         // it.
         rowIndex = indexPath.row;
         gotoController(Statics.gotoLegalDetail);
    }
}
