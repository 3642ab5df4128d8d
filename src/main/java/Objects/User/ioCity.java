/*
 * Adds no members; all of its state comes from coBaseObject.
 */
package Objects.User;

import Objects.CoreObjects.coBaseObject;

public class ioCity extends coBaseObject {
}
