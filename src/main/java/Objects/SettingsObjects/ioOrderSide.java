/*
 * Declares no fields, so it carries only the inherited base fields.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioOrderSide extends coBaseObject {
}
