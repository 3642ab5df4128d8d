/*
 * Shows the coin list from the settings in a right-side menu table. Tapping a row gives a haptic
 * tap, hands that row's object to the application's menuDelegate when one is set, and closes the
 * menu.
 */
package ViewControllers.System.vRightMenuControllers;

import CustomComponents.TableView.icTableView;

import SyvoTo.BaseClass.coMenuViewController;

import Delegates.UITableViewDidSelectDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.UITableView;
import Objects.SettingsObjects.ioCurrency;

import Util.M;

import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vRightMenuCryptoSelectViewController extends coMenuViewController implements UITableViewDidSelectDelegate {

    icTableView tblCoinList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because this class sets no layout itself, and the findViewById
        // calls below expect the views to exist once the base call returns.
        layoutid = R.layout.activity_rightmenucryptoselect;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;
        tblCoinList = findViewById(R.id.tblCoinList);
        tblCoinList.didSelectDelegate = this;
        tblCoinList.finishDataRetrieve(ioCurrency.compareByName(M.mnSettings().settings.coinList()), false);
    }

    //region Delegates
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView uiTableView, NSIndexPath indexPath) {
        M.HaptichTouch();
        if (M.mnApplication().menuDelegate != null) {
            M.mnApplication().menuDelegate.menuRowClickedWithObject(indexPath, tblCoinList.objectList.objectAtIndex(indexPath.row));
        }
        this.hideRightViewAnimated();
    }
    //endregion
}
