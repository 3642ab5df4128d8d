/*
 * Holds a key/value setting entry. getValueByKey returns the value of the first entry whose key
 * equals the given key, or null when the list is null or no key matches.
 */
package Objects.User;

import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class ioCustomerSettingKeyValue extends coBaseObject {
	public String key;
	public String value;
	
	public static String getValueByKey(String key, NSMutableArray<ioCustomerSettingKeyValue> list) {
		String value = null;
		
		if (list!=null) {
			for (ioCustomerSettingKeyValue obj: list) {
				if (obj.key.equals(key)) {
					value = obj.value;
					break;
				}
			}
		}
		
		return value;
	}
}
