/*
 * Drives the driver end to end through DriverManager, as an application would: connecting, DDL and
 * DML through Statement, reading each column type back, PreparedStatement binding, batches,
 * DatabaseMetaData, connection settings and the errors that misuse raises. Tests share only the
 * TRADES definition and the helpers, and each names a different grid, so no two tests create the
 * trades table in the same grid.
 */
package com.tibco.datagrid.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The JDBC jobs through DriverManager, on the stand-in grid.
 */
class JdbcDriverTest {

    /**
     * One column for each kind of value the tests read back: an integer key, a floating-point
     * number, text, a date-time with nanosecond precision and raw bytes.
     */
    private static final String TRADES = "CREATE TABLE trades (id BIGINT PRIMARY KEY, price DOUBLE,"
            + " symbol VARCHAR, traded TIMESTAMP(9), note VARBINARY)";

    private static Connection connect(String grid) throws SQLException {
        return DriverManager.getConnection("jdbc:tibco:tibdg:" + grid + ";timeout=10");
    }

    /** A grid with the trades table and rows 1 (all columns set) and 2 (only its key). */
    private static Connection trades(String grid) throws SQLException {
        // The connection is returned open for the caller to close; only the statement that fills
        // the table is closed here.
        Connection con = connect(grid);
        try (Statement st = con.createStatement()) {
            st.executeUpdate(TRADES);
            st.executeUpdate("INSERT INTO trades VALUES (1, 2.5, 'ABC', TIMESTAMP '2020-01-02 03:04:05.123456789',"
                    + " X'0102')");
            // Row 2 sets only its key, so its other four columns are SQL NULL, which the NULL
            // checks below rely on.
            st.executeUpdate("INSERT INTO trades (id) VALUES (2)");
        }
        return con;
    }

