/*
 * Records one user action: a description plus the same OS, client, IP address, datetime and
 * location strings that a device entry carries.
 */
package Objects.Security;

import Objects.CoreObjects.coBaseObject;

public class ioUserAction extends coBaseObject {
    public String _description;
    public String os;
    public String os_version;
    public String client_name;
    public String client_version;
    public String ip_address;
    public String datetime;
    public String location;
}
