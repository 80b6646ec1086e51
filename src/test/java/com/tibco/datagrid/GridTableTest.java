/*
 * Checks table operations through a session from GridApiTest.trades: single-row put, get, update
 * and delete, TTL expiry, filtered row sets, batches, transactions and argument errors. row builds
 * a row with id and price set, and ids turns any row sequence into its ids, keeping null for
 * absent rows so batch results keep their positions.
 */
package com.tibco.datagrid;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Tables, rows, row sets, batches, transactions and TTL through the grid API, on the stand-in grid.
 */
class GridTableTest {

    private static Row row(Table table, long id, double price) throws DataGridException {
        Row row = table.createRow();
        row.setLong("id", id);
        row.setDouble("price", price);
        return row;
    }

    private static List<Long> ids(Iterable<Row> rows) throws DataGridException {
        List<Long> ids = new ArrayList<>();
        for (Row row : rows) {
            ids.add(row == null ? null : row.getLong("id"));
        }
        return ids;
    }

    @Test
    void rowsRoundTripThroughATable() throws DataGridException {
        Session session = GridApiTest.trades("t12");
        // Opening ignores case, and getName gives the name as created.
        Table table = session.openTable("TRADES", null);
        assertEquals("trades", table.getName());
        assertNotNull(table.getSession());

        Row row = row(table, 1, 2.5);
        TibDateTime traded = new TibDateTime();
        traded.set(1600000000, 123456789);
        row.setString("symbol", "ABC");
        row.setDateTime("traded", traded);
        row.setOpaque("note", new byte[] {1, 2});
        assertEquals(ColumnType.OPAQUE, row.getColumnType("note"));
        assertEquals("trades", row.getTable().getName());
        List<String> columns = new ArrayList<>();
        for (Column column : row) {
            columns.add(column.getName() + ":" + column.getColumnType());
        }
        assertEquals(List.of("id:LONG", "price:DOUBLE", "symbol:STRING", "traded:DATETIME", "note:OPAQUE"), columns);
        // toString shows opaque bytes as hex, so {1, 2} prints as 0x0102, and the date-time with
        // full nanoseconds.
        assertEquals("{id=1, price=2.5, symbol=ABC, traded=2020-09-13T12:26:40.123456789Z, note=0x0102}",
                row.toString());
        table.put(row);

        Row copy = row.copy();
        // Only the copy is cleared; row keeps its values and serves as the delete key below.
        copy.clear();
        assertFalse(copy.isColumnSet("id"));
        copy.setLong("id", 1);
        // A lookup key needs only the primary key, and the returned row carries every stored
        // column.
        Row read = table.get(copy);
        assertEquals(2.5, read.getDouble("price"));
        assertEquals("ABC", read.getString("symbol"));
        assertEquals(123456789, read.getDateTime("traded").getNanoseconds());
        assertArrayEquals(new byte[] {1, 2}, read.getOpaque("note"));

        copy.setString("symbol", "XYZ");
        assertEquals(1, table.update(copy));
        assertEquals("XYZ", table.get(copy).getString("symbol"));
        // update writes only the set columns, so price 2.5 survives a change to symbol.
        assertEquals(2.5, table.get(copy).getDouble("price"), "update leaves unset columns alone");
        copy.setLong("id", 2);
        // Key 2 has no row, so update changes nothing and returns 0 rather than inserting.
        assertEquals(0, table.update(copy), "update changes existing rows only");

        table.delete(row);
        assertNull(table.get(row));
        read.destroy();
        table.close();
    }

    @Test
    void rowExpiresAfterItsTTL() throws Exception {
        Table table = GridApiTest.trades("t13").openTable("trades", null);
        Row row = row(table, 1, 1.0);
        // The TTL is in milliseconds and the expiration in epoch milliseconds, so it must fall
        // between the time before put plus 300 and the time after plus 300.
        row.setTTL(300);
        long before = System.currentTimeMillis();
        table.put(row);
        long expiration = table.get(row).getExpiration();
        assertTrue(expiration >= before + 300 && expiration <= System.currentTimeMillis() + 300);
        // Sleeping 400 ms, past the 300 ms TTL, lets the row expire before the final get.
        Thread.sleep(400);
        assertNull(table.get(row));
    }

