/*
 * Notification data: title, message, time text and a read flag.
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioNotification extends coBaseObject {
	
	public String title;
	public String message;
	public String datetime;
	public boolean isreaded;
}
