/*
 * Reads the column names, tables and nullability from H2's JDBC metadata once, when built, so
 * later calls answer from these arrays and not from a grid as the native library does.
 */
package tibdgjni;

import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): the columns of a query's result.
 * Column numbers start at 1.
 */
final class NativeResultSetMetadata {

    private final Columns columns;
    private final String[] names;
    private final String[] tables;
    private final boolean[] nullable;

    NativeResultSetMetadata(ResultSetMetaData md) throws SQLException {
        columns = new Columns(null, md, new String[0]);
        int count = md.getColumnCount();
        names = new String[count];
        tables = new String[count];
        nullable = new boolean[count];
        for (int i = 0; i < count; i++) {
            names[i] = md.getColumnName(i + 1);
            tables[i] = md.getTableName(i + 1);
            nullable[i] = md.isNullable(i + 1) != ResultSetMetaData.columnNoNulls;
        }
    }

    private static NativeResultSetMetadata get(long rsmd) {
        return Handles.get(rsmd, NativeResultSetMetadata.class);
    }

    /**
     * The 0-based position of column number column.
     */
    private int column(int column) {
        if (column < 1 || column > names.length) {
            throw new DataGridInvalidArgumentException("No column " + column);
        }
        return column - 1;
    }

    static int nativeGetColumnCount(long rsmd) {
        return get(rsmd).names.length;
    }

    static String nativeGetColumnName(int column, long rsmd) {
        NativeResultSetMetadata md = get(rsmd);
        return md.names[md.column(column)];
    }

    static String nativeGetColumnLabel(int column, long rsmd) {
        NativeResultSetMetadata md = get(rsmd);
        return md.columns.names[md.column(column)];
    }

    static String nativeGetColumnType(int column, long rsmd) {
        NativeResultSetMetadata md = get(rsmd);
        return md.columns.types[md.column(column)];
    }

    static String nativeGetColumnTableName(int column, long rsmd) {
        NativeResultSetMetadata md = get(rsmd);
        return md.tables[md.column(column)];
    }

    static boolean nativeIsColumnNullable(int column, long rsmd) {
        NativeResultSetMetadata md = get(rsmd);
        return md.nullable[md.column(column)];
    }

    /**
     * The number of the column with that label, compared without regard to case.
     */
    static int nativeFindColumn(String columnName, long rsmd) {
        int i = get(rsmd).columns.indexOf(columnName);
        if (i < 0) {
            throw new DataGridInvalidArgumentException("No column " + columnName);
        }
        return i + 1;
    }
}
