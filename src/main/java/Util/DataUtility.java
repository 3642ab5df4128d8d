package Util;

/**
 * Pair names have the form "BASE / QUOTE".
 */
public class DataUtility {

    /**
     * "BTC / TRY" gives "BTC"; a name without " / " is returned whole.
     */
    public static String GetSymbolFromPriceName(String name) {
        if (name == null)
            return "";
        return name.split(" / ")[0].trim();
    }

    /**
     * "BTC / TRY" gives "TRY"; a name without " / " gives "".
     */
    public static String GetOtherSymbolFromPriceName(String name) {
        if (name == null)
            return "";
        String[] parts = name.split(" / ");
        return parts.length > 1 ? parts[1].trim() : "";
    }
}
