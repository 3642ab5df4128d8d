/*
 * Shows the dashboard as a table of nine sections (banner, announcement, actions, academy,
 * horizontal prices, price-list header, price list, price-list footer, crypto zoom). Each section
 * field is compared against the section index to choose the row count, cell class and layout, row
 * height and tap handling. Content comes from the shared managers under M: creation registers this
 * fragment as dashboard delegate and, when visible, as price delegate, then runs startOperations
 * 0.2 s later. That call either opens the pin screen or reveals the content; isLoaded stays false
 * until then, so the table reports no sections. Cell taps come back through actionButton_Clicked
 * and navigate with gotoController, and prepareForSegue hands selectedUrl, selPrice or other state
 * to the destination.
 */
package ViewControllers.Dashboard;

import DraneDor.DashboardCells.coBannerCell;
import DraneDor.DashboardCells.coDashboardAcademyCell;
import DraneDor.DashboardCells.coDashboardActionsCell;
import DraneDor.DashboardCells.coDashboardAnnouncementCell;
import DraneDor.DashboardCells.coDashboardCryptoZoomCell;
import DraneDor.DashboardCells.coDashboardHorizontalPriceCell;
import DraneDor.DashboardCells.coDashboardNoPriceCell;
import DraneDor.DashboardCells.coDashboardPriceCell;
import DraneDor.DashboardCells.coDashboardPriceFooterCell;
import DraneDor.DashboardCells.coDashboardPriceHeaderSegCell;

import CustomComponents.TitleText.icTitleTextComponent;

import SyvoTo.BaseClass.coLiveDataFragment;
import SyvoTo.BaseClass.coViewController;
import SyvoTo.Views.icBackgroundView;

import Delegates.UITableViewDataSource;
import Delegates.UITableViewDelegate;
import Delegates.pActionButtonDelegate;
import Delegates.pComponentDelegate_Title;
import Delegates.pDashboardDelegate;
import Delegates.pPriceDelegate;
import Delegates.pTextFieldDelegate;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.Dashboard.ioAcademy;
import Objects.Dashboard.ioBanner;
import Objects.Price.ioChartData;
import Objects.Price.ioMyOrder;
import Objects.Price.ioOrderBook;
import Objects.Price.ioOrderHistory;
import Objects.Price.ioPriceData;
import Objects.SystemObjects.soCellInfo;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import ViewControllers.Main.coTabBarController;
import ViewControllers.Prices.vPriceDetailViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import ViewControllers.SplashLoginSingup.vUpdateAppViewController;
import ViewControllers.User.vNotificationDetailViewController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mobile.android.icrypex.R;

import java.util.Timer;

public class vDashboardFragment extends coLiveDataFragment implements pComponentDelegate_Title, UITableViewDelegate, UITableViewDataSource, pTextFieldDelegate, pDashboardDelegate, pPriceDelegate, pActionButtonDelegate {
    /**
     * This fragment is the table's delegate, data source and selection delegate, so every row the
     * table shows is decided by the methods below.
     */
    UITableView tblList;

    /**
     * Section indices. numberOfSectionsInTableView returns a fixed 9, so these values must stay
     * distinct and within 0..8. tableViewHeightForRowAtIndexPath tests the literal 0 for the
     * banner instead of bannerSection, so renumbering the banner also means changing that test.
     */
    int bannerSection = 0;
    int announcementSection = 1;

    int actionSection = 2;
    int academySection = 3;
    int horizontalPriceSection = 4;
    int priceListHeaderSection = 5;
    int priceListSection = 6;
    int priceListFooterSection = 7;

    int cryptoZoomSection = 8;

    /**
     * Height of the action row, computed on the first height request and reused afterwards; 0
     * means it has not been computed yet.
     */
    int actionSectionWidth = 0;

    /**
     * Gates the whole table: while false, numberOfSectionsInTableView returns 0 and
     * onResume/fillContent skip reloadData. It is set by startOperations or by the closing of the
     * pin or login screen.
     */
    boolean isLoaded;

    /**
     * Read by prepareForSegue for the dashboard web-page segue; each tap that opens a page sets it
     * just before calling gotoController.
     */
    String selectedUrl;
    /**
     * Replaced wholesale by fillPriceList with a list from the managers. It starts empty, which
     * makes the price-list section show a single placeholder cell.
     */
    NSMutableArray<ioPriceData> priceList;
    /**
     * Price handed to the price detail screen by prepareForSegue; set from a list row, a
     * horizontal price cell or a banner trade link.
     */
    ioPriceData selPrice;

