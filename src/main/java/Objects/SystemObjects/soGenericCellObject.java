/*
 * Wraps any object as a coBaseObject to serve as cell data.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.coBaseObject;

public class soGenericCellObject extends coBaseObject
{
    public Object object;
}
