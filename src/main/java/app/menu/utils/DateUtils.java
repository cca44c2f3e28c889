/*
 * Formats and compares dates for display and filtering. The instance methods turn a millisecond
 * value or a date string into display text. The static helpers build or compare yyyy-MM-dd strings
 * relative to the device clock. Each call creates its own SimpleDateFormat with the default
 * locale, so no formatter state is shared between calls. Every parse or format failure is
 * swallowed and reported as an empty string or false.
 */
package app.menu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 筛选日期等使用的日期格式
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * formatDisplayTime 未指定格式时使用的格式
     */
    private static final String DEFAULT_DISPLAY_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Fixed-length units in milliseconds, used to step back from today's start and to turn a
     * difference into whole minutes or hours.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static DateUtils instance;

    private DateUtils() {
    }

    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * 把毫秒时间按 pattern 格式化；null 或 0 返回 ""，格式错误也返回 ""
     */
    public String format(Long time, String pattern) {
        if (time == null || time == 0) {
            return "";
        }
        try {
            // A malformed pattern makes SimpleDateFormat throw IllegalArgumentException, which the
            // catch turns into an empty string.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 友好显示时间：刚刚、x分钟前、x小时前、昨天 HH:mm、MM月dd日、（往年）yyyy年MM月dd日。
     * pattern 为 time 的格式，为 null 时按 yyyy-MM-dd HH:mm:ss 解析；解析失败返回 ""
     */
    public String formatDisplayTime(String time, String pattern) {
        if (time == null || time.length() == 0) {
            return "";
        }
        if (pattern == null) {
            pattern = DEFAULT_DISPLAY_PATTERN;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            if (date == null) {
                return "";
            }
            // The current time is read before the fields are cleared, so now keeps the full clock
            // time while the same Calendar is reused for the day and year starts.
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            // 今天零点
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayStart = calendar.getTimeInMillis();
            long yesterdayStart = todayStart - DAY;
            // 今年一月一日零点
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            long yearStart = calendar.getTimeInMillis();

            long t = date.getTime();
            long diff = now - t;
            // The earlier-year check comes first, so a time 20 seconds before last year's end,
            // viewed just after midnight, shows the full year and not "just now".
            if (t < yearStart) {
                return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
            }
            // Each relative branch needs diff >= 0, so a future time skips them and falls through
            // to the yesterday test or the month-day format.
            if (diff >= 0 && diff < MINUTE) {
                return "刚刚";
            }
            if (diff >= 0 && diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            // Reached only after at least an hour has passed today; for example, 08:10 seen at
            // 11:05 is 175 minutes, and integer division gives 2 hours.
            if (diff >= 0 && t >= todayStart) {
                return diff / HOUR + "小时前";
            }
            if (t >= yesterdayStart && t < todayStart) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            }
            // Fallback for earlier days of this year and for future times, shown without the year.
            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按 format 格式返回当前时间
     */
    public static String getCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /**
     * 距今天 distanceDay 天的日期（yyyy-MM-dd），负数为之前，如 -7 为 7 天前
     */
    public static String getOldDate(int distanceDay) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year as needed, so -7 from the 3rd of a month lands in
        // the previous month.
        calendar.add(Calendar.DATE, distanceDay);
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 日期（yyyy-MM-dd）str1 是否晚于 str2；解析失败返回 false
     */
    public static boolean isDateOneBigger(String str1, String str2) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        try {
            // Both dates parse to midnight, so this compares whole days and equal dates return
            // false.
            return sdf.parse(str1).getTime() > sdf.parse(str2).getTime();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 日期（yyyy-MM-dd）是否晚于当前时间（手机时间早于该日期）；解析失败返回 false
     */
    public static boolean judgeCurrTime(String time) {
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(time);
            // Parsed as midnight of that day, so today's own date is already earlier than now and
            // returns false.
            return date.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * 两个日期（yyyy-MM-dd）中 startTime 所在月份是否不早于 endTime 所在月份（没有可选的月份区间）；
     * 解析失败返回 false
     */
    public static boolean monthCurrTime(String startTime, String endTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            Calendar start = Calendar.getInstance();
            start.setTime(sdf.parse(startTime));
            Calendar end = Calendar.getInstance();
            end.setTime(sdf.parse(endTime));
            // Folds year and zero-based month into one month count Y * 12 + M. December of one
            // year (Y * 12 + 11) therefore sorts just before January of the next ((Y + 1) * 12).
            int startMonth = start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH);
            int endMonth = end.get(Calendar.YEAR) * 12 + end.get(Calendar.MONTH);
            return startMonth >= endMonth;
        } catch (Exception e) {
            return false;
        }
    }
}
