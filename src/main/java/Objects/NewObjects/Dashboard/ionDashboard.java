/*
 * Dashboard content as three ionDashboardItem lists: banners, academia and crypto zooms, all
 * sharing one item type.
 */
package Objects.NewObjects.Dashboard;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ionDashboard extends coBaseObject {
    public NSMutableArray<ionDashboardItem> banners;
    public NSMutableArray<ionDashboardItem> academia;
    public NSMutableArray<ionDashboardItem> cryptoZooms;
}
