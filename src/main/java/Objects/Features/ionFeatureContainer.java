/*
 * Holds a list of ionFeature entries; unlike its siblings it does not extend coBaseObject.
 */
package Objects.Features;

import Objects.CoreObjects.NSMutableArray;

public class ionFeatureContainer {
    public NSMutableArray<ionFeature> features;
}
