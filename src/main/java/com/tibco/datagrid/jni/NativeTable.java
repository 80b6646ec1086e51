/*
 * Wraps a native table handle. Row operations unwrap the `NativeRow` peer and pass it with the
 * table handle. Rows created or fetched natively are wrapped through `NativeRow.requestRow`. A
 * table listener is built in Java first, registered natively with that Java object, and then given
 * its native peer. `createRowSet` always returns a `RowSetImpl`, even when no native iterator was
 * created.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.DataGridRuntimeException;
import com.tibco.datagrid.Row;
import com.tibco.datagrid.RowSet;
import com.tibco.datagrid.Session;
import com.tibco.datagrid.Table;
import com.tibco.datagrid.TableEventHandler;
import com.tibco.datagrid.TableListener;

import java.util.Properties;

/**
 * Implements the Java interface for the corresponding C/C++ API
 */
public class NativeTable implements Table {

	private native void nativePut(long row, long p);

	private native long nativeGet(long row, long p);

        private native long nativeUpdate(long row, long p);

	private native void nativeDelete(long row, long p);

        private native long nativeCreateRow(long p);

	private native long nativeCreateIterator(String query, Object[] keys, Object[] values, long tableId);

        private native String nativeGetName(long p);

	private native void nativeClose(long p);

        private native long nativeCreateTableListenerWithProps(long p, String selector,
                                                               TableListener l, Object[] keys, Object[] values);

        private native long nativeGetSession(long p);

	/**
	 * Native table handle; 0 after `close`.
	 */
	private long table;

	/**
         * Package-protected constructor for NativeTable
         *
         * @param t pointer to the table implementation
         */
        protected NativeTable(long t) {
            this.table = t;
        }

	@Override
	public Row createRow() throws DataGridException {
		NativeRow row = null;

		long rowNative = nativeCreateRow(table);
		// 0 means no row could be created, so null is returned.
		if (rowNative != 0) {
			row = NativeRow.requestRow(rowNative);
		}

		return row;
	}

	@Override
        public void put(Row row) throws DataGridException {
            // The row is cast directly without the checks `NativeSession.batchChecks` makes, so a
            // null or non-`NativeRow` argument fails with a Java exception.
            nativePut(((NativeRow)row).getPeer(), table);
        }

	@Override
        public Row get(Row row) throws DataGridException {
	    NativeRow returnRow = null;
        long nativeReturnRow =  nativeGet(((NativeRow)row).getPeer(), table);
        // 0 means no matching row was found, and the method returns null.
        if(nativeReturnRow != 0) {
            returnRow = NativeRow.requestRow(nativeReturnRow);
        }

		return returnRow;
	}

        @Override
        public long update(Row row) throws DataGridException{
            // The native result is returned unchanged.
            return nativeUpdate(((NativeRow)row).getPeer(), table);
        }

	@Override
	public void delete(Row row) throws DataGridException {
            nativeDelete(((NativeRow)row).getPeer(), table);
	}

        @Override
        public String getName() throws DataGridException {
            return nativeGetName(table);
        }

        @Override
        public Session getSession() throws DataGridException {
            long session = nativeGetSession(table);
            // A new `NativeSession` wrapper is made on every call. Calling `close` on it destroys
            // the native handle it was given.
            return new NativeSession(session);
        }

        @Override
        public TableListener createTableListener(String selector,
                                                 TableEventHandler handler) throws DataGridException {
            // With null properties, `PropertiesWrapper` leaves both arrays null.
            return createTableListener(selector, handler, null);
        }

        @Override
        public TableListener createTableListener(String selector,
                                                 TableEventHandler handler,
                                                 Properties props) throws DataGridException {
            // Checked before any native work, so a null handler creates nothing natively.
            if (handler == null) {
                throw new DataGridRuntimeException("eventhandler is null");
            }
            // The Java listener exists before native registration, so the native side can be
            // handed it as the callback target.
            NativeTableListener l = new NativeTableListener(handler, this);
            PropertiesWrapper wrapper = new PropertiesWrapper(props);
            long tableListener = nativeCreateTableListenerWithProps(table,
			                                            selector,
                                                                    l,
                                                                    wrapper.getKeysArray(),
                                                                    wrapper.getValuesArray());
            // If registration returns 0, the listener keeps peer 0, and its `eventDispatcher`
            // drops every batch it receives.
            if (tableListener != 0) {
                l.setPeer(tableListener);
            }
            return l;
        }

        @Override
        public void close() throws DataGridException {
            nativeClose(table);
            // Zeroed after the native close. Later calls pass a 0 handle.
            table = 0;
        }

	@Override
	public RowSet createRowSet(String queryText, Properties properties) {
		NativeDataGridIterator iterator = null;
		PropertiesWrapper wrapper = new PropertiesWrapper(properties);
		long iteratorPeer = nativeCreateIterator(queryText,
				                         wrapper.getKeysArray(),
				                         wrapper.getValuesArray(),
                                                         table);
		// When the handle is 0, `RowSetImpl` receives a null iterator. Its `close` tolerates that,
		// but its `iterator()` then returns null.
		if (iteratorPeer != 0) {
			iterator = new NativeDataGridIterator(iteratorPeer);
		}
		return new RowSetImpl(iterator);
	}

}
