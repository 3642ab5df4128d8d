/*
 * Lets the user choose between two chart color schemes, green-up or red-up. The two localized
 * labels fill arrLabels. Each row is drawn with an icon and is marked selected when its index
 * equals the stored chartColor. Selecting a different row saves that index and redraws the list.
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

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vSettingsChartColorViewController extends coTableViewController {
    NSArray<String> arrLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_settingschartcolor;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        rowHeight = 50;
        sectionCount = 1;
        cellClass = "soSettingRow";
        cellIdentifier = "cell_settingrow";
        // Starts empty and then gets the two labels appended. The row count follows arrLabels, but
        // CreateCell gives every row after 0 the red icon.
        arrLabels = new NSArray<>(new String[0]);
        arrLabels.addObjectsFromArray(new String[]{
                M.LocalizedKey("chartcolorgreenup"),
                M.LocalizedKey("chartcolorredup")
        });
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
        // The saved setting is compared with the row index directly, so 0 means green-up and 1
        // means red-up.
        model.Selected = M.mnSettings().chartColor== indexPath.row;
        if(indexPath.row==0){
            model.ImageName = "Icn_Green_Up";
        }
        else {
            model.ImageName = "Icn_Red_Up";
        }
        coSettingRowCell custom=(coSettingRowCell)cell;
        custom.delegate = this;
        custom.createWithObject(model,indexPath);
        return cell;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath path) {
        // Tapping the current choice does nothing, which avoids a needless save and reload.
        if(path.row != M.mnSettings().chartColor){
            M.mnSettings().changeChartColor(path.row);
            tblList.reloadData();
        }
    }
}
