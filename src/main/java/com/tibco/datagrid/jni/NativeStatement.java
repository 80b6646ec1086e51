/*
 * Wraps a native statement handle. The setters bind parameters by index directly on the native
 * statement, and the bindings stay in place until `clearParameters`. `executeQuery` wraps the
 * returned result-set handle in a `NativeResultSetIterator` and a `ResultSetImpl` that refers back
 * to this statement. Null `TibDateTime` and `byte[]` arguments are bound as nulls. `close` frees
 * the handle and sets it to 0.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.ResultSet;
import com.tibco.datagrid.ResultSetMetadata;
import com.tibco.datagrid.Statement;
import com.tibco.datagrid.TibDateTime;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;
import com.tibco.datagrid.exceptions.DataGridNotPermittedException;

import java.util.Properties;

public class NativeStatement implements Statement {

    private native long nativeExecuteQuery(Object[] keys,
                                           Object[] values,
                                           long     statement);

    private native long nativeExecuteUpdate(Object[] keys,
                                            Object[] values,
                                            long     statement);

    private native void nativeSetDateTime(int index, long[] dateTime, long statement);

    private native void nativeSetDouble(int index, double value, long statement);

    private native void nativeSetLong(int index, long value, long statement);

    private native void nativeSetOpaque(int index, byte[] value, int length, long statement);

    private native void nativeSetString(int index, String value, long statement);
    
    private native void nativeSetNull(int index, long statement);

    private native void nativeClearParameters(long statement);

    private native long nativeGetResultSetMetadata(long statement);

    private native long nativeGetParameterCount(long statement);

    private native void nativeClose(long statement);
    
    /**
     * Native statement handle; 0 after `close`.
     */
    private long statement;
    
    /**
     * One two-element buffer of seconds and nanoseconds, reused on every `setDateTime` call
     * instead of allocating an array each time.
     */
    private long[] dateTimeData = new long[2];

    /**
     * Package-protected constructor for NativeStatement 
     *
     * @param raw pointer to the underlying statement implementation
     */
    protected NativeStatement(long raw) {
	this.statement = raw;
    }

    @Override
    public ResultSet executeQuery(Properties parameters)
            throws DataGridException, DataGridInvalidArgumentException {
    	ResultSet resultSet = null;
    	
	PropertiesWrapper wrapper = new PropertiesWrapper(parameters);
	long resultSetPeer = nativeExecuteQuery(wrapper.getKeysArray(), wrapper.getValuesArray(), statement);
	// A 0 handle means no result set, and null is returned.
	if (resultSetPeer != 0) {
		NativeResultSetIterator iterator = new NativeResultSetIterator(resultSetPeer);
		// Passing `this` lets `ResultSet.getStatement` return this statement.
		resultSet = new ResultSetImpl(iterator,this);
	}
	return resultSet;
    }

    @Override
    public long executeUpdate(Properties parameters)
            throws DataGridException, DataGridInvalidArgumentException,
            DataGridNotPermittedException {
	PropertiesWrapper wrapper = new PropertiesWrapper(parameters);
	return nativeExecuteUpdate(wrapper.getKeysArray(),
				   wrapper.getValuesArray(),
				   statement);
    }

    @Override
    public void setDateTime(int columnIndex, TibDateTime ts) throws DataGridException {
        // A null timestamp is bound as a null parameter rather than passed to the native setter.
        if (ts == null) {
            nativeSetNull(columnIndex, statement);
        } else {
            // For seconds 1 and nanoseconds 5, the native setter receives the array `{1, 5}`.
            dateTimeData[0] = ts.getSeconds();
            dateTimeData[1] = ts.getNanoseconds();
            
            nativeSetDateTime(columnIndex, dateTimeData, statement);
        }
    }

    @Override
    public void setDouble(int columnIndex, double value) throws DataGridException {
        nativeSetDouble(columnIndex, value, statement);
    }

    @Override
    public void setLong(int columnIndex, long value) throws DataGridException {
        nativeSetLong(columnIndex, value, statement);
    }

    @Override
    public void setOpaque(int columnIndex, byte[] value) throws DataGridException {
        if (value == null) {
            nativeSetNull(columnIndex, statement);
        } else {
            // The byte length is passed explicitly alongside the array.
            nativeSetOpaque(columnIndex, value, value.length, statement);
        }
    }

    @Override
    public void setString(int columnIndex, String value) throws DataGridException {
        // Unlike `setDateTime` and `setOpaque`, a null string is passed straight to the native
        // setter rather than mapped to `nativeSetNull`.
        nativeSetString(columnIndex, value, statement);
    }
    
    @Override
    public void setNull(int columnIndex) throws DataGridException {
        nativeSetNull(columnIndex, statement);
    }

    @Override
    public void clearParameters() throws DataGridException {
        nativeClearParameters(statement);
    }

    @Override
    public ResultSetMetadata getResultSetMetadata() throws DataGridException {
        NativeResultSetMetadata data = null;
        long nativePeer = nativeGetResultSetMetadata(statement);
        // A 0 handle yields null rather than a metadata object.
        if (nativePeer != 0) {
            data = new NativeResultSetMetadata(nativePeer);
        }
        return data;
    }

    @Override
    public long getParameterCount() throws DataGridException {
        return nativeGetParameterCount(statement);
    }

    @Override
    public void close() throws DataGridException {
        nativeClose(statement);
        // Zeroed after the native close. Later calls pass a 0 handle.
        statement = 0;
    }
}
