/*
 * Static methods that take an app key, an event name, and optional parameters as a dictionary or
 * as parallel key and value arrays; each body is empty, so calls return at once.
 */
package Service;

import Objects.CoreObjects.NSDictionary;

public class AppCenterService {


	public static void registerApp(String app_key) {
    }
    

	public static void trackEvent(String name) {
    }
    

		public static void trackEventWithEvent(String name, NSDictionary params) {
    }
    

    public static void trackEventWithEvent(String name, String[] keys, String[] values) {
    }
    
    
}
