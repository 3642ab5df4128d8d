/*
 * Holds notification preferences as on/off flags: five delivery channels (sms, email, telegram,
 * mobile, web) and four kinds of event (price, user, balance, announcement).
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioNotificationSettings extends coBaseObject {
	
	public boolean is_sms_active;
	public boolean is_email_active;
	public boolean is_telegram_active;
	public boolean is_mobile_active;
	public boolean is_price_action_active;
	public boolean is_web_active;
	public boolean is_user_action_active;
	public boolean is_balance_action_active;
	public boolean is_announcement_action_active;
}
