/*
 * Describes one side-menu row: its icons, texts, divider, corner rounding and background flags,
 * plus an optional presale token. The presale factory builds on the plain one and then attaches
 * the token.
 */
package Objects.SystemObjects;

import Objects.CoreObjects.coBaseObject;
import Objects.SettingsObjects.ioTokenPreSale;

public  class  soLeftMenu extends coBaseObject
{
    public String leftIconName;
    public String menuText;
    public String rightIconName;
    public String rightIconText;
    public String rightText;
    public boolean hasBottomLine;
    public boolean roundTop;
    public boolean roundBottom;
    public boolean hasBigIcon;
    public boolean clearBack;
    public ioTokenPreSale fanToken;
    public boolean isFanToken;

  /**
   * Sets only the seven given fields. rightText, hasBigIcon and clearBack stay null or false,
   * fanToken stays null and isFanToken stays false.
   */
  public static soLeftMenu initWithLeftIconName(String leftIconName,String menuText,String rightIconName,String rightIconText,boolean hasBottomLine,boolean roundTop,boolean roundBottom)
  {
      soLeftMenu menu=new soLeftMenu();
      menu.leftIconName=leftIconName;
      menu.menuText=menuText;
      menu.rightIconName=rightIconName;
      menu.rightIconText=rightIconText;
      menu.hasBottomLine=hasBottomLine;
      menu.roundTop=roundTop;
      menu.roundBottom=roundBottom;
      return  menu;
  }
    /**
     * Sets isFanToken to true even when fanToken is null, so code that branches on the flag cannot
     * assume a token exists.
     */
    public static soLeftMenu initWithLeftIconNameWithPreSale(String leftIconName,String menuText,String rightIconName,String rightIconText,boolean hasBottomLine,boolean roundTop,boolean roundBottom,ioTokenPreSale fanToken) {
        soLeftMenu menu = initWithLeftIconName(leftIconName, menuText, rightIconName, rightIconText, hasBottomLine, roundTop, roundBottom);
        menu.fanToken = fanToken;
        menu.isFanToken=true;
        return menu;
    }
}
