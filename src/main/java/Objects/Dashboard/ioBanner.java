/*
 * Dashboard banner card with a title, description, image and banner URL, plus an ioBannerGoto
 * target.
 */
package Objects.Dashboard;

import Objects.CoreObjects.coBaseObject;

public class ioBanner extends coBaseObject {
    public String title;
    public String description;
    public String img_url;
    public String banner_url;
    public ioBannerGoto _goto;
}
