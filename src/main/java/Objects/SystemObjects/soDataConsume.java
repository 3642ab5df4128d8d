/*
 * Records one operation's data size, name, type and call count. initWithSize starts the count at 1
 * for the first call.
 */
package Objects.SystemObjects;

public class soDataConsume
{
    public long DataSize;
    public String OperationName;
    public int CallCount;
    public int Type;

    public static soDataConsume initWithSize(long dataSize, String operationName, int type)
    {
        soDataConsume d1 = new soDataConsume();
        d1.DataSize = dataSize;
        d1.OperationName = operationName;
        d1.Type = type;
        d1.CallCount = 1;
        return d1;
    }
}
