/*
 * Keeps a row's values in a Java array, one slot per column, where the native library holds them
 * in native memory.
 */
package tibdgjni;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): a row of a table, of a query
 * result or of an event, holding the values of its set columns.
 */
final class NativeRow {

    final Columns columns;
    /** The handle of the row's table; 0 for a row of a query result or of an event. */
    final long table;
    /** The value of each column, null where it is not set. */
    final Object[] values;
    long ttl;
    /** When the row expires, in milliseconds since 1970; 0 for never. */
    long expiration;

    NativeRow(Columns columns, long table) {
        this.columns = columns;
        this.table = table;
        values = new Object[columns.names.length];
    }

    static NativeRow read(ResultSet rs, Columns columns, long table) throws SQLException {
        NativeRow row = new NativeRow(columns, table);
        for (int i = 0; i < row.values.length; i++) {
            row.values[i] = columns.read(rs, i);
        }
        return row;
    }

    /**
     * The value of the column of that name, null where the row lacks it or it is not set.
     */
    Object value(String column) {
        int i = columns.indexOf(column);
        return i < 0 ? null : values[i];
    }

    /**
     * The row's values of the key columns of a table, as H2 parameters.
     */
    List<Object> key(Columns of) {
        List<Object> key = new ArrayList<>();
        for (String column : of.keys) {
            Object value = value(column);
            if (value == null) {
                throw new DataGridInvalidArgumentException("Primary key column " + column + " is not set");
            }
            key.add(Columns.toJdbc(value));
        }
        return key;
    }

    private static NativeRow get(long row) {
        return Handles.get(row, NativeRow.class);
    }

    private int column(String name) {
        int i = columns.indexOf(name);
        if (i < 0) {
            throw new DataGridInvalidArgumentException("No column " + name
                    + (columns.table == null ? "" : " in table " + columns.table));
        }
        return i;
    }

    private Object get(String name, String type) {
        int i = column(name);
        if (!columns.types[i].equals(type)) {
            throw new DataGridInvalidArgumentException("Column " + name + " is of type " + columns.types[i]);
        }
        return values[i];
    }

    private static void set(long row, String name, String type, Object value) {
        NativeRow r = get(row);
        r.get(name, type);
        r.values[r.column(name)] = value;
    }

    static void nativeDestroy(long row) {
        Handles.remove(row, NativeRow.class);
    }

    static long getLongField(String key, long row) {
        Object value = get(row).get(key, "LONG");
        return value == null ? 0L : (Long) value;
    }

    static double getDoubleField(String key, long row) {
        Object value = get(row).get(key, "DOUBLE");
        return value == null ? 0.0 : (Double) value;
    }

    static String getStringField(String key, long row) {
        return (String) get(row).get(key, "STRING");
    }

    static byte[] getOpaqueField(String key, long row) {
        return (byte[]) get(row).get(key, "OPAQUE");
    }

    static boolean getDateTimeField(String key, long[] date, long row) {
        long[] value = (long[]) get(row).get(key, "DATETIME");
        if (value == null) {
            return false;
        }
        date[0] = value[0];
        date[1] = value[1];
        return true;
    }

    static void setLongField(String key, long value, long row) {
        set(row, key, "LONG", value);
    }

    static void setDoubleField(String key, double value, long row) {
        set(row, key, "DOUBLE", value);
    }

    static void setStringField(String key, String value, long row) {
        set(row, key, "STRING", value);
    }

    static void setOpaqueField(String key, byte[] value, int byteCount, long row) {
        set(row, key, "OPAQUE", Arrays.copyOf(value, byteCount));
    }

    static void setDateTimeField(String key, long[] value, long row) {
        set(row, key, "DATETIME", value.clone());
    }

    static void setTTL(long ttl, long row) {
        get(row).ttl = ttl;
    }

    static long getExpiration(long row) {
        return get(row).expiration;
    }

    static String getColumnType(String columnName, long row) {
        NativeRow r = get(row);
        return r.columns.types[r.column(columnName)];
    }

    static boolean isNativeColumnSet(String columnName, long row) {
        return get(row).value(columnName) != null;
    }

    static void clearAllNativeFields(long row) {
        Arrays.fill(get(row).values, null);
    }

    static String nativeToString(long row) {
        NativeRow r = get(row);
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < r.values.length; i++) {
            if (r.values[i] != null) {
                text.append(text.length() > 1 ? ", " : "").append(r.columns.names[i]).append('=')
                        .append(Columns.text(r.values[i]));
            }
        }
        return text.append('}').toString();
    }

    static long nativeCopy(long row) {
        NativeRow r = get(row);
        NativeRow copy = new NativeRow(r.columns, r.table);
        System.arraycopy(r.values, 0, copy.values, 0, r.values.length);
        copy.ttl = r.ttl;
        copy.expiration = r.expiration;
        return Handles.add(copy);
    }

    static long nativeGetTable(long row) {
        return get(row).table;
    }
}
