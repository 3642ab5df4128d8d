/*
 * Pairs a cell type name with a layout ID. The no-argument constructor leaves both unset.
 */
package Objects.SystemObjects;

public class soCellInfo
{
    public String CellType;
    public int CellLayoutID;
    public soCellInfo(String type, int layout)
    {
        CellType = type;
        CellLayoutID = layout;
    }
    public soCellInfo() {

    }


}
