/*
 * Holds a QR string and its accompanying secret string, both as text.
 */
package Objects.Settings;

import Objects.CoreObjects.coBaseObject;

public class ioQrCodeData extends coBaseObject {
    public String qr;
    public String secret;
}
