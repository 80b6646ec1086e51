/*
 * Read-only accessors over a native table metadata handle owned by a `NativeGridMetadata`. Before
 * each accessor touches the handle, it checks that the grid metadata has not been destroyed, and
 * throws `DataGridInvalidArgumentException` if it has. Values are returned as the native side
 * gives them, except the column type. That is returned as a string and mapped through
 * `ColumnType.fromString`.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.TableMetadata;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

/**
 * Implements the Java API's interface to the underlying C/C++ API's accessors for TIBCO DataGridT Table metadata
 */
public class NativeTableMetadata implements TableMetadata {
    private native String nativeGetName(long tableMetadata) throws DataGridException;
    private native long nativeGetDefaultTTL(long tableMetadata) throws DataGridException;
    private native String[] nativeGetColumnNames(long tableMetadata) throws DataGridException;
    private native String[] nativeGetIndexNames(long tableMetadata) throws DataGridException;
    private native String nativeGetColumnType(String columnName, long tableMetadata) throws DataGridException;
    private native String[] nativeGetIndexColumnNames(String indexName, long tableMetadata) throws DataGridException;
    private native String nativeGetPrimaryIndexName(long tableMetadata) throws DataGridException;

    /**
     * Owner of the table metadata. Once it is destroyed, `tableMetadata` must no longer be passed
     * to native code.
     */
    private NativeGridMetadata nativeGridMetadata;
    private long tableMetadata;

    protected NativeTableMetadata(long nativeMetadataPeer, 
    			   NativeGridMetadata nativeGridMetadata) throws DataGridException {
    	this.nativeGridMetadata = nativeGridMetadata;
    	this.tableMetadata = nativeMetadataPeer;
    }
    
    // grid metadata can be destroyed out from under table metadata
    private void checkGridMetadata() {
        // This check runs at the start of every accessor, so the handle is never passed to native
        // code after the owner is destroyed.
        if (nativeGridMetadata.isDestroyed()) {
            throw new DataGridInvalidArgumentException("Grid metadata has already been destroyed");
        }
    }
    
    @Override
    public String getName() throws DataGridException {
        checkGridMetadata();
        return nativeGetName(tableMetadata);
    }

    @Override
    public long getDefaultTTL() throws DataGridException {
        checkGridMetadata();
        return nativeGetDefaultTTL(tableMetadata);
    }

    @Override
    public String[] getColumnNames() throws DataGridException {
        checkGridMetadata();
        return nativeGetColumnNames(tableMetadata);
    }

    @Override
    public String[] getIndexNames() throws DataGridException {
        checkGridMetadata();
        return nativeGetIndexNames(tableMetadata);
    }

    @Override
    public ColumnType getColumnType(String nameOfColumn) throws DataGridException {
        checkGridMetadata();
        // The native side reports the type as a name string, and `ColumnType.fromString` maps it
        // to the enum.
        String type = nativeGetColumnType(nameOfColumn, tableMetadata);
        return ColumnType.fromString(type);
    }

    @Override
    public String[] getIndexColumnNames(String nameOfIndex) throws DataGridException {
        checkGridMetadata();
        return nativeGetIndexColumnNames(nameOfIndex,tableMetadata);
    }

    @Override
    public String getPrimaryIndexName() throws DataGridException {
        checkGridMetadata();
        return nativeGetPrimaryIndexName(tableMetadata);
    }

}
