/*
 * Prepares the caller's SQL on the session's H2 connection and reads a whole query result into
 * Java rows before the iterator is returned, where the native library runs its queries on the
 * grid.
 */
package tibdgjni;

import com.tibco.datagrid.DataGridException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): a query or DML statement, the
 * caller's SQL prepared unchanged on the session's H2 connection. Parameter indexes start at 1.
 */
final class NativeStatement {

    private final NativeSession session;
    private final PreparedStatement ps;
    private final boolean query;
    /** The handle of the result set metadata, made on first request. */
    private long metadata;

    NativeStatement(NativeSession session, PreparedStatement ps, boolean query) {
        this.session = session;
        this.ps = ps;
        this.query = query;
    }

    private static NativeStatement get(long statement) {
        return Handles.get(statement, NativeStatement.class);
    }

    /**
     * The timeout property, in seconds, becomes H2's query timeout.
     */
    private void timeout(Object[] keys, Object[] values, String name) throws SQLException {
        String timeout = Grid.property(keys, values, name);
        if (timeout != null && !timeout.isEmpty()) {
            // JDBC's query timeout counts whole seconds, so a fractional timeout is rounded up:
            // 0.5 becomes 1 and 2.1 becomes 3.
            ps.setQueryTimeout((int) Math.ceil(Double.parseDouble(timeout)));
        }
    }

    private interface Setter {
        void set(PreparedStatement ps) throws SQLException;
    }

    private static void set(long statement, Setter setter) throws DataGridException {
        try {
            setter.set(get(statement).ps);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static long nativeExecuteQuery(Object[] keys, Object[] values, long statement) throws DataGridException {
        NativeStatement s = get(statement);
        try {
            s.timeout(keys, values, "com.tibco.tibdg.statement.fetch.timeout");
            List<NativeRow> rows = new ArrayList<>();
            try (ResultSet rs = s.session.query(s.ps)) {
                Columns columns = new Columns(null, rs.getMetaData(), new String[0]);
                while (rs.next()) {
                    rows.add(NativeRow.read(rs, columns, 0));
                }
            }
            return Handles.add(new NativeResultSetIterator(rows));
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static long nativeExecuteUpdate(Object[] keys, Object[] values, long statement) throws DataGridException {
        NativeStatement s = get(statement);
        try {
            s.timeout(keys, values, "com.tibco.tibdg.statement.update.timeout");
            return s.session.update(s.ps, null);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static void nativeSetDateTime(int index, long[] dateTime, long statement) throws DataGridException {
        set(statement, ps -> ps.setObject(index, Columns.toJdbc(dateTime)));
    }

    static void nativeSetDouble(int index, double value, long statement) throws DataGridException {
        set(statement, ps -> ps.setDouble(index, value));
    }

    static void nativeSetLong(int index, long value, long statement) throws DataGridException {
        set(statement, ps -> ps.setLong(index, value));
    }

    static void nativeSetOpaque(int index, byte[] value, int length, long statement) throws DataGridException {
        set(statement, ps -> ps.setBytes(index, Arrays.copyOf(value, length)));
    }

    static void nativeSetString(int index, String value, long statement) throws DataGridException {
        set(statement, ps -> ps.setString(index, value));
    }

    static void nativeSetNull(int index, long statement) throws DataGridException {
        set(statement, ps -> ps.setNull(index, Types.NULL));
    }

    static void nativeClearParameters(long statement) throws DataGridException {
        set(statement, PreparedStatement::clearParameters);
    }

    /**
     * The same handle on each call; 0 for DML.
     */
    static long nativeGetResultSetMetadata(long statement) throws DataGridException {
        NativeStatement s = get(statement);
        if (s.query && s.metadata == 0) {
            try {
                s.metadata = Handles.add(new NativeResultSetMetadata(s.ps.getMetaData()));
            } catch (SQLException e) {
                throw Grid.error(e);
            }
        }
        return s.metadata;
    }

    static long nativeGetParameterCount(long statement) throws DataGridException {
        try {
            return get(statement).ps.getParameterMetaData().getParameterCount();
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static void nativeClose(long statement) {
        NativeStatement s = Handles.remove(statement, NativeStatement.class);
        if (s != null) {
            Handles.remove(s.metadata, NativeResultSetMetadata.class);
            try {
                s.ps.close();
            } catch (SQLException e) {
                Log.log(Log.WARN, "Statement close failed: " + e.getMessage());
            }
        }
    }
}
