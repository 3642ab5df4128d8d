/*
 * A coBaseObject that also carries a shortcode string.
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioCountry extends coBaseObject {

	public String shortcode;
}
