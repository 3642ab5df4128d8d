/*
 * Adds no members of its own beyond coBaseObject.
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioRegion extends coBaseObject {
}