    /**
     * Reads the result set to its end, so it cannot be reused; getString gives null for SQL NULL,
     * which is how a list can hold null entries.
     */
    private static List<String> column(ResultSet rs, String label) throws SQLException {
        List<String> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getString(label));
        }
        return values;
    }

    @Test
    void connectsByUrlWithGridNameAsCatalog() throws SQLException {
        Connection con = connect("j1");
        // The catalog is the grid name taken from the URL.
        assertEquals("j1", con.getCatalog());
        assertFalse(con.isClosed());
        con.close();
        assertTrue(con.isClosed());
    }

    @Test
    void driverAcceptsItsUrlAndFlagsRequiredProperties() throws SQLException {
        Driver driver = DriverManager.getDriver("jdbc:tibco:tibdg:j2");
        assertTrue(driver.acceptsURL("jdbc:tibco:tibdg:j2"));
        // Index 5 of the property info becomes required once the URL carries a user name.
        assertTrue(driver.getPropertyInfo("jdbc:tibco:tibdg:j2;user=u", null)[5].required);
    }

    @Test
    void ddlCreatesAndDropsTablesAndIndexes() throws SQLException {
        try (Connection con = connect("j3"); Statement st = con.createStatement()) {
            // DDL reports 0 as its update count, as JDBC specifies for statements that return
            // nothing.
            assertEquals(0, st.executeUpdate(TRADES));
            st.executeUpdate("CREATE INDEX by_symbol ON trades (symbol)");
            assertTrue(column(con.getMetaData().getIndexInfo(null, null, "trades", false, false), "INDEX_NAME")
                    .contains("by_symbol"));
            st.executeUpdate("DROP TABLE trades");
            // "%" matches every table name, so no row means the drop left the grid with no tables.
            assertFalse(con.getMetaData().getTables(null, null, "%", null).next());
        }
    }

    @Test
    void dmlReturnsRowCounts() throws SQLException {
        try (Connection con = trades("j4"); Statement st = con.createStatement()) {
            assertEquals(1, st.executeUpdate("INSERT INTO trades (id, price) VALUES (3, 1.0)"));
            // With no WHERE clause every row changes: rows 1 and 2 from the helper plus row 3 give
            // 3; then id > 1 removes rows 2 and 3.
            assertEquals(3, st.executeUpdate("UPDATE trades SET symbol = 'Z'"));
            assertEquals(2, st.executeUpdate("DELETE FROM trades WHERE id > 1"));
        }
    }

    @Test
    void resultSetReadsEachGridType() throws SQLException {
        try (Connection con = trades("j5"); Statement st = con.createStatement()) {
            // The row limit stays on this statement for later queries too; the second query below
            // matches one row anyway.
            st.setMaxRows(1);
            ResultSet rs = st.executeQuery("SELECT id, price, symbol, traded, note FROM trades ORDER BY id");
            ResultSetMetaData md = rs.getMetaData();
            assertEquals(5, md.getColumnCount());
            assertEquals(Types.TIMESTAMP, md.getColumnType(4));
            // findColumn ignores case, so "SYMBOL" finds the column declared as "symbol".
            assertEquals(3, rs.findColumn("SYMBOL"));
            assertTrue(rs.next());
            assertEquals(1L, rs.getLong(1));
            assertEquals(2.5, rs.getDouble("price"));
            assertEquals("ABC", rs.getString(3));
            Timestamp traded = rs.getTimestamp("traded");
            assertEquals(Timestamp.valueOf("2020-01-02 03:04:05.123456789").getNanos(), traded.getNanos());
            // 1577934245123 ms is 2020-01-02 03:04:05.123 UTC (1577836800 s for 2020-01-01, plus
            // 86400 s and 11045 s), so the literal is stored as UTC whatever the JVM's zone; the
            // last 456789 ns show only in getNanos.
            assertEquals(1577934245123L, traded.getTime());
            assertArrayEquals(new byte[] {1, 2}, rs.getBytes("note"));
            assertFalse(rs.wasNull());
            assertFalse(rs.next(), "setMaxRows(1) stops after one row");

            rs = st.executeQuery("SELECT price FROM trades WHERE id = 2");
            assertTrue(rs.next());
            // Row 2's price is NULL: getDouble returns 0.0, and only wasNull tells it apart from a
            // real zero.
            assertEquals(0.0, rs.getDouble(1));
            assertTrue(rs.wasNull());
        }
    }

    @Test
    void executeReportsResultSetOrUpdateCountAndBatchesRunInOrder() throws SQLException {
        try (Connection con = trades("j6"); Statement st = con.createStatement()) {
            assertTrue(st.execute("SELECT id FROM trades"));
            assertTrue(st.getResultSet().next());
            assertFalse(st.execute("UPDATE trades SET price = 1.0"));
            assertEquals(2, st.getUpdateCount());

            st.addBatch("INSERT INTO trades (id) VALUES (10)");
            st.addBatch("UPDATE trades SET price = 7.0 WHERE id >= 10");
            st.addBatch("INSERT INTO trades (id) VALUES (11)");
            // Order matters: the UPDATE runs after row 10 exists but before row 11 does, so only
            // row 10 gets 7.0 and row 11 keeps a NULL price, as the last query shows.
            assertArrayEquals(new int[] {1, 1, 1}, st.executeBatch());
            assertArrayEquals(new int[0], st.executeBatch(), "the batch is empty after it runs");
            st.addBatch("DELETE FROM trades");
            // clearBatch drops the queued DELETE, so running the empty batch removes nothing.
            st.clearBatch();
            assertArrayEquals(new int[0], st.executeBatch());
            assertEquals(Arrays.asList("7.0", null),
                    column(st.executeQuery("SELECT price FROM trades WHERE id >= 10 ORDER BY id"), "price"));
        }
    }

    @Test
    void preparedStatementBindsEachType() throws SQLException {
        try (Connection con = trades("j7")) {
            PreparedStatement insert = con.prepareStatement("INSERT INTO trades VALUES (?, ?, ?, ?, ?)");
            insert.setLong(1, 5);
            insert.setDouble(2, 0.5);
            insert.setString(3, "P");
            insert.setTimestamp(4, new Timestamp(1000));
            insert.setBytes(5, new byte[] {9});
            assertEquals(1, insert.executeUpdate());
            insert.clearParameters();
            // After clearParameters nothing is bound, so running again fails instead of reusing
            // the earlier values.
            assertThrows(SQLException.class, insert::executeUpdate);

            PreparedStatement select = con.prepareStatement("SELECT * FROM trades WHERE id = ? AND symbol = ?");
            // Result metadata is available before the statement runs, with names as declared, in
            // lower case.
            assertEquals("traded", select.getMetaData().getColumnName(4));
            select.setLong(1, 5);
            select.setString(2, "P");
            assertTrue(select.execute());
            ResultSet rs = select.getResultSet();
            assertTrue(rs.next());
            assertEquals(0.5, rs.getDouble("price"));
            assertEquals(1000L, rs.getTimestamp("traded").getTime());
            assertArrayEquals(new byte[] {9}, rs.getBytes("note"));
            select.setNull(2, Types.VARCHAR);
            // A comparison with NULL is never true in SQL, so binding NULL for the symbol matches
            // no row, not even rows whose symbol is NULL.
            assertFalse(select.executeQuery().next());
        }
    }

    @Test
    void databaseMetaDataDescribesTheGrid() throws SQLException {
        try (Connection con = trades("j8")) {
            con.createStatement().executeUpdate("CREATE INDEX by_symbol ON trades (symbol)");
            DatabaseMetaData md = con.getMetaData();
            assertEquals(List.of("trades"), column(md.getTables(null, null, "trades", null), "TABLE_NAME"));
            assertEquals(List.of("id", "price", "symbol", "traded", "note"),
                    column(md.getColumns(null, null, "trades", "%"), "COLUMN_NAME"));
            assertEquals(List.of("id"), column(md.getPrimaryKeys(null, null, "trades"), "COLUMN_NAME"));
            assertTrue(column(md.getIndexInfo(null, null, "trades", false, false), "COLUMN_NAME").contains("symbol"));
            assertTrue(md.getTypeInfo().next());
            // The only catalog is the grid name from the URL, and the only table type is TABLE.
            assertEquals(List.of("j8"), column(md.getCatalogs(), "TABLE_CAT"));
            assertEquals(List.of("TABLE"), column(md.getTableTypes(), "TABLE_TYPE"));
            assertEquals("4.8.0", md.getDatabaseProductVersion());
            assertEquals("4.8.0", md.getDriverVersion());
            // The URL may carry more than the grid name, such as the timeout, so only its start is
            // checked.
            assertTrue(md.getURL().startsWith("jdbc:tibco:tibdg:j8"));
        }
    }

    @Test
    void connectionSettings() throws SQLException {
        try (Connection con = connect("j9")) {
            con.setReadOnly(true);
            assertTrue(con.isReadOnly());
            con.setClientInfo("app", "test");
            assertEquals("test", con.getClientInfo("app"));
            con.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            // The isolation level is accepted but not kept, so the connection still reports
            // TRANSACTION_NONE, while asking for TRANSACTION_NONE itself throws.
            assertEquals(Connection.TRANSACTION_NONE, con.getTransactionIsolation());
            assertThrows(SQLException.class, () -> con.setTransactionIsolation(Connection.TRANSACTION_NONE));
            assertEquals(ResultSet.HOLD_CURSORS_OVER_COMMIT, con.getHoldability());
            // Holdability stays at holding cursors over commit, and any other value throws.
            assertThrows(SQLException.class, () -> con.setHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT));
            con.setAutoCommit(false);
            // Auto-commit stays on after being turned off.
            assertTrue(con.getAutoCommit());
        }
    }

    @Test
    void errorPaths() throws SQLException {
        // No try-with-resources here, because the test closes the connection halfway and then goes
        // on using the statement.
        Connection con = trades("jerr");
        Statement st = con.createStatement();
        assertThrows(SQLSyntaxErrorException.class, () -> st.executeQuery("SELECT FROM WHERE"));
        assertThrows(SQLSyntaxErrorException.class, () -> st.executeUpdate("CREATE TABLE ("));
        // executeQuery refuses a statement that returns no rows.
        assertThrows(SQLException.class, () -> st.executeQuery("INSERT INTO trades (id) VALUES (9)"));
        assertThrows(SQLException.class, () -> st.executeUpdate(""));
        // A missing table gives an empty metadata result, not an exception.
        assertFalse(con.getMetaData().getColumns(null, null, "nothing", "%").next());

        PreparedStatement unset = con.prepareStatement("SELECT * FROM trades WHERE id = ?");
        SQLException missing = assertThrows(SQLException.class, unset::executeQuery);
        // The unbound parameter surfaces as a SQLException whose cause is the grid's own
        // DataGridInvalidArgumentException.
        assertInstanceOf(DataGridInvalidArgumentException.class, missing.getCause());

        con.close();
        // Closing the connection makes its statements unusable too, though getWarnings still
        // answers null instead of throwing.
        assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM trades"));
        assertThrows(SQLException.class, con::createStatement);
        assertNull(st.getWarnings());
    }
}
