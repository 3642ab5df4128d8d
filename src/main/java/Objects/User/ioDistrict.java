/*
 * Adds no members; everything comes from coBaseObject.
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioDistrict extends coBaseObject {
}
