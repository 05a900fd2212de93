/*
 * Turns times and time strings into Chinese display text: relative ages, today and yesterday
 * labels, reformatted dates, "HH:mm" periods, millisecond differences, and hour-and-minute texts
 * built from counts of minutes or seconds. Most parsers expect "yyyy-MM-dd HH:mm:ss". On a parse
 * failure the stack trace is printed, and the method returns its default or the input it had at
 * that point.
 */
package com.gt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    private static final int SECONDS = 1;
    private static final int MINUTES = 60;
    private static final int HOURS = 60 * MINUTES;
    private static final int DAYS = 24 * HOURS;
    /**
     * A month is counted as 28 days, and a year as 12 such months, which is 336 days.
     */
    private static final int MONTHS = 28 * DAYS;
    private static final int WEEKS = 7 * DAYS;
    private static final int YEARS = 12 * MONTHS;

    /**
     * Shared parser for the date part; only informationTime uses it, since the other methods
     * declare their own local formats.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public static String getTimeAgo(Date msgTime) {
        String msgtime = "刚刚";
        // Both times are cut to whole seconds as int before subtracting, so a time in the future
        // gives a negative difference and the result "刚刚".
        int beforeSeconds = (int) (msgTime.getTime() / 1000);

        int nowSeconds = (int) (Calendar.getInstance().getTimeInMillis()/1000);

        int timeDifference = nowSeconds - beforeSeconds;

        if (timeDifference < MINUTES) {
            msgtime = "刚刚";
        } else if (timeDifference < HOURS) {
            msgtime = timeDifference / MINUTES + "分钟前";
        } else if (timeDifference < DAYS) {
            msgtime = timeDifference / HOURS + "小时前";
        } else if (timeDifference < WEEKS) {
            msgtime = timeDifference / DAYS + "天前";
        } else if (timeDifference < MONTHS) {
            msgtime = timeDifference / WEEKS + "周前";
        } else if (timeDifference < YEARS) {
            msgtime = timeDifference / MONTHS + "月前";
        } else{
            msgtime = timeDifference / YEARS + "年前";
        }

        return msgtime;
    }

    /**
     * Takes a "yyyy-MM-dd HH:mm:ss" string and returns "" if it cannot be parsed.
     */
    public static String informationTime(String minute){
        String msgtime = "";
        Calendar today = Calendar.getInstance();
        Calendar old = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date minus = format1.parse(minute);
            // Only the date prefix is read here, and both calendars are then moved to midnight, so
            // the difference counts whole calendar days: 0 is today and -1 is yesterday.
            old.setTime(format.parse(minute));
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            old.set(Calendar.HOUR_OF_DAY, 0);
            old.set(Calendar.MINUTE, 0);
            old.set(Calendar.SECOND, 0);
            old.set(Calendar.MILLISECOND, 0);
            // Any other day difference, earlier or later, gives the full date with "年月日" and the
            // time.
            int xcts = (int) ((old.getTimeInMillis() - today.getTimeInMillis()) / 1000 / 3600 / 24);
            if (xcts == 0) {
                SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                msgtime =  format2.format(minus);
            } else if (xcts == -1) {
                SimpleDateFormat format2 = new SimpleDateFormat("昨天 HH:mm");
                msgtime =  format2.format(minus);
            } else {
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                msgtime =  format2.format(minus);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return msgtime;
    }

    /**
     * Parses the string and formats it again with the same pattern, so any text after the day is
     * dropped. Empty or blank input gives "", and unparsable input is returned unchanged.
     */
    public static String formatDateYMD(String date) {
        if (CommonUtil.isEmpty(date)) {
            date = "";
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = format.parse(date);
                date = format.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Works like formatDateYMD but keeps only year and month.
     */
    public static String formatDateYM(String date) {
        if (CommonUtil.isEmpty(date)) {
            date = "";
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            try {
                Date d = format.parse(date);
                date = format.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Reduces a full timestamp to month and day; any exception leaves the input unchanged.
     */
    public static String formatDateMd(String date) {
        if (CommonUtil.isEmpty(date)) {
            date = "";
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
            try {
                Date d = format.parse(date);
                date = format2.format(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Cuts the string at its last ':', so "08:30:00" becomes "08:30". Strings of 5 characters or
     * fewer are returned as they are, and longer ones must contain a colon.
     */
    public static String formatDateHM(String date) {

        if (CommonUtil.isEmpty(date)) {
            date = "";
        } else if (date.length() > 5) {
            date = date.substring(0, date.lastIndexOf(":"));
        }
        return date;
    }

    public static String getPeriod(String start, String end) {
        // For example, "08:30:00" and "10:00:00" give "08:30-10:00".
        return formatDateHM(start) + "-" + formatDateHM(end);
    }

    /**
     * Returns the parsed time minus the current time in milliseconds, which is positive when
     * starttime is in the future. It returns 0 for empty or unparsable input.
     */
    public static long getMills(String starttime) {
        long mills = 0;
        if (!CommonUtil.isEmpty(starttime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date1 = format.parse(starttime);
                Date date2 = new Date();
                mills = date1.getTime() - date2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mills;
    }

    /**
     * Returns endtime minus starttime in milliseconds and logs the difference in minutes. It
     * returns 0 if either string is empty or cannot be parsed.
     */
    public static long getMills(String starttime, String endtime) {
        long mills = 0;
        if (!CommonUtil.isEmpty(starttime) && !CommonUtil.isEmpty(endtime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date1 = format.parse(starttime);
                Date date2 = format.parse(endtime);
                LogUtil.e((date2.getTime() - date1.getTime()) / 1000 / 60 + "分钟");
                mills = date2.getTime() - date1.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return mills;
    }

    /**
     * 将分钟转换成时分的格式
     * @param minute 分钟数
     * @return 时分格式的字符串
     */
    public static String formatDateHHMM(int minute){
        // Zero or negative input gives "0小时0分钟". Whole hours drop the minutes and times under an
        // hour drop the hours: 120 gives "2小时", 45 gives "45分钟" and 135 gives "2小时15分钟".
        String str = "";
        if(minute<=0){
            str = "0小时0分钟";
        }else{
            int hour = minute / 60;
            int newMin = minute%60;
            if(newMin == 0){
                str = hour + "小时";
            }else if(hour == 0){
                str = newMin + "分钟";
            }else{
                str = hour + "小时" + newMin + "分钟";
            }
        }
        return str;
    }

    /**
     * Always prints both parts, so 60 gives "1小时0分钟"; negative input gives "".
     */
    public static String formatDateHHMM2(int minute){
        String str = "";
        if(minute<0){
            str = "";
        }else{
            int hour = minute / 60;
            int newMin = minute%60;
            str = hour + "小时" + newMin + "分钟";
        }
        return str;
    }

    /**
     * The argument is in seconds. Whole minutes are shown exactly, and otherwise adding 59 rounds
     * up to the next minute: 3601 becomes 3660, giving "1小时1分钟", and 59 becomes 118, giving
     * "0小时1分钟".
     */
    public static String formatDateHHMM3(int second){
        String str = "";
        if(second<0){
            str = "";
        }else{
            int hour = second / 60 / 60;
            int newMin = second / 60 % 60;
            if(second % 60 == 0){
                str = hour + "小时" + newMin + "分钟";
            }else{
                str = (second + 59) / 3600 + "小时" + (second + 59) / 60 % 60 + "分钟";
            }
        }
        return str;
    }

}
