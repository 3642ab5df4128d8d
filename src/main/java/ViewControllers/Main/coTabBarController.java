/*
 * Main tab screen: five fragments sit in a ViewPager2 with swiping turned off, so only the tab
 * bar, notifications and selectTabIndex change the page. In the shown code, every page change goes
 * through loadFragment, which sets the page, calls the fragment's onResume and refreshes the tab
 * bar. Left-menu rows lead to segues; rows that carry data store it in leftMenuObject so that
 * prepareForSegue can pass it on as a URL string or a presale token. Login state decides how many
 * pages stay alive and, on first resume, the tab bar height. The post-login loads run once, from
 * the first onResume.
 */
package ViewControllers.Main;

import CustomComponents.Other.icTabbar;

import SyvoTo.BaseClass.coViewController;

import Delegates.pNotificationCenterDelegate;
import Delegates.pTabbarDelegate;

import Objects.CoreObjects.NSNotification;
import Objects.CoreObjects.UIStoryboardSegue;
import Objects.Price.ioPriceData;
import Objects.SettingsObjects.ioTokenPreSale;

import Util.DesignUtility;
import Util.Enums;
import Util.M;
import Util.Statics;

import ViewControllers.Dashboard.vDashboardFragment;
import ViewControllers.Dashboard.vDashboardWebPagesViewController;
import ViewControllers.EasyBuySell.vEasyBuySellFragment;
import ViewControllers.Prices.vAlarmViewController;
import ViewControllers.Prices.vPricesFragment;
import ViewControllers.ProBuySell.vProBuySellFragment;
import ViewControllers.ProBuySell.vTokenPreSaleViewController;
import ViewControllers.SplashLoginSingup.vLoginViewController;
import ViewControllers.SplashLoginSingup.vPinCodeViewController;
import ViewControllers.Wallet.vWalletFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.mobile.android.icrypex.R;

import java.util.ArrayList;
import java.util.List;

public class coTabBarController extends coViewController implements pTabbarDelegate, pNotificationCenterDelegate {
    public int curIndex;
    public icTabbar tabbar;
    ViewPagerAdapter adapter;
    ViewPager2 viewPager;
    vDashboardFragment fragDashboard;
    vPricesFragment fragPrices;
    vProBuySellFragment fragProBuySell;
    vEasyBuySellFragment fragEasyBuySell;
    vWalletFragment fragWallet;
    /**
     * The order set in setupViewPager fixes the tab indexes: 0 dashboard, 1 prices, 2 pro
     * buy/sell, 3 easy buy/sell, 4 wallet. The adapter and loadFragment both index into this list.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set only by didSelectLeftMenuRow for rows that carry data. It must be set before the
     * matching segue runs, or prepareForSegue reads a stale or null value.
     */
    Object leftMenuObject;
    /**
     * Set by leftMenuAction, passed to the login screen and reset to false in prepareForSegue.
     */
    boolean gotoSignup;
    /**
     * Blocks a second open while the menu is showing; it is cleared on each onResume.
     */
    boolean leftMenuShowing;
    /**
     * Limits the login checks and tab bar sizing in onResume to the first resume.
     */
    boolean isLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutid = R.layout.activity_tabbar;
        super.onCreate(savedInstanceState);
        tabbar = findViewById(R.id.tabbar);
        tabbar.tabbarDelegate = this;
        viewPager = (ViewPager2)findViewById(R.id.viewpager);
        viewPager.setUserInputEnabled(false);
        // This must follow the tabbar lookup, because setupViewPager ends with loadFragment(0),
        // which calls tabbar.fillMenu.
        setupViewPager(viewPager);

