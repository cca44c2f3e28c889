/*
 * Turns epoch-millisecond timestamps and second counts into display strings, and does simple
 * arithmetic on formatted date strings. A lazily built shared instance holds one Date and one
 * Calendar. The format and getDays methods overwrite these on each call, so instance methods are
 * meant to be reached through getInstance. Formatting and parse failures are swallowed and give an
 * empty string or a fixed error text instead of an exception.
 */
package com.kf5.sdk.im.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class KF5DateUtils {
    private  Date date;
    private  Calendar calendar;
    private static  KF5DateUtils instance;
    /**
     * Creates the instance and its Date and Calendar on the first call only; later calls return
     * the same object, with whatever time the last call left in those fields.
     */
    public static KF5DateUtils getInstance(){
        if (instance == null ){
            instance = new KF5DateUtils();
            instance.date = new Date();
            instance.calendar = Calendar.getInstance();
        }
        return  instance;
    }
    public String format (Long longDate, String fromat){
        String dateStr = "";
        try {
            // A null or zero timestamp gives an empty string, and so does any exception, such as
            // one from an invalid pattern.
            if (longDate ==null || longDate == 0){
                return dateStr;
            }
            KF5DateUtils.getInstance().date.setTime(longDate);
            SimpleDateFormat sdf = new SimpleDateFormat(fromat,
                    Locale.getDefault());
            dateStr = sdf.format(KF5DateUtils.getInstance().date);
        } catch (Exception e) {
        }
        return dateStr;
    }
    /**
     * Splits a non-negative second count into zero-padded hours, minutes and seconds: 3725 gives
     * 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
     */
    public String format(long second){
        if (second < 0){
            return  "";
        }
        long hour = second/3600;
        long minute = (second%3600)/60;
        second = second%60;
        String strH =""+hour;
        if (hour<10){
            strH = "0"+hour;
        }
        String strM = ""+minute;
        if (minute<10){
            strM = "0"+minute;
        }
        String strS = ""+second;
        if (second<10){
            strS = "0"+second;
        }
        return strH+":"+strM+":"+strS;
    }
    public static String getCurrentTime(String style) {
        SimpleDateFormat format = new SimpleDateFormat(style);
        String date = format.format(new Date());
        return date;
    }
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = format.format(new Date());
        return date;
    }
    /**
     * 给指定日期加上若干天
     */
    @SuppressLint("SimpleDateFormat")
    public  String getDays(String date, int count) {
        String str = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date _date = format.parse(date);
            // Uses the calendar field, which only getInstance sets. A negative count moves the
            // date back, and Calendar.add carries across month and year ends.
            calendar.setTime(_date);
            calendar.add(Calendar.DATE, count);
            Date result = calendar.getTime();
            str = format.format(result);

        } catch (ParseException e) {
            e.printStackTrace();
            str = "日期错误";
        }
        return str;
    }
    /**
     * 计算两个时间的差值
     */
    @SuppressLint("SimpleDateFormat")
    public String misTime(String endTime, String startTime,String datePatten) {
        Log.d("时间", "endTime=" + endTime + "     startTime=" + startTime);
        SimpleDateFormat sdf = new SimpleDateFormat(datePatten);
        String str="";
        try {
            Date d1 = sdf.parse(endTime);
            Date d2 = sdf.parse(startTime);

            long diff = d1.getTime() - d2.getTime();
            // Each unit is taken from what the larger units leave. A diff of 90061000 ms gives 1
            // day, 1 hour and 1 minute, and only the largest nonzero unit is returned, here 1天. A
            // parse failure returns an empty string.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
            long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
            String aa="";
            String ss="";
            String str1="";
            Log.d("时间差",""+days+"天"+hours+"小时"+minutes+"分");
            if(days != 0){
                aa = ""+days;
                str1 = aa+"天";
            }else if(days == 0 && hours != 0){
                ss = ""+hours;
                str1 = ss+"小时";
            }else if(days == 0 && hours ==0){
                aa = ""+minutes;
                str1 = aa+"分";
            }else{
                str1 = "";
            }
            str = str1;
        } catch (Exception e) {
        }
        return str;
    }
}
