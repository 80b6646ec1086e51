/*
 * Reads the name and tables of the grid behind a metadata handle; the version is the fixed
 * Grid.VERSION, and the handle is only checked.
 */
package tibdgjni;

import com.tibco.datagrid.DataGridException;

import java.sql.SQLException;

/**
 * Part of the stand-in for the native library (see tibdgjni.c): the grid's version, name and
 * tables.
 */
final class NativeGridMetadata {

    private final Grid grid;

    NativeGridMetadata(Grid grid) {
        this.grid = grid;
    }

    private static Grid grid(long gridMetadata) {
        return Handles.get(gridMetadata, NativeGridMetadata.class).grid;
    }

    static String nativeGetVersion(long gridMetadata) {
        grid(gridMetadata);
        return Grid.VERSION;
    }

    static String nativeGetGridName(long gridMetadata) {
        return grid(gridMetadata).name;
    }

    static String[] nativeGetTableNames(long gridMetadata) throws DataGridException {
        try {
            return grid(gridMetadata).tableNames();
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    /**
     * 0 for a table that the grid lacks.
     */
    static long nativeGetTableMetadata(String table, long gridMetadata) throws DataGridException {
        Grid grid = grid(gridMetadata);
        try {
            Columns columns = Grid.columns(grid.db, table);
            return columns == null ? 0 : Handles.add(new NativeTableMetadata(grid, columns));
        } catch (SQLException e) {
            throw Grid.error(e);
        }
    }

    static void nativeDestroy(long gridMetadata) {
        Handles.remove(gridMetadata, NativeGridMetadata.class);
    }
}
