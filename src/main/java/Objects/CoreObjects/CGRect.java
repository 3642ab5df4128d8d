/*
 * Rectangle made of an origin point and a size; both fields start as zeroed objects rather than
 * null.
 */
package Objects.CoreObjects;

public class CGRect {
    public CGPoint origin = new CGPoint();
    public CGSize size = new CGSize();

    public static CGRect Make(int x, int y, int width, int height) {
        CGRect rect = new CGRect();
        rect.origin = CGPoint.Make(x, y);
        rect.size = CGSize.Make(width, height);
        return rect;
    }
}
