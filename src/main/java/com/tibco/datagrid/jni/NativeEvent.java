/*
 * Wraps a native event handle and exposes its type, error code and description, and its previous
 * and current rows. Each row is fetched on first request, wrapped as a read-only pooled NativeRow
 * and cached, so repeated calls return the same object. destroy hands any cached rows back to the
 * pool; it does not release the native event.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.Event;
import com.tibco.datagrid.EventType;
import com.tibco.datagrid.Row;

public class NativeEvent implements Event {

    private long event;
    private NativeRow previous;
    private NativeRow current;

    private native int nativeGetType(long event) throws DataGridException;

    private native long nativeGetPrevious(long event) throws DataGridException;

    private native long nativeGetCurrent(long event) throws DataGridException;

    private native int nativeGetErrorCode(long event) throws DataGridException;

    private native String nativeGetErrorDescription(long event)
            throws DataGridException;

    protected NativeEvent(long event) throws DataGridException {
        this.event = event;
    }

    public EventType getType() throws DataGridException {
        int type = nativeGetType(event);
        // The native integer is used as an ordinal into EventType.values(), so 0 maps to the first
        // constant and the enum order must match the native numbering; a value out of range throws
        // ArrayIndexOutOfBoundsException.
        return EventType.values()[type];
    }

    public Row getPrevious() throws DataGridException {
        if (previous != null) {
            return previous;
        }
        long rowptr = nativeGetPrevious(event);
        // A zero peer is not cached, so each call repeats the native lookup and returns null.
        if (rowptr == 0L) {
            return null;
        }
        previous = NativeRow.requestReadOnlyRow(rowptr);
        return previous;
    }

    public Row getCurrent() throws DataGridException {
        if (current != null) {
            return current;
        }
        long rowptr = nativeGetCurrent(event);
        if (rowptr == 0L) {
            return null;
        }
        current = NativeRow.requestReadOnlyRow(rowptr);
        return current;
    }

    public int getErrorCode() throws DataGridException {
        return nativeGetErrorCode(event);
    }

    public String getErrorDescription() throws DataGridException {
        return nativeGetErrorDescription(event);
    }

    protected void destroy() throws DataGridException {
        // Only rows actually fetched are released; a row never requested stays null and is
        // skipped.
        if (current != null) {
            current.releaseReadOnlyRow();
        }
        if (previous != null) {
            previous.releaseReadOnlyRow();
        }
    }
}
