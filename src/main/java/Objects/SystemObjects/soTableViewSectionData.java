/*
 * Describes one table section: header and footer flags, a row count and an isSetted flag.
 */
package Objects.SystemObjects;

public class soTableViewSectionData
{
    public boolean hasHeader;
    public boolean hasFooter;
    public int numberOfRows;

   public boolean isSetted;

}
