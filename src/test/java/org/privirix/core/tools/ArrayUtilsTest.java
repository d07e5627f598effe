/*
 * Checks the list helpers of ArrayUtils and the two emptiness tests of TextHelper.
 */
package org.privirix.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ArrayUtilsTest {

    /**
     * The repeated "2020" lets indexOf show it returns the first match, index 1.
     */
    private final List<String> years = Arrays.asList("2019", "2020", "2020");

    @Test
    public void findsTheFirstMatchOrNothing() {
        assertEquals(1, ArrayUtils.indexOf("2020", years, String::equals));
        assertEquals(-1, ArrayUtils.indexOf("2030", years, String::equals));
        // findByCondition passes each item and the given value to the predicate and returns the
        // first item that matches, or null if none does.
        assertEquals("2019", ArrayUtils.findByCondition(years, 2019, (item, value) -> Integer.parseInt(item) == value));
        assertNull(ArrayUtils.findByCondition(years, 1999, (item, value) -> Integer.parseInt(item) == value));
    }

    @Test
    public void convertsAndJoins() {
        // listToList maps each element in order, keeping duplicates.
        assertEquals(Arrays.asList(2019, 2020, 2020), ArrayUtils.listToList(years, Integer::parseInt));
        assertEquals("2019,2020,2020", ArrayUtils.toString(years, ",", s -> s));
        assertEquals("", ArrayUtils.toString(Collections.<String>emptyList(), ",", s -> s));
        // A null list is treated like an empty one and gives "".
        assertEquals("", ArrayUtils.<String>toString(null, ",", s -> s));
    }

    @Test
    public void textHelperTellsBlankFromEmpty() {
        assertTrue(TextHelper.isEmpty(null));
        assertTrue(TextHelper.isEmpty(""));
        // isEmpty does not trim, so a single space counts as text; isEmptyAfterTrim trims and also
        // treats null as empty.
        assertFalse(TextHelper.isEmpty(" "));
        assertTrue(TextHelper.isEmptyAfterTrim(" \t"));
        assertTrue(TextHelper.isEmptyAfterTrim(null));
        assertFalse(TextHelper.isEmptyAfterTrim(" a "));
    }
}
