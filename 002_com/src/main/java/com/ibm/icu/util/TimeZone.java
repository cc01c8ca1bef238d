/*
 * Wraps a java.util.TimeZone held in the public final timeZone field and forwards nearly every
 * call to it, converting ULocale arguments with toLocale. getOffset(long) is the exception: it
 * adds getDSTSavings, a fixed hour, to the raw offset when the date falls in daylight time. The
 * static factories wrap new java.util zones, and equals and hashCode both follow the wrapped zone.
 */
package com.ibm.icu.util;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class TimeZone implements Serializable, Cloneable {

    /**
     * These style codes are passed straight to java.util.TimeZone.getDisplayName, whose SHORT and
     * LONG use the same values.
     */
    public static final int SHORT = 0;

    public static final int LONG  = 1;

    /**
     * Keeps the given zone itself, so setRawOffset and setID also change the caller's instance.
     */
    public TimeZone(java.util.TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone() {
        this.timeZone = java.util.TimeZone.getDefault();
    }


    public int getOffset(int era, int year, int month, int day, int dayOfWeek,
            int milliseconds) {
        return timeZone.getOffset(era, year, month, day, dayOfWeek,
                milliseconds);
    }

    /**
     * Example: a raw offset of 3600000 with daylight time in effect gives 3600000 + 3600000 =
     * 7200000; outside daylight time it gives 3600000.
     */
    public int getOffset(long date) {
        boolean inDaylightTime = inDaylightTime(new Date(date));
        if (inDaylightTime) {
            return this.getRawOffset() + this.getDSTSavings();
        } else {
            return this.getRawOffset();
        }
    }

    public void setRawOffset(int offsetMillis) {
        timeZone.setRawOffset(offsetMillis);

    }

    public int getRawOffset() {
        return timeZone.getRawOffset();
    }

    public String getID() {
        return timeZone.getID();
    }

    public void setID(String ID) {
        timeZone.setID(ID);
    }

    public final String getDisplayName() {
        return timeZone.getDisplayName();
    }

    public final String getDisplayName(Locale locale) {
        return timeZone.getDisplayName(locale);
    }

    public final String getDisplayName(ULocale locale) {
        return timeZone.getDisplayName(locale.toLocale());
    }

    public final String getDisplayName(boolean daylight, int style) {
        return timeZone.getDisplayName(daylight, style);
    }

    public String getDisplayName(boolean daylight, int style, Locale locale) {
        return timeZone.getDisplayName(daylight, style, locale);
    }

    public String getDisplayName(boolean daylight, int style, ULocale locale) {
        return timeZone.getDisplayName(daylight, style, locale.toLocale());
    }

    /**
     * Returns one hour in milliseconds whenever the zone observes daylight time at all, rather
     * than the wrapped zone's own saving.
     */
    public int getDSTSavings() {
        if (useDaylightTime()) {
            return 3600000;
        }
        return 0;
    }

    public boolean useDaylightTime() {
        return timeZone.useDaylightTime();
    }

    public boolean inDaylightTime(Date date) {
        return timeZone.inDaylightTime(date);
    }

    public static TimeZone getTimeZone(String ID) {
        return new TimeZone(java.util.TimeZone.getTimeZone(ID));
    }

    public static String[] getAvailableIDs(int rawOffset) {
        return java.util.TimeZone.getAvailableIDs(rawOffset);
    }

    public static String[] getAvailableIDs() {
        return java.util.TimeZone.getAvailableIDs();
    }

    public static TimeZone getDefault() {
        return new TimeZone(java.util.TimeZone.getDefault());
    }

    public static void setDefault(TimeZone tz) {
        java.util.TimeZone.setDefault(tz.timeZone);
    }

    public boolean hasSameRules(TimeZone other) {
        return timeZone.hasSameRules(other.timeZone);
    }

    /**
     * Clones the wrapped zone, so changes to the copy do not reach the original.
     */
    public Object clone() {
        return new TimeZone((java.util.TimeZone) timeZone.clone());
    }

    /**
     * A null or non-TimeZone argument throws inside the try block and is reported as false.
     */
    public boolean equals(Object rhs) {
        try {
            return timeZone.equals(((TimeZone) rhs).timeZone);
        } catch (Exception e) {
            return false;
        }
    }

    public int hashCode() {
        return timeZone.hashCode();
    }
    
    
    private static final long serialVersionUID = 1L;
    public final java.util.TimeZone timeZone;
}
