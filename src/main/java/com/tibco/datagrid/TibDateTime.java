/*
 * Holds an instant as whole seconds plus a nanosecond part, and converts it to and from epoch
 * milliseconds and ISO text.
 */
package com.tibco.datagrid;

import com.tibco.datagrid.exceptions.DataGridOutOfRangeException;

import java.time.Instant;

/**
 * A point in time as seconds and nanoseconds since 1970-01-01T00:00:00Z.
 */
public class TibDateTime {

    private long seconds;
    private long nanoseconds;

    public void set(long seconds, long nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    /**
     * floorDiv and floorMod keep the nanosecond part non-negative: -1500 ms gives seconds -2 and
     * nanoseconds 500000000.
     */
    public void setFromMillis(long millis) {
        set(Math.floorDiv(millis, 1000L), Math.floorMod(millis, 1000L) * 1000000L);
    }

    public long getSeconds() {
        return seconds;
    }

    public long getNanoseconds() {
        return nanoseconds;
    }

    /**
     * Sub-millisecond nanoseconds are dropped: (-2, 500000000) gives -2000 + 500 = -1500. Overflow
     * of the long becomes DataGridOutOfRangeException.
     */
    public long toMillis() throws DataGridOutOfRangeException {
        try {
            return Math.addExact(Math.multiplyExact(seconds, 1000L), nanoseconds / 1000000L);
        } catch (ArithmeticException e) {
            throw new DataGridOutOfRangeException("Date-time does not fit in milliseconds: " + seconds + " s");
        }
    }

    /**
     * ISO-8601 in UTC, for example 2011-12-03T10:15:30.500Z.
     */
    @Override
    public String toString() {
        return Instant.ofEpochSecond(seconds, nanoseconds).toString();
    }
}
