package tibdgjni;

import com.tibco.datagrid.DataGridException;

import java.sql.SQLException;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): a table's columns and indexes.
 * The stand-in keeps no table defaults, so the default TTL is 0.
 */
final class NativeTableMetadata {

    private final Grid grid;
    private final Columns columns;

    NativeTableMetadata(Grid grid, Columns columns) {
        this.grid = grid;
        this.columns = columns;
    }

    private static NativeTableMetadata get(long tableMetadata) {
        return Handles.get(tableMetadata, NativeTableMetadata.class);
    }

    static String nativeGetName(long tableMetadata) {
        return get(tableMetadata).columns.table;
    }

    static long nativeGetDefaultTTL(long tableMetadata) {
        get(tableMetadata);
        return 0;
    }

    static String[] nativeGetColumnNames(long tableMetadata) {
        return get(tableMetadata).columns.names.clone();
    }

    static String[] nativeGetIndexNames(long tableMetadata) throws DataGridException {
        NativeTableMetadata md = get(tableMetadata);
        try {
            return md.grid.indexNames(md.columns.table);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    /**
     * Null for a column that the table lacks.
     */
    static String nativeGetColumnType(String columnName, long tableMetadata) {
        Columns columns = get(tableMetadata).columns;
        int i = columns.indexOf(columnName);
        return i < 0 ? null : columns.types[i];
    }

    static String[] nativeGetIndexColumnNames(String indexName, long tableMetadata) throws DataGridException {
        NativeTableMetadata md = get(tableMetadata);
        try {
            return md.grid.indexColumnNames(md.columns.table, indexName);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static String nativeGetPrimaryIndexName(long tableMetadata) throws DataGridException {
        NativeTableMetadata md = get(tableMetadata);
        try {
            return md.grid.primaryIndexName(md.columns.table);
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }
}
