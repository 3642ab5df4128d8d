/*
 * Declares a coBaseObject subtype with no fields or behavior.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTierRequestStatus extends coBaseObject
{
}
