/*
 * Feature toggle made of an active flag and an until string.
 */
package Objects.Features;

import Objects.CoreObjects.coBaseObject;

public class ionFeature extends coBaseObject {
    public boolean active;
    public String until;
}
