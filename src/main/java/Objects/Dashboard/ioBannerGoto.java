/*
 * Holds the action, page and data strings; ionDashboardItem maps this type from the JSON key goto.
 */
package Objects.Dashboard;

import Objects.CoreObjects.coBaseObject;

public class ioBannerGoto extends coBaseObject {
    public String action;
    public String page;
    public String data;
}
