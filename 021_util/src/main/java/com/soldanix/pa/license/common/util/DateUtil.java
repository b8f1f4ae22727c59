/*
 * Formats the current time and dates with SimpleDateFormat, and parses date strings into LocalDate
 * for comparisons and day counts. Every string input goes through toLocalDate, so a value with a
 * time after whitespace is cut to its date, and an unparsable value throws DateTimeParseException.
 */
package com.soldanix.pa.license.common.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * 日期工具类. 授权到期日等日期字符串为yyyy-MM-dd格式, 月、日可为一位(如2200-1-1)
 */
public class DateUtil {

    /**
     * The single letters M and d accept one or two digits, so month 1 and month 01 both parse.
     */
    private static final DateTimeFormatter DATE_PARSER = DateTimeFormatter.ofPattern("yyyy-M-d");

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按指定格式格式化日期
     */
    public static String getCustomTimeStr(String pattern, Date date) {
        // A new SimpleDateFormat per call avoids sharing that class's mutable state between
        // threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String nowTime() {
        return getCustomTimeStr(TIME_PATTERN, new Date());
    }

    /**
     * 当前日期, yyyy-MM-dd
     */
    public static String getCurDate() {
        return getCustomTimeStr(DATE_PATTERN, new Date());
    }

    public static int getCurYear() {
        return LocalDate.now().getYear();
    }

    /**
     * 解析yyyy-MM-dd格式的日期字符串, 返回当天零点
     */
    public static Date parseDate(String date) {
        return Date.from(toLocalDate(date).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * 比较两个日期: date1晚于date2返回1, 早于返回-1, 同一天返回0
     */
    public static int compareDate(String date1, String date2) {
        // LocalDate.compareTo can return any magnitude, such as a year difference; signum reduces
        // it to -1, 0 or 1.
        return Integer.signum(toLocalDate(date1).compareTo(toLocalDate(date2)));
    }

    /**
     * 从今天到指定日期的天数, 日期已过时为负数, 当天为0
     */
    public static int daysBetween(String date) {
        // Tomorrow gives 1 and yesterday gives -1.
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), toLocalDate(date));
    }

    /**
     * 两个时间之间的整天数, end早于start时为负数
     */
    public static Long daysBetDates(Date start, Date end) {
        // Counts whole 24-hour spans between the two instants, so times 36 hours apart give 1.
        return ChronoUnit.DAYS.between(start.toInstant(), end.toInstant());
    }

    /**
     * 日期是否已过(早于今天), 当天不算过期
     */
    public static boolean isBeforeNow(String date) {
        return toLocalDate(date).isBefore(LocalDate.now());
    }

    /**
     * 返回两个日期中较晚的一个, 其中一个为空时返回另一个
     */
    public static String retureAfter(String date1, String date2) {
        if (StringUtil.isEmpty(date1)) {
            return date2;
        }
        if (StringUtil.isEmpty(date2)) {
            return date1;
        }
        // Equal dates return date1.
        return compareDate(date1, date2) >= 0 ? date1 : date2;
    }

    private static LocalDate toLocalDate(String date) {
        // 带时间部分时只取日期
        return LocalDate.parse(date.trim().split("\\s+")[0], DATE_PARSER);
    }
}
