package org.privirix.core.tools;

public class NumberUtils {

    /**
     * Two digits at least: 5 gives "05", 12 gives "12".
     */
    public static String addZeroPrefix(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
