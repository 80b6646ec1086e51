package tibdgjni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridSQLSyntaxException;

import org.h2.api.ErrorCode;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): one in-process grid, kept in an H2
 * in-memory database of the grid's name and shared by every connection to that name in the
 * process. Unquoted names are kept in lower case and compared without regard to case.
 */
final class Grid {

    static final String VERSION = "4.8.0";

    private static final String TABLE = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_TYPE = 'BASE TABLE' AND LOWER(TABLE_NAME) = LOWER(?)";
    private static final String TABLES = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_TYPE = 'BASE TABLE' ORDER BY TABLE_NAME";
    private static final String INDEXES = "SELECT INDEX_NAME FROM INFORMATION_SCHEMA.INDEXES"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = ? ORDER BY INDEX_NAME";
    private static final String PRIMARY_INDEX = "SELECT INDEX_NAME FROM INFORMATION_SCHEMA.INDEXES"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = ? AND INDEX_TYPE_NAME = 'PRIMARY KEY'";
    private static final String INDEX_COLUMNS = "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.INDEX_COLUMNS"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = ? AND LOWER(INDEX_NAME) = LOWER(?)"
            + " ORDER BY ORDINAL_POSITION";

    private static final Map<String, Grid> GRIDS = new HashMap<>();

    final String name;
    private final String url;
    /** The grid's own connection: metadata, filters and expiry. */
    final Connection db;
    final List<NativeTableListener> listeners = new CopyOnWriteArrayList<>();
    /** When rows put with a TTL expire, in milliseconds since 1970, by table and key values. */
    private final Map<String, Map<List<Object>, Long>> expirations = new ConcurrentHashMap<>();

    private Grid(String name) throws SQLException {
        this.name = name;
        url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
        db = open();
    }

    /**
     * The grid of that name, which exists from the first connection to it on.
     */
    static synchronized Grid named(String name) throws DataGridException {
        Grid grid = GRIDS.get(name);
        if (grid == null) {
            try {
                grid = new Grid(name);
            } catch (SQLException e) {
                throw error(e);
            }
            GRIDS.put(name, grid);
        }
        return grid;
    }

    Connection open() throws SQLException {
        return DriverManager.getConnection(url);
    }

