/*
 * Holds the IP address, datetime and location strings for one device record.
 */
package Objects.Security;

import Objects.CoreObjects.coBaseObject;

public class ioDeviceDetail extends coBaseObject {
    public String ip_address;
    public String datetime;
    public String location;
}
