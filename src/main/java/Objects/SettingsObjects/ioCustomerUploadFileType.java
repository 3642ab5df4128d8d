/*
 * Adds an integer customer_group_id to the inherited base fields.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioCustomerUploadFileType extends coBaseObject {
    public int customer_group_id;
}
