/*
 * Mutable integer width/height pair; Make sets both values in a single call.
 */
package Objects.CoreObjects;

public class CGSize {
    public int width;
    public int height;

    public static CGSize Make(int width, int height) {
        CGSize size = new CGSize();
        size.width = width;
        size.height = height;
        return size;
    }
}
