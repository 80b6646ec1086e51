/*
 * Wraps a native batch result handle and reports its success flag, size and rows. Rows fetched by
 * getRow are wrapped as read-only NativeRow objects from the shared pool and cached by index.
 * close first returns every cached wrapper to the pool and then closes the native batch, so Row
 * objects obtained here no longer point at batch rows afterwards.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.BatchResult;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.Row;

import java.util.HashMap;
import java.util.Map;

public class NativeBatchResult implements BatchResult {

    private long batchresult;
    /**
     * Rows already handed out, keyed by index, so asking twice for index 3 returns the same
     * wrapper instead of taking a second one from the pool.
     */
    private HashMap<Integer, Row> clientRequestedRows;

    private native boolean nativeAllSucceeded(long batchresult)
            throws DataGridException;

    private native long nativeGetRow(long batchresult, int index)
            throws DataGridException;

    private native int nativeGetSize(long batchresult) throws DataGridException;

    private native void nativeBatchClose(long batchresult)
            throws DataGridException;

    /**
     * Set up initial state of BatchResult object.
     * 
     */
    protected NativeBatchResult(long batchresult) {
        this.batchresult = batchresult;
        clientRequestedRows = new HashMap<Integer, Row>();

    }

    public boolean allSucceeded() throws DataGridException {
        return nativeAllSucceeded(batchresult);
    }

    public Row getRow(int index) throws DataGridException {

        //
        // Logic to handle developer getting the same row from the response more
        // than once
        //

        Row row = clientRequestedRows.get(index);
        if (row != null) {
            return row;
        }

        // A zero peer means no row; nothing is cached then, so a later call for that index asks
        // the native side again and null is returned.
        long rowptr = nativeGetRow(batchresult, index);
        NativeRow nrow = null;
        if (rowptr != 0) {
            nrow = NativeRow.requestReadOnlyRow(rowptr);
            clientRequestedRows.put(index, nrow);
        }

        return nrow;

    }

    public int getSize() throws DataGridException {
        return nativeGetSize(batchresult);
    }

    public void close() throws DataGridException {
        // ensure rows are released back to the shared row pool
        for( Map.Entry<Integer,Row> e : clientRequestedRows.entrySet() ) {
            Row r = e.getValue();
            ((NativeRow)r).releaseReadOnlyRow();      
        }

        // Runs after the loop so the wrappers are detached before the native rows they pointed at
        // go away.
        nativeBatchClose(batchresult);
    }

}
