/*
 * Checks sessions, metadata and parameterized SQL through DataGrid.connect. trades, which the
 * other test classes share, connects to the grid named by the caller, opens a session and creates
 * the trades table there; each test then works through that session and its connection. Each test
 * uses its own grid name.
 */
package com.tibco.datagrid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.datagrid.exceptions.DataGridSQLNotSupportedException;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

/**
 * The grid API jobs through DataGrid.connect and the jni classes, on the stand-in grid.
 */
class GridApiTest {

    /**
     * TIMESTAMP(9) keeps nanoseconds, so values such as 123456789 ns and 500000000 ns read back
     * unchanged.
     */
    static final String TRADES = "CREATE TABLE trades (id BIGINT PRIMARY KEY, price DOUBLE, symbol VARCHAR,"
            + " traded TIMESTAMP(9), note VARBINARY)";

    /** A session on a new grid of that name, with the trades table. */
    static Session trades(String grid) throws DataGridException {
        // Null props are used throughout; the connection stays open and is reached later through
        // session.getConnection().
        Session session = DataGrid.connect("http://localhost:8080", grid, null).createSession(null);
        session.executeUpdate(TRADES, null);
        return session;
    }

    @Test
    void connectsAndOpensSessions() throws DataGridException {
        Connection connection = DataGrid.connect("http://localhost:8080", "g10", null);
        Session session = connection.createSession(null);
        assertNotNull(session.getConnection());
        session.close();
        connection.close();
    }

    @Test
    void gridAndTableMetadata() throws DataGridException {
        Session session = trades("g11");
        session.executeUpdate("CREATE INDEX by_symbol ON trades (symbol, price)", null);
        GridMetadata grid = session.getConnection().getGridMetadata();
        assertEquals("4.8.0", grid.getVersion());
        assertEquals("g11", grid.getGridName());
        assertArrayEquals(new String[] {"trades"}, grid.getTableNames());
        // An unknown table gives null rather than an exception.
        assertNull(grid.getTableMetadata("nothing"));

        // The lookup ignores case, but getName gives the name as created.
        TableMetadata table = grid.getTableMetadata("TRADES");
        assertEquals("trades", table.getName());
        assertArrayEquals(new String[] {"id", "price", "symbol", "traded", "note"}, table.getColumnNames());
        // BIGINT, DOUBLE, VARCHAR, TIMESTAMP and VARBINARY map in order to LONG, DOUBLE, STRING,
        // DATETIME and OPAQUE.
        assertEquals(Arrays.asList(ColumnType.LONG, ColumnType.DOUBLE, ColumnType.STRING, ColumnType.DATETIME,
                ColumnType.OPAQUE), Arrays.asList(table.getColumnType("id"), table.getColumnType("price"),
                        table.getColumnType("symbol"), table.getColumnType("traded"), table.getColumnType("note")));
        assertTrue(Arrays.asList(table.getIndexNames()).contains(table.getPrimaryIndexName()));
        assertArrayEquals(new String[] {"id"}, table.getIndexColumnNames(table.getPrimaryIndexName()));
        // Index columns come back in declared order, symbol before price, not in table order.
        assertArrayEquals(new String[] {"symbol", "price"}, table.getIndexColumnNames("by_symbol"));
        assertEquals(0, table.getDefaultTTL());
        grid.close();
    }

    @Test
    void sqlStatementsWithParameters() throws DataGridException {
        Session session = trades("g16");
        Statement insert = session.createStatement("INSERT INTO trades (id, symbol, traded) VALUES (?, ?, ?)", null);
        assertEquals(3, insert.getParameterCount());
        TibDateTime traded = new TibDateTime();
        // Half a second before the epoch, held as seconds -1 plus 500000000 ns; the query below
        // must read back both parts unchanged.
        traded.set(-1, 500000000);
        insert.setLong(1, 7);
        insert.setString(2, "ABC");
        insert.setDateTime(3, traded);
        // One row is inserted; price stays unset, which the query checks below.
        assertEquals(1, insert.executeUpdate(null));
        insert.close();

        Statement query = session.createStatement("SELECT id AS ident, symbol, traded, price FROM trades WHERE id = ?", null);
        ResultSetMetadata md = query.getResultSetMetadata();
        assertEquals(4, md.getColumnCount());
        // The label is the alias and the name is the source column.
        assertEquals("ident", md.getColumnLabel(1));
        assertEquals("id", md.getColumnName(1));
        assertEquals(ColumnType.DATETIME, md.getColumnType(3));
        assertEquals("trades", md.getColumnTableName(2));
        // id is the primary key, so it is not nullable.
        assertFalse(md.isColumnNullable(1));
        // findColumn ignores case and counts from 1.
        assertEquals(2, md.findColumn("SYMBOL"));
        query.setLong(1, 7);
        ResultSet rs = query.executeQuery(null);
        Iterator<Row> rows = rs.iterator();
        Row row = rows.next();
        assertFalse(rows.hasNext());
        // Result rows are read by label, so ident, not id.
        assertEquals(7, row.getLong("ident"));
        assertEquals("ABC", row.getString("symbol"));
        assertEquals(-1, row.getDateTime("traded").getSeconds());
        assertEquals(500000000, row.getDateTime("traded").getNanoseconds());
        // price was left out of the INSERT, so the column is unset rather than zero.
        assertFalse(row.isColumnSet("price"));
        row.destroy();
        rs.close();
        query.close();

        // Statements refuse DDL such as DROP TABLE, yet Session.executeUpdate runs it and reports
        // 0 rows.
        assertThrows(DataGridSQLNotSupportedException.class, () -> session.createStatement("DROP TABLE trades", null));
        assertEquals(0, session.executeUpdate("DROP TABLE trades", null));
    }
}
