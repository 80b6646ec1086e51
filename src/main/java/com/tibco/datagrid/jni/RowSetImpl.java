/*
 * Holds the iterator from `NativeTable.createRowSet`. `iterator()` returns that same instance each
 * time, or null when no native iterator was created. `close` closes the iterator only if it
 * exists.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.Row;
import com.tibco.datagrid.RowSet;

import java.util.Iterator;

public class RowSetImpl implements RowSet{
	
	private NativeDataGridIterator iterator;

    protected RowSetImpl(NativeDataGridIterator iterator) {
    		this.iterator=iterator;
    }

	@Override
	public Iterator<Row> iterator() {
		return iterator;
	}

	@Override
	public void close() throws DataGridException {
		// The iterator is null when the native query returned no handle.
		if (iterator != null) {
			iterator.close();
		}
	}

}
