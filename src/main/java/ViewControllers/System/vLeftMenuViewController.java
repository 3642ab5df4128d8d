/*
 * Builds the slide-in side menu as a sectioned table whose layout depends on login state and on
 * how many presale items the settings hold, and turns row taps into a menu row type plus an
 * optional payload for the application's left menu delegate. onCreate wires the views and table,
 * subscribes to the user-info notification and calls leftMenuShow, which may fetch presale data
 * before fillScreen runs. fillScreen recomputes the row and section indices in
 * adjustRowAndSections, writes the user's name and initials, then reloads the table shortly after.
 * The table callbacks read those indices, so they must be set before any reload. Selection, logout
 * and taps outside the menu all close it through dismissViewController.
 */
package ViewControllers.System;

import DraneDor.LeftMenuCells.coLeftMenuCell;

import CustomComponents.LoadingView.icLoadingView;
import CustomComponents.PanelAction.icPanelAction;

import SyvoTo.BaseClass.coMenuTableViewController;
import SyvoTo.Buttons.icMiddleButton;
import SyvoTo.Images.icImageView;
import SyvoTo.Labels.icSemiCondensedMediumLabel;
import SyvoTo.Views.icBackgroundView;

import Delegates.icPanelActionBlock;
import Delegates.icPanelCancelBlock;
import Delegates.pActionListenerCallback;
import Delegates.pDoAfterDelegate;
import Delegates.pNotificationCenterDelegate;

import Helpers.OnSwipeTouchListener;

import Objects.CoreObjects.NSIndexPath;
import Objects.CoreObjects.NSNotification;
import Objects.CoreObjects.NSNotificationCenter;
import Objects.CoreObjects.UITableView;
import Objects.CoreObjects.UITableViewCell;
import Objects.CoreObjects.UIView;
import Objects.CoreObjects.coServiceResult;
import Objects.SettingsObjects.ioTokenPreSale;
import Objects.SystemObjects.soCellInfo;
import Objects.SystemObjects.soLeftMenu;

import Service.AppCenterService;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;
import Util.Utility;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.mobile.android.icrypex.R;

public class vLeftMenuViewController extends coMenuTableViewController implements pNotificationCenterDelegate {

    boolean hasFanToken;

    icMiddleButton btnLogout;
    icPanelAction panel;
    /**
     * Either 0 or 1. It is 1 only when logged in with at least one presale item. It shifts every
     * Sec_ index by one so section 0 can hold the presale rows, and addExternalSection - 1 gives
     * that section's index, or -1 when there is none.
     */
    int addExternalSection;

    UITableView tblList;

    /**
     * Row indices inside their section, rewritten by adjustRowAndSections on every fillScreen. A
     * value of -100 can never equal a real row, so that row is never built or selectable in the
     * current state.
     */
    int Row_KisiselBilgiler;
    int Row_VarlikYonetimi;
    int Row_Alarmlar;
    int Row_Bildirimler;
    int Row_ModelPortföy;
    int Row_Staking;
    int Row_Guvenlik;
    int Row_Ayarlar;
    int Row_Duyurular;
    int Row_YardimDestek;
    int Row_Hakkimizda;
    int Row_Arastirma;

    /**
     * Base section indices before the addExternalSection shift. A value of -100 hides the whole
     * section, because no section index is negative.
     */
    int Sec_KisiselBilgiler;
    int Sec_VarlikAlarmBildirim;
    int Sec_ModelPortfoy;
    int Sec_GuvenlikAyarlar;
    int Sec_ArastirmaDuyuruYardimHakkimizda;

    UIView viUser;
    icImageView imgUser;
    RelativeLayout viRight;
    icBackgroundView viTop;
    icBackgroundView viLeft;
    icSemiCondensedMediumLabel lblFullName;
    icSemiCondensedMediumLabel lblIconName;
    RelativeLayout viTempContainer;
    UIView viLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, and every findViewById below looks up ids in
        // that layout.
        layoutid = R.layout.activity_leftmenu;

        super.onCreate(savedInstanceState);
        hasBackSwipe = true;


        lblIconName = findViewById(R.id.lblIconName);
        lblFullName = findViewById(R.id.lblFullName);
        tblList = findViewById(R.id.tblList);
        viLogout = findViewById(R.id.viLogout);
        btnLogout = findViewById(R.id.btnLogout);
        viUser  = findViewById(R.id.viUser);
        viTempContainer = findViewById(R.id.viTempContainer);
        // Kept invisible until the logout confirmation panel needs it; dismissViewController hides
        // it again.
        viTempContainer.setVisibility(View.INVISIBLE);
        viTop = findViewById(R.id.viTop);

