/*
 * Wraps a native grid metadata handle and answers grid name, version, table names and per-table
 * metadata from it. getTableMetadataArray reads all table names first and then asks for each
 * table's metadata in turn, so its length equals the name count and an entry is null wherever the
 * native lookup returned zero. destroy frees the native handle at most once, and close simply
 * calls it.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.GridMetadata;
import com.tibco.datagrid.TableMetadata;

public class NativeGridMetadata implements GridMetadata {

    private long gridMetadata;
    /**
     * Package-visible; set by destroy so that repeated destroy or close calls skip the native
     * free.
     */
    boolean destroyed;

    private native String nativeGetVersion(long gridMetadata)
            throws DataGridException;

    private native String nativeGetGridName(long gridMetadata)
            throws DataGridException;

    private native String[] nativeGetTableNames(long gridMetadata)
            throws DataGridException;

    private native long nativeGetTableMetadata(String table, long gridMetadata)
            throws DataGridException;

    private native void nativeDestroy(long gridMetadata)
            throws DataGridException;

    /**
     * Set up initial state of NativeGridMetadata object.
     * 
     */
    protected NativeGridMetadata(long gridMetadata) {
        this.gridMetadata = gridMetadata;
    }

    public String getVersion() throws DataGridException {
        return nativeGetVersion(gridMetadata);
    }

    public String getGridName() throws DataGridException {
        return nativeGetGridName(gridMetadata);
    }

    public String[] getTableNames() throws DataGridException {
        return nativeGetTableNames(gridMetadata);
    }

    public TableMetadata getTableMetadata(String table)
            throws DataGridException {
        long tablemd = nativeGetTableMetadata(table, gridMetadata);
        NativeTableMetadata tmd = null;
        if (tablemd != 0L) {
            tmd = new NativeTableMetadata(tablemd, this);
        }
        return tmd;
    }

    public TableMetadata[] getTableMetadataArray() throws DataGridException {
        String tableNames[] = getTableNames();
        // Sized from the name list, so no tables yields an empty array.
        TableMetadata tables[] = new TableMetadata[tableNames.length];
        for (int i = 0; i < tableNames.length; ++i) {
            tables[i] = getTableMetadata(tableNames[i]);
        }
        return tables;
    }

    public void destroy() throws DataGridException {
        // A second call does nothing; the first zeroes the handle and sets the flag.
        if (!destroyed) {
            nativeDestroy(gridMetadata);
            gridMetadata = 0;
            destroyed = true;
        }
    }

    public void close() throws DataGridException {
        destroy();
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

}
