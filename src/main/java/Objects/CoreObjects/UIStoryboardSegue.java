/*
 * Plain holder for a destination coViewController and an identifier string, with no behavior of
 * its own.
 */
package Objects.CoreObjects;

import SyvoTo.BaseClass.coViewController;

public class UIStoryboardSegue {
    public coViewController destinationViewController;
    public String identifier;
}
