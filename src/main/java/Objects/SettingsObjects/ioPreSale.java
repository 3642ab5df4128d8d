/*
 * Describes one presale: buying and selling currency ids, symbols and names, an integer status,
 * short and lowercase names, main and left-menu icons and texts, a detail text, an info URL and a
 * token price kept as text.
 */
package Objects.SettingsObjects;

import Objects.CoreObjects.coBaseObject;

public class ioPreSale extends coBaseObject {
    public int buying_currency_id;
    public int selling_currency_id;
    public String buying_currency_symbol;
    public String selling_currency_symbol;
    public int status;
    public String buying_currency_name;
    public String selling_currency_name;
    public String shortname;
    public String lowercasename;
    public String mainicon;
    public String maintitle;
    public String leftmenutext;
    public String leftmenuicon;
    public String detailtext;
    public String infourl;
    public String token_price;
}
