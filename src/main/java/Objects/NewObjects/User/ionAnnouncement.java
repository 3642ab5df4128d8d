/*
 * Announcement record: title, category, details and time strings plus an int isreaded field.
 */
package Objects.NewObjects.User;

import Objects.CoreObjects.coBaseObject;

public class ionAnnouncement extends coBaseObject {

    public String title;
    public String category;
    public String details;
    public int isreaded;
    public String time;
}
