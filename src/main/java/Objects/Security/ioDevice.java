/*
 * Describes one device entry: OS and client names and versions, IP address, datetime and location
 * strings, plus a flag marking the current device.
 */
package Objects.Security;

import Objects.CoreObjects.coBaseObject;

public class ioDevice extends coBaseObject {
    public String os;
    public String os_version;
    public String client_name;
    public String client_version;
    public String ip_address;
    public String datetime;
    public String location;
    public boolean iscurrent;
}
