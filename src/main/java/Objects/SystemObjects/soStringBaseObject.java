/*
 * Wraps a string as a coBaseObject whose toString returns it unchanged, even null.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.coBaseObject;

public class soStringBaseObject extends coBaseObject
{
    String string;

    public soStringBaseObject(String text)
    {
        string = text;
    }

    @Override
    public String toString()
    {
        return string;
    }
}
