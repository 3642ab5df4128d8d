/*
 * Holds descriptive text and links for a coin; the statistic strings start as "" rather than null.
 */
package Objects.Price;

import Objects.CoreObjects.coBaseObject;

public class ioPriceDetail extends coBaseObject {
    public String websiteurl;
    public String twitterurl;
    public String facebookurl;
    public String linkedinurl;
    public String whitepaperurl;
    public String telegramurl;
    public String presentationurl;
    public String blogurl;

    /**
     * Unlike the statistic strings below, this and the URL fields start as null.
     */
    public String _description;

    public String namesymbol="";
    public String relasedate="";
    public String marketprice="";
    public String totalincirculation="";
    public String totalproduced="";
    public String minedtotal="";
    public String mineleft="";
    public String numberofblocksuntil="";
    public String dailyproduced="";
    public String totalnumberofprize="";

    public String blockproducetime="";
    public String dailyproducedblocknumber="";
}
