/* Stand-in for the suite's platform library (com.soldanix.pub): date helpers. Dates as text are yyyy-MM-dd, times
 * yyyy-MM-dd HH:mm:ss; year, month and day parts are returned as plain numbers without leading
 * zeros ("2024", "1", "5"). */
package com.soldanix.pub.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtil {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final DateTimeFormatter DATE_FMT = DateTimeFormatter.ofPattern(DATE_PATTERN);
    private static final DateTimeFormatter TIME_FMT = DateTimeFormatter.ofPattern(TIME_PATTERN);
    private static final DateTimeFormatter STRICT_DATE = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);
    /** year, month, day separated by -, /, . or 年/月/日, or 8 digits */
    private static final Pattern ANY_DATE = Pattern.compile("^(\\d{4})[-/.年](\\d{1,2})[-/.月](\\d{1,2})日?(?:[ T].*)?$");
    private static final Pattern DIGITS8 = Pattern.compile("^(\\d{4})(\\d{2})(\\d{2})$");

    private DateUtil() {
    }

    // ---- now ----

    /** the current time, yyyy-MM-dd HH:mm:ss */
    public static String nowTime() {
        return LocalDateTime.now().format(TIME_FMT);
    }

    /** the current date, yyyy-MM-dd */
    public static String nowDate() {
        return LocalDate.now().format(DATE_FMT);
    }

    /** the current date, yyyy-MM-dd */
    public static String getCurDate() {
        return nowDate();
    }

    public static Integer getCurYear() {
        return LocalDate.now().getYear();
    }

    public static Integer getCurMonth() {
        return LocalDate.now().getMonthValue();
    }

    // ---- format / parse ----

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatTime(Date date) {
        return date == null ? null : new SimpleDateFormat(TIME_PATTERN).format(date);
    }

    /** yyyy-MM-dd */
    public static String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    /** a date text (any form formatAnyDate reads, a time part dropped) as yyyy-MM-dd; empty text is returned as is */
    public static String formatDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return date;
        }
        return formatAnyDate(date);
    }

    /** the date of the given year, month and day (numbers or number texts) as yyyy-MM-dd */
    public static String formatDate(Object year, Object month, Object day) {
        return LocalDate.of(toInt(year), toInt(month), toInt(day)).format(DATE_FMT);
    }

    public static String formatLocalDateTime(LocalDateTime dateTime) {
        return dateTime == null ? null : dateTime.format(TIME_FMT);
    }

    /** parses yyyy-MM-dd HH:mm:ss (a bare yyyy-MM-dd is read as midnight) */
    public static Date parseTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        String t = time.trim();
        try {
            return new SimpleDateFormat(t.length() <= 10 ? DATE_PATTERN : TIME_PATTERN).parse(t);
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间格式错误: " + time, e);
        }
    }

    /** parses yyyy-MM-dd (any time part is ignored) */
    public static Date parseDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        return Date.from(paseLocalDate(date).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** parses yyyy-MM-dd (any time part is ignored) */
    public static LocalDate paseLocalDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        String d = date.trim();
        if (d.length() > 10) {
            d = d.substring(0, 10);
        }
        return LocalDate.parse(d, DATE_FMT);
    }

    public static LocalDate paseLocalDate(Date date) {
        return toLocalDate(date);
    }

    /** parses yyyy-MM-dd HH:mm:ss (a bare yyyy-MM-dd is read as midnight) */
    public static LocalDateTime paseLocalDateTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        String t = time.trim();
        if (t.length() <= 10) {
            return LocalDate.parse(t, DATE_FMT).atStartOfDay();
        }
        return LocalDateTime.parse(t, TIME_FMT);
    }

    public static LocalDate toLocalDate(Date date) {
        return date == null ? null : date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static LocalDate toLocalDate(String date) {
        return paseLocalDate(date);
    }

    /** true when the text is a real date in yyyy-MM-dd form */
    public static boolean isValidDate(String date) {
        if (date == null) {
            return false;
        }
        try {
            LocalDate.parse(date.trim(), STRICT_DATE);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /**
     * Normalises a date written as yyyy-M-d, yyyy/M/d, yyyy.M.d, yyyy年M月d日 or yyyyMMdd (a time
     * part is dropped) to yyyy-MM-dd. Empty text gives "".
     */
    public static String formatAnyDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        String d = date.trim();
        Matcher m = ANY_DATE.matcher(d);
        if (!m.matches()) {
            m = DIGITS8.matcher(d);
            if (!m.matches()) {
                throw new IllegalArgumentException("日期格式错误: " + date);
            }
        }
        return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).format(DATE_FMT);
    }

    /** a date read from an import file, normalised to yyyy-MM-dd as formatAnyDate does */
    public static String getDataPattern(String date) {
        return formatAnyDate(date);
    }

    // ---- parts ----

    /** the year of a yyyy-MM-dd date text */
    public static String getYear(String date) {
        return String.valueOf(paseLocalDate(date).getYear());
    }

    /** the month of a yyyy-MM-dd date text, without a leading zero */
    public static String getMonth(String date) {
        return String.valueOf(paseLocalDate(date).getMonthValue());
    }

    /** the day of a yyyy-MM-dd date text, without a leading zero; empty text gives "" */
    public static String getDayOfMonth(String date) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        return String.valueOf(paseLocalDate(date).getDayOfMonth());
    }

    /** the first day of the month, yyyy-MM-dd */
    public static String getFirstDayOfMonth(Object year, Object month) {
        return LocalDate.of(toInt(year), toInt(month), 1).format(DATE_FMT);
    }

    /** the last day of the month, yyyy-MM-dd */
    public static String getLastDayOfMonth(Object year, Object month) {
        LocalDate first = LocalDate.of(toInt(year), toInt(month), 1);
        return first.withDayOfMonth(first.lengthOfMonth()).format(DATE_FMT);
    }

    // ---- arithmetic ----

    /** compares two yyyy-MM-dd (or yyyy-MM-dd HH:mm:ss) texts: -1, 0 or 1; unreadable text throws ParseException */
    public static int compareDate(String d1, String d2) throws ParseException {
        Date a = parseTimeStrict(d1);
        Date b = parseTimeStrict(d2);
        return Integer.signum(a.compareTo(b));
    }

    private static Date parseTimeStrict(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("日期为空", 0);
        }
        String t = text.trim();
        SimpleDateFormat fmt = new SimpleDateFormat(t.length() <= 10 ? DATE_PATTERN : TIME_PATTERN);
        fmt.setLenient(false);
        return fmt.parse(t);
    }

    /** whole days from start to end (negative when end is before start) */
    public static Long daysBetDates(Date start, Date end) {
        return ChronoUnit.DAYS.between(toLocalDate(start), toLocalDate(end));
    }

    /** the date text (in the given pattern) moved by the number of months, in the same pattern */
    public static String addMonth(String date, String pattern, int months) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(pattern);
        return LocalDate.parse(date.trim(), fmt).plusMonths(months).format(fmt);
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.parseInt(String.valueOf(value).trim());
    }
}
