/*
 * Lazily created singleton that fetches the dashboard content and the announcements from the
 * service layer and keeps them as lists for the screens. initialize resets the announcement state
 * and starts both fetches. Their callbacks fill the banner, academy, crypto zoom and announcement
 * lists, then notify the registered dashboard delegate. The list getters return new arrays built
 * from those cached lists, and the academy and zoom getters always return three entries. The price
 * getters draw on the price manager reached through M, while the public selection fields and flags
 * are plain shared state that callers read and write directly.
 */
package Managers;

import Delegates.pActionDashboardCallBack;
import Delegates.pActionListenerCallback;
import Delegates.pDashboardDelegate;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coServiceResult;
import Objects.Dashboard.ioAcademy;
import Objects.Dashboard.ioBanner;
import Objects.Dashboard.ioCryptoZoom;
import Objects.NewObjects.Dashboard.ionDashboard;
import Objects.NewObjects.Dashboard.ionDashboardItem;
import Objects.NewObjects.User.ionAnnouncement;
import Objects.Price.ioPriceData;

import Service.NewApi.SrvAnnouncement;
import Service.NewApi.SrvDashboard;

import Util.M;

public class mnDashboardManager
{
    /**
     * The one shared instance, created on the first call to defaultManager and kept from then on.
     */
    private static mnDashboardManager dashboardManager;
    /**
     * Filled by the Dashboard response and null until the first successful fetch, which is what
     * setDashboardDelegate reports to its callback.
     */
    NSMutableArray<ioAcademy> academyList;
    public boolean actionYatirClicked;
    /**
     * Replaced wholesale by the server's array on each successful Announcements call; initialize
     * starts it empty so readers see an empty list rather than null.
     */
    public NSMutableArray<ionAnnouncement> announcementList;
    NSMutableArray<ioBanner> bannerList;
    NSMutableArray<ioCryptoZoom> cryptoZoomList;
    public ionAnnouncement currentAnnouncement;
    pDashboardDelegate dashboardDelegate;
    boolean openedForLoggin;
    public int selectedBannerIndex;
    public int selectedDashboardPriceListType;
    public int selectedHorizontalIndex;
    
    /**
     * Synchronized so that concurrent first calls create only one instance; initialize is not run
     * here, so callers start the fetches themselves.
     */
    public static synchronized mnDashboardManager defaultManager() {
        if (mnDashboardManager.dashboardManager == null) {
            mnDashboardManager.dashboardManager = new mnDashboardManager();
        }
        return mnDashboardManager.dashboardManager;
    }
    
    public void resetManager() {
        // Acts on the static instance rather than on this, so it does nothing before
        // defaultManager has run; it clears only the login flag and leaves the cached lists in
        // place.
        final mnDashboardManager dashboardManager = mnDashboardManager.dashboardManager;
        if (dashboardManager != null) {
            dashboardManager.openedForLoggin = false;
        }
    }
    
    public void initialize() {
        this.currentAnnouncement = new ionAnnouncement();
        this.announcementList = new NSMutableArray<ionAnnouncement>();
        // Both requests start without waiting for each other, so their responses may arrive in
        // either order, and each one notifies the delegate on its own.
        this.Dashboard(null);
        this.Announcements(null);
    }
    
    /**
     * The delegate replaces any earlier one and is notified later by the fetch callbacks. The
     * callback, if given, fires at once with whether each of the banner, academy and zoom lists
     * has loaded; before the first successful Dashboard response all three are false.
     */
    public void setDashboardDelegate(final pDashboardDelegate dashboardDelegate, final pActionDashboardCallBack actionDashboardCallBack) {
        this.dashboardDelegate = dashboardDelegate;
        if (actionDashboardCallBack != null) {
            final boolean b = this.bannerList != null;
            final boolean b2 = this.academyList != null;
            final boolean b3 = this.cryptoZoomList != null;
            actionDashboardCallBack.onDashboardOk(b, b2, b3);
        }
    }
    
    /**
     * Returns a new array copied from the cache, so callers can change it without touching the
     * stored banners; it is empty when nothing has loaded.
     */
    public NSMutableArray<ioBanner> getBannerList() {
        final NSMutableArray<ioBanner> array = new NSMutableArray<ioBanner>();
        final NSMutableArray<ioBanner> bannerList = this.bannerList;
        if (bannerList != null) {
            array.addObjectsFromArray(bannerList);
        }
        return array;
    }
    
