/*
 * Turns put, get, update and delete into MERGE, SELECT, UPDATE and DELETE statements on the H2
 * table of that name, keyed by the primary key columns. TTL expiry is kept by Grid apart from H2.
 */
package tibdgjni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.TableListener;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): an open table. Rows are put, read
 * and deleted by their primary key.
 */
final class NativeTable {

    final NativeSession session;
    final long sessionHandle;
    final Columns columns;

    NativeTable(NativeSession session, long sessionHandle, Columns columns) {
        this.session = session;
        this.sessionHandle = sessionHandle;
        this.columns = columns;
    }

    private static NativeTable get(long table) {
        return Handles.get(table, NativeTable.class);
    }

    private String name() {
        return Grid.quote(columns.table);
    }

    private NativeRow read(ResultSet rs, long handle) throws SQLException {
        NativeRow row = NativeRow.read(rs, columns, handle);
        row.expiration = session.grid.expiry(columns.table, row.key(columns));
        return row;
    }

    /**
     * Inserts the row or replaces the one with its key, in session s.
     */
    void put(NativeSession s, NativeRow row) throws DataGridException {
        List<Object> key = row.key(columns);
        List<Object> values = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : columns.names) {
            names.append(names.length() == 0 ? "" : ", ").append(Grid.quote(column));
            marks.append(marks.length() == 0 ? "?" : ", ?");
            values.add(Columns.toJdbc(row.value(column)));
        }
        StringBuilder keys = new StringBuilder();
        for (String column : columns.keys) {
            keys.append(keys.length() == 0 ? "" : ", ").append(Grid.quote(column));
        }
        // MERGE with KEY is H2's upsert: a row with the same key values is replaced, and otherwise
        // a new row is inserted.
        String sql = "MERGE INTO " + name() + " (" + names + ") KEY (" + keys + ") VALUES (" + marks + ")";
        try (PreparedStatement ps = s.prepare(sql, values)) {
            s.update(ps, null);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
        session.grid.setExpiry(columns.table, key, row.ttl);
    }

    /**
     * The row with the given row's key, read in session s; null when there is none.
     */
    NativeRow get(NativeSession s, NativeRow key) throws DataGridException {
        String sql = "SELECT * FROM " + name() + " WHERE " + columns.keyCondition();
        try (PreparedStatement ps = s.prepare(sql, key.key(columns)); ResultSet rs = s.query(ps)) {
            return rs.next() ? read(rs, key.table) : null;
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    void delete(NativeSession s, NativeRow key) throws DataGridException {
        List<Object> values = key.key(columns);
        try (PreparedStatement ps = s.prepare("DELETE FROM " + name() + " WHERE " + columns.keyCondition(), values)) {
            s.update(ps, null);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
        session.grid.setExpiry(columns.table, values, 0);
    }

    static void nativePut(long row, long p) throws DataGridException {
        NativeTable table = get(p);
        table.put(table.session, Handles.get(row, NativeRow.class));
    }

    static long nativeGet(long row, long p) throws DataGridException {
        NativeTable table = get(p);
        NativeRow found = table.get(table.session, Handles.get(row, NativeRow.class));
        return found == null ? 0 : Handles.add(found);
    }

    /**
     * Changes the set columns of the existing row with the row's key; the number of rows changed.
     */
    static long nativeUpdate(long row, long p) throws DataGridException {
        NativeTable table = get(p);
        NativeRow r = Handles.get(row, NativeRow.class);
        List<Object> values = new ArrayList<>();
        StringBuilder sets = new StringBuilder();
        for (String column : table.columns.names) {
            if (r.value(column) != null) {
                sets.append(sets.length() == 0 ? "" : ", ").append(Grid.quote(column)).append(" = ?");
                values.add(Columns.toJdbc(r.value(column)));
            }
        }
        List<Object> key = r.key(table.columns);
        values.addAll(key);
        String sql = "UPDATE " + table.name() + " SET " + sets + " WHERE " + table.columns.keyCondition();
        try (PreparedStatement ps = table.session.prepare(sql, values)) {
            long count = table.session.update(ps, null);
            if (count > 0 && r.ttl > 0) {
                table.session.grid.setExpiry(table.columns.table, key, r.ttl);
            }
            return count;
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static void nativeDelete(long row, long p) throws DataGridException {
        NativeTable table = get(p);
        table.delete(table.session, Handles.get(row, NativeRow.class));
    }

    static long nativeCreateRow(long p) {
        return Handles.add(new NativeRow(get(p).columns, p));
    }

    /**
     * The rows that match the filter, a condition on the columns; null or empty means all rows.
     */
    static long nativeCreateIterator(String query, Object[] keys, Object[] values, long tableId)
            throws DataGridException {
        NativeTable table = get(tableId);
        String sql = "SELECT * FROM " + table.name()
                + (query == null || query.trim().isEmpty() ? "" : " WHERE " + query);
        List<NativeRow> rows = new ArrayList<>();
        try (PreparedStatement ps = table.session.db.prepareStatement(sql); ResultSet rs = table.session.query(ps)) {
            while (rs.next()) {
                rows.add(table.read(rs, tableId));
            }
        } catch (SQLException e) {
            throw Grid.error(e);
        }
        return Handles.add(new NativeDataGridIterator(rows));
    }

    static String nativeGetName(long p) {
        return get(p).columns.table;
    }

    static void nativeClose(long p) {
        Handles.remove(p, NativeTable.class);
    }

    /**
     * The listener's changes come from an H2 trigger on the table; a filter in error fails here.
     */
    static long nativeCreateTableListenerWithProps(long p, String selector, TableListener l, Object[] keys,
            Object[] values) throws DataGridException {
        NativeTable table = get(p);
        Grid grid = table.session.grid;
        try (Statement st = grid.db.createStatement()) {
            grid.matches(new NativeRow(table.columns, 0), selector);
            // The events come from an H2 trigger that calls ChangeTrigger after each changed row.
            // IF NOT EXISTS keeps one trigger per table, however many listeners are opened on it.
            st.execute("CREATE TRIGGER IF NOT EXISTS " + Grid.quote("tibdg_events_" + table.columns.table)
                    + " AFTER INSERT, UPDATE, DELETE ON " + table.name()
                    + " FOR EACH ROW CALL '" + ChangeTrigger.class.getName() + "'");
        } catch (SQLException e) {
            throw Grid.error(e);
        }
        NativeTableListener listener = new NativeTableListener(grid, table.columns, selector, l);
        grid.listeners.add(listener);
        return Handles.add(listener);
    }

    static long nativeGetSession(long p) {
        return get(p).sessionHandle;
    }
}
