/*
 * Java peer for a native row: each column getter and setter checks the column name and then
 * forwards to a native call with the stored handle. NativeRow objects are recycled through one
 * static NativeRowPool. requestRow and requestReadOnlyRow take a wrapper from the pool, or create
 * one, and point it at a new handle; they differ only in the readOnly flag. Read-only rows go back
 * to the pool through releaseReadOnlyRow without freeing native memory, while destroy frees the
 * native row only for writable rows and then pools the wrapper. Date-time values cross into native
 * code as two longs, seconds then nanoseconds.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.ColumnType;
import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.Row;
import com.tibco.datagrid.RowIterator;
import com.tibco.datagrid.Table;
import com.tibco.datagrid.TibDateTime;
import com.tibco.datagrid.exceptions.DataGridInvalidArgumentException;

public class NativeRow implements Row {

    /**
     * Set by the request methods. It affects only destroy, which does nothing when it is true; the
     * setters do not check it.
     */
    private boolean readOnly;  //Any rows pulled out of events are immutable
    /**
     * Zero once released or destroyed, which makes toString fall back to Object.toString.
     */
    private long row; // Peer value
    /**
     * Reused buffer for date-time calls: index 0 holds seconds, index 1 nanoseconds. getDateTime
     * and setDateTime on one row share it.
     */
    private long[] dateTimeData = new long[2];

    /**
     * Shared by all rows in the JVM; wrappers given back by releaseReadOnlyRow or destroy are
     * reused by requestRow and requestReadOnlyRow.
     */
    private static final NativeRowPool NATIVE_ROW_POOL = new NativeRowPool();

    private native void nativeDestroy(long row);

    private native long getLongField(String key, long row);

    private native double getDoubleField(String key, long row);

    private native String getStringField(String key, long row);

    private native byte[] getOpaqueField(String key, long row);

    private native boolean getDateTimeField(String key, long[] date, long row);

    private native void setLongField(String key, long value, long row);

    private native void setDoubleField(String key, double value, long row);

    private native void setStringField(String key, String value, long row);

    private native void setOpaqueField(String key, byte[] value, int byteCount,
            long row);

    private native void setDateTimeField(String key, long[] value, long row);

    private native void setTTL(long ttl, long row);

    private native long getExpiration(long row);

    private native String getColumnType(String columnName, long row);

    private native boolean isNativeColumnSet(String columnName, long row);

    private native void clearAllNativeFields(long row);

    private native String nativeToString(long row);

    private native long nativeCopy(long row);
    
    private native long nativeGetTable(long row);

	NativeRow nextRow;

    /**
     * Set up initial state of NativeRow object.
     */
    protected NativeRow(long row) {
        this.row = row;
        readOnly = false;
    }

    public long getPeer() {
        return this.row;
    }

    /**
     * Get the column type of a column from the row.
     * 
     * @param columnName
     *            the name of the column.
     * @return the ColumnType of the column.
     * @throws DataGridException
     */
    public ColumnType getColumnType(String columnName)
            throws DataGridException {
        checkColumnName(columnName);
        String type = this.getColumnType(columnName, row);
        return ColumnType.fromString(type);
    }

    public boolean isColumnSet(String columnName) throws DataGridException {
        checkColumnName(columnName);
        return this.isNativeColumnSet(columnName, this.row);
    }

    public String getString(String columnName) throws DataGridException {
        checkColumnName(columnName);
        return getStringField(columnName, this.row);
    }

    public byte[] getOpaque(String columnName) throws DataGridException {
        checkColumnName(columnName);
        return getOpaqueField(columnName, this.row);
    }

    public long getLong(String columnName) throws DataGridException {
        checkColumnName(columnName);

        return getLongField(columnName, this.row);
    }

    public double getDouble(String columnName) throws DataGridException {
        checkColumnName(columnName);

        return getDoubleField(columnName, this.row);
    }

    public TibDateTime getDateTime(String columnName)
            throws DataGridException {
        checkColumnName(columnName);

        TibDateTime date = null;

        // The native call fills dateTimeData; when it returns false, null is returned and no
        // TibDateTime is built.
        if (getDateTimeField(columnName, this.dateTimeData, this.row)) {
            date = new TibDateTime();
            date.set(this.dateTimeData[0], this.dateTimeData[1]);
        }

        return date;
    }

    public void setDateTime(String columnName, TibDateTime date)
            throws DataGridException {
        checkColumnName(columnName);

        // A null date throws NullPointerException here, before anything reaches native code.
        this.dateTimeData[0] = date.getSeconds();
        this.dateTimeData[1] = date.getNanoseconds();

        setDateTimeField(columnName, this.dateTimeData, this.row);
    }

    public void setDouble(String columnName, double value)
            throws DataGridException {
        checkColumnName(columnName);
        setDoubleField(columnName, value, this.row);
    }

    public void setString(String columnName, String value)
            throws DataGridException {
        checkColumnName(columnName);
        setStringField(columnName, value, this.row);
    }

    public void setLong(String columnName, long value) throws DataGridException {
        checkColumnName(columnName);
        setLongField(columnName, value, this.row);
    }

    public void setOpaque(String columnName, byte[] value)
            throws DataGridException {
        checkColumnName(columnName);
        // Reads value.length, so a null array throws NullPointerException; the byte count goes to
        // native code alongside the array.
        setOpaqueField(columnName, value, value.length, this.row);
    }

    public void setTTL(long ttl) throws DataGridException {
        // Unlike the column setters, no name check is needed, so the value goes straight to native
        // code.
        setTTL(ttl, this.row);
    }

    public long getExpiration() throws DataGridException {
        return getExpiration(this.row);
    }

    /**
     * Check the argument is a valid column name.
     * 
     * @param columnName
     *            the column name to be checked
     * @throws DataGridInvalidArgumentException
     *             if the name is not valid
     */
    private void checkColumnName(String columnName)
            throws DataGridInvalidArgumentException {
        // Null and the empty string are both rejected, with the same message.
        if (columnName == null || columnName.equals("")) {
            throw new DataGridInvalidArgumentException("ColumnName is null");
        }
    }

    public void clear() {
        this.clearAllNativeFields(this.row);
    }

    static NativeRow requestRow(long row) {
        // A pooled wrapper is reused whatever mode it had before; the flag is reset below.
        NativeRow result = NATIVE_ROW_POOL.poll();
        if (result != null) {
            result.row = row;
        } else {
            result = new NativeRow(row);
        }
        // Writable, so destroy on this wrapper frees the native row.
        result.readOnly = false;
        return result;
    }

    /** 
     * Takes a row from the pool (or creates one) wrapping the given peer, marked read-only
     */
    static NativeRow requestReadOnlyRow(long row) {
        NativeRow result = NATIVE_ROW_POOL.poll();
        if (result != null) {
            result.row = row;
        } else {
            result = new NativeRow(row);
        }
        // Read-only, so destroy on this wrapper is a no-op and the row must go back through
        // releaseReadOnlyRow.
        result.readOnly = true;

        return result;
    }

    /**
     * This is used to put that row that was retrieved from a callback etc back into the pool
     */
    protected void releaseReadOnlyRow() {
        // Only the wrapper goes back to the pool; the native row itself is not freed here.
        this.row = 0L;
        readOnly = false;
        NATIVE_ROW_POOL.offer(this);
    }

    public void destroy() throws DataGridException {
        // Read-only rows are skipped entirely, leaving their native memory alone.
        if( !readOnly ) {
            nativeDestroy(this.row);
            // Keeps a wrapper from being pooled twice: the first destroy zeroes row, so a second
            // call only repeats nativeDestroy with 0 and does not offer the wrapper again.
            if (this.row != 0L) {
                NATIVE_ROW_POOL.offer(this);
            }
            this.row = 0L;
        }
    }

    public Table getTable() throws DataGridException {
        long tablePeer = nativeGetTable(row);
        // Zero means no owning table and gives null; otherwise each call builds a new NativeTable
        // wrapper.
        if( tablePeer == 0L ) {
        	return null;
        }
        else {
        	return new NativeTable(tablePeer);
        }
    }

    public Row copy() throws DataGridException {
        // The copy is a new native row in a writable pooled wrapper, so destroy on it frees that
        // row and returns the wrapper to the pool.
        return requestRow(nativeCopy(this.row));
    }

    public String toString() {
        if( this.row != 0L ) {
            return nativeToString(this.row);
        }
        else {
            return super.toString();
        }
    }

    public RowIterator iterator() {
        try {
            // The NativeRowIterator constructor declares a checked exception that iterator()
            // cannot throw, so it is rethrown wrapped in DataGridRuntimeException.
            return new NativeRowIterator(this, row);
        } catch (DataGridException e) {
            throw new DataGridRuntimeException(e);
        }
    }

}
