/*
 * Action record holding a long time plus string ip, ipLocation, browser, os, device and status.
 */
package Objects.NewObjects.Security;

import Objects.CoreObjects.coBaseObject;

public class ionUserAction extends coBaseObject {
    public long time;
    public String ip;
    public String ipLocation;
    public String browser;
    public String os;
    public String device;
    public String status;
}
