/*
 * Declares no members and inherits everything from coBaseObject.
 */
package Objects.Price;

import Objects.CoreObjects.coBaseObject;

public class ioFavoritePair extends coBaseObject {

}
