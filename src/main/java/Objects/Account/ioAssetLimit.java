/*
 * Holds daily and monthly limit values and a group id.
 */
package Objects.Account;

import Objects.CoreObjects.coBaseObject;

public class ioAssetLimit extends coBaseObject {
   public double daily;
   public double monthly;
   public double group_id;

}
