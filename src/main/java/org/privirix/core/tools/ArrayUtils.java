package org.privirix.core.tools;

import java.util.ArrayList;
import java.util.List;

import org.privirix.core.tools.interfaces.ContentConverter;

public class ArrayUtils {

    public interface Condition<T, V> {
        boolean match(T item, V value);
    }

    /**
     * The first item that matches value, or null when none does.
     */
    public static <T, V> T findByCondition(List<T> list, V value, Condition<T, V> condition) {
        int index = indexOf(value, list, condition);
        return index < 0 ? null : list.get(index);
    }

    /**
     * The index of the first item that matches value, or -1 when none does.
     */
    public static <T, V> int indexOf(V value, List<T> list, Condition<T, V> condition) {
        for (int i = 0; i < list.size(); i++) {
            if (condition.match(list.get(i), value)) {
                return i;
            }
        }
        return -1;
    }

    public static <R, T> List<R> listToList(List<T> list, ContentConverter<R, T> converter) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            result.add(converter.convert(t));
        }
        return result;
    }

    /**
     * The converted items joined by separator; "" for a null or empty list.
     */
    public static <T> String toString(List<T> list, String separator, ContentConverter<String, T> converter) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (T t : list) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(converter.convert(t));
            }
        }
        return builder.toString();
    }
}
