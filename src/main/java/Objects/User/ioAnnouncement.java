/*
 * Announcement data extending coBaseObject: title, message, time text, read flag, category number
 * and description.
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioAnnouncement extends coBaseObject {
	
	public String title;
	public String message;
	public String datetime;
	public boolean isreaded;

	public int category_id;
	public String description;
	
	
}