    /**
     * Takes at most the first three cached entries. For example, with one academy item loaded the
     * result is that item plus two blank ioAcademy objects; with nothing loaded it is three
     * blanks.
     */
    public NSMutableArray<ioAcademy> getAcademyList() {
        final NSMutableArray<ioAcademy> array = new NSMutableArray<ioAcademy>();
        final NSMutableArray<ioAcademy> academyList = this.academyList;
        if (academyList != null) {
            if (academyList.count() > 0) {
                array.addObject(this.academyList.objectAtIndex(0));
            }
            if (this.academyList.count() > 1) {
                array.addObject(this.academyList.objectAtIndex(1));
            }
            if (this.academyList.count() > 2) {
                array.addObject(this.academyList.objectAtIndex(2));
            }
        }
        // Always hand back three entries, padding with empty placeholders
        for (int i = array.count(); i < 3; ++i) {
            array.addObject(new ioAcademy());
        }
        return array;
    }
    
    /**
     * Same three-slot rule as getAcademyList: up to three cached zoom items, padded with blank
     * ioCryptoZoom objects.
     */
    public NSMutableArray<ioCryptoZoom> getZoomList() {
        final NSMutableArray<ioCryptoZoom> array = new NSMutableArray<ioCryptoZoom>();
        final NSMutableArray<ioCryptoZoom> cryptoZoomList = this.cryptoZoomList;
        if (cryptoZoomList != null) {
            if (cryptoZoomList.count() > 0) {
                array.addObject(this.cryptoZoomList.objectAtIndex(0));
            }
            if (this.cryptoZoomList.count() > 1) {
                array.addObject(this.cryptoZoomList.objectAtIndex(1));
            }
            if (this.cryptoZoomList.count() > 2) {
                array.addObject(this.cryptoZoomList.objectAtIndex(2));
            }
        }
        for (int i = array.count(); i < 3; ++i) {
            array.addObject(new ioCryptoZoom());
        }
        return array;
    }
    
    public NSMutableArray<ioPriceData> getHorizontalPriceList() {
        final NSMutableArray<ioPriceData> array = new NSMutableArray<ioPriceData>();
        // A fresh copy of the price manager's dashboard list, so each call reflects whatever that
        // manager holds at the time.
        array.addObjectsFromArray(M.mnPrice().dashboardPriceList());
        return array;
    }
    
    /**
     * All or nothing: the first twelve entries in compareByPopularIndex order are returned only
     * when at least twelve exist. With eleven popular prices the result is empty, not eleven
     * items.
     */
    public NSMutableArray<ioPriceData> getPopularPriceList() {
        final NSMutableArray<ioPriceData> array = new NSMutableArray<ioPriceData>();
        final NSMutableArray mutableArray = new NSMutableArray<Object>().initWithArray(ioPriceData.compareByPopularIndex(M.mnPrice().popularPriceList()));
        if (mutableArray.count() >= 12) {
            for (int i = 0; i < 12; ++i) {
                array.addObject((ioPriceData)mutableArray.objectAtIndex(i));
            }
        }
        return array;
    }
    
    /**
     * Scans at most the first twelve entries of the compareByHigh ordering and keeps only those
     * with a positive change percent, so zero-change items are dropped and the result may be
     * shorter. For example, if entries ten to twelve are at 0 or below, nine come back.
     */
    public NSMutableArray<ioPriceData> getHighPriceList() {
        final NSMutableArray<ioPriceData> array = new NSMutableArray<ioPriceData>();
        final NSMutableArray mutableArray = new NSMutableArray<Object>().initWithArray(ioPriceData.compareByHigh(M.mnPrice().tryPriceList()));
        for (int i = 0; i < 12 && i < mutableArray.count(); ++i) {
            if (((ioPriceData)mutableArray.objectAtIndex(i)).changepercent > 0.0) {
                array.addObject((ioPriceData)mutableArray.objectAtIndex(i));
            }
        }
        return array;
    }
    
    /**
     * Mirror of getHighPriceList over the compareByLow ordering, keeping only strictly negative
     * change percents among the first twelve entries.
     */
    public NSMutableArray<ioPriceData> getLowPriceList() {
        final NSMutableArray<ioPriceData> array = new NSMutableArray<ioPriceData>();
        final NSMutableArray mutableArray = new NSMutableArray<Object>().initWithArray(ioPriceData.compareByLow(M.mnPrice().tryPriceList()));
        for (int i = 0; i < 12 && i < mutableArray.count(); ++i) {
            if (((ioPriceData)mutableArray.objectAtIndex(i)).changepercent < 0.0) {
                array.addObject((ioPriceData)mutableArray.objectAtIndex(i));
            }
        }
        return array;
    }
    