    /**
     * Kept from CreateCell so the banner timer and live price refresh can reach these cells; both
     * stay null until their rows are first built.
     */
    coBannerCell bannerCell;
    coDashboardHorizontalPriceCell horizontalDashboardCell;
    /**
     * Passed to the login screen as openedForLogin and cleared right after the segue.
     */
    boolean gotoSignup;

    icBackgroundView viBack;
    Timer timer;
    /**
     * Keeps only one chain of 15-second announcement rotations running; changeAnnouncement clears
     * it when the list is empty.
     */
    boolean announcementRotating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is assigned before the base call so that call builds the view from the
        // dashboard layout.
        layoutid = R.layout.activity_dashboard;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        titleView = view.findViewById(R.id.titleView);
        titleView.delegate = this;
        titleView.textDelegate = this;

        viBack = view.findViewById(R.id.viBack);

        // Title, tab bar, table background and (later) the table stay hidden until
        // showHideContent(true) or startOperations reveal them, so the pin or login flow can run
        // first.
        titleView.setHidden(true);

        ((coTabBarController) getActivity()).tabbar.setHidden(true);

        tblList = view.findViewById(R.id.tblList);
        tblList.delegate = this;
        tblList.dataSource = this;
        tblList.didSelectDelegate = this;

        // Resets the manager's selection state for a fresh dashboard; price-list type 1 selects
        // the popular list in fillPriceList.
        M.mnDashboard().selectedBannerIndex = 0;
        M.mnDashboard().selectedHorizontalIndex = 0;
        M.mnDashboard().selectedDashboardPriceListType = 1;

        // Must exist before pricedataReceived below, because fillPriceList reads its count.
        priceList = new NSMutableArray<>();

        viBack.setHidden(true);

        // The callback's three flags are ignored; any notification simply re-runs
        // announcementRetrieved.
        M.mnDashboard().setDashboardDelegate(this, (flag1, flag2, flag3) -> {
            announcementRetrieved();
        });
        if (isFragVisible())
            M.mnPrice().priceDelegate = this;

        // Loads the initial price rows from data the price manager already holds; the work is
        // posted to the main thread.
        pricedataReceived();

        fillContent();

        // The short delay lets the view finish its first layout before startOperations reloads the
        // table or opens a modal.
        M.mnApplication().doAfter(0.2, () -> {
            startOperations();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) return;
        // The remaining steps run only when the tab bar's current index changes to 1; a resume
        // while it is already 1 does nothing further.
        if (((coTabBarController) getActivity()).curIndex == 1) return;

        ((coTabBarController) getActivity()).curIndex = 1;

        if (isFragVisible())
            M.mnPrice().priceDelegate = this;

        if (titleView == null) return;
        titleView.changeLeftMenuType();

        // Reloading before isLoaded would be pointless, because the table would still report zero
        // sections.
        if (isLoaded) {
            tblList.reloadData();
        }
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController destinationController) {
        super.prepareForSegue(segue, destinationController);
        // Each segue identifier is matched to the destination class it opens and receives its
        // state through a cast. An identifier not listed here only gets the base class handling.
        if (segue.identifier.equals(Statics.gotoDashboardUrl)) {
            ((vDashboardWebPagesViewController) segue.destinationViewController).url = selectedUrl;
        } else if (segue.identifier.equals(Statics.gotoAnnouncementDetail)) {
            ((vNotificationDetailViewController) segue.destinationViewController).selAnnouncement = M.mnDashboard().currentAnnouncement;
        } else if (segue.identifier.equals(Statics.gotoPriceDetail)) {
            ((vPriceDetailViewController) segue.destinationViewController).priceData = selPrice;
        } else if (segue.identifier.equals(Statics.gotoEnterPinCode)) {
            // Without a stored pin the pin screen opens in its define mode instead of asking for
            // an existing pin.
            if (M.mnAuth().hasPinCode() == false)
                ((vPinCodeViewController) segue.destinationViewController).isDefineScreen = true;
        } else if (segue.identifier.equals(Statics.gotoJailBreak)) {
            ((vUpdateAppViewController) segue.destinationViewController).isJailbreak = true;
        } else if (segue.identifier.equals(Statics.gotoLogin)) {
            ((vLoginViewController) segue.destinationViewController).openedForLogin = gotoSignup;
            // Cleared so a later login segue does not reuse the old value.
            gotoSignup = false;
        }
    }

