/*
 * Shows the settings menu with two rows, language and theme color, each with its current value on
 * the right, and opens the matching settings screen on tap. Rows are built from arrLabels by
 * index: row 0 reads the current language name and row 1 reads the theme name. The list is
 * reloaded both on create and on every resume.
 */
package ViewControllers.Settings;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import SyvoTo.BaseClass.coTableViewController;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soLeftMenu;

import Util.M;
import Util.Statics;

import android.os.Bundle;

import com.valrevia.enverify.R;

public class vSettingsViewController extends coTableViewController {
    NSArray<String> arrLabels;
    boolean menuClicked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_settings;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        rowHeight = 50;
        sectionCount = 1;
        cellClass = "soLeftMenu";
        cellIdentifier = "cell_leftmenu";
        arrLabels = new NSArray<>(new String[0]);
        // This row order must match the index checks in CreateCell and in
        // tableViewDidSelectRowAtIndexPath.
        arrLabels.addObjectsFromArray(new String[]{"language","themecolor"});
        M.mnApplication().doAfter(0, () -> {
            tblList.reloadData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume rebuilds each cell, so a language or theme saved in a sub-screen
        // shows on return.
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
        soLeftMenu model = soLeftMenu.initWithLeftIconName("",arrLabels.objectAtIndex(indexPath.row),"",null,true,false,false);
        model.clearBack = true;
        // rightText is read at cell creation, so it changes only when the list is reloaded.
        if(indexPath.row ==0 ){
            model.rightText = M.mnLanguage().currentLanguageString();
        }
        else if(indexPath.row == 1)
        {
            model.rightText = M.mnSettings().themeName();
        }
        coLeftMenuCell custom=(coLeftMenuCell)cell;
        custom.delegate = this;
        custom.createWithObject(model,indexPath);
        return cell;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath path) {
        menuClicked = true;
        // Only rows 0 and 1 navigate; a tap on any other index just sets menuClicked.
        if(path.row == 0){
            gotoController(Statics.gotoSettingsLanguage);
        }
        else if(path.row == 1){
            gotoController(Statics.gotoSettingsTheme);
        }
    }
}
