package com.valritix.sourcelife.utils;

import java.util.Locale;

/**
 * Time texts.
 */
public class DateUtils {

    /**
     * A remaining time in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on; 900000 gives
     * "15:00". Negative times count as 0.
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
