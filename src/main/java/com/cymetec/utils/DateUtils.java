package com.cymetec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, with SimpleDateFormat patterns (English month names, device time zone). Text
 * that does not match its pattern throws IllegalArgumentException; callers catch it.
 */
public final class DateUtils {

    /** A parsed date, used as a Date or read through toDate()/getMillis(). */
    public static class ParsedDate extends Date {

        /**
         * Package-private: only parse creates these.
         */
        ParsedDate(long millis) {
            super(millis);
        }

        /**
         * Returns this object itself, not a copy, so changing the result changes the ParsedDate.
         */
        public Date toDate() {
            return this;
        }

        public long getMillis() {
            return getTime();
        }
    }

    // Format: a date or a time in milliseconds as text in the pattern.

    public static String format(String pattern, Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.ENGLISH
        // keeps month names English whatever the device language.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    /**
     * With a Date this formats; the three-text overload below converts.
     */
    public static String convertDate(String pattern, Date date) {
        return format(pattern, date);
    }

    public static String formatMillis(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatDateTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatDisplay(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTimestamp(String pattern, long millis) {
        return format(pattern, millis);
    }

    // Convert: text in one pattern rewritten in another.

    public static String convert(String inPattern, String text, String outPattern) {
        // Example: convert("HH:mm", "14:05", "hh:mm a") gives "02:05 PM".
        return format(outPattern, parse(inPattern, text));
    }

    public static String convertDate(String inPattern, String text, String outPattern) {
        return convert(inPattern, text, outPattern);
    }

    public static String convertDateFormat(String inPattern, String text, String outPattern) {
        return convert(inPattern, text, outPattern);
    }

    public static String convertFormat(String inPattern, String text, String outPattern) {
        return convert(inPattern, text, outPattern);
    }

    public static String reformat(String inPattern, String text, String outPattern) {
        return convert(inPattern, text, outPattern);
    }

    public static String formatDate(String inPattern, String text, String outPattern) {
        return convert(inPattern, text, outPattern);
    }

    /**
     * Despite its name this returns text: it converts, like convert.
     */
    public static String parseDate(String inPattern, String text, String outPattern) {
        return convert(inPattern, text, outPattern);
    }

    // Parse: text in the pattern as a date, or as milliseconds.

    public static ParsedDate parse(String pattern, String text) {
        try {
            // Parsing is lenient: "25:00" with "HH:mm" gives 01:00 of the next day instead of
            // failing. Text after a match is ignored.
            return new ParsedDate(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text).getTime());
        } catch (ParseException e) {
            // Unchecked, so callers need not declare ParseException; the cause is kept.
            throw new IllegalArgumentException(e);
        }
    }

    public static ParsedDate parseDate(String pattern, String text) {
        return parse(pattern, text);
    }

    public static ParsedDate parseDateTime(String pattern, String text) {
        return parse(pattern, text);
    }

    /** Parses, like parse (DiaryAdapter calls it so). */
    public static ParsedDate formatDate(String pattern, String text) {
        return parse(pattern, text);
    }

    /**
     * Epoch milliseconds of the parsed text; fails as parse does.
     */
    public static long parseTime(String pattern, String text) {
        return parse(pattern, text).getTime();
    }

    public static long parseToMillis(String pattern, String text) {
        return parseTime(pattern, text);
    }

    // Now: the current date and time in the pattern.

    public static String formatNow(String pattern) {
        return format(pattern, new Date());
    }

    public static String formatCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String getCurrentTimestamp(String pattern) {
        return formatNow(pattern);
    }
}
