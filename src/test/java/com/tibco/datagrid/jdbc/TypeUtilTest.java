/*
 * Exercises TypeUtil's conversions: date-times to Timestamp, Date and text, text and numbers to
 * boolean and int, grid column types to java.sql.Types and back, and calendar-based reads through
 * a live connection.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.TibDateTime;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLDataException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class TypeUtilTest {

    @Test
    void dateTimeConversions() throws Exception {
        TibDateTime t = new TibDateTime();
        t.set(1, 123456789);
        // 1 s plus 123456789 ns is 1123 ms in getTime, while getNanos keeps all nine digits.
        Timestamp ts = TypeUtil.getTimestamp(t);
        assertEquals(1123L, ts.getTime());
        assertEquals(123456789, ts.getNanos());
        assertEquals("1970-01-01T00:00:01.123456789Z", TypeUtil.getString(t));

        t.set(Long.MAX_VALUE / 100, 0);
        // That many seconds cannot be held in milliseconds, so getDate reports a SQLDataException.
        assertThrows(SQLDataException.class, () -> TypeUtil.getDate(t));
    }

    @Test
    void booleanAndNumberConversions() throws Exception {
        // Text is trimmed and compared without regard to case, so " Yes " counts as true.
        assertTrue(TypeUtil.getBoolean(" Yes "));
        assertFalse(TypeUtil.getBoolean("off"));
        assertThrows(SQLDataException.class, () -> TypeUtil.getBoolean("maybe"));
        assertThrows(SQLDataException.class, () -> TypeUtil.getBoolean(2L));
        // 4294967297 is 2^32 + 1, and narrowing it to int keeps the low 32 bits, which give 1.
        assertEquals(1, TypeUtil.getInt(4294967297L));
        // Text with a fraction is rejected, not truncated.
        assertThrows(SQLDataException.class, () -> TypeUtil.getInt("1.0"));
    }

    @Test
    void gridTypesMapToSqlTypes() {
        assertEquals(ColumnType.LONG, TypeUtil.getTIBDGType(Types.INTEGER));
        assertEquals(Types.BIGINT, TypeUtil.getSQLType(ColumnType.LONG));
        // DECIMAL has no grid type and comes back as UNKNOWN.
        assertEquals(ColumnType.UNKNOWN, TypeUtil.getTIBDGType(Types.DECIMAL));
        assertEquals(Types.TIMESTAMP, TypeUtil.getSQLType(ColumnType.fromString("datetime")));
    }

    @Test
    void getObjectGivesADateTimeAsATimestamp() throws Exception {
        TibDateTime t = new TibDateTime();
        t.set(1, 123456789);
        assertEquals(TypeUtil.getTimestamp(t), TypeUtil.getObject(t));
    }

    @Test
    void timestampWithACalendarKeepsTheNanos() throws Exception {
        Timestamp ts = Timestamp.valueOf("2020-01-02 03:04:05.123456789");
        // Converting through a calendar must not drop the nanoseconds below the millisecond.
        assertEquals(123456789, TypeUtil.getTimestamp(ts, Calendar.getInstance(TimeZone.getTimeZone("UTC"))).getNanos());
    }

    @Test
    void zonedStringKeepsTheNanos() throws Exception {
        // With an offset only, Instant.parse takes the string before the zoned branch is reached.
        assertEquals(123456789, TypeUtil.getTimestamp("2011-12-03T10:15:30.123456789+01:00[Europe/Paris]").getNanos());
    }

    @Test
    void calendarGettersReadBackWhatTheCalendarSettersStore() throws Exception {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+2"));
        // 86,400,000 ms is one day after 1970-01-01 UTC; with the calendar at GMT+2, each getter
        // given the same calendar must undo what setTimestamp did, whether it returns a Timestamp,
        // Date or Time.
        Timestamp ts = new Timestamp(86_400_000L);
        try (Connection con = DriverManager.getConnection("jdbc:tibco:tibdg:tu1;timeout=10");
                Statement st = con.createStatement()) {
            st.executeUpdate("CREATE TABLE t (id BIGINT PRIMARY KEY, ts TIMESTAMP(9))");
            PreparedStatement insert = con.prepareStatement("INSERT INTO t VALUES (1, ?)");
            insert.setTimestamp(1, ts, cal);
            insert.executeUpdate();
            ResultSet rs = st.executeQuery("SELECT ts FROM t");
            assertTrue(rs.next());
            assertEquals(ts.getTime(), rs.getTimestamp(1, cal).getTime());
            assertEquals(ts.getTime(), rs.getDate(1, cal).getTime());
            assertEquals(ts.getTime(), rs.getTime(1, cal).getTime());
        }
    }
}
