/*
 * Lists social channels in a table and opens the tapped one, preferring the channel's own app and
 * falling back to its web page. Labels and icons are parallel arrays filled in onCreate and
 * indexed by row in CreateCell. A tap builds three more parallel arrays, of web addresses, app
 * addresses and package names, indexed by the same row. isAppInstalled decides which address is
 * used, and a launch that finds no handling activity is retried with the web address.
 */
package ViewControllers.HelpAbout;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import SyvoTo.BaseClass.coTableViewController;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.SystemObjects.soLeftMenu;

import Util.M;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.mobile.android.icrypex.R;

public class vFollowUsViewController extends coTableViewController
{
    /**
     * Parallel to arrIcons: index i of each array describes row i.
     */
    NSArray<String> arrLabels;
    NSArray<String> arrIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutid = R.layout.activity_followus;
        super.onCreate(savedInstanceState);
        hasBackSwipe = true;

        rowHeight = 50;
        sectionCount = 1;
        cellClass = "soLeftMenu";
        cellIdentifier = "cell_leftmenu";

        arrLabels = new NSArray<>(new String[0]);
        arrIcons = new NSArray<>(new String[0]);
        arrLabels.addObjectsFromArray(new String[]{"followyoutube", "followfacebook", "followtwitter", "followinstagram", "followmedium" , "followlinkedin", "followtelegram"});
        arrIcons.addObjectsFromArray(new String[]{"Youtube_Logo", "Facebook_Logo", "Twitter_Logo", "Instagram_Logo", "Medium_Logo", "Linkedin_Logo", "Telegram_Logo"});
        M.mnApplication().doAfter(0, () -> tblList.reloadData());
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section)
    {
        // The table has a fixed six rows, and each row index also selects the matching entry in
        // the address and package arrays built on tap.
        return 6;
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell)
    {
        // The row index picks both the icon name and the label key from the same position.
        soLeftMenu soleftmenu = soLeftMenu.initWithLeftIconName((String) arrIcons.objectAtIndex(indexPath.row), (String) arrLabels.objectAtIndex(indexPath.row), "", null, true, false, false);

        soleftmenu.clearBack = true;
        coLeftMenuCell newcell = (coLeftMenuCell) cell;
        newcell.delegate = this;
        newcell.createWithObject(soleftmenu, indexPath);

        return cell;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        // The three arrays are parallel, so index i holds the web address, app address and package
        // name for row i. Some app addresses use the app's own scheme, while others are the same
        // as the web address.
        NSMutableArray<String> webUrls = new NSMutableArray<String>().initWithObjects(new String[]{"https://www.youtube.com/channel/UC_EXAMPLE_CHANNEL_ID", "https://www.facebook.com/exampleexchange/", "https://twitter.com/exampleexchange", "https://www.instagram.com/exampleexchange/", "https://medium.com/exampleexchange", "https://www.linkedin.com/company/exampleexchange/"});
        NSMutableArray<String> appUrls = new NSMutableArray<String>().initWithObjects(new String[]{"https://www.youtube.com/channel/UC_EXAMPLE_CHANNEL_ID", "fb://page/EXAMPLEEXCHANGE", "twitter://user?user_id=exampleexchange", "https://www.instagram.com/exampleexchange/", "https://medium.com/exampleexchange", "linkedin://exampleexchange"});
        NSMutableArray<String> packageNames = new NSMutableArray<String>().initWithObjects(new String[]{"com.google.android.youtube", "com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.medium.android", "com.linkedin.android"});
        // A view intent; its data, and its package when the app is present, are set below.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // When the package is installed, the intent is pinned to that package and carries the app
        // address, so only that app can take it.
        if(isAppInstalled((String) packageNames.objectAtIndex(indexPath.row)))
        {
            intent.setPackage((String) packageNames.objectAtIndex(indexPath.row));
            intent.setData(Uri.parse((String) appUrls.objectAtIndex(indexPath.row)));
        }
        else
        {
            // No package is set here, so any activity that handles the web address can open it.
            intent.setData(Uri.parse((String) webUrls.objectAtIndex(indexPath.row)));     // Open with Browser
        }

        // If the pinned app has no activity for the address, startActivity throws
        // ActivityNotFoundException, and the catch opens the same row's web address with a new
        // intent that is not pinned to a package.
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) webUrls.objectAtIndex(indexPath.row))));     // Open with Browser
        }
    }

    /**
     * Returns true when the package manager returns application info for the name, and false when
     * it throws NameNotFoundException. The flags value 0 requests no extra info.
     */
    public boolean isAppInstalled(String packageName) 
    {
        try 
        {
            getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) 
        {
        }
        return false;
    }

}
