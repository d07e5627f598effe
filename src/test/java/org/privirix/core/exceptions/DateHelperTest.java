/*
 * Checks millisToTimeString: 65,999 ms keeps whole seconds, giving 01:05, and an hour shows only
 * when non-zero, so 3,725,000 ms gives 01:02:05.
 */
package org.privirix.core.exceptions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateHelperTest {

    @Test
    public void millisToTimeStringDropsAnEmptyHourAndSubSeconds() {
        assertEquals("01:05", DateHelper.millisToTimeString(65_999));
        assertEquals("00:00", DateHelper.millisToTimeString(0));
        assertEquals("01:02:05", DateHelper.millisToTimeString(3_725_000));
    }
}
