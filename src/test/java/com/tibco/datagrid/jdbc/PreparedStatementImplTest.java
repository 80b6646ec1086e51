/*
 * Tests PreparedStatementImpl binding paths that are easy to get wrong: byte arrays through
 * setObject, streams that arrive in pieces, date-times before 1970 with and without a calendar,
 * and batches of parameter sets. Each test reads the stored value back through a plain query.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class PreparedStatementImplTest {

    /**
     * Opens the named grid and creates table t with a key, a nanosecond date-time and a binary
     * column; the caller closes the connection.
     */
    private static Connection table(String grid) throws SQLException {
        Connection con = DriverManager.getConnection("jdbc:tibco:tibdg:" + grid + ";timeout=10");
        con.createStatement().executeUpdate("CREATE TABLE t (id BIGINT PRIMARY KEY, ts TIMESTAMP(9), note VARBINARY)");
        return con;
    }

    @Test
    void setObjectBindsAByteArray() throws SQLException {
        try (Connection con = table("ps1")) {
            PreparedStatement insert = con.prepareStatement("INSERT INTO t (id, note) VALUES (1, ?)");
            // The byte array given to setObject must reach the VARBINARY column as the same two
            // bytes.
            insert.setObject(1, new byte[] {1, 2});
            insert.executeUpdate();
            ResultSet rs = con.createStatement().executeQuery("SELECT note FROM t");
            assertTrue(rs.next());
            assertArrayEquals(new byte[] {1, 2}, rs.getBytes(1));
        }
    }

    @Test
    void setBinaryStreamReadsTheWholeLength() throws SQLException {
        try (Connection con = table("ps4")) {
            PreparedStatement insert = con.prepareStatement("INSERT INTO t (id, note) VALUES (1, ?)");
            // A SequenceInputStream hands out one part per read.
            insert.setBinaryStream(1, new SequenceInputStream(new ByteArrayInputStream(new byte[] {1}),
                    new ByteArrayInputStream(new byte[] {2})), 2);
            insert.executeUpdate();
            ResultSet rs = con.createStatement().executeQuery("SELECT note FROM t");
            assertTrue(rs.next());
            assertArrayEquals(new byte[] {1, 2}, rs.getBytes(1));
        }
    }

    @Test
    void setTimestampKeepsTheSecondOfATimeBefore1970() throws SQLException {
        try (Connection con = table("ps2")) {
            Timestamp ts = new Timestamp(-500); // 1969-12-31 23:59:59.5 UTC
            PreparedStatement insert = con.prepareStatement("INSERT INTO t (id, ts) VALUES (?, ?)");
            insert.setLong(1, 1);
            // -500 ms has to be stored as second -1 plus 500,000,000 ns, which reads back as -1000
            // + 500 = -500; a second rounded toward zero would give 0 s and land half a second
            // after 1970.
            insert.setTimestamp(2, ts);
            insert.executeUpdate();
            insert.setLong(1, 2);
            // The same instant bound through a UTC calendar must store the same value as the plain
            // setter.
            insert.setTimestamp(2, ts, Calendar.getInstance(TimeZone.getTimeZone("UTC")));
            insert.executeUpdate();
            ResultSet rs = con.createStatement().executeQuery("SELECT ts FROM t ORDER BY id");
            assertTrue(rs.next());
            assertEquals(-500L, rs.getTimestamp(1).getTime());
            assertTrue(rs.next());
            assertEquals(-500L, rs.getTimestamp(1).getTime());
        }
    }

    @Test
    void executeBatchBindsEachParameterSetAndLeavesTheStatementUsable() throws SQLException {
        try (Connection con = DriverManager.getConnection("jdbc:tibco:tibdg:ps3;timeout=10")) {
            con.createStatement().executeUpdate("CREATE TABLE t (id BIGINT PRIMARY KEY, name VARCHAR)");
            PreparedStatement insert = con.prepareStatement("INSERT INTO t VALUES (?, ?)");
            insert.setLong(1, 1);
            insert.setString(2, "a");
            insert.addBatch();
            insert.setLong(1, 2);
            insert.setString(2, "b");
            insert.addBatch();
            // Each queued parameter set inserts one row, and the counts come back in the order the
            // sets were added.
            assertArrayEquals(new int[] {1, 1}, insert.executeBatch());
            insert.setLong(1, 3);
            insert.setString(2, "c");
            // After the batch the statement takes fresh parameters and runs as usual.
            assertEquals(1, insert.executeUpdate());
            ResultSet rs = con.createStatement().executeQuery("SELECT id, name FROM t ORDER BY id");
            for (String name : new String[] {"a", "b", "c"}) {
                assertTrue(rs.next());
                assertEquals(name, rs.getString(2));
            }
        }
    }
}
