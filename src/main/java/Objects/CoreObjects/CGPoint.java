/*
 * Mutable integer x/y pair; Make fills both values in one call.
 */
package Objects.CoreObjects;

public class CGPoint {
    public int x;
    public int y;

    public static CGPoint Make(int x, int y) {
        CGPoint point = new CGPoint();
        point.x = x;
        point.y = y;
        return point;
    }
}
