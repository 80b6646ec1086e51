/*
 * Wraps a native session handle and passes it to every native call. Before each call that takes
 * `Properties`, the properties are turned into parallel key and value arrays by
 * `PropertiesWrapper`. The batch get, put and delete methods first use `batchChecks` to turn the
 * `Row` array into native peer handles, then wrap the returned batch handle in a
 * `NativeBatchResult`. `openTable` and `createStatement` return null when the native side returns
 * 0. `close` destroys the handle and sets it to 0.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.BatchResult;
import com.tibco.datagrid.Connection;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.Row;
import com.tibco.datagrid.Session;
import com.tibco.datagrid.Statement;
import com.tibco.datagrid.Table;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

import java.util.Properties;

/**
 * Implements the Java interface for the corresponding C/C++ API
 */
public class NativeSession implements Session {
    private native long openNativeTable(String name, Object[] keys, Object[] values, long session)
        throws DataGridException;
    private native void nativeCommit(long session) throws DataGridException;
    private native void nativeRollback(long session) throws DataGridException;
    private native void nativeDestroy(long session) throws DataGridException;
    private native void nativeInterrupt(long session) throws DataGridException;
    private native long nativeCreateStatement(String text, Object[] keys, Object[] values, long session) throws DataGridException;
    private native long nativeExecuteUpdate(long session, String updateText, Object[] keys, Object[] values)
	    throws DataGridException;
    private native long nativePutRows(long session, long[] rows, Object[] keys, Object[] values)
	    throws DataGridException;
    private native long nativeGetRows(long session, long[] rows, Object[] keys, Object[] values)
	    throws DataGridException;
    private native long nativeDeleteRows(long session, long[] rows, Object[] keys, Object[] values)
	    throws DataGridException;
    
    private native long nativeGetConnection(long session);

    /**
     * Native session handle; set to 0 by `close`. No method checks it before use.
     */
    private long sess;

    /**
     * Package-protected constructor for NativeSession 
     *
     * @param sess handle of the underlying native session
     */
    protected NativeSession(long sess) {
	this.sess = sess;
    }

    /**
     * Checks that every element is a non-null `NativeRow` and writes its peer into the same
     * position of `rs`, which the caller sizes to `rows.length`. It throws at the first bad
     * element; for example, rows `{r0, null}` report position 1. Properties are wrapped only after
     * every row has passed.
     */
    private PropertiesWrapper batchChecks(Row[] rows, Properties props, long[] rs)
	    throws DataGridException {
	if (rows == null) {
	    throw new DataGridInvalidArgumentException("rows is null");
	}
	for (int i=0; i<rows.length; i++) {
	    if (rows[i] == null) {
		throw new DataGridInvalidArgumentException("row is null at position " + i);
	    }
	    if (!(rows[i] instanceof NativeRow)) {
		throw new DataGridInvalidArgumentException("Row at position " + i + " has incorrect type: " + rows[i].getClass().getName());
	    }
	    // The batch native calls receive only the peer handles, in the same order as `rows`.
	    rs[i] = ((NativeRow)rows[i]).getPeer();
	}
	return new PropertiesWrapper(props);
    }
    
    @Override
    public Table openTable(String name, Properties props) throws DataGridException {
	NativeTable t = null;
	PropertiesWrapper wrapper = new PropertiesWrapper(props);
	long table = openNativeTable(name, 
				     wrapper.getKeysArray(),
				     wrapper.getValuesArray(),
				     sess);
	// A 0 handle means no table was opened; null is returned instead of throwing.
	if (table != 0) {
	    t = new NativeTable(table);
	}
	return t;
    }

    @Override
    public void commit() throws DataGridException {
        nativeCommit(sess);
    }

    @Override
    public void rollback() throws DataGridException {
        nativeRollback(sess);
    }
    
    @Override
    public Connection getConnection() throws DataGridException {
	long conn = nativeGetConnection(sess);
	// Each call creates a new wrapper around the handle that the native side returns.
	return new NativeConnection(conn);
    }
    
    @Override
    public long executeUpdate(String updateText, Properties props)
	    throws DataGridException {
	PropertiesWrapper wrapper = new PropertiesWrapper(props);
	return nativeExecuteUpdate(sess, 
				   updateText,
				   wrapper.getKeysArray(),
				   wrapper.getValuesArray());
    }

    @Override
    public Statement createStatement(String statementText, Properties parameters) throws DataGridException {
	NativeStatement statement = null;
	PropertiesWrapper wrapper = new PropertiesWrapper(parameters);
	long nativeStatement = nativeCreateStatement(statementText,
						     wrapper.getKeysArray(),
						     wrapper.getValuesArray(),
						     sess);
	if (nativeStatement != 0) {
	    statement = new NativeStatement(nativeStatement);
	}
	return statement;
    }
    
    @Override
    public BatchResult getRows(Row[] rows, Properties parameters)
	    throws DataGridException {
	// When `rows` is null the array is sized 0, so allocating it does not fail before
	// `batchChecks` can report the null argument.
	long[] rs = new long[rows == null ? 0 : rows.length];
	PropertiesWrapper wrapper = batchChecks(rows, parameters, rs);
	long res = nativeGetRows(sess, 
				rs,
				wrapper.getKeysArray(),
				wrapper.getValuesArray());
	// The returned batch handle is wrapped as it is, without a 0 check.
	return new NativeBatchResult(res);
    }

    @Override
    public BatchResult putRows(Row[] rows, Properties parameters)
	    throws DataGridException {
	long[] rs = new long[rows == null ? 0 : rows.length];
	PropertiesWrapper wrapper = batchChecks(rows, parameters, rs);
	long res = nativePutRows(sess, 
				rs,
				wrapper.getKeysArray(),
				wrapper.getValuesArray());
	return new NativeBatchResult(res);
    }

    @Override
    public BatchResult deleteRows(Row[] rows, Properties parameters)
	    throws DataGridException {
	long[] rs = new long[rows == null ? 0 : rows.length];
	PropertiesWrapper wrapper = batchChecks(rows, parameters, rs);
	long res = nativeDeleteRows(sess, 
				rs,
				wrapper.getKeysArray(),
				wrapper.getValuesArray());
	return new NativeBatchResult(res);
    }

    @Override
    public void close() throws DataGridException {
        nativeDestroy(sess);
        // The handle is zeroed only after `nativeDestroy` returns. If it throws, the old handle is
        // kept.
        sess = 0;
    }

    @Override
    public void interrupt() throws DataGridException {
        // Delegates to the native session, using the same handle as any call that may be running
        // on it.
        nativeInterrupt(sess);
    }
}
