/*
 * Declares two no-argument notifications, announcementRetrieved and dashboardRetrieved, each
 * returning nothing.
 */
package Delegates;

public interface pDashboardDelegate {
    void announcementRetrieved();
    void dashboardRetrieved();
}
