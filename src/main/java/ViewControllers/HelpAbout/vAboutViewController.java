/*
 * Builds the About screen: a one-section table of menu rows, a version label and an update notice,
 * all driven by the settings' needsupdate flag. The row count, the cell built for each row and the
 * handling of a tapped row all read that same flag. When it is true, an extra "updateapplication"
 * row sits at index 0 and the legal and follow-us rows each move down by one. Cells are built by
 * CreateCell after the deferred reload in onCreate.
 */
package ViewControllers.HelpAbout;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import SyvoTo.BaseClass.coTableViewController;
import SyvoTo.Labels.icInfoDarkLabel;
import SyvoTo.Labels.icMiddleLabel;

import Objects.CoreObjects.NSBundle;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soLeftMenu;

import Util.M;
import Util.Statics;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vAboutViewController extends coTableViewController {
    icInfoDarkLabel lblVersion;
    icMiddleLabel lblHasNewUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of the base onCreate call, the same order every controller in this
        // package follows.
        layoutid = R.layout.activity_about;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        lblVersion = findViewById(R.id.lblVersion);
        lblHasNewUpdate = findViewById(R.id.lblHasNewUpdate);

        rowHeight = 50;
        sectionCount = 1;
        cellClass = "soLeftMenu";
        cellIdentifier = "cell_leftmenu";

        // The version comes from the bundle's info dictionary under the short-version key and is
        // placed into the localized "versiontext" pattern.
        String ver = NSBundle.mainBundle().infoDictionary().objectForKey("CFBundleShortVersionString").toString();
        lblVersion.setDirectText(String.format(M.LocalizedKey("versiontext"), ver));
        // The update notice is visible only while needsupdate is true.
        lblHasNewUpdate.setHidden(!M.mnSettings().settings.needsupdate);

        // The reload is queued through doAfter with a zero delay rather than called directly.
        M.mnApplication().doAfter(0, () -> tblList.reloadData());
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        // Example: needsupdate true gives 3 rows (update, legal, follow us), and false gives 2
        // (legal, follow us).
        return M.mnSettings().settings.needsupdate ? 3 : 2;
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        soLeftMenu soleftmenu = null;

        if (indexPath.row == 0 && M.mnSettings().settings.needsupdate) {
            soleftmenu = soLeftMenu.initWithLeftIconName("", "updateapplication", "Icn_Waning", null, true, false, false);
        }

        // Legal is row 0 without an update and row 1 with one; follow-us is likewise row 1 or row
        // 2.
        if (indexPath.row == 0 && !M.mnSettings().settings.needsupdate || indexPath.row == 1 && M.mnSettings().settings.needsupdate)
            soleftmenu = soLeftMenu.initWithLeftIconName("", "legal", "", null, true, false, false);
        if (indexPath.row == 1 && !M.mnSettings().settings.needsupdate || indexPath.row == 2 && M.mnSettings().settings.needsupdate)
            soleftmenu = soLeftMenu.initWithLeftIconName("", "followus", "", null, true, false, false);

        soleftmenu.clearBack = true;
        coLeftMenuCell newcell = (coLeftMenuCell) cell;
        newcell.delegate = this;
        newcell.createWithObject(soleftmenu, indexPath);

        return cell;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        // Uses the same mapping as CreateCell. With needsupdate true, row 1 opens legal, row 2
        // opens follow-us, and row 0, the update row, starts nothing here.
        if (indexPath.row == 0 && !M.mnSettings().settings.needsupdate || indexPath.row == 1 && M.mnSettings().settings.needsupdate)
            gotoController(Statics.gotoLegal);
        if (indexPath.row == 1 && !M.mnSettings().settings.needsupdate || indexPath.row == 2 && M.mnSettings().settings.needsupdate)
            gotoController(Statics.gotoFollowUs);
    }
}
