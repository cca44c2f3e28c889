/*
 * Formats message timestamps, given in seconds or in milliseconds, into chat header labels
 * relative to today. It also holds a shared static order model.
 */
package com.kf5.sdk.system.utils;

import com.kf5.sdk.im.entity.IMOrderModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * IM 工具。
 */
public class Utils {

    /**
     * 最近一次绑定的订单卡片里的订单（CardHolder 写入）。
     */
    public static IMOrderModel orderModel;

    /** 小于这个值的时间按“秒”处理，否则按“毫秒”（1e11 毫秒约为 1973 年，1e11 秒远在未来） */
    private static final long SECONDS_LIMIT = 100000000000L;

    private Utils() {
    }

    /**
     * 聊天列表里的时间标题：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"。
     *
     * @param time 时间戳，秒或毫秒均可（消息的 created 为秒，当前时间常以毫秒传入）
     */
    public static String getAllTime(long time) {
        // A value under 1e11 is taken as seconds: 1700000000 becomes 1700000000000 ms, while
        // 1700000000000 is already past the limit and stays as it is.
        long millis = time < SECONDS_LIMIT ? time * 1000L : time;
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();

        String pattern;
        if (sameDay(target, now)) {
            pattern = "HH:mm";
        } else {
            Calendar yesterday = Calendar.getInstance();
            // Calendar.add rolls back across month and year edges, so on the first day of a year
            // this finds the previous year's last day; sameDay compares the year for that reason.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(target, yesterday)) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
            } else if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                pattern = "MM-dd HH:mm";
            } else {
                pattern = "yyyy-MM-dd HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
