/*
 * Declares an integer option-click callback and a row-click callback that passes an index path and
 * an object.
 */
package Delegates;

import Objects.CoreObjects.NSIndexPath;

public interface pMenuDelegate {
    void menuOptionClicked(int value);
    void menuRowClickedWithObject(NSIndexPath indexPath, Object OBJ);
}
