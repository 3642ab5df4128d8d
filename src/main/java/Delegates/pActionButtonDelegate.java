/*
 * Declares one click callback that carries an index path, an integer tag and the sender.
 */
package Delegates;

import Objects.CoreObjects.NSIndexPath;

public interface pActionButtonDelegate {
    void actionButton_Clicked(NSIndexPath indexPath, int tag, Object sender);
}
