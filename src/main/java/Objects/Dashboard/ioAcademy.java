/*
 * Dashboard academy card with a title, description, image URL and academy link.
 */
package Objects.Dashboard;

import Objects.CoreObjects.coBaseObject;

public class ioAcademy extends coBaseObject {
    public String title;
    public String description;
    public String img_url;
    public String academy_url;
}
