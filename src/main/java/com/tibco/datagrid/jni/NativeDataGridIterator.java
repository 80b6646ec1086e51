/*
 * Adapts a native iterator handle to java.util.Iterator over Row. hasNext and next call straight
 * into native code. next wraps each returned peer as a writable NativeRow from the shared pool,
 * and turns data grid exceptions into NoSuchElementException because Iterator.next cannot throw
 * checked exceptions. remove is unsupported, and close releases the native iterator and zeroes the
 * handle.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.Row;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class NativeDataGridIterator implements Iterator<Row> {

    private long iter;

    private native void nativeClose(long iterator);

    private native boolean nativeHasNext(long iterator);

    private native long nativeGetNext(long iterator) throws DataGridException,
            DataGridRuntimeException;

    NativeDataGridIterator(long iter) {
        this.iter = iter;
    }

    public boolean hasNext() {
        return nativeHasNext(iter);
    }

    public Row next() {
        NativeRow result = null;
        try {
            long resPtr = nativeGetNext(iter);
            // A zero peer makes next return null rather than throw.
            if (resPtr != 0L) {
                // iterators can return rows which the user can modify
                result = NativeRow.requestRow(resPtr);
            }
        } catch (DataGridException e) {
            throw new NoSuchElementException(e.getMessage());
        } catch (DataGridRuntimeException e) {
            throw new NoSuchElementException(e.getMessage());
        }
        return result;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    void close() throws DataGridException {
        nativeClose(iter);
        iter = 0L;
    }

    public long getPeer() {
        return iter;
    }
}
