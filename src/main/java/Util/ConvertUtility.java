package Util;

import android.graphics.Color;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number and colour text. Numbers are always shown with "," between thousands and "." before
 * decimals (1,234.56), whatever the device locale, and parsed back the same way. A digits value
 * of -1 means "as many as needed, up to 8".
 */
public class ConvertUtility {

    static final int MAX_DIGITS = 8;
    static final Pattern NUMBER = Pattern.compile("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?");

    static String format(double value, int minDigits, int maxDigits, RoundingMode rounding) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            value = 0;
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setMinimumFractionDigits(minDigits);
        format.setMaximumFractionDigits(maxDigits);
        format.setRoundingMode(rounding);
        // BigDecimal.valueOf keeps the double's shortest text, so 0.1 + 0.2 style noise is not shown.
        String text = format.format(BigDecimal.valueOf(value));
        return text.equals("-0") || text.matches("-0\\.0*") ? text.substring(1) : text;
    }

    static String format(double value, int digits, RoundingMode rounding) {
        if (digits < 0)
            return format(value, 0, MAX_DIGITS, rounding);
        return format(value, digits, digits, rounding);
    }

    /**
     * Parses shown or server text: thousands commas, spaces, a trailing currency code and
     * exponents ("1.0E-4") are accepted. Text holding no number gives 0.
     */
    public static double ConvertMoneyTextToDecimal(String text) {
        if (text == null)
            return 0;
        String clean = text.replace(",", "").replace(" ", "").trim();
        try {
            return Double.parseDouble(clean);
        } catch (NumberFormatException e) {
            Matcher matcher = NUMBER.matcher(clean);
            return matcher.find() ? Double.parseDouble(matcher.group()) : 0;
        }
    }

    public static double ConvertNumberToDecimal(String text) {
        return ConvertMoneyTextToDecimal(text);
    }

    public static double ConvertStringToDecimal(String text) {
        return ConvertMoneyTextToDecimal(text);
    }

    /**
     * Price with exactly digits decimals, e.g. (1234.5, 2) gives "1,234.50".
     */
    public static String GetDecimalPriceByDigitLabelText(double value, int digits) {
        return format(value, digits, RoundingMode.HALF_UP);
    }

    /**
     * Price or amount with 2 to 8 decimals: 1234.5 gives "1,234.50", 0.00012345 gives "0.00012345".
     */
    public static String GetDecimalPriceLabelText(double value) {
        return format(value, 2, MAX_DIGITS, RoundingMode.HALF_UP);
    }

    /**
     * Same as ConvertPriceWithNumber, rounded down so a balance is never shown larger than it is.
     */
    public static String GetBalanceWithDigit(double value, int digits) {
        return format(value, digits, RoundingMode.DOWN);
    }

    /**
     * Balance followed by the currency code, e.g. "1,234.56 TRY".
     */
    public static String GetCurrencyBalanceWithDigit(double value, String currency, int digits) {
        return String.format("%s %s", GetBalanceWithDigit(value, digits), currency);
    }

    public static String ConvertPriceWithNumber(double value, int digits) {
        return format(value, digits, RoundingMode.HALF_UP);
    }

    /**
     * Short volume text: 1,234,567 gives "1.23M"; K, M and B are used from a thousand up.
     */
    public static String GetVolumeText(double value) {
        double size = Math.abs(value);
        if (size >= 1e9)
            return format(value / 1e9, 2, RoundingMode.HALF_UP) + "B";
        if (size >= 1e6)
            return format(value / 1e6, 2, RoundingMode.HALF_UP) + "M";
        if (size >= 1e3)
            return format(value / 1e3, 2, RoundingMode.HALF_UP) + "K";
        return format(value, 2, RoundingMode.HALF_UP);
    }

    public static String FormatDecimalText(String text, boolean finished, boolean fixDigits) {
        return FormatDecimalText(text, finished, fixDigits, -1);
    }

    /**
     * Reformats typed money text. While typing (finished false) the whole part gets thousands
     * commas and the decimals are kept as typed, so "1234." gives "1,234.". When finished, the
     * value is rounded to digits decimals: fixDigits pads with zeros ("1,234.50"), otherwise
     * trailing zeros are dropped. Empty text stays empty.
     */
    public static String FormatDecimalText(String text, boolean finished, boolean fixDigits, int digits) {
        if (text == null)
            return "";
        String clean = text.replace(",", "").replace(" ", "");
        if (clean.isEmpty())
            return "";
        if (finished) {
            double value = ConvertMoneyTextToDecimal(clean);
            if (digits < 0)
                return format(value, 0, MAX_DIGITS, RoundingMode.HALF_UP);
            return format(value, fixDigits ? digits : 0, digits, RoundingMode.HALF_UP);
        }
        StringBuilder whole = new StringBuilder();
        StringBuilder fraction = null;
        for (char c : clean.toCharArray()) {
            if (c == '.' && fraction == null)
                fraction = new StringBuilder();
            else if (Character.isDigit(c))
                (fraction == null ? whole : fraction).append(c);
        }
        String wholeText = whole.toString().replaceFirst("^0+(?=.)", "");
        if (wholeText.isEmpty())
            wholeText = "0";
        StringBuilder grouped = new StringBuilder(wholeText);
        for (int i = grouped.length() - 3; i > 0; i -= 3)
            grouped.insert(i, ',');
        return fraction == null ? grouped.toString() : grouped + "." + fraction;
    }

    /**
     * "#RRGGBB".
     */
    public static String ConvertColorToHexString(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Accepts "#RRGGBB", "RRGGBB" and the AARRGGBB forms; anything else gives gray.
     */
    public static int ConvertHexStringToColor(String hex) {
        if (hex == null)
            return Color.GRAY;
        String value = hex.trim();
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }
}
