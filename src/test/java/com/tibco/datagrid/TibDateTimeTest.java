/*
 * Checks how TibDateTime splits milliseconds into seconds and nanoseconds and joins them again,
 * and that a value too large for milliseconds throws instead of wrapping.
 */
package com.tibco.datagrid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tibco.datagrid.exceptions.DataGridOutOfRangeException;

import org.junit.jupiter.api.Test;

class TibDateTimeTest {

    @Test
    void millisRoundTripBefore1970() throws Exception {
        TibDateTime t = new TibDateTime();
        // -1500 ms floors to second -2 with 500,000,000 ns left over, because -2 s + 0.5 s = -1.5
        // s.
        t.setFromMillis(-1500L);
        assertEquals(-2L, t.getSeconds());
        assertEquals(500000000L, t.getNanoseconds());
        assertEquals(-1500L, t.toMillis());
        assertEquals("1969-12-31T23:59:58.500Z", t.toString());
    }

    @Test
    void toMillisOutOfRangeThrows() {
        TibDateTime t = new TibDateTime();
        // About 9.2e16 seconds times 1000 passes Long.MAX_VALUE, so no long can hold it in
        // milliseconds.
        t.set(Long.MAX_VALUE / 100, 0);
        assertThrows(DataGridOutOfRangeException.class, t::toMillis);
    }
}