    public void fillContent() {
        M.LoggedIn();
        if (M.LoggedIn()) {
            // Live price events are subscribed only for a logged-in user.
            setLiveEventList(new String[]{Statics.evPrices}, false);
        }

        if (isLoaded)
            tblList.reloadData();
    }


    void loginRequest() {
        ((coTabBarController) getActivity()).leftMenuAction(1);
    }

    /**
     * Moves the announcement row to the next entry in the manager's list and reloads just that
     * row.
     */
    void changeAnnouncement() {
        int curindex = M.mnDashboard().announcementList.indexOfObject(M.mnDashboard().currentAnnouncement);
        curindex++;
        // The modulo wraps past the last announcement back to the first. With 3 announcements and
        // the current one at index 2, the next index is 3 % 3 = 0. A list emptied meanwhile (it is
        // reloaded after a logout) stops the rotation. After each step the method schedules itself
        // again 15 seconds later.
        curindex = curindex % Math.max(1, M.mnDashboard().announcementList.count());
        if (curindex < M.mnDashboard().announcementList.count()) {
            M.mnDashboard().currentAnnouncement = M.mnDashboard().announcementList.objectAtIndex(curindex);
            tblList.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(0, announcementSection));
            M.mnApplication().doAfter(15, () -> {
                changeAnnouncement();
            });
        } else {
            announcementRotating = false;
        }
    }

    /**
     * Requires the banner row to have been built, since bannerCell is assigned only in CreateCell.
     */
    public void startBannerTimer() {
        bannerCell.startBannerTimer();
    }

    /**
     * Showing also removes the splash overlay. Hiding or showing applies to the table, the title
     * view and the tab bar together.
     */
    public void showHideContent(boolean isShow) {
        if (isShow)
            M.icSplash().remove();
        if (tblList != null)
            tblList.setHidden(!isShow);
        titleView.setHidden(!isShow);
        ((coTabBarController) getActivity()).tabbar.setHidden(!isShow);
    }

    void startOperations() {
        // A user who was already logged in must enter the pin. Right after a fresh login the pin
        // step is skipped by acting as if the pin screen had closed with no value, which takes the
        // success branch of viewControllerClosedWithValue.
        if (M.LoggedIn()) {
            if (!M.mnApplication().newLogged) {
                gotoController(Statics.gotoEnterPinCode, Enums.SegueType.SegueTypeModal);
            } else {
                viewControllerClosedWithValue(null, vPinCodeViewController.class);
            }
            // Cleared so that the next run of this method (for example after loggedOut) asks for
            // the pin again.
            M.mnApplication().newLogged = false;
        } else {
            // A logged-out user sees the dashboard at once, with no pin or login step.
            isLoaded = true;
            tblList.reloadData();
            showHideContent(true);
        }
        // Runs in both cases: 0.2 s later the table is marked loaded and its background is
        // revealed.
        M.mnApplication().doAfter(0.2, () -> {
            isLoaded = true;
            viBack.setHidden(false);
        });
    }

    @Override
    public void viewControllerClosedWithValue(Object val, Class target) {
        // Set first so the reloadData at the end sees nine sections, whatever screen closed.
        isLoaded = true;
        if (target == vPinCodeViewController.class) {
            M.mnApplication().doAfter(0.2, () -> {
                showHideContent(true);
                // A forgotten pin and a pin reset are handled the same way: the login screen opens
                // modally with openedForLogin false, and the splash is removed half a second
                // later.
                if (val != null && val.equals(Statics.stForgotPin)) {
                    gotoSignup = false;
                    gotoController(Statics.gotoLogin, Enums.SegueType.SegueTypeModal);
                    M.mnApplication().doAfter(0.5, () -> {
                        M.icSplash().remove();
                    });
                } else if (val != null && val.equals(Statics.stPinReset)) {
                    gotoSignup = false;
                    gotoController(Statics.gotoLogin, Enums.SegueType.SegueTypeModal);
                    M.mnApplication().doAfter(0.5, () -> {
                        M.icSplash().remove();
                    });
                } else {
                    // Pin accepted (or skipped after a fresh login): content is filled, the banner
                    // timer starts, the list type goes back to popular, and ntLoggedIn is posted.
                    fillContent();
                    startBannerTimer();
                    M.mnDashboard().selectedDashboardPriceListType = 1;
                    Utility.PostNotificationCenter(Statics.ntLoggedIn, null);
                    M.icSplash().remove();
                }
            });

        } else if (target.equals(vLoginViewController.class) == true) {
            // After the login screen closes, content is shown 0.5 s later and the splash is
            // removed another 0.5 s after that, about 1 s in all.
            M.mnApplication().doAfter(0.5, () -> {
                showHideContent(true);
                fillContent();
                startBannerTimer();
                M.mnApplication().doAfter(0.5, () -> {
                    M.icSplash().remove();
                });
            });
        }
        tblList.reloadData();
    }

    @Override
    public void titleLeftButtonClicked() {
        ((coTabBarController) getActivity()).titleLeftButtonClicked();
    }

    @Override
    public void titleIconClicked() {

    }

    @Override
    public void titleAlternateButtonClicked() {
        // Opens the notification list for logged-in users; otherwise it asks the tab bar
        // controller for the login flow.
        if (M.LoggedIn()) {
            gotoController(Statics.gotoNotificationList, Enums.SegueType.SegueTypeModal);
        } else {
            loginRequest();
        }
    }

    @Override
    public void titleRightButtonClicked() {
    }

    @Override
    public int numberOfSectionsInTableView(UITableView tableView) {
        // Zero sections until isLoaded, so no cell is built before startOperations or a pin/login
        // result.
        if (isLoaded)
            return 9;
        return 0;
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tableView, int section) {
        if (section == bannerSection) return 1;
        if (section == announcementSection) return 1;
        if (section == actionSection) return 1;
        if (section == academySection) return 1;
        if (section == horizontalPriceSection) return 1;
        if (section == priceListHeaderSection) return 1;
        if (section == priceListSection) {
            // An empty list still yields one row, which CreateCell fills with the no-price
            // placeholder.
            return priceList.count() != 0 ? priceList.count() : 1;
        }
        if (section == priceListFooterSection) return 1;
        if (section == cryptoZoomSection) return 1;
        return 0;
    }

    @Override
    public UITableViewCell tableViewCellForRowAtIndexPath(UITableView sender, NSIndexPath indexPath, UITableViewCell usableCell) {
        return CreateCell(indexPath, usableCell);
    }

    /**
     * The casts assume the cell is of the class that tableViewCellTypeForRowAtIndexPath names for
     * the same index path. Both methods branch on the same sections and on whether priceList is
     * empty, and they must stay in step.
     */
    UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        if (indexPath.section == bannerSection) {
            bannerCell = (coBannerCell) cell;
            bannerCell.createWithObject(M.mnDashboard().getBannerList(), indexPath);
            bannerCell.delegate = this;
            return bannerCell;
        }
        if (indexPath.section == announcementSection) {
            coDashboardAnnouncementCell x = (coDashboardAnnouncementCell) cell;
            x.createWithObject(null, indexPath);
            x.delegate = this;
            return x;
        }
        if (indexPath.section == actionSection) {
            coDashboardActionsCell x = (coDashboardActionsCell) cell;
            x.createWithObject(null, indexPath);
            x.delegate = this;
            return x;
        }
        if (indexPath.section == academySection) {
            coDashboardAcademyCell x = (coDashboardAcademyCell) cell;
            x.createWithObject(M.mnDashboard().getAcademyList(), indexPath);
            x.delegate = this;
            return x;
        }
        if (indexPath.section == horizontalPriceSection) {
            horizontalDashboardCell = (coDashboardHorizontalPriceCell) cell;
            horizontalDashboardCell.createWithObject(M.mnDashboard().getHorizontalPriceList(), indexPath);
            horizontalDashboardCell.delegate = this;
            return horizontalDashboardCell;
        }
        if (indexPath.section == priceListHeaderSection) {
            coDashboardPriceHeaderSegCell x = (coDashboardPriceHeaderSegCell) cell;
            x.createWithObject(null, indexPath);
            x.delegate = this;
            return x;
        }
        if (indexPath.section == priceListSection) {
            if (priceList.count() == 0) {
                coDashboardNoPriceCell x = (coDashboardNoPriceCell) cell;
                // The placeholder gets the key "nofavcoin" when the favourites list (type 0) is
                // empty, and "nocoin" for any other list type.
                x.createWithObject(M.mnDashboard().selectedDashboardPriceListType == 0 ? "nofavcoin" : "nocoin", indexPath);
                x.delegate = this;
                return x;
            } else {
                coDashboardPriceCell x = (coDashboardPriceCell) cell;
                x.createWithObject(priceList.objectAtIndex(indexPath.row), indexPath);
                x.delegate = this;
                return x;
            }
        }
        if (indexPath.section == priceListFooterSection) {
            coDashboardPriceFooterCell x = (coDashboardPriceFooterCell) cell;
            x.createWithObject(null, indexPath);
            x.delegate = this;
            return x;
        }
        if (indexPath.section == cryptoZoomSection) {
            coDashboardCryptoZoomCell x = (coDashboardCryptoZoomCell) cell;
            x.createWithObject(M.mnDashboard().getZoomList(), indexPath);
            x.delegate = this;
            return x;
        }
        // Sections outside 0..8 have no cell; numberOfSectionsInTableView never asks for them.
        return null;
    }

    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        // Each section maps to a pair of cell class name and layout resource. The price-list
        // section picks the placeholder pair when priceList is empty.
        if (indexPath.section == bannerSection) {
            return new soCellInfo(coBannerCell.class.getCanonicalName(), R.layout.cell_banner);
        }
        if (indexPath.section == announcementSection) {
            return new soCellInfo(coDashboardAnnouncementCell.class.getCanonicalName(), R.layout.cell_dashboardannouncement);
        }
        if (indexPath.section == actionSection) {
            return new soCellInfo(coDashboardActionsCell.class.getCanonicalName(), R.layout.cell_dashboardactions);
        }
        if (indexPath.section == academySection) {
            return new soCellInfo(coDashboardAcademyCell.class.getCanonicalName(), R.layout.cell_dashboardacademy);
        }
        if (indexPath.section == horizontalPriceSection) {
            return new soCellInfo(coDashboardHorizontalPriceCell.class.getCanonicalName(), R.layout.cell_dashboardhorizontalprice);
        }
        if (indexPath.section == priceListHeaderSection) {
            return new soCellInfo(coDashboardPriceHeaderSegCell.class.getCanonicalName(), R.layout.cell_dashboardpriceheaderseg);
        }
        if (indexPath.section == priceListSection) {
            if (priceList.count() == 0) {
                return new soCellInfo(coDashboardNoPriceCell.class.getCanonicalName(), R.layout.cell_dashboardnoprice);
            } else {
                return new soCellInfo(coDashboardPriceCell.class.getCanonicalName(), R.layout.cell_dashboardprice);
            }
        }
        if (indexPath.section == priceListFooterSection) {
            return new soCellInfo(coDashboardPriceFooterCell.class.getCanonicalName(), R.layout.cell_dashboardpricefooter);
        }
        if (indexPath.section == cryptoZoomSection) {
            return new soCellInfo(coDashboardCryptoZoomCell.class.getCanonicalName(), R.layout.cell_dashboardcryptozoom);
        }
        return null;
    }

    @Override
    public UITableViewCell tableViewViewForHeaderInSection(UITableView tableView, int section, UITableViewCell cell) {
        // The dashboard has no section headers or footers; these methods return null views and
        // zero heights.
        return null;
    }

    @Override
    public soCellInfo tableViewViewTypeForHeaderInSection(UITableView tableView, int section) {
        return null;
    }

    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {
        return 0;
    }

    @Override
    public UITableViewCell tableViewViewForFooterInSection(UITableView tableView, int section, UITableViewCell cell) {
        return null;
    }

    @Override
    public soCellInfo tableViewViewTypeForFooterInSection(UITableView tableView, int section) {
        return null;
    }

    @Override
    public int tableViewHeightForFooterInSection(UITableView tableView, int section) {
        return 0;
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        // Heights are fixed per section, except for the announcement row (taller when logged out),
        // the action row (derived from screen width) and the price list (placeholder, first row
        // and the rest).
        if (indexPath.section == 0) {
            return 140;
        }
        if (indexPath.section == announcementSection) {
            if (M.LoggedIn()) {
                return 32;
            } else {
                return 80;
            }
        }
        if (indexPath.section == actionSection) {
            if (actionSectionWidth != 0)
                return actionSectionWidth;
            // The action row is one fifth of the app width less 40 dp, plus 20, for the five
            // actions handled by leftmenu 0..4. For example, if appWidth() gives 1080 and
            // ConvertDpToInt(40) gives 120, w is 960 and one fifth is 192; if ConvertIntToDp(192)
            // gives 64, the row height is 84, and it is cached.
            int w = Utility.appWidth() - DesignUtility.ConvertDpToInt(40);
            w = w / 5;
            actionSectionWidth = DesignUtility.ConvertIntToDp(w) + 20;
            return actionSectionWidth;
        }
        if (indexPath.section == academySection) return 116;
        if (indexPath.section == horizontalPriceSection) return 86;
        if (indexPath.section == priceListHeaderSection) return 52;
        if (indexPath.section == priceListSection) {
            // An empty list shows one 200-high placeholder. Otherwise the first price row is 52
            // high and each later row 44.
            if (priceList.count() == 0) return 200;
            if (indexPath.row == 0) return 52;
            return 44;
        }
        if (indexPath.section == priceListFooterSection) return 36;
        if (indexPath.section == cryptoZoomSection) return 210;
        return 0;
    }

    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tableView, NSIndexPath indexPath) {
        // Only price-list rows respond to selection. Logged-out users are sent to login, and the
        // count checks keep the placeholder row and stale rows from opening price detail.
        if (indexPath.section == priceListSection) {
            if (M.LoggedIn()) {
                if (priceList.count() > 0) {
                    if (priceList.count() > indexPath.row) {
                        M.HaptichTouch();
                        selPrice = priceList.objectAtIndex(indexPath.row);
                        gotoController(Statics.gotoPriceDetail);
                    }
                }
            } else {
                loginRequest();
            }
        }
    }

    @Override
    public void textInputDidBeginEditing(View view) {
        // The title's search field is not edited here: any focus opens the price search screen, or
        // the login flow when logged out.
        if (M.LoggedIn()) {
            M.HaptichTouch();
            titleView.clearFocus();
            gotoController(Statics.gotoPriceSearch);
        } else {
            loginRequest();
        }
    }

    @Override
    public void textInputDidChange(View view) {

    }

    @Override
    public void textInputDidEndEditing(View view) {

    }

    @Override
    public boolean textInputShouldReturn(View view) {
        return false;
    }


    @Override
    public void actionButton_Clicked(NSIndexPath indexPath, int leftmenu, Object sender) {
        // The meaning of leftmenu depends on the section the tapped cell belongs to. For the
        // banner, -1 is the cell's timer callback and any other value means a tap on the ioBanner
        // passed as sender.
        if (indexPath.section == bannerSection) {
            if (leftmenu == -1) {//for timer
                startBannerTimer();
            } else {
                ioBanner obj = (ioBanner) sender;
                // A banner with no goto target opens its own banner_url, falling back to the fixed
                // home page when that is empty or shorter than 3 characters.
                if (obj._goto == null) {
                    selectedUrl = obj.banner_url;
                    if (Utility.StringIsNullOrEmpty(selectedUrl) || selectedUrl.length() < 3)
                        selectedUrl = "https://www.tradeplatform.example";
                    gotoController(Statics.gotoDashboardUrl, Enums.SegueType.SegueTypeModal);
                } else {
                    if (obj._goto.action != null && obj._goto.action.equals("WEB")) {
                        selectedUrl = obj._goto.page;
                        gotoController(Statics.gotoDashboardUrl, Enums.SegueType.SegueTypeModal);
                    } else if (obj._goto.action != null && obj._goto.action.equals("APP")) {
                        // App targets need a logged-in user. The banner section has one row, so
                        // indexPath.row is 0 here and both presale lookups read the same entry.
                        if (M.LoggedIn()) {
                            if (obj._goto.page.equals("pre-sale")) {
                                if (M.mnSettings().settings.getPresaleByIndex(0) != null) {
                                    ((coTabBarController) getActivity()).didSelectLeftMenuRow(Enums.LeftMenuRowType.LeftMenuRowTypeFanToken, M.mnSettings().settings.getPresaleByIndex(indexPath.row));
                                }
                            } else if (obj._goto.page.equals("trade")) {
                                // The banner's data field names the trade symbol; when the price
                                // manager finds no price for it, nothing opens.
                                String symbol = obj._goto.data;
                                selPrice = M.mnPrice().GetPriceDataBySymbol(symbol);
                                if (selPrice != null) {
                                    gotoController(Statics.gotoPriceDetail);
                                }
                            } else if (obj._goto.page.equals("prices")) {
                                ((coTabBarController) getActivity()).selectTabIndex(1);
                            } else if (obj._goto.page.equals("earn")) {
                                // Both earn and staking open the earn page localised with the
                                // current language code.
                                selectedUrl = String.format("https://www.tradeplatform.example/%s/earn", M.mnLanguage().currentLanguageCode());
                                gotoController(Statics.gotoDashboardUrl, Enums.SegueType.SegueTypeModal);
                            } else if (obj._goto.page.equals("staking")) {
                                selectedUrl = String.format("https://www.tradeplatform.example/%s/earn", M.mnLanguage().currentLanguageCode());
                                gotoController(Statics.gotoDashboardUrl, Enums.SegueType.SegueTypeModal);
                            }
                        } else {
                            loginRequest();
                        }
                    }
                }
            }
        } else if (indexPath.section == announcementSection) {
            // Announcement codes: -1 is "view all", 1 is the logged-out message, and any other
            // value opens the detail of currentAnnouncement through prepareForSegue.
            if (leftmenu == -1) {//for view all
                if (M.LoggedIn()) {
                    gotoController(Statics.gotoAnnouncementList);
                } else {
                    loginRequest();
                }
            } else if (leftmenu == 1) {//for view not logged in message
                loginRequest();
            } else {
                if (M.LoggedIn()) {
                    gotoController(Statics.gotoAnnouncementDetail);
                } else {
                    loginRequest();
                }
            }
        } else if (indexPath.section == actionSection) {
            // Action codes 0, 1 and 2 switch to tabs 2, 3 and 4 and need login. Codes 3 and 4 open
            // localised web pages without a login check.
            if (leftmenu == 0) {
                if (M.LoggedIn()) {
                    ((coTabBarController) getActivity()).selectTabIndex(2);
                } else {
                    loginRequest();
                }
            } else if (leftmenu == 1) {
                if (M.LoggedIn()) {
                    ((coTabBarController) getActivity()).selectTabIndex(3);
                } else {
                    loginRequest();
                }
            } else if (leftmenu == 2) {
                if (M.LoggedIn()) {
                    // The flag is set on the dashboard manager before the tab switch, so it is
                    // already in place when tab 4 is selected.
                    M.mnDashboard().actionYatirClicked = true;
                    ((coTabBarController) getActivity()).selectTabIndex(4);
                } else {
                    loginRequest();
                }
            } else if (leftmenu == 3) {
                selectedUrl = String.format("https://www.tradeplatform.example/%s/earn", M.mnLanguage().currentLanguageCode());
                gotoController(Statics.gotoDashboardUrl, Enums.SegueType.SegueTypeModal);
            } else if (leftmenu == 4) {
                selectedUrl = String.format("https://www.tradeplatform.example/%s/services/model-portfolio", M.mnLanguage().currentLanguageCode());
                gotoController(Statics.gotoDashboardUrl, Enums.SegueType.SegueTypeModal);
            }
        } else if (indexPath.section == academySection) {
            // Academy code -1 opens the channel page. Otherwise the sender is an ioAcademy, and a
            // link that is missing, too short or has no extractable video id falls back to a fixed
            // video.
            if (leftmenu == -1) {
                Utility.openYoutube("c/TRADEPLATFORM/featured", "c/TRADEPLATFORM/featured");
            } else {
                ioAcademy ac = (ioAcademy) sender;
                String query = ac.academy_url;
                String id = "";
                if (Utility.StringIsNullOrEmpty(query) || query.length() < 3)
                    query = "https://www.youtube.com/watch?v=HLmzZUXCnXY";
                id = Utility.extractYoutubeIdFromLink(query);

                if (Utility.StringIsNullOrEmpty(id)) {
                    selectedUrl = "https://www.youtube.com/watch?v=HLmzZUXCnXY";
                    Utility.openYoutube(String.format("watch/%s", "HLmzZUXCnXY"), String.format("watch?v=%s", "HLmzZUXCnXY"));
                } else {
                    Utility.openYoutube(String.format("watch/%s", id), String.format("watch?v=%s", id));
                }
            }
        } else if (indexPath.section == horizontalPriceSection) {
            // The haptic fires before the login check, so logged-out users feel it too. The sender
            // is the ioPriceData of the tapped item.
            M.HaptichTouch();
            if (M.LoggedIn()) {
                selPrice = (ioPriceData) sender;
                gotoController(Statics.gotoPriceDetail);
            } else {
                loginRequest();
            }
        } else if (indexPath.section == priceListHeaderSection) {
            // The header's segment index becomes the list type: 0 favourites, 1 popular, 2 high, 3
            // low. The forced reload rebuilds the section, including a switch to or from the
            // placeholder.
            M.mnDashboard().selectedDashboardPriceListType = leftmenu;
            fillPriceList(true);
        } else if (indexPath.section == priceListFooterSection) {
            if (M.LoggedIn()) {
                ((coTabBarController) getActivity()).selectTabIndex(1);
            } else {
                loginRequest();
            }
        }

    }


    /**
     * Swaps priceList for the manager list that matches selectedDashboardPriceListType. A value
     * that is not 0, 1, -1, 2 or 3 leaves the current list in place.
     */
    void fillPriceList(boolean forceReload) {
        int oldcount = priceList.count();
        if (M.mnDashboard().selectedDashboardPriceListType == 0) {//favoriler
            priceList = M.mnPrice().favoritePriceList();
        } else if (M.mnDashboard().selectedDashboardPriceListType == 1 || M.mnDashboard().selectedDashboardPriceListType == -1) {//populer
            priceList = M.mnDashboard().getPopularPriceList();
        } else if (M.mnDashboard().selectedDashboardPriceListType == 2) {//Yukseliş
            priceList = M.mnDashboard().getHighPriceList();
        } else if (M.mnDashboard().selectedDashboardPriceListType == 3) {//düşüş
            priceList = M.mnDashboard().getLowPriceList();
        }
        // A change in count changes the section's row count, and possibly its cell class, so only
        // a full reload fits. For example, favourites going from 3 to 4 entries reloads the table,
        // while a popular list that stays at 20 entries is refreshed in place.
        if (oldcount != priceList.count()) forceReload = true;
        if (forceReload) {
            tblList.reloadData();
        } else if ((M.mnDashboard().selectedDashboardPriceListType != 0 && !forceReload) || (oldcount == priceList.count())) {
            // In-place refresh: only rows that currently have a coDashboardPriceCell are updated,
            // and rows with no cell or with the placeholder are skipped by the instanceof check.
            for (ioPriceData p : priceList) {
                UITableViewCell cell = tblList.cellForRowAtIndexPath(NSIndexPath.indexPathForRowInSection(priceList.indexOfObject(p), priceListSection));
                coDashboardPriceCell c = null;
                if (cell instanceof coDashboardPriceCell)
                    c = (coDashboardPriceCell) cell;
                if (c != null)
                    c.fillPriceData(p);
            }
        } else {
            tblList.reloadData();
        }
    }


    @Override
    public void announcementRetrieved() {
        // Each retrieval restarts the row at the first announcement. The 15-second rotation chain
        // starts only if none is already running.
        if (M.ArrayIsNotEmpty(M.mnDashboard().announcementList)) {
            M.mnDashboard().currentAnnouncement = M.mnDashboard().announcementList.objectAtIndex(0);

            if (!announcementRotating) {
                announcementRotating = true;
                M.mnApplication().doAfter(15, () -> {
                    changeAnnouncement();
                });
            }
        }
        // The row is reloaded even when the list is empty, so it shows the cell's empty state.
        tblList.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(0, announcementSection));

    }

    @Override
    public void dashboardRetrieved() {
        // Only the rows fed by dashboard data (banner, academy, crypto zoom) are rebuilt; the
        // price rows are refreshed by pricedataReceived.
        tblList.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(0, bannerSection));
        tblList.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(0, academySection));
        tblList.reloadRowAtIndexPaths(NSIndexPath.indexPathForRowInSection(0, cryptoZoomSection));
    }

    @Override
    public void pricedataReceived() {
        // Posted to the main thread because it touches cells. It is called from onCreateView and
        // as the price delegate callback, before and after the horizontal cell exists.
        M.mnApplication().doInMain(() -> {
            if (horizontalDashboardCell != null) {
                horizontalDashboardCell.fillContent(M.mnDashboard().getHorizontalPriceList());
            }
            fillPriceList(false);
        });

    }

    public void loggedOut() {
        // After 0.35 s the list type is reset to popular and startOperations runs again. With the
        // user now logged out, that takes its direct-show branch.
        M.mnApplication().doAfter(0.35, () -> {
            M.mnDashboard().selectedDashboardPriceListType = 1;
            startOperations();
            tblList.reloadData();
        });

    }


    /**
     * The dashboard uses only the price-data callback of the price delegate; the chart, order and
     * history callbacks are left empty.
     */
    @Override
    public void chartDataReceived(NSMutableArray<ioChartData> response, String symbol) {

    }

    @Override
    public void openOrdersReceived(NSMutableArray<ioMyOrder> openOrders, String symbol) {

    }

    @Override
    public void orderBookReceived(ioOrderBook orderBook, String symbol) {

    }

    @Override
    public void orderHistoryReceived(NSMutableArray<ioOrderHistory> orderHistory, String symbol) {

    }


}