    @Test
    void rowSetHoldsTheRowsThatMatchItsFilter() throws DataGridException {
        Table table = GridApiTest.trades("t14").openTable("trades", null);
        for (int id = 1; id <= 4; id++) {
            table.put(row(table, id, id));
        }
        // Rows 1 to 4 have prices 1.0 to 4.0, so price > 2 matches ids 3 and 4; the ids are
        // compared as a set because order is not asserted.
        RowSet rows = table.createRowSet("price > 2", null);
        assertEquals(Set.of(3L, 4L), new HashSet<>(ids(rows)));
        rows.close();
        assertEquals(4, ids(table.createRowSet(null, null)).size());
    }

    @Test
    void batchesPutGetAndDeleteRows() throws DataGridException {
        Session session = GridApiTest.trades("t17");
        Table table = session.openTable("trades", null);
        Row[] rows = {row(table, 1, 1.0), row(table, 2, 2.0), row(table, 3, 3.0)};
        BatchResult put = session.putRows(rows, null);
        assertTrue(put.allSucceeded());
        assertEquals(3, put.getSize());
        put.close();

        // No row has id 9, so the third result below is null; indexes count from 0, so getRow(1)
        // is id 2 at 2.0.
        rows[2].setLong("id", 9);
        BatchResult got = session.getRows(rows, null);
        assertEquals(2.0, got.getRow(1).getDouble("price"));
        assertNull(got.getRow(2));
        got.close();

        // Deletes ids 1, 2 and 9; the absent 9 does not fail the batch, and id 3, never in the
        // array now, remains.
        assertTrue(session.deleteRows(rows, null).allSucceeded());
        assertEquals(List.of(3L), ids(table.createRowSet(null, null)));

        rows[0].clear();
        BatchResult failed = session.putRows(rows, null);
        // With rows[0] cleared it lacks its key; putRows still returns a result and reports the
        // failure through allSucceeded rather than throwing.
        assertFalse(failed.allSucceeded(), "a row without its key fails");
    }

    @Test
    void transactedSessionShowsItsChangesOnCommit() throws DataGridException {
        Session other = GridApiTest.trades("t18");
        Properties transacted = new Properties();
        // Both sessions share one connection; only session is transacted, so other sees only what
        // session commits.
        transacted.setProperty("com.tibco.tibdg.transacted", "true");
        Session session = other.getConnection().createSession(transacted);
        Table table = session.openTable("trades", null);
        Table seen = other.openTable("trades", null);

        table.put(row(table, 1, 1.0));
        // The uncommitted put is invisible to the other session.
        assertNull(seen.get(row(seen, 1, 0)));
        session.rollback();
        // After rollback even the writing session no longer sees the row.
        assertNull(table.get(row(table, 1, 0)));

        table.put(row(table, 2, 2.0));
        session.commit();
        assertEquals(2.0, seen.get(row(seen, 2, 0)).getDouble("price"));
    }

    @Test
    void errorPaths() throws DataGridException {
        Session session = GridApiTest.trades("terr");
        // An unknown table here throws a checked DataGridException, unlike the metadata lookup,
        // which gives null.
        assertThrows(DataGridException.class, () -> session.openTable("nothing", null));
        Table table = session.openTable("trades", null);
        Row row = table.createRow();
        row.setDouble("price", 1.0);
        // put without the primary key throws the unchecked invalid-argument exception.
        assertThrows(DataGridInvalidArgumentException.class, () -> table.put(row));
        assertThrows(DataGridInvalidArgumentException.class, () -> row.setLong("nothing", 1));
        // Setters check the column type, so a string into the DOUBLE price is rejected.
        assertThrows(DataGridInvalidArgumentException.class, () -> row.setString("price", "1.0"));
        row.setLong("id", 5);
        // With the key set, a missing row gives null, not an exception.
        assertNull(table.get(row));
    }
}
