/*
 * Builds and runs a slide-in side menu that is shared as one lazily created instance and added to
 * the key window on demand. sharedInstance inflates the layout through xibSetup, which wires the
 * table and then runs setupView and viewDidLoad; viewDidLoad reads the pre-sale count, fills the
 * header labels and listens for user-info updates. The table callbacks map each section and row to
 * a menu item, counting from an offset that is 1 when pre-sale rows exist and 0 otherwise. Show,
 * hide and toggle slide the panel and fade the whole view, and the shared isVisible flag stops
 * stale delayed steps from acting.
 */
package ViewControllers.System;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icBackgroundView;
import SyvoTo.Views.icViewWithTableView;

import Delegates.pActionButtonDelegate;
import Delegates.pLeftMenuDelegate;
import Delegates.pNotificationCenterDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSNotification;
import Objects.CoreObjects.NSNotificationCenter;
import Objects.CoreObjects.UIButton;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioTokenPreSale;
import Objects.SystemObjects.soCellInfo;
import Objects.SystemObjects.soLeftMenu;

import SupportingFiles.AppDelegate;

import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.mobile.android.icrypex.R;

public class vLeftMenuViewController_old extends icViewWithTableView implements pActionButtonDelegate, pNotificationCenterDelegate
{
    /**
     * Single shared instance, created only in sharedInstance.
     */
    private static vLeftMenuViewController_old leftMenu;
    /**
     * Section offset: 1 puts the pre-sale rows in section 0 and shifts every fixed section up by
     * one; 0 leaves section -1, which the table never asks for, so pre-sale rows vanish.
     */
    int addExternalSection;
    UIButton btnLogout;
    boolean hasFanToken;
    /**
     * Set by show and cleared by hide; the delayed steps in hideLeftViewAnimated read it to tell
     * whether the menu was reopened before they ran.
     */
    boolean isVisible;
    icSemiCondensedMediumLabel lblFullName;
    icSemiCondensedMediumLabel lblIconName;
    pLeftMenuDelegate leftMenuDelegate;
    int rowHeight;
    UITableView tblList;
    icBackgroundView viBack;
    UIView viLogout;

