/*
 * Pairs a result-set iterator with the statement that produced it. `iterator()` returns the same
 * instance on every call, so all callers share one pass over the results. `close` closes the
 * iterator, not the statement.
 */
package com.tibco.datagrid.jni;

import com.tibco.datagrid.DataGridException;
import com.tibco.datagrid.ResultSet;
import com.tibco.datagrid.Row;
import com.tibco.datagrid.Statement;

import java.util.Iterator;

/**
 * Implementation for a result set
 */
public class ResultSetImpl implements ResultSet {
protected ResultSetImpl(NativeResultSetIterator iterator, Statement statement){
		this.iterator=iterator;
		this.statement=statement;
	}

	private NativeResultSetIterator iterator;
	private Statement statement;
	
	@Override
	public Iterator<Row> iterator() {
		return iterator;
	}

	@Override
	public void close() throws DataGridException {
		// `NativeStatement` builds this object only when the native result-set handle is non-zero,
		// so the iterator is present there.
		iterator.close();
	}

	@Override
	public Statement getStatement() {
		return statement;
	}

}