        imgUser = findViewById(R.id.imgUser);
        imgUser.setImageName("Icn_User");
        viRight = findViewById(R.id.viRight);
        // Taps or left swipes on the area beside the menu close it without animation; viLeft below
        // gets the same handling.
        viRight.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeLeft() {
                dismissViewController(false);
            }
            public void onTouch(){
                dismissViewController(false);
            }
        });
        viLeft = findViewById(R.id.view);
        viLeft.setOnTouchListener(new OnSwipeTouchListener(this) {
            public void onSwipeLeft() {
                dismissViewController(false);
            }
            public void onTouch(){
                dismissViewController(false);
            }
        });

        // The controller is data source, delegate and selection delegate, so all the table
        // callbacks below run against the index fields that adjustRowAndSections sets.
        tblList.dataSource = this;
        tblList.delegate = this;
        tblList.didSelectDelegate = this;
        rowHeight = 50;

        // Rebuilds the menu whenever user info arrives, so the name, initials and unread count
        // reflect the latest data. The call right after fills the menu at once with whatever is
        // already loaded.
        NSNotificationCenter.defaultCenter().addObserver(this, () -> {
            leftMenuShow();
            return null;
        }, Statics.ntUserInfoRetrieved, null);
        leftMenuShow();
        M.mnApplication().doAfter(0,() -> {});
        icPanelAction.sharedInstance();
    }

    @Override
    public void dismissViewController(boolean animated){
        // Clears the logout overlay and any loader before the base class closes the view, so
        // neither is left showing after the menu closes.
        viTempContainer.setVisibility(View.INVISIBLE);
        M.HideLoader();
        super.dismissViewController(animated);
    }

    void leftMenuShow(){
        // A logged-in user with no presale info yet triggers a presale fetch, and the screen is
        // filled only in its callback, whatever the result. In every other case the screen is
        // filled right away.
        if (M.mnSettings().settings.settings.tokenPreSale == null && M.LoggedIn()){
            M.mnPrice().PresalesMenuInfo(new pActionListenerCallback() {
                @Override
                public void onActionCompleted(coServiceResult obj) {
                    fillScreen();
                }
            });
        }
        else{
            fillScreen();
        }
    }
    void fillScreen(){
        // Indices must be recomputed first, since the delayed reloadData below makes the table
        // callbacks read them.
        adjustRowAndSections();
        // The "-" placeholders are shown when there is no user info or the first name is empty.
        if(M.mnAccount().userInfo == null || Utility.StringIsNullOrEmpty(M.mnAccount().userInfo.firstName)){
            lblFullName.setDirectText("-");
            lblIconName.setDirectText("-");
        }else{
            lblFullName.setDirectText(String.format("%s %s", M.mnAccount().userInfo.firstName, M.mnAccount().userInfo.lastName));
            // Initials are the first letter of the first name plus the first letter of the last
            // name, if it has one. For example "Ada" and "Lovelace" give "AL", and "Ada" with an
            // empty last name gives "A".
            lblIconName.setDirectText(String.format("%s%s", M.mnAccount().userInfo.firstName.charAt(0), Utility.StringIsNullOrEmpty(M.mnAccount().userInfo.lastName) ? "" : M.mnAccount().userInfo.lastName.charAt(0)));
        }
        // The reload is deferred by 0.1 through doAfter instead of running at once.
        M.mnApplication().doAfter(0.1, new pDoAfterDelegate() {
            @Override
            public void timeElapsed() throws Exception {
                tblList.reloadData();
            }
        });
    }
    void adjustRowAndSections(){
        // Both flags are reset on each call, so after logout the presale section disappears even
        // if presales exist.
        hasFanToken = false;
        addExternalSection = 0;
        if(M.LoggedIn()){
            btnLogout.setImage("Icn_Logout");
            btnLogout.setLangKey("menulogout");

            // With presales, addExternalSection becomes 1. For example, three presales give
            // section 0 three presale rows, user info in section 1, and so on up to section 5.
            if(M.mnSettings().settings.getPresaleCount() > 0 ){
                hasFanToken = true;
                addExternalSection = 1;
            }
            viTop.setHidden(true);
            DesignUtility.ChangeHeight(viTop, 0);
            viUser.setHidden(false);
            DesignUtility.ChangeHeight(viUser, RelativeLayout.LayoutParams.WRAP_CONTENT);
            Row_KisiselBilgiler = 0;
            Row_VarlikYonetimi = 0;
            // Alarms get -100 when logged in, so the asset and notification section shows only
            // asset management at row 0 and notifications at row 1.
            Row_Alarmlar = -100;
            Row_Bildirimler = 1;
            Row_ModelPortföy = 0;
            Row_Staking = 1;
            Row_Guvenlik = 0;
            Row_Ayarlar = 1;
            Row_Arastirma = 0;
            Row_Duyurular = 1;
            Row_YardimDestek = 2;
            Row_Hakkimizda = 3;

            Sec_KisiselBilgiler = 0;
            Sec_VarlikAlarmBildirim = 1;
            Sec_ModelPortfoy = 2;
            Sec_GuvenlikAyarlar = 3;
            Sec_ArastirmaDuyuruYardimHakkimizda = 4;
        }
        else{
            btnLogout.setImage("");
            // When logged out the button shows no icon and the closemenu text, and
            // btnLogout_Clicked then only closes the menu.
            btnLogout.setLangKey("closemenu");

            viTop.setHidden(false);
            DesignUtility.ChangeHeight(viTop, RelativeLayout.LayoutParams.WRAP_CONTENT);
            viUser.setHidden(true);
            DesignUtility.ChangeHeight(viUser, 0 );
            Row_KisiselBilgiler = 0;
            Row_VarlikYonetimi = 0;
            Row_ModelPortföy = 0;
            Row_Staking = 1;
            Row_Guvenlik = -100;
            Row_Ayarlar = 0;
            Row_Arastirma = 0;
            Row_Duyurular = 1;
            Row_YardimDestek = 2;
            Row_Hakkimizda = 3;

            // Logged out, only two sections exist: model portfolio and staking at section 0, and
            // research through about at section 1. The other sections are set to -100, and
            // addExternalSection stays 0.
            Sec_KisiselBilgiler = -100;
            Sec_VarlikAlarmBildirim = -100;
            Sec_ModelPortfoy = 0;
            Sec_GuvenlikAyarlar = -100;
            Sec_ArastirmaDuyuruYardimHakkimizda = 1;
        }
    }

    @Override
    public int numberOfSectionsInTableView(UITableView tblView) {
        if (M.LoggedIn()){
            // Logged in, this reports 7 sections plus the presale section, but
            // tableViewNumberOfRowsInSection maps only five of them (six with presales). The rest
            // return 0 rows.
            return 7 + addExternalSection;
        }
        else{
            return 2;
        }
    }

    @Override
    public int tableViewNumberOfRowsInSection(UITableView tblView, int section) {
        if (M.LoggedIn()){
            // With no presales this compares against -1, which never matches, so the check is
            // harmless in that case.
            if (section == addExternalSection - 1){
                return M.mnSettings().settings.getPresaleCount();
            }
            else if (section == Sec_KisiselBilgiler + addExternalSection){
                return 1;
            }
            else if (section == Sec_VarlikAlarmBildirim + addExternalSection){
                return 2;
            }
            else if (section == Sec_ModelPortfoy + addExternalSection){
                return 2;
            }
            else if (section == Sec_GuvenlikAyarlar + addExternalSection){
                return 2;
            }
            else if (section == Sec_ArastirmaDuyuruYardimHakkimizda + addExternalSection){
                return 4;
            }
        }
        else{
            // The logged-out mapping uses the base indices with no shift. Sec_GuvenlikAyarlar is
            // -100, so its branch never matches.
            if (section == Sec_ModelPortfoy){
                return 2;
            }
            else if (section == Sec_GuvenlikAyarlar){
                return 1;
            }
            else if (section == Sec_ArastirmaDuyuruYardimHakkimizda){
                return 4;
            }
        }
        return 0;
    }

    @Override
    public int tableViewHeightForHeaderInSection(UITableView tableView, int section) {
        return 10;
    }

    @Override
    public UITableViewCell CreateCell(NSIndexPath indexPath, UITableViewCell cell) {
        soLeftMenu obj = null;
        // The presale check is a separate if. Its section index is always below every shifted Sec_
        // index, so the chain below cannot overwrite the object built here. The three trailing
        // flags come from the row's position, which marks the first row, the last row and all rows
        // but the last.
        if (indexPath.section == addExternalSection - 1){
            ioTokenPreSale fToken = M.mnSettings().settings.getPresaleByIndex(indexPath.row);
            obj = soLeftMenu.initWithLeftIconNameWithPreSale("","",null,null,indexPath.row != M.mnSettings().settings.getPresaleCount()-1, indexPath.row == 0, indexPath.row == M.mnSettings().settings.getPresaleCount()-1, fToken);
            obj.hasBigIcon = false;
        }
        if (indexPath.section == Sec_KisiselBilgiler + addExternalSection){
            if (indexPath.row == Row_KisiselBilgiler){
                obj =  soLeftMenu.initWithLeftIconName("icnAccount", "userinfo", null,null,false, true, true);
            }
        }
        else if (indexPath.section == Sec_VarlikAlarmBildirim + addExternalSection){
            if (indexPath.row == Row_VarlikYonetimi){
                obj =  soLeftMenu.initWithLeftIconName("icnFunds", "assetmanagement", null,null,false, true, false);
            }
            else if (indexPath.row == Row_Alarmlar){
                obj =  soLeftMenu.initWithLeftIconName("icnAlert", "menualarms", null,null,true, false, false);
            }
            else if (indexPath.row == Row_Bildirimler){
                String unreadedCount = null;
                // An unread count is passed only when it is above zero. Otherwise null is passed.
                if (M.mnAccount().userInfo != null && M.mnAccount().userInfo.unreadNotificationCount > 0){
                    unreadedCount = M.InttoString(M.mnAccount().userInfo.unreadNotificationCount);
                }
                obj =  soLeftMenu.initWithLeftIconName("icnNotification", "menunotifications", null,unreadedCount,false, false, true);
            }
        }
        else if (indexPath.section == Sec_ModelPortfoy + addExternalSection){
            if (indexPath.row == Row_ModelPortföy){
                obj =  soLeftMenu.initWithLeftIconName("icnModelPortfolio", "modelportfoy", null,null,true, true, false);
            }
            else if (indexPath.row == Row_Staking){
                obj =  soLeftMenu.initWithLeftIconName("icnStaking", "earn", null,null,false, false, true);
            }
        }
        else if (indexPath.section == Sec_GuvenlikAyarlar + addExternalSection){
            if (indexPath.row == Row_Guvenlik){
                obj =  soLeftMenu.initWithLeftIconName("icnSecurity", "menusecurity", null,null,true, true, false);
            }
            else if (indexPath.row == Row_Ayarlar){
                obj =  soLeftMenu.initWithLeftIconName("icnSettings", "menusettings", null,null,false, false, true);
            }
        }
        else if (indexPath.section == Sec_ArastirmaDuyuruYardimHakkimizda + addExternalSection){
            if (indexPath.row == Row_Arastirma){
                obj =  soLeftMenu.initWithLeftIconName("icnResearch", "research", null,null,true, true, false);
            }
            else if (indexPath.row == Row_Duyurular){
                obj =  soLeftMenu.initWithLeftIconName("icnAnnouncementV2", "announcement", null,null,true, false, false);
            }
            else if (indexPath.row == Row_YardimDestek){
                obj =  soLeftMenu.initWithLeftIconName("iconHelp", "menuhelp", null,null,true, false, false);
            }
            else if (indexPath.row == Row_Hakkimizda){
                obj =  soLeftMenu.initWithLeftIconName("icnAbout", "menuabout", null,null,false, false, true);
            }
        }
        ((coLeftMenuCell)cell).delegate = this;
        ((coLeftMenuCell)cell).createWithObject(obj, indexPath);
        return cell;
    }

    @Override
    public soCellInfo tableViewCellTypeForRowAtIndexPath(UITableView tblView, NSIndexPath indexPath) {
        // All rows share one cell class and layout, which is what lets CreateCell cast the cell
        // unconditionally.
        return new soCellInfo(coLeftMenuCell.class.getCanonicalName(), R.layout.cell_leftmenu);
    }

    @Override
    public int tableViewHeightForRowAtIndexPath(UITableView tblView, NSIndexPath indexPath) {
        return rowHeight;
    }
    @Override
    public void tableViewDidSelectRowAtIndexPath(UITableView tblView, NSIndexPath indexPath) {
        M.HaptichTouch();
        Object path = null;

        // This type is the default when a tap matches no branch. The path stays null except for
        // presale rows, which carry the presale object, and web rows, which carry a URL.
        Enums.LeftMenuRowType leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeAccount;
        if (indexPath.section == addExternalSection - 1) {
            ioTokenPreSale fToken = M.mnSettings().settings.getPresaleByIndex(indexPath.row);
            leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeFanToken;
            path = fToken;
        }
        if (indexPath.section == Sec_KisiselBilgiler + addExternalSection){
            leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeUserInfo;
        }
        else if (indexPath.section == Sec_VarlikAlarmBildirim + addExternalSection){
            if (indexPath.row == Row_VarlikYonetimi){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeAccount;
            }
            else if (indexPath.row == Row_Alarmlar){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeAlarm;
            }
            else if (indexPath.row == Row_Bildirimler){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeNotificationList;
            }
        }
        else if (indexPath.section == Sec_ModelPortfoy + addExternalSection){
            if (indexPath.row == Row_ModelPortföy){
                // The web URLs insert the current language code. The research URL inserts it
                // twice, once as the path segment and once in the newsletter slug.
                String url = String.format("https://www.exchange.example/%s/services/model-portfolio",M.mnLanguage().currentLanguageCode());
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeModelPortfoy;
                path = url;
            }
            else if (indexPath.row == Row_Staking){
                String url = String.format("https://www.exchange.example/%s/earn",M.mnLanguage().currentLanguageCode());
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeStaking;
                path = url;
            }
        }
        else if (indexPath.section == Sec_GuvenlikAyarlar + addExternalSection){
            if (indexPath.row == Row_Guvenlik){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeSecurity;
            }
            else if (indexPath.row == Row_Ayarlar){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeSettings;
            }
        }
        else if (indexPath.section == Sec_ArastirmaDuyuruYardimHakkimizda + addExternalSection){
            if (indexPath.row == Row_Arastirma){
                String url;
                url = String.format("https://research.exchange.example/%s/daily-newsletter-%s/",M.mnLanguage().currentLanguageCode(), M.mnLanguage().currentLanguageCode());
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeArastirma;
                path = url;
            }
            else if (indexPath.row == Row_Duyurular){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeAnnouncementList;
            }
            else if (indexPath.row == Row_YardimDestek){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeHelpAndSupport;
            }
            else if (indexPath.row == Row_Hakkimizda){
                leftMenuRowType = Enums.LeftMenuRowType.LeftMenuRowTypeHelpAboutUs;
            }
        }
        // The menu is closed before the delegate is told about the selection, and the delegate
        // call is skipped when no delegate is set.
        dismissViewController(false);

        if (M.mnApplication().leftMenuDelegate != null) {
            M.mnApplication().leftMenuDelegate.didSelectLeftMenuRow(leftMenuRowType,path);
        }
    }

    @Override
    public void notificationHandled(NSNotification notification) {

    }
    public void btnLogin_Clicked(View view){
        if (M.mnApplication().leftMenuDelegate != null) {
            // Hands the delegate the value 1 and closes the menu; btnSignup_Clicked does the same
            // with 0.
            M.mnApplication().leftMenuDelegate.leftMenuAction(1);
        }
        hideLeftViewAnimated();
    }
    public void btnSignup_Clicked(View view){
        if (M.mnApplication().leftMenuDelegate != null) {
            M.mnApplication().leftMenuDelegate.leftMenuAction(0);
        }
        hideLeftViewAnimated();
    }
    public void btnLogout_Clicked(View view){
        // The confirmation panel is shown only when logged in. It is placed in viewTemp after its
        // container is made visible, and cancelling hides the container again.
        if (M.LoggedIn()){
            viTempContainer.setVisibility(View.VISIBLE);
            this.panel = icPanelAction.showPanelWithParentView(viewTemp, Enums.ButtonType.ButtonTypeCancel.getmValue(), Enums.ButtonType.ButtonTypeRed.getmValue(), "cancel", "menulogout", "logoutwarning", null, "Icn_Logout_Circle", false, null, new icPanelCancelBlock() {
                @Override
                public void onCancelAction() {
                    viTempContainer.setVisibility(View.INVISIBLE);
                }
            }, new icPanelActionBlock() {
                @Override
                public void onOkAction() {
                    // On confirm, the code shows a loader, records a "logout" analytics event,
                    // then logs out. The completion removes the panel and calls fillScreen, which
                    // redraws the logged-out layout, then hides the loader and closes the menu.
                    icLoadingView.sharedInstance().showWithParentView(viewTemp);
                    AppCenterService.trackEventWithEvent("logout", new String[]{"type"}, new String[]{"userlogout"});
                    M.mnUser().logoutUser(false, new pActionListenerCallback() {
                        @Override
                        public void onActionCompleted(coServiceResult obj) {
                            M.HideLoader();
                            panel.removePanel();
                            fillScreen();
                            icLoadingView.sharedInstance().hideWithAnimation();
                            hideLeftViewAnimated();
                        }
                    });
                }
            });
        }
        else{
            hideLeftViewAnimated();
        }
    }
    /**
     * Despite its name, this closes the menu without animation by calling
     * dismissViewController(false).
     */
    void hideLeftViewAnimated(){
        dismissViewController(false);
    }
}