    public vLeftMenuViewController_old(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Synchronized so two threads cannot both see null and build two menus; the layout id must be
     * set before xibSetup, because xibSetup inflates from it.
     */
    public static synchronized vLeftMenuViewController_old sharedInstance()
    {
        if(leftMenu == null)
        {
            leftMenu = new vLeftMenuViewController_old(AppDelegate.getAppContext(), null);
            leftMenu.nibName = R.layout.activity_leftmenu;
            leftMenu.xibSetup();
        }
        return leftMenu;
    }

    public vLeftMenuViewController_old(Context context)
    {
        super(context);
    }

    public View xibSetup()
    {
        View rootView = super.xibSetup();
        lblIconName = (icSemiCondensedMediumLabel) rootView.findViewById(R.id.lblIconName);
        lblFullName = (icSemiCondensedMediumLabel) rootView.findViewById(R.id.lblFullName);
        tblList = (UITableView) rootView.findViewById(R.id.tblList);
        viBack = (icBackgroundView) rootView.findViewById(R.id.viBack);
        // The table asks this view for counts, cells and heights and reports taps back to it, so
        // all three must point here before any reload.
        tblList.dataSource = this;
        tblList.delegate = this;
        tblList.didSelectDelegate = this;
        viLogout = (UIView) rootView.findViewById(R.id.viLogout);
        btnLogout = (UIButton) rootView.findViewById(R.id.btnLogout);
        // The logout button only closes the menu; no sign-out happens in this handler.
        btnLogout.setOnClickListener(v -> hideLeftViewAnimated());
        // setupView runs before viewDidLoad because viewDidLoad calls fillScreen, which writes
        // into the labels found above.
        setupView();
        viewDidLoad();
        return rootView;
    }

    public void setupView()
    {
        super.setupView();
        lblIconName.setupView();
        lblFullName.setupView();
    }

    /**
     * Attaches the menu to the window but leaves it invisible (4 is View.INVISIBLE) with the panel
     * parked one window width to the left, then refreshes its contents, so the view is already
     * built before the first real show.
     */
    public void fakeShow()
    {
        setupView();
        removeFromSuperview();
        Utility.addViewToKeyWindow(this);
        setVisibility(4);
        viBack.setX(-Utility.keyWindowBounds().size.width);
        viewDidLoad();
    }

    public void viewDidLoad()
    {
        // The pre-sale count fixes the section offset once per load; if the count changes later,
        // the sections stay as they were until viewDidLoad runs again.
        if(M.mnSettings().settings.getPresaleCount() > 0)
        {
            hasFanToken = true;
            addExternalSection = 1;
        } else
        {
            hasFanToken = false;
            addExternalSection = 0;
        }
        rowHeight = 50;
        fillScreen();
        // Each user-info notification refreshes the labels and table through dataRetrieved.
        NSNotificationCenter.defaultCenter().addObserver(this, () -> {
            dataRetrieved();
            return null;
        }, Statics.ntUserInfoRetrieved, null);
    }

    /**
     * The delegate is replaced on each show, so taps go to whichever caller opened the menu last.
     */
    public void showLeftViewAnimated(pLeftMenuDelegate myLeftMenuDelegate)
    {
        leftMenuDelegate = myLeftMenuDelegate;
        setupView();
        isVisible = true;
        // Removing before adding keeps the view attached only once, even when it is already on the
        // window.
        removeFromSuperview();
        Utility.addViewToKeyWindow(this);
        setVisibility(View.VISIBLE);
        setAlpha(0.0F);
        animate().setDuration(200L).alpha(1.0F).start();
        // The panel starts one window width off-screen to the left and slides to x = 0 while the
        // whole view fades in over 200 ms.
        viBack.setX(-Utility.keyWindowBounds().size.width);
        M.mnApplication().doAfter(0.0D, () -> viBack.animate().setDuration(200L).x(0.0F).start());
        M.mnApplication().doAfter(0.25D, () -> {
        });
    }


    /**
     * Slides the panel out first, then after 0.2 s fades the whole view, then after another 0.2 s
     * detaches it; each delayed step checks isVisible and stops if the menu was shown again in the
     * meantime.
     */
    public void hideLeftViewAnimated()
    {
        isVisible = false;
        viBack.animate().setDuration(200L).x(-Utility.keyWindowBounds().size.width);
        M.mnApplication().doAfter(0.2D, () -> {
            if(isVisible)
                return;
            animate().setDuration(200L).alpha(0.0F).start();
            M.mnApplication().doAfter(0.2D, () -> {
                if(!isVisible)
                    removeFromSuperview();
            });
        });
    }


    /**
     * Opens the menu with the given delegate when hidden and closes it when visible; the delegate
     * is ignored on close.
     */
    public void toggleLeftViewAnimated(pLeftMenuDelegate delegate)
    {
        if(isVisible)
        {
            hideLeftViewAnimated();
        } else
        {
            showLeftViewAnimated(delegate);
        }
    }

    /**
     * Waits half a second after the notification before redrawing.
     */
    void dataRetrieved()
    {
        M.mnApplication().doAfter(0.5D, () -> fillScreen());
    }

    void fillScreen()
    {
        // A first name is required for the name labels; without user info or with an empty first
        // name, both labels show "-".
        if(M.mnUser().userInfo != null && !Utility.StringIsNullOrEmpty(M.mnUser().userInfo.firstname))
        {
            lblFullName.setDirectText(String.format("%s %s", new Object[] {
                M.mnUser().userInfo.firstname, M.mnUser().userInfo.lastname
            }));
            // Initials come from the first character of each name, e.g. "Jane Doe" gives "JD"; an
            // empty last name gives just "J".
            lblIconName.setDirectText(String.format("%s%s", new Object[] {
                Character.valueOf(M.mnUser().userInfo.firstname.charAt(0)), Utility.StringIsNullOrEmpty(M.mnUser().userInfo.lastname) ? "" : Character.valueOf(M.mnUser().userInfo.lastname.charAt(0))
            }));
        } else
        {
            lblFullName.setDirectText("-");
            lblIconName.setDirectText("-");
        }
        tblList.reloadData();
    }

    /**
     * With the offset at 1 and three pre-sales, sections 0 to 4 have 3, 1, 3, 2 and 3 rows; with
     * the offset at 0, sections 0 to 3 have 1, 3, 2 and 3 rows, and any other section has 0.
     */
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section)
    {
        if(section == addExternalSection - 1)
            return M.mnSettings().settings.getPresaleCount();
        if(section == addExternalSection + 0)
            return 1;
        if(section == addExternalSection + 1)
            return 3;
        if(section == addExternalSection + 2)
            return 2;
        if(section == addExternalSection + 3)
            return 3;
        else
            return 0;
    }

