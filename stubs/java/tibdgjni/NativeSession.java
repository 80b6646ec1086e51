/*
 * Gives each session its own H2 connection from Grid, where the native library sends its requests
 * to the grid. A transacted session turns off H2 autocommit and holds its change events until
 * commit.
 */
package tibdgjni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridSQLNotSupportedException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): a session, with an H2 connection
 * of its own. A transacted session (com.tibco.tibdg.transacted=true) shows its changes to others,
 * and to the listeners, on commit only.
 */
final class NativeSession {

    private static final List<String> QUERIES = Arrays.asList("select", "with", "values", "table", "explain");
    private static final List<String> DML = Arrays.asList("insert", "update", "delete", "merge", "replace");

    /** What a batch does to each row of one table; the row read, or null. */
    private interface RowRequest {
        NativeRow apply(NativeTable table, NativeSession session, NativeRow row) throws DataGridException;
    }

    final NativeConnection connection;
    final long connectionHandle;
    final Grid grid;
    final Connection db;
    final boolean transacted;
    /** What runs now, for interrupt. */
    private volatile Statement running;
    /** A transacted session's changes, for the listeners on commit. */
    private final List<NativeEvent> pending = new ArrayList<>();

    NativeSession(NativeConnection connection, long connectionHandle, boolean transacted) throws SQLException {
        this.connection = connection;
        this.connectionHandle = connectionHandle;
        this.grid = connection.grid;
        this.transacted = transacted;
        db = grid.open();
        db.setAutoCommit(!transacted);
    }

    private static NativeSession get(long session) {
        return Handles.get(session, NativeSession.class);
    }

    /**
     * The stand-in's own SQL, the values bound as parameters.
     */
    PreparedStatement prepare(String sql, List<Object> values) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < values.size(); i++) {
            ps.setObject(i + 1, values.get(i));
        }
        return ps;
    }

    /**
     * Runs a query, after the expired rows are gone; interrupt cancels it.
     */
    ResultSet query(PreparedStatement ps) throws SQLException {
        grid.expire();
        running = ps;
        try {
            return ps.executeQuery();
        } finally {
            running = null;
        }
    }

    /**
     * Runs sql, or ps when sql is null; interrupt cancels it. Its changes reach the listeners at
     * once or, in a transacted session, on commit; a failed update's are dropped.
     */
    long update(Statement st, String sql) throws SQLException {
        long count;
        List<NativeEvent> changes;
        running = st;
        try {
            count = sql == null ? ((PreparedStatement) st).executeLargeUpdate() : st.executeLargeUpdate(sql);
        } finally {
            running = null;
            changes = ChangeTrigger.take();
        }
        if (transacted) {
            pending.addAll(changes);
        } else {
            grid.dispatch(changes);
        }
        return count;
    }

    void interrupt() {
        Statement st = running;
        if (st != null) {
            try {
                st.cancel();
            } catch (SQLException e) {
                Log.log(Log.WARN, "Interrupt failed: " + e.getMessage());
            }
        }
    }

    void close() {
        connection.sessions.remove(this);
        try {
            db.close();
        } catch (SQLException e) {
            Log.log(Log.WARN, "Session close failed: " + e.getMessage());
        }
        Log.log(Log.DEBUG, "Session closed on grid " + grid.name);
    }

    static long openNativeTable(String name, Object[] keys, Object[] values, long session) throws DataGridException {
        NativeSession s = get(session);
        try {
            Columns columns = Grid.columns(s.db, name);
            if (columns == null) {
                Log.log(Log.WARN, "No table " + name + " in grid " + s.grid.name);
                throw new DataGridException("No table " + name + " in grid " + s.grid.name);
            }
            Log.log(Log.DEBUG, "Table " + columns.table + " opened");
            return Handles.add(new NativeTable(s, session, columns));
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static void nativeCommit(long session) throws DataGridException {
        NativeSession s = get(session);
        try {
            s.db.commit();
        } catch (SQLException e) {
            throw Grid.error(e);
        }
        s.grid.dispatch(new ArrayList<>(s.pending));
        s.pending.clear();
    }

    static void nativeRollback(long session) throws DataGridException {
        NativeSession s = get(session);
        s.pending.clear();
        try {
            s.db.rollback();
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static void nativeDestroy(long session) {
        NativeSession s = Handles.remove(session, NativeSession.class);
        if (s != null) {
            s.close();
        }
    }

    static void nativeInterrupt(long session) {
        get(session).interrupt();
    }

    /**
     * Queries and DML only; anything else is refused with DataGridSQLNotSupportedException.
     */
    static long nativeCreateStatement(String text, Object[] keys, Object[] values, long session) throws DataGridException {
        NativeSession s = get(session);
        if (text == null) {
            throw new DataGridInvalidArgumentException("Statement text is null");
        }
        String word = text.trim().split("[\\s(]+", 2)[0].toLowerCase();
        if (!QUERIES.contains(word) && !DML.contains(word)) {
            throw new DataGridSQLNotSupportedException("Not a query nor DML: " + text);
        }
        try {
            // The text is prepared by H2, so H2's SQL dialect, not the grid's, decides which
            // queries and DML are accepted.
            return Handles.add(new NativeStatement(s, s.db.prepareStatement(text), QUERIES.contains(word)));
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    /**
     * The caller's SQL, DDL included; a listener whose table is dropped gets an ERROR event.
     */
    static long nativeExecuteUpdate(long session, String updateText, Object[] keys, Object[] values)
            throws DataGridException {
        NativeSession s = get(session);
        // H2 runs the text unchanged, so its dialect, not the grid's, decides what is accepted.
        try (Statement st = s.db.createStatement()) {
            long count = s.update(st, updateText);
            s.grid.checkTables();
            return count;
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    private static long batch(long session, long[] rows, RowRequest request) {
        NativeSession s = get(session);
        NativeBatchResult result = new NativeBatchResult(rows.length);
        for (int i = 0; i < rows.length; i++) {
            try {
                NativeRow row = Handles.get(rows[i], NativeRow.class);
                result.rows[i] = request.apply(Handles.get(row.table, NativeTable.class), s, row);
                result.succeeded[i] = true;
            } catch (DataGridException | RuntimeException e) {
                Log.log(Log.WARN, "Batch row " + i + " failed: " + e.getMessage());
            }
        }
        return Handles.add(result);
    }

    static long nativePutRows(long session, long[] rows, Object[] keys, Object[] values) {
        return batch(session, rows, (table, s, row) -> {
            table.put(s, row);
            return null;
        });
    }

    static long nativeGetRows(long session, long[] rows, Object[] keys, Object[] values) {
        return batch(session, rows, (table, s, row) -> table.get(s, row));
    }

    static long nativeDeleteRows(long session, long[] rows, Object[] keys, Object[] values) {
        return batch(session, rows, (table, s, row) -> {
            table.delete(s, row);
            return null;
        });
    }

    static long nativeGetConnection(long session) {
        return get(session).connectionHandle;
    }
}
