/*
 * Holds one presale entry: its status, menu title, icons, info URL and currency. The left-menu
 * text is menuTitle unchanged.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioTokenPreSale extends coBaseObject
{
    public int status;

    public String infoUrl;
    public String menuTitle;
    public String mainIcon;
    public String menuIcon;
    public ioTokenPreSaleCurrency currency;

    public String getLeftMenuText()
    {
          return  menuTitle;
    }
}
