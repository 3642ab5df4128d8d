/*
 * Shows three help rows and sends a tap either to the in-app chat or to a modal detail screen. The
 * tapped row is kept in rowIndex, and prepareForSegue copies it to
 * vHelpSupportDetailViewController as its type, which chooses the page that screen loads.
 * tableViewDidSelectRowAtIndexPath sets rowIndex before calling gotoController, so the value is in
 * place when the segue is prepared.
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

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.M;
import Util.Statics;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class vHelpAndSupportViewController extends coTableViewController
{
    boolean menuClicked;

    NSArray<String> arrLabels;
    /**
     * Last tapped row. It is 1 or 2 whenever the detail screen is opened.
     */
    int rowIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_helpandsupport;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;

        rowHeight = 50;
        sectionCount = 1;
        cellClass = "soLeftMenu";
        cellIdentifier = "cell_leftmenu";

        arrLabels = new NSArray<>(new String[0]);
        arrLabels.addObjectsFromArray(new String[]{"livesupport", "helpcenter", "createsupportrequest"});

        M.mnApplication().doAfter(0, () -> tblList.reloadData());
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController unwindController)
    {
        super.prepareForSegue(segue, unwindController);
        // Only the detail segue receives the row index; every other segue gets just the base class
        // handling.
        if(segue.identifier.equals(Statics.gotoHelpSupportDetail))
        {
            ((vHelpSupportDetailViewController)segue.destinationViewController).type = this.rowIndex;
        }
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell)
    {
        soLeftMenu soleftmenu = soLeftMenu.initWithLeftIconName("", (String) arrLabels.objectAtIndex(indexPath.row), "", null, true, false, false);
        soleftmenu.clearBack = true;

        coLeftMenuCell newcell = (coLeftMenuCell) cell;
        newcell.delegate = this;
        newcell.createWithObject(soleftmenu, indexPath);

        return cell;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        menuClicked = true;
        rowIndex = indexPath.row;

        // Row 0 opens the Zendesk messaging screen with the chat engine, using the application
        // context. Rows 1 and 2 open the detail screen modally, with type 1 for the help center
        // and 2 for a support request.
        if(rowIndex == 0)
            MessagingActivity.builder().withEngines(ChatEngine.engine()).show(AppDelegate.getAppContext());
        else
            gotoController(Statics.gotoHelpSupportDetail, Enums.SegueType.SegueTypeModal);
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section)
    {
        return 3;
    }

}