        if(M.LoggedIn()){
            // With five pages, a limit of 4 keeps every other page alive whichever tab is current;
            // logged out, only the pages next to the current one are kept.
            viewPager.setOffscreenPageLimit(4);
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
        M.mnApplication().LoggedIn = true;
        M.mnPrice().callFavoritePairs();

        // Each listener runs a void handler and returns null to fit the callback's return type.
        addNotifyListener(Statics.ntLeftMenuWalletSelected, () -> { ntLeftMenuWalletSelected(); return  null;}, true);
        addNotifyListener(Statics.ntLeftMenuWithDrawSelected, () -> { ntLeftMenuWithDrawSelected(); return  null;}, true);
        addNotifyListener(Statics.ntLeftMenuDepositSelected, () -> { ntLeftMenuDepositSelected(); return  null;}, true);
        addNotifyListener(Statics.ntCurrencySelectedForWidthDrawDeposit, () -> { ntCurrencySelectedForWidthDrawDeposit(); return  null;}, true);
        addNotifyListener(Statics.ntCurrencySelectedForWalletWidthDrawDeposit, () -> { cryptoSelectedForWalletWithDrawDeposit(); return  null;}, true);
        addNotifyListener(Statics.ntPriceSelectedForSellBuy, () -> { ntPriceSelectedForSellBuy(); return  null;}, true);
        addNotifyListener(Statics.ntLoggedOut, () -> { loggedOut(); return  null;}, true);
        addNotifyListener(Statics.ntLoggedIn, () -> { loggedIn(); return  null;}, true);
    }

