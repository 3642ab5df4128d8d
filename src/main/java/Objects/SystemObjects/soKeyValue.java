/*
 * Key-value pair with a selection flag.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.NSArray;
import Objects.CoreObjects.NSMutableArray;
import Objects.CoreObjects.coBaseObject;

public class soKeyValue extends coBaseObject
{
    public String key;
    public String value;
    public boolean Selected;

    public soKeyValue(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Uses each element's toString for both key and value, so ["A", 5] gives A/A and 5/5. A null
     * element throws NullPointerException.
     */
    public static NSMutableArray<soKeyValue> createList(NSArray data)
    {
        NSMutableArray<soKeyValue> models = new NSMutableArray<>();
        for (Object obj : data)
        {
            models.addObject(new soKeyValue(obj.toString(), obj.toString()));
        }
        return models;
    }
}
