/*
 * Read-only view over a native result set metadata handle. Each accessor passes its column
 * argument together with the stored handle to a matching native call and returns the answer as is;
 * no range or name check is made in Java. getColumnType alone converts its result, mapping the
 * native type name to a ColumnType. The class has no close or destroy method.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.ResultSetMetadata;

public class NativeResultSetMetadata implements ResultSetMetadata {

    private long resultSetMetadata;

    private native int nativeGetColumnCount(long rsmd) throws DataGridException;

    private native String nativeGetColumnName(int column, long rsmd)
            throws DataGridException;

    private native String nativeGetColumnLabel(int column, long rsmd)
            throws DataGridException;

    private native String nativeGetColumnType(int column, long rsmd)
            throws DataGridException;

    private native String nativeGetColumnTableName(int column, long rsmd)
            throws DataGridException;

    private native boolean nativeIsColumnNullable(int column, long rsmd)
            throws DataGridException;

    private native int nativeFindColumn(String columnName, long rsmd)
            throws DataGridException;

    /**
     * Set up initial state of NativeResultSetMetadata object.
     * 
     */
    protected NativeResultSetMetadata(long resultSetMetadata)
            throws DataGridException {
        // Declares DataGridException but only stores the handle.
        this.resultSetMetadata = resultSetMetadata;
    }

    public int getColumnCount() throws DataGridException {
        return nativeGetColumnCount(resultSetMetadata);
    }

    public String getColumnName(int column) throws DataGridException {
        return nativeGetColumnName(column, resultSetMetadata);
    }

    public String getColumnLabel(int column) throws DataGridException {
        return nativeGetColumnLabel(column, resultSetMetadata);
    }

    public ColumnType getColumnType(int column) throws DataGridException {
        // The type arrives as a string and is converted by ColumnType.fromString, the same way
        // NativeRow.getColumnType does it.
        String name = nativeGetColumnType(column, resultSetMetadata);
        return ColumnType.fromString(name);
    }

    public String getColumnTableName(int column) throws DataGridException {
        return nativeGetColumnTableName(column, resultSetMetadata);
    }

    public boolean isColumnNullable(int column) throws DataGridException {
        return nativeIsColumnNullable(column, resultSetMetadata);
    }

    public int findColumn(String columnName) throws DataGridException {
        // Returns whatever index the native lookup gives; no translation is applied here for an
        // unknown name.
        return nativeFindColumn(columnName, resultSetMetadata);
    }

}