    /**
     * On an OK, non-null response all three lists are rebuilt from scratch and replace the
     * previous ones; on failure the old lists stay as they were.
     */
    public void Dashboard(final pActionListenerCallback pActionListenerCallback) {
        SrvDashboard.GET_Dashboard(new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    final ionDashboard ionDashboard = (ionDashboard)coServiceResult.response;
                    if (ionDashboard != null) {
                        mnDashboardManager.this.bannerList = new NSMutableArray<ioBanner>();
                        // Each server item is copied field by field into the display object; only
                        // banners carry the _goto value.
                        for (final ionDashboardItem ionDashboardItem : ionDashboard.banners) {
                            final ioBanner ioBanner = new ioBanner();
                            ioBanner.img_url = ionDashboardItem.imageUrl;
                            ioBanner.banner_url = ionDashboardItem.url;
                            ioBanner.title = ionDashboardItem.title;
                            ioBanner.description = ionDashboardItem.description;
                            ioBanner._goto = ionDashboardItem._goto;
                            mnDashboardManager.this.bannerList.addObject(ioBanner);
                        }
                        mnDashboardManager.this.academyList = new NSMutableArray<ioAcademy>();
                        for (final ionDashboardItem ionDashboardItem2 : ionDashboard.academia) {
                            final ioAcademy ioAcademy = new ioAcademy();
                            ioAcademy.img_url = ionDashboardItem2.imageUrl;
                            ioAcademy.academy_url = ionDashboardItem2.url;
                            ioAcademy.title = ionDashboardItem2.title;
                            ioAcademy.description = ionDashboardItem2.description;
                            mnDashboardManager.this.academyList.addObject(ioAcademy);
                        }
                        mnDashboardManager.this.cryptoZoomList = new NSMutableArray<ioCryptoZoom>();
                        for (final ionDashboardItem ionDashboardItem3 : ionDashboard.cryptoZooms) {
                            final ioCryptoZoom ioCryptoZoom = new ioCryptoZoom();
                            ioCryptoZoom.img_url = ionDashboardItem3.imageUrl;
                            ioCryptoZoom.zoom_url = ionDashboardItem3.url;
                            ioCryptoZoom.title = ionDashboardItem3.title;
                            ioCryptoZoom.description = ionDashboardItem3.description;
                            mnDashboardManager.this.cryptoZoomList.addObject(ioCryptoZoom);
                        }
                        // The delegate is told only after all three lists are in place, so
                        // dashboardRetrieved handlers can read any of the getters.
                        if (mnDashboardManager.this.dashboardDelegate != null) {
                            mnDashboardManager.this.dashboardDelegate.dashboardRetrieved();
                        }
                    }
                }
            }
        });
    }
    
    /**
     * The caller's callback, when given, receives every result, failed ones included, and is
     * called after the delegate has been notified of a successful load.
     */
    public void Announcements(final pActionListenerCallback pActionListenerCallback) {
        SrvAnnouncement.GET_Announcements(new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (coServiceResult.isOk()) {
                    final NSMutableArray<ionAnnouncement> responseArray = coServiceResult.responseArray;
                    if (responseArray != null) {
                        // The server array is stored as it is, so an empty response clears the
                        // list while a null one keeps the previous list.
                        mnDashboardManager.this.announcementList = responseArray;
                        if (mnDashboardManager.this.dashboardDelegate != null) {
                            mnDashboardManager.this.dashboardDelegate.announcementRetrieved();
                        }
                    }
                }
                if (pActionListenerCallback != null) {
                    pActionListenerCallback.onActionCompleted(coServiceResult);
                }
            }
        });
    }
    
    /**
     * Passes the single announcement result straight through, without caching it or touching
     * currentAnnouncement.
     */
    public void AnnouncementById(final int n, final pActionListenerCallback pActionListenerCallback) {
        SrvAnnouncement.GET_AnnouncementById(n, new pActionListenerCallback() {
            @Override
            public void onActionCompleted(final coServiceResult coServiceResult) {
                if (pActionListenerCallback != null) {
                    pActionListenerCallback.onActionCompleted(coServiceResult);
                }
            }
        });
    }
}
