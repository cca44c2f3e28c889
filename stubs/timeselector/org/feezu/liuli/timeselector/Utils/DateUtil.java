// Stand-in for the date helper of the TimeSelector library (org.feezu.liuli.timeselector.Utils.DateUtil): not served by any registry; written from the app's calls (parse / format with a pattern).
package org.feezu.liuli.timeselector.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats dates with SimpleDateFormat patterns.
 */
public class DateUtil {

    private DateUtil() {
    }

    /** Parses text with the pattern; returns null when it does not match. */
    public static Date parse(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Formats the date with the pattern; a null date gives "". */
    public static String format(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
