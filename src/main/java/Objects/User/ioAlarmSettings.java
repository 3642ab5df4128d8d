/*
 * Extends coBaseObject with one on/off flag for each alarm delivery channel.
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioAlarmSettings extends coBaseObject {

	public boolean is_sms_active;
	public boolean is_email_active;
	public boolean is_telegram_active;
	public boolean is_web_active;
	public boolean is_mobile_active;
}
