/*
 * Null counts as empty. isEmptyAfterTrim also treats whitespace-only text such as "  " as empty.
 */
package org.privirix.core.tools;

public class TextHelper {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyAfterTrim(String text) {
        return text == null || text.trim().isEmpty();
    }
}
