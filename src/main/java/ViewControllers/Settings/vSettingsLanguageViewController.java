/*
 * Lists the available languages, marks the current one and switches language on tap. curIndex
 * starts at the saved language index and drives the selected mark in CreateCell. A tap on another
 * row moves the mark at once, then saves the choice. In the save callback it shows a loader for
 * two seconds, reloads the list and the dashboard, sets the LanguageChanged flag and posts the
 * language-changed notification after 0.35 seconds.
 */
package ViewControllers.Settings;

import DraneDor.SystemCells.coSettingRowCell;

import SyvoTo.BaseClass.coTableViewController;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soSettingRow;

import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vSettingsLanguageViewController extends coTableViewController {
    NSArray<String> arrLabels;
    /**
     * Index of the row shown as selected; it moves ahead of the saved language until the save
     * callback runs.
     */
    int curIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_settingslanguage;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        curIndex = M.mnLanguage().currentLanguageIndex();
        rowHeight = 50;
        sectionCount = 1;
        cellClass = "soSettingRow";
        cellIdentifier = "cell_settingrow";
        arrLabels = new NSArray<>(new String[0]);
        arrLabels.addObjectsFromArray(M.mnLanguage().languageStrings().toArray(new String[0]));
        M.mnApplication().doAfter(0, () -> {
            tblList.reloadData();
        });
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        return arrLabels.count();
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        soSettingRow model = new soSettingRow();
        model.Text = arrLabels.objectAtIndex(indexPath.row);
        model.Selected = curIndex == indexPath.row;
        coSettingRowCell custom=(coSettingRowCell)cell;
        custom.delegate = this;
        custom.createWithObject(model,indexPath);
        return cell;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath path) {
        // The tap is compared with the saved index, not curIndex, so tapping the saved language
        // does nothing.
        if(path.row != M.mnLanguage().currentLanguageIndex()){
            curIndex = path.row;
            tblList.reloadData();
            // The row index is sent plus one, so the first row is saved as 1.
            M.mnLanguage().saveLanguageByIndex(path.row+1,true, result -> {
                M.ShowLoader();
                tblList.reloadData();
                // The loader is hidden by this two-second timer, not by the reload or dashboard
                // calls that follow.
                M.mnApplication().doAfter(2, () -> {
                    M.HideLoader();        });
                M.mnDashboard().Dashboard(null);
                M.mnApplication().LanguageChanged = true;
                M.mnApplication().doAfter(0.35, () -> {
                    Utility.PostNotificationCenter(Statics.ntLanguageChanged,null);
                });
            });

        }
    }
}
