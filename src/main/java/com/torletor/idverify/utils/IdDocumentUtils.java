/*
 * Helpers for reading identity-document text: a weighted check digit, an 11-digit number check,
 * trimming of filler characters at either end of a field, and a day.month.year date parser. A
 * reflective lookup turns a name into a string resource id. The methods are static and
 * independent, and the weight table is the only state they share.
 */
package com.torletor.idverify.utils;

import com.valrevia.enverify.R;
import com.google.common.primitives.Chars;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class IdDocumentUtils {

    /**
     * Weights repeat every three characters: position 0 uses 7, position 1 uses 3, position 2 uses
     * 1, and position 3 uses 7 again.
     */
    public static final int[] CHECK_WEIGHTS = {7, 3, 1};

    public IdDocumentUtils() {
    }

    // Weighted (7, 3, 1) check digit; returns ' ' when the input holds an unsupported character.
    public static char computeCheckDigit(String input) {
        int result = 0;
        for (int i = 0; i < input.length(); i++) {

            char char_i = input.charAt(i);

            int digit;

            // '<' counts as 0, digits count as their value and letters A–Z count as 10–35. For
            // "AB1" the sum is 10*7 + 11*3 + 1*1 = 104, so the result is '4'.
            if (char_i == '<')
                digit = 0;
            else if (char_i >= '0' && char_i <= '9')
                digit = char_i & 0xf;
            else if (char_i >= 'A' && char_i <= 'Z')
                digit = (char_i - 'A') + 10;
            else
                digit = -1;

            if (digit == -1)
                return ' ';

            int weight = CHECK_WEIGHTS[i % CHECK_WEIGHTS.length];
            result += digit * weight;
        }
        // An empty input leaves the sum at 0 and yields '0'.
        result %= 10;

        return (char) ('0' + result);
    }

    /**
     * Reads the static int of the R.string field with the given name. Any failure, such as there
     * being no field by that name, yields -1.
     */
    public static int getStringResourceId(String name) {
        try {
            Field idField = R.string.class.getDeclaredField(name);
            return idField.getInt(idField);
        } catch (Exception e) {
            return -1;
        }
    }

    // Returns true when the number fails the checks, false when it passes them.
    public static boolean isValidIdNumber(String idNumber) {
        if (idNumber == null)
            return true;

        if (idNumber.length() != 11)
            return true;
        char[] chars = idNumber.toCharArray();
        int[] digits = new int[11];
        for (int i = 0; i < digits.length; i++)
            digits[i] = chars[i] - '0';
        if (digits[0] == 0)
            return true;
        int checkNumber = digits[10];
        if (checkNumber % 2 == 1)
            return true;
        // Digits at positions 0, 2, 4, 6 and 8 are weighted by 7, and digits at positions 1, 3, 5
        // and 7 are subtracted. Adding 10 before the second modulo keeps a negative sum within
        // 0–9, so -3 gives 7.
        int weightSum = 7 * (digits[0] + digits[2] + digits[4] + digits[6] + digits[8]) - (digits[1] + digits[3] + digits[5] + digits[7]);
        if (((weightSum % 10) + 10) % 10 != digits[9])
            return true;
        int digitSum = 0;
        for (int i = 0; i < 10; i++)
            digitSum += digits[i];
        // For "10000000078" the weightSum is 7, which matches digit 9. The digit sum is 8, which
        // matches the even check digit, so the method returns false.
        if (digitSum % 10 == checkNumber)
            return false;

        return true;
    }

    public static String trimTrailingFillers(String s) {

        int trailingCount = 0;

        char[] fillers = {'<', 'K', '«', 'C'};

        // Counts the run of filler characters at the end of the string. An empty string gives a
        // count of zero and is returned unchanged.
        for (int i = s.length() - 1; i >= 0 && Chars.contains(fillers, s.charAt(i)); i--)
            ++trailingCount;

        StringBuilder ret = new StringBuilder(s);

        while (trailingCount > 0) {

            // A lone last 'K' or 'C' is kept when something precedes it. So "ABK<<" becomes "ABK",
            // "AB<<<" becomes "AB", and a single-character "K" is removed entirely.
            if (trailingCount == 1 && (ret.charAt(ret.length() - 1) == 'K' || ret.charAt(ret.length() - 1) == 'C') && ret.length() > 1) {
                break;
            }

            ret.deleteCharAt(ret.length() - 1);
            trailingCount--;
        }

        return ret.toString();
    }

    public static String trimLeadingFillers(String s) {

        int leadingCount = 0;

        char[] fillers = {'<', ' ', '«'};

        // The loop stops before the last character, so a string made only of fillers keeps one of
        // them: "<<<" becomes "<". A single-character string is never changed.
        for (int i = 0; i < s.length() - 1 && Chars.contains(fillers, s.charAt(i)); i++) {
            ++leadingCount;
        }

        StringBuilder ret = new StringBuilder(s);

        while (leadingCount > 0) {
            ret.deleteCharAt(0);
            leadingCount--;
        }

        return ret.toString();
    }

    public static Calendar parseDate(String rawDate) {

        try {
            Calendar calendar = Calendar.getInstance();

            // SimpleDateFormat is lenient by default and parses from the start of the text, and
            // the Calendar uses the default time zone. Text that does not fit the pattern makes
            // parse throw ParseException, and the method then returns null.
            DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            Date date = sdf.parse(rawDate);

            calendar.setTime(Objects.requireNonNull(date));

            return calendar;

        } catch (ParseException exception) {
            return null;
        }
    }
}
