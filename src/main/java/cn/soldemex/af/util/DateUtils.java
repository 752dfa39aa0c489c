package cn.soldemex.af.util;

public class DateUtils {

    /**
     * Formats a duration as days, hours, minutes and seconds, in that order, with the given
     * format, e.g. "%02d : %02d : %02d : %02d".
     */
    public static String formatDuration(long millis, String format) {
        long s = Math.max(0, millis / 1000);
        return String.format(format, s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }
}
