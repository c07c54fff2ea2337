package me.activated.sync.utilities;

public class TimeFormatUtils {

    private static final String[] UNITS = {"year", "month", "day", "hour", "minute", "second"};
    private static final long[] SECONDS = {31536000, 2592000, 86400, 3600, 60, 1};

    /**
     * The time since the given epoch milliseconds in its largest whole unit, such as "3 minutes ago".
     */
    public static String formatAgo(long time) {
        long seconds = Math.max(0, (System.currentTimeMillis() - time) / 1000);

        int unit = 0;
        while (unit < SECONDS.length - 1 && seconds < SECONDS[unit]) {
            unit++;
        }

        long amount = seconds / SECONDS[unit];
        return amount + " " + UNITS[unit] + (amount == 1 ? "" : "s") + " ago";
    }
}