    /**
     * The value of a property that the jni code handed over as keys and values; null when absent.
     */
    static String property(Object[] keys, Object[] values, String name) {
        for (int i = 0; keys != null && i < keys.length; i++) {
            if (name.equals(keys[i])) {
                return (String) values[i];
            }
        }
        return null;
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /**
     * The exception the grid reports for a failed H2 request; a missing parameter is thrown here.
     */
    static DataGridException error(SQLException e) {
        Log.log(Log.WARN, "Request failed: " + e.getMessage());
        switch (e.getErrorCode()) {
            case ErrorCode.SYNTAX_ERROR_1:
            case ErrorCode.SYNTAX_ERROR_2:
                return new DataGridSQLSyntaxException(e.getMessage());
            case ErrorCode.PARAMETER_NOT_SET_1:
                throw new DataGridInvalidArgumentException(e.getMessage());
            default:
                return new DataGridException(e.getMessage(), e);
        }
    }

    /**
     * The first column of a query's rows, the query taking the given values as parameters.
     */
    static String[] strings(Connection db, String sql, String... values) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            List<String> result = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    result.add(rs.getString(1));
                }
            }
            return result.toArray(new String[0]);
        }
    }

    /**
     * The columns and primary key of a table; null when there is no such table.
     */
    static Columns columns(Connection db, String table) throws SQLException {
        String[] found = strings(db, TABLE, table);
        if (found.length == 0) {
            return null;
        }
        String[] primary = strings(db, PRIMARY_INDEX, found[0]);
        String[] keys = primary.length == 0 ? primary : strings(db, INDEX_COLUMNS, found[0], primary[0]);
        try (Statement st = db.createStatement();
                ResultSet rs = st.executeQuery("SELECT * FROM " + quote(found[0]) + " WHERE FALSE")) {
            return new Columns(found[0], rs.getMetaData(), keys);
        }
    }

    String[] tableNames() throws SQLException {
        return strings(db, TABLES);
    }

    String[] indexNames(String table) throws SQLException {
        return strings(db, INDEXES, table);
    }

    String primaryIndexName(String table) throws SQLException {
        String[] primary = strings(db, PRIMARY_INDEX, table);
        return primary.length == 0 ? null : primary[0];
    }

    String[] indexColumnNames(String table, String index) throws SQLException {
        return strings(db, INDEX_COLUMNS, table, index);
    }

    /**
     * Starts the row's TTL (milliseconds; 0 for none) from now.
     */
    void setExpiry(String table, List<Object> key, long ttl) {
        Map<List<Object>, Long> rows = expirations.computeIfAbsent(table, t -> new ConcurrentHashMap<>());
        if (ttl > 0) {
            rows.put(key, System.currentTimeMillis() + ttl);
        } else {
            rows.remove(key);
        }
    }

    /**
     * When the row expires, in milliseconds since 1970; 0 for never.
     */
    long expiry(String table, List<Object> key) {
        return expirations.getOrDefault(table, Collections.emptyMap()).getOrDefault(key, 0L);
    }

    /**
     * Deletes the rows whose TTL has passed, each giving an EXPIRED event.
     */
    void expire() throws SQLException {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<List<Object>, Long>> table : expirations.entrySet()) {
            Iterator<Map.Entry<List<Object>, Long>> rows = table.getValue().entrySet().iterator();
            while (rows.hasNext()) {
                Map.Entry<List<Object>, Long> row = rows.next();
                if (row.getValue() > now) {
                    continue;
                }
                rows.remove();
                Columns columns = columns(db, table.getKey());
                if (columns == null) {
                    continue;
                }
                ChangeTrigger.EXPIRING.set(true);
                try (PreparedStatement ps = db.prepareStatement("DELETE FROM " + quote(columns.table)
                        + " WHERE " + columns.keyCondition())) {
                    for (int i = 0; i < row.getKey().size(); i++) {
                        ps.setObject(i + 1, row.getKey().get(i));
                    }
                    ps.executeUpdate();
                } finally {
                    ChangeTrigger.EXPIRING.set(false);
                }
                Log.log(Log.DEBUG, "Row " + row.getKey() + " of table " + columns.table + " expired");
            }
        }
        dispatch(ChangeTrigger.take());
    }

    /**
     * Whether the row's values satisfy the filter, a condition on its table's columns; null or
     * empty matches every row.
     */
    boolean matches(NativeRow row, String filter) throws SQLException {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < row.values.length; i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        String table = quote(row.columns.table);
        try (PreparedStatement ps = db.prepareStatement("SELECT COUNT(*) FROM (SELECT * FROM " + table
                + " WHERE FALSE UNION ALL VALUES (" + marks + ")) AS " + table + " WHERE " + filter)) {
            for (int i = 0; i < row.values.length; i++) {
                ps.setObject(i + 1, Columns.toJdbc(row.values[i]));
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getLong(1) > 0;
            }
        }
    }

    /**
     * Hands each listener the changes to its table that match its filter.
     */
    void dispatch(List<NativeEvent> changes) {
        if (!changes.isEmpty()) {
            for (NativeTableListener listener : listeners) {
                listener.deliver(changes);
            }
        }
    }

    /**
     * A listener whose table is gone gets an ERROR event, then nothing more.
     */
    void checkTables() throws SQLException {
        for (NativeTableListener listener : listeners) {
            if (columns(db, listener.columns.table) == null) {
                listeners.remove(listener);
                listener.deliver(Collections.singletonList(new NativeEvent(NativeEvent.ERROR, null, null,
                        listener.columns.table, 1, "Table " + listener.columns.table + " was dropped")));
            }
        }
    }
}
