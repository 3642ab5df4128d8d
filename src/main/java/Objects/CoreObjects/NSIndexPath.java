package Objects.CoreObjects;

/**
 * Row and section of a table cell; position is the flat adapter position when the table knows it.
 */
public class NSIndexPath {
    public int row;
    public int section;
    public int position;

    public static NSIndexPath indexPathForRowInSection(int row, int section) {
        NSIndexPath indexPath = new NSIndexPath();
        indexPath.row = row;
        indexPath.section = section;
        return indexPath;
    }

    public static NSIndexPath indexPathForRowInSection(int row, int section, int position) {
        NSIndexPath indexPath = indexPathForRowInSection(row, section);
        indexPath.position = position;
        return indexPath;
    }
}