    @Override
    public void prepareForSegue(UIStoryboardSegue segue, coViewController viewController) {
        super.prepareForSegue(segue, viewController);
        if (segue.identifier.equals(Statics.gotoAlarm)) {
            vAlarmViewController destinationViewController = (vAlarmViewController) segue.destinationViewController;
            ioPriceData btc = null;
            // The lookup only runs when a price list exists; otherwise btc stays null and falls
            // through to the fallback below.
            if(M.mnPrice().allPriceList() != null){
                btc = M.mnPrice().GetPriceByName("BTC / TRY");
            } if(btc == null){
                btc = new ioPriceData();
                btc.name = "BTC / TRY";
                btc._id = 4;
                btc.price = 0.0;
            }
            destinationViewController.priceData = btc;
            return;
        } else if(segue.identifier.equals(Statics.gotoResearch)){
            ((vDashboardWebPagesViewController)segue.destinationViewController).url = leftMenuObject.toString();
        } else if(segue.identifier.equals(Statics.gotoNFT)){
            ((vDashboardWebPagesViewController)segue.destinationViewController).url = leftMenuObject.toString();
        } else if(segue.identifier.equals(Statics.gotoModelPortfoy)){
            ((vDashboardWebPagesViewController)segue.destinationViewController).url = leftMenuObject.toString();
        } else if(segue.identifier.equals(Statics.gotoStaking)){
            // The staking segue only sets a URL when the destination is the web page controller;
            // other destinations get nothing.
            if(segue.destinationViewController instanceof vDashboardWebPagesViewController) {
                ((vDashboardWebPagesViewController) segue.destinationViewController).url = leftMenuObject.toString();
            }
        } else if(segue.identifier.equals(Statics.gotoLogin)){
            vLoginViewController destinationViewController = (vLoginViewController) segue.destinationViewController;
            // Passes the flag chosen in leftMenuAction, then resets it so a later login segue
            // starts from false.
            destinationViewController.openedForLogin = gotoSignup;
            gotoSignup = false;
        }  else if(segue.identifier.equals(Statics.gotoPresale)){
            vTokenPreSaleViewController destinationViewController = (vTokenPreSaleViewController) segue.destinationViewController;
            // The FanToken row must supply an ioTokenPreSale as its object, or this cast fails.
            destinationViewController.preSaleToken = (ioTokenPreSale)leftMenuObject;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here lets the menu open again after the user returns from any screen
        // it led to.
        leftMenuShowing = false;
        if(!isLoaded){
            isLoaded = true;
            loginCheckOperations();
            if(M.LoggedIn()){
                // The tab bar is 74 high when logged in and collapsed to 0 when logged out. This
                // runs only on first resume, so the loggedIn and loggedOut notifications do not
                // resize it.
                DesignUtility.ChangeHeight(tabbar, 74);
            } else {
                DesignUtility.ChangeHeight(tabbar, 0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // LeftMenu Selected Methods
    //region
    @Override
    public void didSelectLeftMenuRow(Enums.LeftMenuRowType menuType, Object obj)
    {
        // Research, NFT, model portfolio and staking open modally with a URL object; fan token
        // pushes the presale screen with a token object; the other rows push or present without
        // data.
        if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeAccount){
            gotoController(Statics.gotoAccountMenu);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeHelpAboutUs){
            gotoController(Statics.gotoAboutUs);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeHelpAndSupport){
            gotoController(Statics.gotoHelpAndSupport);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeNotificationList){
            gotoController(Statics.gotoNotificationList);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeAnnouncementList){
            gotoController(Statics.gotoAnnouncementList);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeSettings){
            gotoController(Statics.gotoSettings);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeSecurity){
            gotoController(Statics.gotoSecurity);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeAlarm){
            gotoController(Statics.gotoAlarm);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeArastirma){
            leftMenuObject = obj;
            gotoModalController(Statics.gotoResearch);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeNFT){
            leftMenuObject = obj;
            gotoModalController(Statics.gotoNFT);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeModelPortfoy){
            leftMenuObject = obj;
            gotoModalController(Statics.gotoModelPortfoy);
        }else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeStaking){
            leftMenuObject = obj;
            gotoModalController(Statics.gotoStaking);
        } else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeUserInfo){
            gotoModalController(Statics.gotoUserInfo);
        } else if(menuType == Enums.LeftMenuRowType.LeftMenuRowTypeFanToken){
            leftMenuObject = obj;
            gotoController(Statics.gotoPresale);
        }
    }
    //endregion

    // Notification Methods
    //region
    @Override
    public void notificationHandled(NSNotification notification) {
    }

    void ntLeftMenuWalletSelected(){
        // Index 4 is the wallet page; it is shown first so the wallet fragment handles the
        // selection while it is the current page.
        loadFragment(4);
        fragWallet.ntLeftMenuWalletSelected();
    }

    void ntLeftMenuWithDrawSelected(){
        loadFragment(4);
        fragWallet.ntLeftMenuWithDrawSelected();
    }

    void ntLeftMenuDepositSelected(){
        loadFragment(4);
        fragWallet.ntLeftMenuDepositSelected();
    }

    void ntCurrencySelectedForWidthDrawDeposit(){
        loadFragment(4);
        Intent intent = getIntentByNotifyName(Statics.ntCurrencySelectedForWidthDrawDeposit);
        // A wallet page that loadFragment has only now built fills its menu on the next turn, so
        // the selection waits for it.
        M.mnApplication().doAfter(0, () -> fragWallet.cryptoSelectedForWalletWithDrawDeposit(intent));
    }

    /**
     * Unlike the handler above, this does not switch pages first, so the wallet fragment receives
     * the selection on whatever page is current.
     */
    void cryptoSelectedForWalletWithDrawDeposit(){
        Intent intent = getIntentByNotifyName(Statics.ntCurrencySelectedForWalletWidthDrawDeposit);
        fragWallet.cryptoSelectedForWalletWithDrawDeposit(intent);
    }

    void ntPriceSelectedForSellBuy(){
        // Index 2 is the pro buy/sell page, which receives the selected price right after it is
        // shown.
        loadFragment(2);
        Intent intent = getIntentByNotifyName(Statics.ntPriceSelectedForSellBuy);
        fragProBuySell.priceSelectedForBuySell(intent);
    }

    void loggedOut(){
        // Logged out, the limit drops to 1 so only the current page and its neighbours stay alive.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Lets other screens set the limit directly; a later loggedIn or loggedOut notification
     * overrides it.
     */
    public void changePagerOffset(int offsetLimit){
        viewPager.setOffscreenPageLimit(offsetLimit);
    }

    void loggedIn(){
        viewPager.setOffscreenPageLimit(4);
    }
    //endregion

    // PagerView Add Fragment && Tabbar Controls
    //region
    private void setupViewPager(ViewPager2 viewPager) {
        // The same fragment instances are kept both in fields and in mFragmentList, so the
        // handlers above can call them directly.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        fragDashboard = new vDashboardFragment();
        adapter.addFragment(fragDashboard);
        fragPrices = new vPricesFragment();
        adapter.addFragment(fragPrices);
        fragProBuySell = new vProBuySellFragment();
        adapter.addFragment(fragProBuySell);
        fragEasyBuySell = new vEasyBuySellFragment();
        adapter.addFragment(fragEasyBuySell);
        fragWallet = new vWalletFragment();
        adapter.addFragment(fragWallet);
        viewPager.setAdapter(adapter);
        loadFragment(0);
    }

    private void loadFragment(int index) {
        // Switches without animation. An index outside 0–4 makes mFragmentList.get throw.
        viewPager.setCurrentItem(index, false);
        // onResume is called directly so the fragment refreshes each time its tab is chosen,
        // including when the current tab is chosen again.
        mFragmentList.get(index).onResume();
        tabbar.fillMenu(index);
    }

    public int currentFragmentIndex(){
        return viewPager.getCurrentItem();
    }

    public Fragment currentFragment(){
        // Returns the stored instance for the current page, using the same index as loadFragment.
        return mFragmentList.get(viewPager.getCurrentItem());
    }

    class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public int getItemCount() {
            // The page count follows the list, so all five pages exist once setupViewPager has
            // added them.
            return mFragmentList.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance instead of a new fragment, so each page index is
            // always tied to the same fragment object.
            return mFragmentList.get(position);
        }
    }
    //endregion

    void loginCheckOperations(){
        // Logged in, this loads account info, runs the main and settings post-login setup, and
        // requests favourite pairs and presale menu info. Logged out, it does nothing.
        if(M.LoggedIn()){
            M.mnAccount().AccountsInfo(null);
            M.mnMainNew().initializeAfterLogin();
            M.mnSettings().initializeAfterLogin();
            M.mnPrice().callFavoritePairs();
            M.mnPrice().PresalesMenuInfo(null);
        }
    }

    void fillScreen(){

    }
    
    // Delegates
    //region
    @Override
    public void tabBardidSelectItem(icTabbar tabbar, int index) {
        loadFragment(index);
    }

    public void selectTabIndex(int index){
        loadFragment(index);
    }

    @Override
    public void titleLeftButtonClicked() {
        // Returning early stops a second tap from starting another menu animation before the first
        // has finished.
        if(leftMenuShowing){
            return;
        }
        leftMenuShowing = true;
        // The menu animation is posted to the main thread.
        M.mnApplication().doInMain(()->{
            showLeftViewAnimated(this);
        });
    }

    @Override
    public void leftMenuAction(int actionType) {
        // Action 0 asks for signup and 1 for login. Any other value keeps the previous flag, but
        // the login screen still opens modally.
        if(actionType == 0){  // go to signup
            gotoSignup = true;
        } else if(actionType == 1){  // go to login
            gotoSignup = false;
        }
        gotoController(Statics.gotoLogin, Enums.SegueType.SegueTypeModal);
    }

    @Override
    public void viewControllerClosedWithValue(Object value, Class controllerClass) {
        super.viewControllerClosedWithValue(value, controllerClass);
        // Dashboard content is shown again after any controller closes, before the checks on which
        // controller it was.
        fragDashboard.showHideContent(true);
        if(controllerClass.equals(vLoginViewController.class)){
            // After login closes, the dashboard refills and starts its banner timer after a 0.5
            // delay.
            M.mnApplication().doAfter(0.5,()->{
                fragDashboard.fillContent();
                fragDashboard.startBannerTimer();
            });
        } else if(controllerClass.equals(vPinCodeViewController.class)){
            // After the PIN screen closes, the splash is removed. The dashboard refills after 0.2,
            // and DashboardLoaded is set 0.5 after that, 0.7 in total in doAfter's units.
            M.icSplash().remove();
            M.mnApplication().doAfter(0.2,()->{
                fragDashboard.fillContent();
                fragDashboard.startBannerTimer();
                M.mnApplication().doAfter(0.5,()->{
                    M.mnApplication().DashboardLoaded = true;
                });
            });
        }
    }
    //endregion
}
