/*
 * Declares one callback that reports three separate flags: announcement, dashboard and features.
 */
package Delegates;

public interface pActionDashboardCallBack {
    void onDashboardOk(boolean announcementOk, boolean dashboardOk, boolean featuresOk);
}
