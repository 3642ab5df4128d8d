/*
 * Wraps the QR code data object together with an accompanying text string.
 */
package Objects.Settings;

import Objects.CoreObjects.coBaseObject;

public class ioQrCodeInfo extends coBaseObject {
    public String text;
    public ioQrCodeData data;
}
