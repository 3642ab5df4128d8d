/*
 * Holds a package-private array of section data for a table view.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.NSMutableArray;

public class soTableViewRowData
{
   NSMutableArray<soTableViewSectionData> sectionData;
}
