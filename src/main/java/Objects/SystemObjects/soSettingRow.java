/*
 * Holds the image name, text and selection flag for one settings row.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.coBaseObject;

public class soSettingRow extends coBaseObject
{
    public String ImageName;
    public String Text;
    public boolean Selected;

}
