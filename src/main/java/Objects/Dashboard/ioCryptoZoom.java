/*
 * Dashboard crypto zoom card with a title, description, image URL and zoom link.
 */
package Objects.Dashboard;

import Objects.CoreObjects.coBaseObject;

public class ioCryptoZoom extends coBaseObject {
    public String title;
    public String description;
    public String img_url;
    public String zoom_url;
}
