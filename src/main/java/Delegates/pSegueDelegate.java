/*
 * Declares one callback that receives a UIStoryboardSegue and the coViewController passed as
 * sender.
 */
package Delegates;

import SyvoTo.BaseClass.coViewController;

import Objects.CoreObjects.UIStoryboardSegue;

public interface pSegueDelegate {
    void prepareForSegue(UIStoryboardSegue segue, coViewController sender);
}