    public int numberOfSectionsInTableView(UITableView uitableview)
    {
        // Four fixed sections plus one more when pre-sale rows exist.
        return addExternalSection + 4;
    }

    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath, UITableViewCell cell)
    {
        return CreateCell(indexPath, cell);
    }

    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView uitableview, NSIndexPath nsindexpath)
    {
        // Every row uses the same cell class, which the cast in CreateCell depends on.
        return new soCellInfo(coLeftMenuCell.class.getCanonicalName(), R.layout.cell_leftmenu);
    }

    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        return rowHeight;
    }

    public int tableViewHeightForHeaderInSection(UITableView tableView, int section)
    {
        // Every section gets the same 10-unit header gap.
        return 10;
    }

    /**
     * Gives haptic feedback, picks the row type from the same section layout as
     * tableViewNumberOfRowsInSection, tells the delegate, and closes the menu half a second later
     * so the tap feedback can show first.
     */
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath)
    {
        M.HaptichTouch();
        // Taps that match no branch fall back to the account type.
        Enums.LeftMenuRowType type = Enums.LeftMenuRowType.LeftMenuRowTypeAccount;
        if(indexPath.section == addExternalSection - 1)
        {
            type = Enums.LeftMenuRowType.LeftMenuRowTypeFanToken;
        } else
        if(indexPath.section == addExternalSection + 0)
        {
            type = Enums.LeftMenuRowType.LeftMenuRowTypeUserInfo;
        } else
        if(indexPath.section == addExternalSection + 1)
        {
            if(indexPath.row == 0)
                type = Enums.LeftMenuRowType.LeftMenuRowTypeAccount;
            else
            if(indexPath.row == 1)
            {
                type = Enums.LeftMenuRowType.LeftMenuRowTypeAlarm;
                ioPriceData basePriceData = null;
                if(M.mnPrice().allPriceList() != null)
                    basePriceData = M.mnPrice().GetPriceByName("BTC / TRY");
                if(basePriceData == null)
                {
                    basePriceData = new ioPriceData();
                    basePriceData.name = "BTC / TRY";
                    basePriceData._id = 4;
                    basePriceData.price = 0.0D;
                }
            } else
            if(indexPath.row == 2)
                type = Enums.LeftMenuRowType.LeftMenuRowTypeNotificationList;
        } else
        if(indexPath.section == addExternalSection + 2)
        {
            if(indexPath.row == 0)
                type = Enums.LeftMenuRowType.LeftMenuRowTypeSecurity;
            else
            if(indexPath.row == 1)
                type = Enums.LeftMenuRowType.LeftMenuRowTypeSettings;
        } else
        if(indexPath.section == addExternalSection + 3)
        {
            if(indexPath.row == 0)
                type = Enums.LeftMenuRowType.LeftMenuRowTypeAnnouncementList;
            else
            if(indexPath.row == 1)
                type = Enums.LeftMenuRowType.LeftMenuRowTypeHelpAndSupport;
            else
            if(indexPath.row == 2)
                type = Enums.LeftMenuRowType.LeftMenuRowTypeHelpAboutUs;
        }
        if(leftMenuDelegate != null)
            leftMenuDelegate.didSelectLeftMenuRow(type, null);
        M.mnApplication().doAfter(0.5D, () -> hideLeftViewAnimated());
    }

    UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell reusingCell)
    {
        soLeftMenu leftMenu;
        // Pre-sale rows take their data by row index; the separator flag is off only on the last
        // row, so with three pre-sales rows 0 and 1 get a separator and row 2 is marked last,
        // while row 0 is marked first.
        if(indexPath.section == addExternalSection - 1)
        {
            ioTokenPreSale presale = M.mnSettings().settings.getPresaleByIndex(indexPath.row);
            boolean hasSeperator = indexPath.row != M.mnSettings().settings.getPresaleCount() - 1;
            leftMenu = soLeftMenu.initWithLeftIconNameWithPreSale("", "", null, null, hasSeperator, indexPath.row == 0, !hasSeperator, presale);
            // Pre-sale rows are the only rows drawn with a big icon.
            leftMenu.hasBigIcon = true;
        } else
        {
            leftMenu = null;
        }
        if(indexPath.section == addExternalSection + 0)
        {
            if(indexPath.row == 0)
            {
                String icon = "Icn_Id_Card";
                String header = "menuuserverification";
                // A kycid above 1 switches the row from the verification prompt with a warning
                // icon to the plain account entry; missing user info counts as unverified.
                if(M.mnUser().userInfo != null && M.mnUser().userInfo.kycid > 1)
                {
                    icon = "Icn_Account";
                    header = "userinfo";
                    leftMenu = soLeftMenu.initWithLeftIconName(icon, header, null, null, false, true, true);
                } else
                {
                    leftMenu = soLeftMenu.initWithLeftIconName(icon, header, "Icn_Waning", null, false, true, true);
                }
            }
        } else if(indexPath.section == addExternalSection + 1)
        {
            if(indexPath.row == 0)
                leftMenu = soLeftMenu.initWithLeftIconName("Icn_Funds", "assetmanagement", null, null, true, true, false);
            else
            if(indexPath.row == 1)
                leftMenu = soLeftMenu.initWithLeftIconName("Icn_Alert", "menualarms", null, null, true, false, false);
            else
            if(indexPath.row == 2)
            {
                String badge = null;
                // The badge is shown only for an unread count above zero; otherwise it stays null.
                if(M.mnUser().userInfo != null && M.mnUser().userInfo.unreadednotificationcount > 0)
                    badge = M.InttoString(M.mnUser().userInfo.unreadednotificationcount);
                leftMenu = soLeftMenu.initWithLeftIconName("Icn_Notification", "menunotifications", null, badge, false, false, true);
            }
        } else
        if(indexPath.section == addExternalSection + 2)
        {
            if(indexPath.row == 0)
                leftMenu = soLeftMenu.initWithLeftIconName("Icn_Security", "menusecurity", null, null, true, true, false);
            else
            if(indexPath.row == 1)
                leftMenu = soLeftMenu.initWithLeftIconName("Icn_Settings", "menusettings", null, null, false, false, true);
        } else
        if(indexPath.section == addExternalSection + 3)
        {
            if(indexPath.row == 0)
                leftMenu = soLeftMenu.initWithLeftIconName("Icn_Announcement", "announcement", null, null, true, true, false);
            else
            if(indexPath.row == 1)
                leftMenu = soLeftMenu.initWithLeftIconName("Icon_Help", "menuhelp", null, null, true, true, false);
            else
            if(indexPath.row == 2)
                leftMenu = soLeftMenu.initWithLeftIconName("Icn_About", "menuabout", null, null, false, false, true);
        } else
        if(leftMenu == null)
        {
            // Fallback row; the pre-sale rows built above are kept
            String icon = "Icn_Id_Card";
            String header = "menuuserverification";
            if(M.mnUser().userInfo != null && M.mnUser().userInfo.kycid > 1)
            {
                icon = "Icn_Account";
                header = "userinfo";
                leftMenu = soLeftMenu.initWithLeftIconName(icon, header, null, null, false, true, true);
            } else
            {
                leftMenu = soLeftMenu.initWithLeftIconName(icon, header, "Icn_Waning", null, false, true, true);
            }
        }
        // The cell supplied by the table is filled in place and returned, so it must already be a
        // coLeftMenuCell.
        coLeftMenuCell cell = (coLeftMenuCell)reusingCell;
        cell.delegate = this;
        cell.createWithObject(leftMenu, indexPath);
        return reusingCell;
    }

    /**
     * Required by pActionButtonDelegate; taps on cell buttons do nothing here.
     */
    public void actionButton_Clicked(NSIndexPath nsindexpath, int i, Object obj)
    {
    }

    /**
     * Required by pNotificationCenterDelegate; updates arrive through the block registered in
     * viewDidLoad instead.
     */
    public void notificationHandled(NSNotification notification)
    {
    }
}
